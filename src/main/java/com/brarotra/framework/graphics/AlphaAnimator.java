package com.brarotra.framework.graphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * Animates a scale in frames of scaleStep, used as colour and alpha.
 */
public class AlphaAnimator extends Animator
{
	private float scaleStep;

	public void setScaleInfo(float maxScale, float minScale, float scaleStep)
	{
		this.scaleStep = scaleStep;
		setMaxFrame((int) (maxScale / scaleStep));
		setMinFrame((int) (minScale / scaleStep));
	}

	public void setCurrentScale(float scale)
	{
		setCurrentFrame((int) (scale / scaleStep));
	}

	/**
	 * Sets the GL colour to r, g, b times the current scale, with the scale as alpha.
	 */
	public void prepareRender(GL10 gl, float r, float g, float b)
	{
		float scale = scaleStep * getCurrentFrame();
		gl.glColor4f(r * scale, g * scale, b * scale, scale);
	}
}
