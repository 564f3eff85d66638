/*
 * Defines a pickup whose looping animated sprite is drawn until it is touched. On contact it gives
 * the monster a StarAction and counts the pickup, but only when the monster's current action
 * priority is below 3.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.actions.StarAction;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.ndk.graphics.SequentialSprite;

import javax.microedition.khronos.opengles.GL10;

public class Star extends Item
{
	private final float radius = GraphicsManager.screenWidth(0.06f);
	private SequentialSprite texture;
	
	/**
	 * Each star owns its sprite, sized to a width of twice the radius, with the height kept in
	 * proportion.
	 */
	public Star()
	{
		texture = new SequentialSprite();
		texture.setTexId(R.array.altas1_star);
		texture.setWidthConstrainProportion(radius * 2);
		texture.setLoop(true);
	}
	
	@Override
	public int getType()
	{
		return ItemManager.star;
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
		// A monster at priority 3 or higher keeps its action, yet the star still disappears
		// because isTouched is already set.
		if (3 > monster.getActionPriority())
		{
			monster.attachAction(new StarAction());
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
