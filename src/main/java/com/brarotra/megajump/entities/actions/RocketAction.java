/*
 * Runs a red-rocket boost on a Monster for as long as the shared flame effect stays active.
 * attachToMonster switches the monster to the Boost render state and raises its camera rate cap to
 * 2. It also resets the flame effect, shows the rocket item with a 4-second duration, locks rocket
 * pickups and plays the rocket sound. Each update then pins the monster's vertical velocity and
 * acceleration. detachFromMonster undoes the physics and camera changes and grants one unit of
 * immutable time.
 */
package com.brarotra.megajump.entities.actions;

import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.entities.RocketParticleEffect;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.megajump.ui.PlayingUI;
import com.brarotra.ndk.graphics.Sprite2D;

public class RocketAction extends ContinuateAction
{
	public static final int id = 4;
	public static final int priority = 4;
	public static final int idMask = 2;
	
	/**
	 * Static, so every RocketAction instance shares one effect and its state.
	 */
	private static RocketParticleEffect fireJumpEffect = new RocketParticleEffect(64, Monster.radius * 4, 4);
	private static final Sprite2D lockSprite = new Sprite2D();
	static
	{
		lockSprite.setTexId(R.array.altas1_rocketbase);
		lockSprite.setWidthConstrainProportion(Monster.radius * 3.5f);
	}
	
	private static final float offset = Monster.radius * 0.1f;
	
	private static final float duration = 4;
	
	public RocketAction()
	{
		// Sets the color on the shared static effect, so each new instance repaints it for all
		// instances.
		fireJumpEffect.setTailColor(1f, 0f, 0f);
	}
	
	public void attachToMonster(Monster monster)
	{
		super.attachToMonster(monster);
		
		monster.moveToNextRenderState(Monster.RenderType.Boost);
		monster.setCameraMaxRate(2);
		fireJumpEffect.reset();
		
		PlayingUI.getInstance().showItem(R.array.altas1_ui_redRocket, duration);
		ItemManager.getInstance().lockRocket();
		SoundManager.getInstance().redRocket();
	}
	
	public void detachFromMonster()
	{
		monster.accelerateY = 0;
		monster.setImmutableTime(1);
		monster.setCameraMaxRate(1);
		if (monster.getRenderType() == Monster.RenderType.Boost)
			monster.setNextRenderState(Monster.RenderType.Normal);
		PlayingUI.getInstance().hideItem();
		super.detachFromMonster();
	}
	
	@Override
	public boolean update(float elapsedTime)
	{
		// Reassigned on every update, so velocityY stays at -2 * gravity for the whole boost
		// whatever changed it between updates.
		this.monster.velocityY = -2f * Monster.gravity;
		this.monster.accelerateY = -Monster.gravity;

		// Only the effect's state ends the action; duration is passed only to the UI and is not
		// counted here.
		return fireJumpEffect.isActive();
	}
	
	@Override
	public void render(float elapsedTime)
	{
		float x = monster.getX();
		float y = monster.getY();
		lockSprite.setPosition(x, y + offset, 0);
		lockSprite.render(elapsedTime);
		
		// The effect is advanced here in render, so it only progresses on frames that are drawn.
		fireJumpEffect.setPosition(x, y + Monster.radius, Monster.radius, Monster.radius * 0.5f);
		fireJumpEffect.update(elapsedTime);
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
	
	/**
	 * Draws the base sprite at a given monster with frame time 0, without needing an attached
	 * instance.
	 */
	public static void render(Monster monster)
	{
		float x = monster.getX();
		float y = monster.getY();
		lockSprite.setPosition(x, y + offset, 0);
		lockSprite.render(0);
	}
}
