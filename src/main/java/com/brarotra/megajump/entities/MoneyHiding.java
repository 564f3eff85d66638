/*
 * Coin that flees the monster: each update pushes it out of reach when the monster gets close and
 * then lets it drift away with a decaying speed. Its collision test always fails, so
 * ItemManager.render never collects it, and a static timer that ItemManager counts down limits how
 * often its sound plays.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.Vector2;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class MoneyHiding extends Item
{
	private static final float radius = GraphicsManager.screenWidth(0.05f);
	private Sprite2D texture;
	/**
	 * Shared by every instance, so one flee sound blocks the others for 5 time units.
	 */
	public static float stopMakingSoundTime;
	
	private Vector2 dir;
	private float velocity;
	/**
	 * Set by show; update reads it, so show must run before the first update.
	 */
	private Monster monster;
	
	public MoneyHiding()
	{
		dir = new Vector2();
		
		texture = new Sprite2D();
		texture.setTexId(R.array.altas1_hidingcoin);
		texture.setWidthConstrainProportion(2 * radius);
	}

	@Override
	protected void disposeInternal()
	{
		super.disposeInternal();
		texture.delete();
		texture = null;
	}

	@Override
	public int getType() 
	{
		return ItemManager.moneyHiding;
	}

	@Override
	public float getRadius() 
	{
		return radius;
	}
	
	@Override
	public boolean testDistance(float x, float y, float radius) 
	{
		// Always false, so the contact path in ItemManager.render never calls action on this item.
		return false;
	}

	@Override
	public void action(Monster monster)
	{
		isTouched = true;
	}

	@Override
	public void render(GL10 gl, float timeInterval)
	{
		if (!isTouched)
		{
			texture.setPosition(position.X, position.Y, 0);
			texture.render(timeInterval);
		}
	}

	@Override
	public void update(float timeInterval)
	{
		float x1 = monster.getX();
		float y1 = monster.getY();
		
		dir.X = position.X - x1;	
		dir.Y = position.Y - y1;
		// dir becomes the unit vector from monster to coin and distance its old length.
		float distance = dir.normalize();
		
		// Keeps the coin at least the monster radius plus two coin radii from the monster's
		// centre.
		float safeDistance = monster.getRadius() + 2 * radius;
		if (distance < safeDistance)
		{
			position.X = dir.X * safeDistance + x1;
			position.Y = dir.Y * safeDistance + y1;
			float newVelocity = 0.5f * Math.abs(monster.velocityY);		
			// Keeps the larger of the current flee speed and half the monster's vertical speed,
			// e.g. monster velocityY -300 gives 150.
			velocity = newVelocity > velocity ? newVelocity : velocity;
			
			if (stopMakingSoundTime <= 0)
			{
				SoundManager.getInstance().hidingMoney();
				stopMakingSoundTime = 5f;
			}
		}
		else if (velocity > radius)
		{
			position.X += velocity * dir.X * timeInterval;
			position.Y += velocity * dir.Y * timeInterval;
			velocity *= 0.96f;
		}
	}

	@Override
	public void show(float x, float y, Monster monster) 
	{
		position.X = x;
		position.Y = y;
		this.monster = monster;
		// Clears the flee speed left over from the item's previous pooled use.
		velocity = 0f;
	}
	
}
