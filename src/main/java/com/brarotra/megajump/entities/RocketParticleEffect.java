/*
 * Builds a rocket trail from two particle systems. This object emits sparkle particles and also
 * owns a foreground system that emits flame particles. update, reset and setPosition drive both
 * systems, but isActive follows the foreground alone. setTailColor can recolour the flame at any
 * time after construction.
 */
package com.brarotra.megajump.entities;

import com.brarotra.hyperjump.R;
import com.brarotra.ndk.graphics.FloatArray;
import com.brarotra.ndk.graphics.ParticleSystem;

public class RocketParticleEffect extends ParticleSystem
{
	// Colours of the foreground flame; indices 8..10 are the tail colour
	private FloatArray colorData = new FloatArray(16);
	/**
	 * Second emitter drawn alongside this one. It is built with the same count, rate, duration and
	 * life.
	 */
	private ParticleSystem foreground;
	/**
	 * Last result of foreground.update, set to true again by reset.
	 */
	private boolean isActive;
	
	public RocketParticleEffect(int maxParticleCount, float size, float time)
	{
		super(maxParticleCount);
		addTexture(R.array.altas1_sparkle);
		setEmissionRate(40);
		setDuration(time);
		
		setLinarSpeed(0, 0);
		setRotation(0, 0);
		setLife(0.3f, 0.05f);
		
		// The sparkles use 0.7 of size where the flame uses the full size, so they appear smaller
		// than the flame.
		setSize(size * 0.7f, size * 0.2f, size * 0.1f, size * 0.1f);

		// Local array, used only for the sparkles and not kept. Only colorData stays available for
		// later changes.
		FloatArray sparkleColor = new FloatArray(16);
		sparkleColor.set(1.0f, 0);
		sparkleColor.set(1.0f, 1);
		sparkleColor.set(1.0f, 2);
		sparkleColor.set(1.0f, 3);
		
		sparkleColor.set(0.5f, 4);
		sparkleColor.set(0.5f, 5);
		sparkleColor.set(0.5f, 6);
		sparkleColor.set(0.5f, 7);
		
		sparkleColor.set(1.0f, 8);
		sparkleColor.set(1.0f, 9);
		sparkleColor.set(1.0f, 10);
		sparkleColor.set(1.0f, 11);
		
		sparkleColor.set(0.5f, 12);
		sparkleColor.set(0.5f, 13);
		sparkleColor.set(0.5f, 14);
		sparkleColor.set(0.5f, 15);
		setColor(sparkleColor);
		
		foreground = new ParticleSystem(maxParticleCount);
		foreground.addTexture(R.array.altas1_whoopsmall);
		foreground.setEmissionRate(40);
		foreground.setDuration(time);
		
		foreground.setLinarSpeed(0, 0);
		foreground.setRotation(0, 0);
		foreground.setLife(0.3f, 0.05f);
		
		foreground.setSize(size, size * 0.3f, size * 0.15f, size * 0.1f);
		
		// Kept as a field so setTailColor can change part of it and apply it again.
		colorData.set(1.0f, 0);
		colorData.set(1.0f, 1);
		colorData.set(1.0f, 2);
		colorData.set(1.0f, 3);
		
		colorData.set(0.0f, 4);
		colorData.set(0.0f, 5);
		colorData.set(0.0f, 6);
		colorData.set(0.0f, 7);
		
		colorData.set(0.0f, 8);
		colorData.set(0.0f, 9);
		colorData.set(1.0f, 10);
		colorData.set(1.0f, 11);
		
		colorData.set(0.5f, 12);
		colorData.set(0.5f, 13);
		colorData.set(0.5f, 14);
		colorData.set(0.5f, 15);
		foreground.setColor(colorData);
	}
	
	@Override
	public boolean update(float elapsedTime)
	{
		// The base system's result is discarded, so the effect's activity depends only on the
		// foreground.
		super.update(elapsedTime);

		isActive = foreground.update(elapsedTime);
		return isActive;
	}
	
	@Override
	public void reset()
	{
		super.reset();
		foreground.reset();
		
		// Reports active straight after reset, before any update has run.
		isActive = true;
	}
	
	@Override
	public void setPosition(float x, float y, float varianceX, float varianceY)
	{
		super.setPosition(x, y, varianceX, varianceY);
		// The flame is shifted on y by three times varianceX and keeps only half of varianceX,
		// with no varianceY. For example, varianceX = 2 places it at y + 6 with spread (1, 0).
		foreground.setPosition(x, y + varianceX * 3, varianceX * 0.5f, 0);
	}

	@Override
	public boolean isActive()
	{
		return isActive;
	}

	/**
	 * Overwrites entries 8..10 and leaves the other entries of colorData as they were, then hands
	 * the whole array to the foreground again.
	 */
	public void setTailColor(float r, float g, float b)
	{
		colorData.set(r, 8);
		colorData.set(g, 9);
		colorData.set(b, 10);
		foreground.setColor(colorData);
	}
}
