/*
 * Smaller coin, at 3.5% of the screen width, worth one coin like the others: it draws a looping
 * animated sprite until touched, then makes the monster jump, adds a coin and fades a sparkle.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.ui.PlayingUI;
import com.brarotra.ndk.graphics.SequentialSprite;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class MoneySmall extends Item
{
	private static final float radius = GraphicsManager.screenWidth(0.035f);
	private SequentialSprite texture;
	private Sprite2D sparkle;
	private float leftTime;
	
	public MoneySmall()
	{
		texture = new SequentialSprite(2 * radius, 2 * radius);
		texture.setTexId(R.array.altas1_coin);
		texture.setLoop(true);
		// The sparkle is twice the coin's size, so it spreads past the coin when collected.
		sparkle = new Sprite2D(4 * radius, 4 * radius);
		sparkle.setTexId(R.array.altas1_sparkle);
		leftTime = 1f;
	}

	@Override
	protected void disposeInternal()
	{
		// Deleting both sprites and nulling the fields leaves the item unable to render after
		// disposal.
		super.disposeInternal();
		texture.delete();
		texture = null;
		sparkle.delete();
		sparkle = null;
	}

	@Override
	public int getType() 
	{
		return ItemManager.moneySmall;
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
		// Resetting leftTime lets a pooled coin replay its fade from full strength.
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
			// leftTime drives brightness and alpha, e.g. 0.5 left draws at half strength, until it
			// reaches 0.
			sparkle.setColor(leftTime, leftTime, leftTime, leftTime);
			sparkle.render(timeInterval);
			leftTime -= timeInterval;
		}
	}

	@Override
	public void show(float x, float y, Monster monster) 
	{
		position.X = x;
		position.Y = y;
	}
	
}
