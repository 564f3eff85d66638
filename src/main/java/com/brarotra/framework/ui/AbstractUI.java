package com.brarotra.framework.ui;

import javax.microedition.khronos.opengles.GL10;

/**
 * A screen-space control: actualX and actualY are its centre in screen pixels, width and height
 * its full size.
 */
public abstract class AbstractUI implements UI
{
	protected float actualX;
	protected float actualY;
	protected float width;
	protected float height;

	public void setPosition(float x, float y)
	{
		actualX = x;
		actualY = y;
	}

	public abstract void fadeOut();

	public abstract void render(GL10 gl, float elapsedTime);
}
