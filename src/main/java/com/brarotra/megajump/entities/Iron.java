/*
 * A hazard pickup that attaches an IronAction only when the monster's action priority is 1 or
 * less. It is marked touched either way, so it disappears even when it has no effect. isGood
 * returns false, which sets it apart from helpful items wherever callers check that flag.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.actions.IronAction;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class Iron extends Item
{
	private final float radius = GraphicsManager.screenWidth(0.07f);
	private Sprite2D texture = new Sprite2D(radius * 2, radius * 2);
	
	public Iron()
	{
	    texture.setTexId(R.array.altas1_iron);
	}
	
	@Override
	public int getType()
	{
		return ItemManager.iron;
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
		// The lowest threshold among these pickups: any action with priority 2 or more blocks it.
		if (1 >= monster.getActionPriority())
		{
			monster.attachAction(new IronAction());
			ItemManager.getInstance().addItemCount(getType());
		}
	}

	@Override
	public void render(GL10 gl, float deltaTime)
	{
		if (!isTouched)
		{
            texture.setPosition(position.X, position.Y, 0);
            texture.render(deltaTime);
		}
	}

	@Override
	public void show(float x, float y, Monster monster)
	{
		position.X = x;
		position.Y = y;
	}

	@Override
	public boolean isGood()
	{
		return false;
	}
}
