/*
 * Power-up item drawn as a circular sprite sized from the screen width; touching it always makes
 * the monster jump, and it attaches a MagentAction only when the monster's current action priority
 * allows.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.actions.MagentAction;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class Magent extends Item
{
	private final float radius;
	private Sprite2D texture; 
	
	public Magent()
	{
		radius = GraphicsManager.screenWidth(0.07f);
		texture = new Sprite2D(2 * radius, 2 * radius);
		texture.setTexId(R.drawable.blackhole);
	}

	@Override
	public int getType() 
	{
		return ItemManager.magent;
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
		monster.jump();
		// The action, sound and collection count happen only when the monster's priority is at
		// most 1; the jump and the hidden sprite happen anyway.
		if (1 >= monster.getActionPriority())
		{
			monster.attachAction(new MagentAction());
			SoundManager.getInstance().blackWhole();
			ItemManager.getInstance().addItemCount(getType());
		}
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
	public void show(float x, float y, Monster monster) 
	{
		position.X = x;
		position.Y = y;
	}
}
