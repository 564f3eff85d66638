/*
 * Runs a blue rocket boost with two flame effects and a pull that acts each frame through
 * MagentAction. Attach sets the Boost render state, camera cap 2, resets both flames, shows the
 * blue rocket item for 4 seconds, locks rockets and plays a sound. Each update pins vertical
 * motion like RocketAction and calls applyMagentEffect at the monster's position with 10. Render
 * draws both flames and a spinning black hole. Detach restores physics and camera, calls
 * unapplyMagentEffect and hides the item.
 */
package com.brarotra.megajump.entities.actions;

import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.BlueRocket;
import com.brarotra.megajump.entities.DoubleRocketParticleEffect;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.megajump.ui.PlayingUI;
import com.brarotra.ndk.graphics.Sprite2D;

public class SuperRocketAction extends ContinuateAction
{
	public static final int id = 4;
	public static final int priority = 4;
	public static final int idMask = 2;
	
	/**
	 * Both effects are static and shared; the constructor colors the left one blue and the right
	 * one red.
	 */
	private static DoubleRocketParticleEffect fireLeft = new DoubleRocketParticleEffect(64, Monster.radius * 4, 4);
	private static DoubleRocketParticleEffect fireRight = new DoubleRocketParticleEffect(64, Monster.radius * 4, 4);
	
	private static final Sprite2D blackHole = new Sprite2D();
	static
	{
		blackHole.setTexId(R.drawable.blackhole);
		blackHole.setWidthConstrainProportion(Monster.radius * 3.2f);
	}

	private static final float offset = Monster.radius * 0.5f;
	private static final float duration = 4;
	
	public SuperRocketAction()
	{
		fireLeft.setTailColor(0f, 0f, 1f);
		fireRight.setTailColor(1f, 0f, 0f);
	}
	
	public void attachToMonster(Monster monster)
	{
		super.attachToMonster(monster);
		
		monster.moveToNextRenderState(Monster.RenderType.Boost);
		monster.setCameraMaxRate(2);
		fireLeft.reset();
		fireRight.reset();
		
		PlayingUI.getInstance().showItem(R.array.altas1_ui_blueRocket, duration);
		ItemManager.getInstance().lockRocket();
		SoundManager.getInstance().superRocket();
	}
	
	public void detachFromMonster()
	{
		monster.accelerateY = 0;
		monster.setImmutableTime(1);
		monster.setCameraMaxRate(1);
		if (monster.getRenderType() == Monster.RenderType.Boost)
			monster.setNextRenderState(Monster.RenderType.Normal);
		// Pairs with the applyMagentEffect call made in every update, so the effect is undone once
		// the boost detaches.
		MagentAction.unapplyMagentEffect();
		PlayingUI.getInstance().hideItem();
		super.detachFromMonster();
	}
	
	@Override
	public boolean update(float elapsedTime)
	{
		this.monster.velocityY = -2f * Monster.gravity;
		this.monster.accelerateY = -Monster.gravity;
		MagentAction.applyMagentEffect(monster.getX(), monster.getY(), 10);
		
		// Only fireLeft decides when the action ends; fireRight's state is never checked.
		return fireLeft.isActive();
	}
	
	/**
	 * Rotation in radians, kept per instance and not reset in attachToMonster.
	 */
	private float angle;
	@Override
	public void render(float elapsedTime)
	{
		float x = monster.getX();
		float y = monster.getY();
		// The flames sit half a radius either side of x, four radii along y.
		fireLeft.setPosition(x - offset, y + Monster.radius * 4, Monster.radius * 0.2f, 0);
		fireRight.setPosition(x + offset, y + Monster.radius * 4, Monster.radius * 0.2f, 0);
		fireLeft.update(elapsedTime);
		fireRight.update(elapsedTime);
		
		final float angularVelocity = 6;
		// At 6 rad/s and a 0.016 s frame the angle grows by about 0.096 rad. One subtraction keeps
		// it in [0, 2π) while a single step adds less than 2π.
		angle += angularVelocity * elapsedTime;
		if (angle >= (float)Math.PI * 2)
			angle -= (float)Math.PI * 2;
		// The angle is negated, so the sprite turns the opposite way to the growing angle.
		blackHole.setPosition(monster.getX(), monster.getY(), -angle);
		blackHole.render(elapsedTime);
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
	
	public static void render(Monster monster)
	{		
		// Uses BlueRocket's texture at offset * 3, which is 1.5 radii from the monster.
		BlueRocket.texture.setPosition(monster.getX(), monster.getY() - offset * 3, 0);
		BlueRocket.texture.render(0);
	}
}
