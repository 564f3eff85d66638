/*
 * Defines a six-second magnet effect. While it runs, update pulls nearby visible good items
 * towards the monster each frame, and detaching zeroes the velocity of every untouched active
 * item. A black hole sprite spins around the monster. The static helpers also let other code apply
 * or preview the effect without an instance.
 */
package com.brarotra.megajump.entities.actions;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.utilities.CirculateList;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.Item;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.ui.PlayingUI;
import com.brarotra.ndk.graphics.Sprite2D;

public class MagentAction extends ContinuateAction
{
	public static final int id = 1;
	public static final int priority = 1;
	public static final int idMask = 0;
	
	private float timeLeft;
	
	@Override
	public void attachToMonster(Monster monster)
	{
		super.attachToMonster(monster);
		
		timeLeft = 6.0f;
		PlayingUI.getInstance().showItem(R.array.altas1_ui_magnet, timeLeft);
	}
	
	@Override
	public void detachFromMonster()
	{
		unapplyMagentEffect();
		PlayingUI.getInstance().hideItem();
		super.detachFromMonster();
	}
	
	@Override
	public boolean update(float elapsedTime)
	{
		// Uses a pull factor of 2 and recomputes item velocities from the monster's current
		// position on every frame.
		applyMagentEffect(monster.getX(), monster.getY(), 2);
		timeLeft -= elapsedTime;
		return timeLeft > 0;
	}
	
	/**
	 * The pull range is 0.8 of the screen width. Items at or beyond it get zero velocity.
	 */
	private static final float magentRadius = GraphicsManager.screenWidth(0.8f);
	/**
	 * One scratch vector is reused for every item and every call.
	 */
	private static final Vector2 dir = new Vector2();
	// Pulls visible, untouched items towards the monster, faster the closer they are
	public static void applyMagentEffect(float x, float y, float factor)
	{
		int screenTopRow = ItemManager.getInstance().getScreenTopRow();
		int screenBottomRow = ItemManager.getInstance().getScreenBottomRow();
		
		CirculateList<Item> itemList = ItemManager.getInstance().getActiveItems();
		itemList.pepareIterate();
		Item item = itemList.next();
		while (null != item)
		{
			// Only good items in rows strictly above the bottom row and up to the top row
			// inclusive are affected.
			if (item.isGood()
				&& screenBottomRow < item.row
				&& item.row <= screenTopRow
				&& !item.isTouched)
			{
				dir.X = x - item.getX();
				// Aims at a point offset by one monster radius on y from the given position, not
				// at the position itself.
				dir.Y = y - Monster.radius - item.getY();
				// normalize makes dir a unit vector and returns the distance before scaling.
				float len = dir.normalize();
				if (len < magentRadius)
				{
					// The speed grows as the item gets closer. With range R, an item at 0.3R moves
					// at (R - 0.3R) * 2 = 1.4R along dir, while one at 0.9R moves at only 0.2R.
					len = magentRadius - len;
					item.velocityX = dir.X * (len * factor);
					item.velocityY = dir.Y * (len * factor);
				}
				else
				{
					// Items outside the range stop instead of keeping a velocity from an earlier
					// frame.
					item.velocityX = 0;
					item.velocityY = 0;
				}
			}
			item = itemList.next();
		}
	}
	
	/**
	 * Walks every active item, whatever its row or whether it is good.
	 */
	public static void unapplyMagentEffect()
	{
		CirculateList<Item> itemList = ItemManager.getInstance().getActiveItems();
		itemList.pepareIterate();
		Item item = itemList.next();
		// Unlike apply, isGood is not checked; touched items keep their velocity.
		while (null != item)
		{
			if (!item.isTouched)
			{
				item.velocityX = 0;
				item.velocityY = 0;
			}
			item = itemList.next();
		}
	}
	
	private static final Sprite2D blackHole = new Sprite2D();
	static
	{
		blackHole.setTexId(R.drawable.blackhole);
		blackHole.setWidthConstrainProportion(Monster.radius * 3);
	}
	/**
	 * Rotation of this instance's black hole, kept between 0 and 2π.
	 */
	private float angle;
	
	@Override
	public void render(float elapsedTime)
	{	
		// Turns at 6 radians per second. For example, 6.2 + 0.02 * 6 = 6.32, which passes 2π, so
		// the angle wraps to about 0.037.
		angle += elapsedTime * 6;
		if (angle >= (float)Math.PI * 2)
			angle -= (float)Math.PI * 2;
		blackHole.setPosition(monster.getX(), monster.getY(), -angle);
		blackHole.render(elapsedTime);
	}

	@Override
	public int getPriority()
	{
		return priority;
	}

	@Override
	public int getIdMask()
	{
		return idMask;
	}

	@Override
	public int getId()
	{
		return id;
	}
	
	/**
	 * Unrotated preview with an elapsed time of 0.
	 */
	public static void render(Monster monster)
	{
		blackHole.setPosition(monster.getX(), monster.getY(), 0);
		blackHole.render(0);
	}
}
