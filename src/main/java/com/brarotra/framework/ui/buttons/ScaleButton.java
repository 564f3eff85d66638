package com.brarotra.framework.ui.buttons;

import com.brarotra.ndk.graphics.OESSprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * An atlas button. When triggered it shrinks and grows back over pressTime seconds of render
 * time, then runs its function callback and becomes ready again.
 */
public class ScaleButton extends TriggerableUI
{
	private static final float pressTime = 0.2f;

	private OESSprite sprite = new OESSprite();
	private float pressedTime;

	public void initiateByHeight(int altasId, int height)
	{
		sprite.setTexId(altasId);
		sprite.setHeightConstrainProportion(height);
		initiate();
	}

	public void initiateByWidth(int altasId, float width)
	{
		sprite.setTexId(altasId);
		sprite.setWidthConstrainProportion(width);
		initiate();
	}

	private void initiate()
	{
		width = sprite.getWidth();
		height = sprite.getHeight();
		setReady();
	}

	public OESSprite getTexture()
	{
		return sprite;
	}

	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		sprite.setPosition((int) x, (int) y);
	}

	@Override
	public void fadeOut()
	{
		status = Status.FadeOut;
		pressedTime = 0;
	}

	@Override
	public void render(GL10 gl, float elapsedTime)
	{
		if (status == Status.FadeOut)
		{
			pressedTime += elapsedTime;
			if (pressedTime < pressTime)
			{
				// Down to 0.8 at half time, then back up.
				sprite.setScale(0.8f + 0.4f * Math.abs(pressedTime / pressTime - 0.5f));
			}
			else
			{
				sprite.setScale(1);
				excuteFunctionCallback();
				setReady();
			}
		}
		sprite.drawOES();
	}
}
