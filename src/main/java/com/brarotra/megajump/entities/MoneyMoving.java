/*
 * Red-tinted coin worth one coin that slides sideways on its own, turning back at either screen
 * edge. It otherwise collects like a plain coin: a jump, one coin in the UI and a red sparkle that
 * fades out after contact.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.ui.PlayingUI;
import com.brarotra.ndk.graphics.SequentialSprite;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class MoneyMoving extends Item
{
	private static final float radius = GraphicsManager.screenWidth(0.05f);
	private static final float screenWidth = GraphicsManager.screenWidth();
	/**
	 * Horizontal speed of six radii per time unit, e.g. radius 24 gives 144.
	 */
	private static final float velocity = 6 * radius;
	private float currentVelocity;
	
	private SequentialSprite texture;
	private Sprite2D sparkle;
	private float leftTime;
	
	public MoneyMoving()
	{
		currentVelocity = velocity;
		
		texture = new SequentialSprite(2 * radius, 2 * radius);
		texture.setTexId(R.array.altas1_coin);
		texture.setLoop(true);
		texture.setColor(1, 0, 0, 1);
		sparkle = new Sprite2D(4 * radius, 4 * radius);
		sparkle.setTexId(R.array.altas1_sparkle);
		sparkle.setColor(1, 0, 0, 1);
		leftTime = 1f;
	}

	@Override
	protected void disposeInternal()
	{
		super.disposeInternal();
		texture.delete();
		texture = null;
		sparkle.delete();
		sparkle = null;
	}

	@Override
	public int getType() 
	{
		return ItemManager.moneyMoving;
	}

	@Override
	public float getRadius() 
	{
		return radius;
	}

	@Override
	public void action(Monster monster)
	{
		isTouched = true;
		// Restarts the fade so a recycled coin shows its full sparkle again.
		leftTime = 1f;
		sparkle.setPosition(position.X, position.Y, 0);
		monster.jump();
		PlayingUI.getInstance().addCoins(1);
	}

	@Override
	public void render(GL10 gl, float timeInterval)
	{
		if (!isTouched)
		{
			texture.setPosition(position.X, position.Y, 0);
			texture.render(timeInterval);
		}
		else if (leftTime > 0f)
		{
			// leftTime sets brightness and alpha, fading the sparkle to nothing over one time
			// unit.
			sparkle.setColor(leftTime, leftTime, leftTime, leftTime);
			sparkle.render(timeInterval);
			leftTime -= timeInterval;
		}
	}

	@Override
	public void update(float timeInterval)
	{
		// velocityX and velocityY add to the own motion; ItemManager sets both to 0 when it spawns
		// the item.
		position.X += (currentVelocity + velocityX) * timeInterval;
		position.Y += velocityY * timeInterval;
		
		// The sign flips once the coin crosses an edge rather than clamping it, so it may pass
		// slightly off screen before turning back.
		if (position.X <= 0)
		{
			currentVelocity = velocity;
		}
		else if (position.X >= screenWidth)
		{
			currentVelocity = -velocity;
		}
	}

	@Override
	public void show(float x, float y, Monster monster) 
	{
		position.X = x;
		position.Y = y;
	}
	
}
