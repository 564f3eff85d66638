/*
 * Defines a pickup that draws one shared sprite at its position until it is touched. On contact it
 * gives the monster a RocketAction and counts the pickup, but only when the monster's current
 * action priority is below 4.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.actions.RocketAction;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class RedRocket extends Item
{
	private static final float radius = GraphicsManager.screenWidth(0.07f);
	/**
	 * Static, so all red rockets share one sprite. render therefore moves it to this item's
	 * position just before each draw.
	 */
	public static final Sprite2D texture = new Sprite2D(radius * 2, radius * 2);
	static
	{
		texture.setTexId(R.array.altas1_redRocket);
	}
	
	@Override
	public int getType()
	{
		return ItemManager.redRocket;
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
		// For example, a monster at priority 3 gets the rocket, while one at 4 or above keeps its
		// action. The item is marked touched either way, so it stops rendering even when nothing
		// is attached.
		if (4 > monster.getActionPriority())
		{
			monster.attachAction(new RocketAction());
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
