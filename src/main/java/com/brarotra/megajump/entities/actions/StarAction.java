/*
 * Runs a star boost that works like the rocket boost but is weaker: velocityY is pinned to -1.7 *
 * gravity and the camera rate cap rises to 1.5. It shows no UI item and does not lock rockets. The
 * action lasts while the shared star particle effect is active. The static render draws the
 * looping star texture offset from a monster without needing an attached instance.
 */
package com.brarotra.megajump.entities.actions;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.StarParticleEffect;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.ndk.graphics.SequentialSprite;

public class StarAction extends ContinuateAction
{
	/**
	 * Same id and idMask as the rocket actions but a lower priority, 3 instead of 4.
	 */
	public static final int id = 4;
	public static final int priority = 3;
	public static final int idMask = 2;

	private static StarParticleEffect particleEffect = new StarParticleEffect(64, Monster.radius * 3, 1);
	
	/**
	 * Sized from 6% of the screen width, while the offset below scales with Monster.radius.
	 */
	private static final float textureRadius = GraphicsManager.screenWidth(0.06f);
	private static final float offset = Monster.radius * 1.6f;
	private static final SequentialSprite texture = new SequentialSprite();
	static
	{
		texture.setTexId(R.array.altas1_star);
		texture.setWidthConstrainProportion(textureRadius * 2);
		texture.setLoop(true);
	}
	
	/**
	 * Copied from Monster.radius in attachToMonster; it is 0 until then, and render uses it to
	 * place the particles.
	 */
	private float radius;
	
	public static void render(Monster monster)
	{
		texture.setPosition(monster.getX(), monster.getY() - offset, 0);
		texture.render(0);
	}
	
	@Override
	public void attachToMonster(Monster monster)
	{
		super.attachToMonster(monster);
		
		monster.moveToNextRenderState(Monster.RenderType.Boost);
		monster.setCameraMaxRate(1.5f);
		radius = Monster.radius;
		particleEffect.reset();
		
		SoundManager.getInstance().starJump();
	}
	
	@Override
	public void detachFromMonster()
	{
		monster.accelerateY = 0;
		monster.setImmutableTime(1);
		monster.setCameraMaxRate(1);
		if (monster.getRenderType() == Monster.RenderType.Boost)
			monster.setNextRenderState(Monster.RenderType.Normal);
		super.detachFromMonster();
	}
	
	@Override
	public boolean update(float elapsedTime)
	{
		this.monster.velocityY = -1.7f * Monster.gravity;
		this.monster.accelerateY = -Monster.gravity;

		// There is no countdown; the boost ends only when the particle effect reports inactive.
		return particleEffect.isActive();
	}
	
	@Override
	public void render(float elapsedTime)
	{
		// The effect is advanced from render, so it progresses only on drawn frames.
		particleEffect.setPosition(monster.getX(), monster.getY() + radius, radius * 0.5f, 0);
		particleEffect.update(elapsedTime);
	}

	@Override
	public int getPriority()
	{
		return priority;
	}

	@Override
	public int getIdMask()
	{
		return idMask;
	}
	
	@Override
	public int getId()
	{
		return id;
	}
}
