/*
 * Defines a six-second weight effect. It shows a UI timer and plays a sound on attach, adds
 * downward-style extra acceleration while the monster's vertical velocity is positive, and draws
 * an anchor below the monster. The static render lets the item roulette show the same anchor
 * without creating an action.
 */
package com.brarotra.megajump.entities.actions;

import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.megajump.ui.PlayingUI;
import com.brarotra.ndk.graphics.Sprite2D;

public class IronAction extends ContinuateAction
{
	public static final int id = 1;
	public static final int priority = 1;
	public static final int idMask = 0;
	
	private float timeLeft;
	
	@Override
	public void attachToMonster(Monster monster)
	{
		super.attachToMonster(monster);
		
		timeLeft = 6.0f;
		PlayingUI.getInstance().showItem(R.array.altas1_ui_ballchain, timeLeft);
		SoundManager.getInstance().iron();
	}
	
	@Override
	public void detachFromMonster()
	{
		// Clears the acceleration set in update so it does not carry over after the effect ends.
		monster.accelerateY = 0;
		PlayingUI.getInstance().hideItem();
		super.detachFromMonster();
	}
	
	@Override
	public boolean update(float elapsedTime)
	{
		// Example: with velocityY 3 the acceleration becomes 1.2 times gravity, and with velocityY
		// 0 or less it is reset to 0 on every frame.
		if (monster.velocityY > 0)
			monster.accelerateY = Monster.gravity * 1.2f;
		else
			monster.accelerateY = 0;
		
		timeLeft -= elapsedTime;
		return timeLeft > 0;
	}
	
	/**
	 * Shared by every instance and by the static render. The offset is 1.6 monster radii, the same
	 * as the sprite's width.
	 */
	private static final Sprite2D lockSprite = new Sprite2D();
	private static final float offset = Monster.radius * 1.6f;
	static
	{
		lockSprite.setTexId(R.array.altas1_anchor);
		lockSprite.setWidthConstrainProportion(Monster.radius * 1.6f);
	}
	
	@Override
	public void render(float elapsedTime)
	{	
		lockSprite.setPosition(monster.getX(), monster.getY() + offset, 0);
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
	
	/**
	 * Drawn with an elapsed time of 0, and it needs no attached action.
	 */
	public static void render(Monster monster)
	{
		lockSprite.setPosition(monster.getX(), monster.getY() + offset, 0);
		lockSprite.render(0);
	}
}
