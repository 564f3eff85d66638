/*
 * Emits one sparkle particle system for a fixed duration and tracks whether the last update kept
 * it alive. reset restarts it and marks it active again.
 */
package com.brarotra.megajump.entities;

import com.brarotra.hyperjump.R;
import com.brarotra.ndk.graphics.FloatArray;
import com.brarotra.ndk.graphics.ParticleSystem;

public class StarParticleEffect extends ParticleSystem
{
	private boolean isActive;
	public StarParticleEffect(int maxParticleCount, float size, float time)
	{
		super(maxParticleCount);
		addTexture(R.array.altas1_sparkle);
		setEmissionRate(50);
		setDuration(time);
		
		setLinarSpeed(0, 0);
		setRotation(0, 0);
		setLife(0.35f, 0.05f);
		
		// Particles use the full size, plus three further size parameters given as 0.5, 0.15 and
		// 0.1 of it.
		setSize(size, size * 0.5f, size * 0.15f, size * 0.1f);
		
		FloatArray colorData = new FloatArray(16);
		colorData.set(1.0f, 0);
		colorData.set(1.0f, 1);
		colorData.set(1.0f, 2);
		colorData.set(1.0f, 3);
		
		colorData.set(0.5f, 4);
		colorData.set(0.5f, 5);
		colorData.set(0.5f, 6);
		colorData.set(0.5f, 7);
		
		colorData.set(1.0f, 8);
		colorData.set(1.0f, 9);
		colorData.set(1.0f, 10);
		colorData.set(1.0f, 11);
		
		colorData.set(0.5f, 12);
		colorData.set(0.5f, 13);
		colorData.set(0.5f, 14);
		colorData.set(0.5f, 15);
		setColor(colorData);
	}

	@Override
	public boolean update(float elapsedTime)
	{
		// Stores the base result so isActive can report it without running another update.
		isActive = super.update(elapsedTime);
		return isActive;
	}
	
	@Override
	public void reset()
	{
		super.reset();
		// Active as soon as it is reset, before the first update.
		isActive = true;
	}
	
	@Override
	public boolean isActive()
	{
		return isActive;
	}
}
