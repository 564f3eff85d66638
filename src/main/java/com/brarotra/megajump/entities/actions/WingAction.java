/*
 * Switches the monster to wing jumping for 6 seconds: setWingJump on attach and setNormalJump on
 * detach, with the item shown in the UI meanwhile. Render draws one looping wing animation twice,
 * mirrored on each side of the monster. The static render draws the same wings frozen at frame 0.
 */
package com.brarotra.megajump.entities.actions;

import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.ui.PlayingUI;
import com.brarotra.ndk.graphics.SequentialSprite;
import com.brarotra.ndk.graphics.Sprite;

public class WingAction extends ContinuateAction
{
	public static final int id = 1;
	public static final int priority = 1;
	public static final int idMask = 0;
	
	/**
	 * Each wing is drawn this far to the right or left of the monster's center.
	 */
	public static final float offset = 1.2f * Monster.radius;
	private static final SequentialSprite fly = new SequentialSprite();
	static
	{
		fly.setTexId(R.array.altas1_fly);
		fly.setWidthConstrainProportion(Monster.radius * 1.5f);
		fly.setLoop(true);
		fly.setFold(true);
		fly.setChangeTime(0.06f);
	}
	
	
	/**
	 * Seconds remaining; set to 6 on each attach.
	 */
	private float timeLeft;
	
	public void attachToMonster(Monster monster)
	{
		super.attachToMonster(monster);
		
		monster.setWingJump();
		this.timeLeft = 6;
		PlayingUI.getInstance().showItem(R.array.altas1_ui_boots, timeLeft);
	}
	
	public void detachFromMonster()
	{
		monster.setNormalJump();
		PlayingUI.getInstance().hideItem();
		super.detachFromMonster();
	}

	@Override
	public boolean update(float elapsedTime)
	{		
		timeLeft -= elapsedTime;
		// Returns false once the 6 seconds have run out, which ends the action.
		return timeLeft > 0;
	}
	
	@Override
	public void render(float elapsedTime)
	{
		fly.setPosition(monster.getX() + offset, monster.getY(), 0);
		// The sprite is shared, so its mapping must be set before each of the two draws.
		fly.setMappingType(Sprite.NoInverse);
		fly.render(elapsedTime);
		
		fly.setPosition(monster.getX() - offset, monster.getY(), 0);
		fly.setMappingType(Sprite.InverseX);
		// Frame time 0 here keeps the shared animation from advancing twice per frame.
		fly.render(0);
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
		// Resets the frame of the shared sprite, which also changes the animation of any
		// WingAction being drawn.
		fly.setCurrentFrame(0);
		fly.setPosition(monster.getX() + offset, monster.getY(), 0);
		fly.setMappingType(Sprite.NoInverse);
		fly.render(0);
		
		fly.setPosition(monster.getX() - offset, monster.getY(), 0);
		fly.setMappingType(Sprite.InverseX);
		fly.render(0);
	}
}
