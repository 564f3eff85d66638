/*
 * Power-up item drawn as a question mark sprite; touching it always makes the monster jump, and it
 * attaches a RandomAction and counts a collection only when the monster's current action priority
 * allows.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.actions.RandomAction;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class QuestionMark extends Item
{
	private final float radius;
	private Sprite2D texture; 
	
	public QuestionMark()
	{
		radius = GraphicsManager.screenWidth(0.07f);
		texture = new Sprite2D(2 * radius, 2 * radius);
		texture.setTexId(R.array.altas1_questionmark);
	}

	@Override
	public int getType() 
	{
		return ItemManager.questionMark;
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
		// Accepts a monster priority up to 3, a wider range than Magent's limit of 1.
		if (3 >= monster.getActionPriority())
		{
			monster.attachAction(new RandomAction());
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
	
	/**
	 * Returning false makes ItemManager.poll build a fresh item instead of reusing this one from
	 * the pool while spawning inside the no-bad area.
	 */
	@Override
	public boolean isGood()
	{
		return false;
	}

	
}
