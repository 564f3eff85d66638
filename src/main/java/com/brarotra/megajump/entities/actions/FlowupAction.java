/*
 * Defines a six-second float effect. Attaching switches the monster to the Flowup render state,
 * uses the large radius, shows a UI timer and caps the camera rate at 0.53. Each update forces the
 * vertical velocity and acceleration to negative multiples of gravity. Detaching restores the
 * normal radius and camera rate and grants one second of immutable time.
 */
package com.brarotra.megajump.entities.actions;

import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.ui.PlayingUI;

public class FlowupAction extends ContinuateAction
{
	public static final int id = 2;
	public static final int priority = 2;
	public static final int idMask = 0;
	
	private float timeLeft;
	
	@Override
	public void attachToMonster(Monster monster)
	{
		super.attachToMonster(monster);
		monster.moveToNextRenderState(Monster.RenderType.Flowup);
		monster.setRadius(Monster.largeRadius);
		
		timeLeft = 6.0f;
		PlayingUI.getInstance().showItem(R.array.altas1_ui_balloon, timeLeft);
		
		monster.setCameraMaxRate(0.53f);
	}
	
	@Override
	public void detachFromMonster()
	{
		// Sets a fixed exit velocity of -0.9 gravity instead of leaving the float velocity in
		// place.
		monster.accelerateY = 0;
		monster.velocityY = -(Monster.gravity * 0.9f);
		monster.setCameraMaxRate(1.0f);
		
		// Only switches back when the state is still Flowup, so a render state set in the meantime
		// is not overwritten.
		if (monster.getRenderType() == Monster.RenderType.Flowup)
			monster.setNextRenderState(Monster.RenderType.Normal);
		monster.setRadius(Monster.radius);
		
		monster.setImmutableTime(1.0f);
		
		PlayingUI.getInstance().hideItem();
		
		// Must come last, because the lines above read monster and the base call sets it to null.
		super.detachFromMonster();
	}

	@Override
	public boolean update(float elapsedTime)
	{
		// Rewritten every frame, so other forces on these fields do not last while the effect
		// runs.
		monster.velocityY = -Monster.gravity * 0.5f;
		monster.accelerateY = -Monster.gravity;
		
		timeLeft -= elapsedTime;
		return timeLeft > 0;
	}
	
	@Override
	public void render(float elapsedTime)
	{	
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
