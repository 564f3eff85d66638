package com.brarotra.framework.math;

public class Vector2
{
	public float X;
	public float Y;

	/**
	 * Scales to unit length and returns the length it had.
	 */
	public float normalize()
	{
		float length = MathUtils.length(X, Y);
		X /= length;
		Y /= length;
		return length;
	}
}
