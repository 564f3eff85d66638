/*
 * A pickup that, while the monster's action priority is 2 or less, attaches a FlowupAction, plays
 * the balloon sound and adds to the item count. It stops being drawn once touched. Its contact
 * radius is 80% of the drawn radius, so contact needs more overlap than the image suggests.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.actions.FlowupAction;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class Balloon extends Item
{
	private final float radius = GraphicsManager.screenWidth(0.08f);
	private final float touchRadius = radius * 0.8f;
	private Sprite2D texture = new Sprite2D(radius * 2, radius * 2);
	
	public Balloon()
	{
	    texture.setTexId(R.array.altas1_balloon);
	}
	
	@Override
	public int getType()
	{
		return ItemManager.balloon;
	}

	@Override
	public float getRadius()
	{
		return touchRadius;
	}

	@Override
	public void action(Monster monster)
	{
		isTouched = true;
		// It is still marked touched even when the priority check fails, so the balloon vanishes
		// without any effect.
		if (2 >= monster.getActionPriority())
		{
			monster.attachAction(new FlowupAction());
			SoundManager.getInstance().balloon();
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
	
}
