/*
 * Holds a 6-second timed action that changes the monster's vertical acceleration only while
 * velocityY is positive. It shows the umbrella item for that time and draws the feather sprite
 * offset from the monster. The static render draws the same sprite without an attached instance.
 */
package com.brarotra.megajump.entities.actions;

import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.ui.PlayingUI;
import com.brarotra.ndk.graphics.Sprite2D;

public class UmbrellaAction extends ContinuateAction
{
	public static final int id = 1;
	public static final int priority = 1;
	public static final int idMask = 0;

	private static final Sprite2D lockSprite = new Sprite2D();
	static
	{
		lockSprite.setTexId(R.array.altas1_feather);
		lockSprite.setWidthConstrainProportion(Monster.radius * 1.6f);
	}
	
	private static final float offset = Monster.radius * 1.6f;
	
	/**
	 * Seconds remaining; set to 6 on each attach.
	 */
	private float timeLeft;
	
	public void attachToMonster(Monster monster)
	{
		super.attachToMonster(monster);
		
		this.timeLeft = 6;
		PlayingUI.getInstance().showItem(R.array.altas1_ui_umbrella, timeLeft);
	}
	
	public void detachFromMonster()
	{
		// Clears the acceleration this action set, so it does not outlast the action.
		monster.accelerateY = 0;
		PlayingUI.getInstance().hideItem();
		super.detachFromMonster();
	}
	
	@Override
	public boolean update(float elapsedTime)
	{
		// Positive velocityY gets accelerateY of -0.7 * gravity; zero or negative velocity gets
		// none.
		if (this.monster.velocityY > 0)
			this.monster.accelerateY = -0.7f * Monster.gravity;
		else
			this.monster.accelerateY = 0;
		
		// At 0.016 s per frame, 6 seconds lasts about 375 updates; the action ends once timeLeft
		// is 0 or below.
		timeLeft -= elapsedTime;
		return timeLeft > 0;
	}
	
	@Override
	public void render(float elapsedTime)
	{
		lockSprite.setPosition(monster.getX(), monster.getY() - offset, 0);
		lockSprite.render(elapsedTime);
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
		lockSprite.setPosition(monster.getX(), monster.getY() - offset, 0);
		lockSprite.render(0);
	}
}
