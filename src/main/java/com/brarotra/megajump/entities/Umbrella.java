/*
 * Defines a pickup that bounces the monster on every contact. It attaches an UmbrellaAction, plays
 * the eat sound and counts the pickup only when the monster's action priority is at most 1. It
 * renders until touched.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.actions.UmbrellaAction;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class Umbrella extends Item
{
	private final float radius = GraphicsManager.screenWidth(0.07f);
	private Sprite2D texture;
	
	/**
	 * Each umbrella owns a square sprite of twice the radius per side.
	 */
	public Umbrella()
	{
		texture = new Sprite2D(radius * 2, radius * 2);
		texture.setTexId(R.array.altas1_umbrella);
	}
	
	@Override
	public int getType()
	{
		return ItemManager.umbrella;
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
		// Runs before the priority check, so the monster jumps even when the umbrella's action is
		// refused.
		monster.jump();
		
		// Inclusive, unlike the strict checks on rocket and star. A monster already at priority 1
		// still gets the umbrella, while priority 2 blocks it.
		if (1 >= monster.getActionPriority())
		{
			monster.attachAction(new UmbrellaAction());
			SoundManager.getInstance().eat();
			ItemManager.getInstance().addItemCount(getType());
		}
	}
	
	@Override
	public void render(GL10 gl, float elapsedTime)
	{
		if (!isTouched)
		{
			texture.setPosition(position.X, position.Y, 0);
			texture.render(elapsedTime);
		}
	}

	@Override
	public void show(float x, float y, Monster monster)
	{
		position.X = x;
		position.Y = y;
	}
}
