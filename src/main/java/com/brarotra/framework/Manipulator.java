package com.brarotra.framework;

import android.view.MotionEvent;

import com.brarotra.framework.Skeleton.AbstractRenderable;

/**
 * A screen that takes touches while added to TouchManager. It is not visible until setVisible.
 */
public abstract class Manipulator extends AbstractRenderable
{
	public void update(float elapsedTime)
	{
		updateInternal(elapsedTime);
	}

	public void touch(int x, int y, int action)
	{
		if (action == MotionEvent.ACTION_UP)
			touchUp(x, y);
	}

	protected void touchUp(int x, int y)
	{
	}

	protected void updateInternal(float elapsedTime)
	{
	}
}
