/*
 * A pickup that attaches a SuperRocketAction whenever the monster's action priority is below 4,
 * which accepts more priorities than the Balloon (2 or less) or Iron (1 or less). One static
 * sprite, set up once in the static block, is shared by every instance, and it is drawn only until
 * the pickup is touched.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.actions.SuperRocketAction;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class BlueRocket extends Item
{
	private static final float radius = GraphicsManager.screenWidth(0.07f);
	
	/**
	 * Static and shared, so a position set for one rocket affects every rocket; each render sets
	 * it again just before drawing.
	 */
	public final static Sprite2D texture = new Sprite2D(radius * 2, radius * 2);
	
	static
	{
	    texture.setTexId(R.array.altas1_blueRocket);
	}
	
	@Override
	public int getType()
	{
		return ItemManager.blueRocket;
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
		if (4 > monster.getActionPriority())
		{
			monster.attachAction(new SuperRocketAction());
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
