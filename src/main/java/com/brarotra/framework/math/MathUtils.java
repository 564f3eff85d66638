/*
 * Random integers from one shared generator, vector length and angle wrapping.
 */
package com.brarotra.framework.math;

import java.util.Random;

public class MathUtils
{
	private static final Random random = new Random();

	/**
	 * In [0, n).
	 */
	public static int randomInt(int n)
	{
		return random.nextInt(n);
	}

	/**
	 * In [lo, hi).
	 */
	public static int randomInt(int lo, int hi)
	{
		// hi must exceed lo or nextInt throws; lo 3, hi 5 gives 3 or 4.
		return lo + random.nextInt(hi - lo);
	}

	public static float length(float dx, float dy)
	{
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Wraps an angle in radians into [-π, π].
	 */
	public static float constrainPi(float angle)
	{
		float twoPi = (float) (2 * Math.PI);
		angle %= twoPi;
		// The remainder keeps the sign, so 4 stays 4, exceeds π, and becomes 4 − 2π ≈ −2.28.
		if (angle > Math.PI)
			angle -= twoPi;
		else if (angle < -Math.PI)
			angle += twoPi;
		return angle;
	}
}
