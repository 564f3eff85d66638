/*
 * Defines a pickup that bounces the monster on every contact. It attaches a WingAction with the
 * eat sound and a count only when the monster's action priority is at most 1, and it renders until
 * touched.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.actions.WingAction;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class Wing extends Item
{
	private final float radius = GraphicsManager.screenWidth(0.07f);
	private Sprite2D texture;
	
	public Wing()
	{
		texture = new Sprite2D(radius * 2, radius * 2);
		texture.setTexId(R.array.altas1_wings);
	}
	
	@Override
	public int getType()
	{
		return ItemManager.wing;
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
		// Unconditional: the jump happens even when the monster's priority of 2 or more refuses
		// the wing action.
		monster.jump();
		
		// Priority 1 is accepted because the test uses at-most.
		if (1 >= monster.getActionPriority())
		{
			monster.attachAction(new WingAction());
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
