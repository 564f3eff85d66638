/*
 * Spawns, tracks and recycles the collectible items of a vertically scrolling level from a byte
 * grid layout. Each update turns the camera position into a top row index, and refresh then
 * creates items for every newly reached row through poll, which reuses per-type pools or asks the
 * active ItemTypeTranslator, and hands items far below the camera back to those pools. render
 * checks only items in the visible row window against the shared monster and fires their action on
 * contact. loadLayout must run before update, since it sets the grid size, translator and layout
 * that refresh and poll read; reset returns all active items to the pools and restarts spawning
 * from row 0.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.Skeleton.RenderableListenerEntity;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.utilities.CirculateList;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.game.ItemLayoutGenerator;
import com.brarotra.megajump.ui.PlayingUI;

import java.lang.reflect.Array;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

public class ItemManager extends RenderableListenerEntity 
{
	/**
	 * Maps a layout type code to a new Item; a null result leaves the cell empty, since refresh
	 * skips it.
	 */
	public interface ItemTypeTranslator
	{
		public Item createItem(int itemType);
	}
	
	/**
	 * Full item set: rockets are swapped for another good item while lockRocketTime is positive,
	 * and bad types, along with the random codes, give a good item instead while layoutTopRow is
	 * below noBadArea.
	 */
	public class NormalItemTypeTranslator implements ItemTypeTranslator
	{
		@Override
		public Item createItem(int itemType) 
		{
			Item item;
			switch (itemType)
			{
			case money:
				item = new Money();
				break;
			case moneySmall:
				item = new MoneySmall();
				break;
			case moneyMoving:
				item = new MoneyMoving();
				break;
			case moneyHiding:
				item = new MoneyHiding();
				break;
			case umbrella:
				item = new Umbrella();
				break;
			case balloon:
				item = new Balloon();
				break;
			case magent:
				item = new Magent();
				break;
			case wing:
				item = new Wing();
				break;
			case blueRocket:
				item = lockRocketTime > 0f ? createItem(MathUtils.randomInt(umbrella, blueRocket)) : new BlueRocket();
				break;
			case redRocket:
				item = lockRocketTime > 0f ? createItem(MathUtils.randomInt(umbrella, blueRocket)) : new RedRocket();
				break;
			case star:
				item = new Star();
				break;
			case questionMark:
				item = new QuestionMark();
				break;
			case random:
				// Outside the safe area the draw is bounded by randomGood and randomBad + 1, and
				// the recursive call then translates whatever code the draw returns.
				item = layoutTopRow < noBadArea ? createItem(MathUtils.randomInt(umbrella, goodEnd)) : createItem(MathUtils.randomInt(randomGood, randomBad + 1));
				break;
			case randomGood:
				item = createItem(MathUtils.randomInt(umbrella, goodEnd));
				break;
			case randomBad:
				item = layoutTopRow < noBadArea ? createItem(MathUtils.randomInt(umbrella, goodEnd)) : createItem(MathUtils.randomInt(iron, badEnd));
				break;
			case block:
				item = layoutTopRow < noBadArea ? createItem(MathUtils.randomInt(umbrella, goodEnd)) : new Block();
				break;
			case iron:
				item = layoutTopRow < noBadArea ? createItem(MathUtils.randomInt(umbrella, goodEnd)) : new Iron();
				break;
			case badbody:
				item =  layoutTopRow < noBadArea ? createItem(MathUtils.randomInt(umbrella, goodEnd)) : new Badbody();
				break;
			// badEnd only bounds the bad draw, so like any unknown code it yields no item.
			case badEnd:
			default:
				item = null;
				break;
			}
		
			return item;
		}		
	}
	
	/**
	 * Coin-only set: every power-up and every good draw becomes a coin type drawn between money
	 * and umbrella, iron is built as a Block, and bad items are still held back below noBadArea.
	 */
	public class ClassicItemTypeTranslator implements ItemTypeTranslator
	{
		@Override
		public Item createItem(int itemType) 
		{
			Item item;
			switch (itemType)
			{
			case money:
				item = new Money();
				break;
			case moneySmall:
				item = new MoneySmall();
				break;
			case moneyMoving:
				item = new MoneyMoving();
				break;
			case moneyHiding:
				item = new MoneyHiding();
				break;
			case umbrella:
			case balloon:
			case magent:
			case wing:
			case blueRocket:
			case redRocket:
			case star:
			case questionMark:
				item = createItem(MathUtils.randomInt(money, umbrella));
				break;
			case random:
				item = layoutTopRow < noBadArea ? createItem(MathUtils.randomInt(money, umbrella)) : createItem(MathUtils.randomInt(randomGood, randomBad + 1));
				break;
			case randomGood:
				item = createItem(MathUtils.randomInt(money, umbrella));
				break;
			case randomBad:
				item = layoutTopRow < noBadArea ? createItem(MathUtils.randomInt(money, umbrella)) : createItem(MathUtils.randomInt(iron, badEnd));
				break;
			case iron:
			case block:
				item = layoutTopRow < noBadArea ? createItem(MathUtils.randomInt(money, umbrella)) : new Block();
				break;
			case badbody:
				item =  layoutTopRow < noBadArea ? createItem(MathUtils.randomInt(money, umbrella)) : new Badbody();
				break;
			case badEnd:
			default:
				item = null;
				break;
			}				
			return item;
		}		
	}
	
	/**
	 * Type codes start at 1; itemPools is indexed by type - 1, so money lives in itemPools[0].
	 */
	public static final int money = 1;
	public static final int moneySmall = 2;
	public static final int moneyMoving = 3;
	public static final int moneyHiding = 4;
	
	public static final int umbrella = 5;
	public static final int balloon = 6;
	public static final int magent = 7;
	public static final int wing = 8;
	public static final int blueRocket = 9;
	public static final int redRocket = 10;
	public static final int star = 11;
	public static final int questionMark = 12;

	/**
	 * goodEnd and badEnd bound the good and bad draws; itemTypeCount sizes both itemPools and
	 * itemsCollectionCount.
	 */
	public static final int goodEnd = 13;
	public static final int itemTypeCount = 25;
	
	public static final int block = 17;
	public static final int iron = 16;
	public static final int badbody = 18;
	public static final int badEnd = 19;
	
	/**
	 * Codes the translators resolve into a concrete type by a random draw.
	 */
	public static final int random = 23;
	public static final int randomGood = 24;
	public static final int randomBad = 25;
	
	/**
	 * Shared monster passed to show and used for collision tests in render; it must be set before
	 * update or render run.
	 */
	public static Monster monster;
	private static ItemManager instance = new ItemManager();
	
	private int screenTopRow;
	/**
	 * Highest layout row already spawned; -1 means none, so the next refresh starts at row 0.
	 */
	private int layoutTopRow = -1;
	
	private float screenHeight;
	private float gridSize;
	private int layoutRow;
	private int layoutColumn;
	private int noBadArea;
	
	/**
	 * rowSpan is how many rows under the top stay active before recycling; screenRowSpan is how
	 * many rows fit on screen.
	 */
	private int rowSpan;
	private int screenRowSpan;
	
	/**
	 * Countdown in update's time units; while positive, rockets are swapped for other items.
	 */
	private float lockRocketTime;
	
	private byte[][] layout;
	
	private ItemTypeTranslator itemTypeTranslator;
	private LinkedList<Item>[] itemPools;
	
	/**
	 * Newest rows sit at the front and oldest at the back, which lets refresh recycle from the
	 * back alone.
	 */
	private CirculateList<Item> itemsActive = new CirculateList<Item>(1024);
	/**
	 * Indexed by the item type itself, not type - 1 as the pools are.
	 */
	private int[] itemsCollectionCount = new int[itemTypeCount];
	
	/**
	 * When set, the next refresh builds a block wall instead of layout rows.
	 */
	public static boolean isCheating;
	
	public static ItemManager getInstance()
	{
		return instance;
	}
	
	private ItemManager()
	{
		unregister();
		// A generic array cannot be made with new in Java, hence Array.newInstance and the cast.
		itemPools = (LinkedList<Item>[])Array.newInstance(LinkedList.class, itemTypeCount);
		for (int i = 0; i < itemTypeCount; i++)
		{
			itemPools[i] = new LinkedList<Item>();
		}
	}
	
	public boolean isBelowBottomRow()
	{
		// True once the screen top is more than rowSpan rows under the highest spawned row, e.g.
		// screenTopRow 5, layoutTopRow 30 and rowSpan 20 give 5 < 10.
		return screenTopRow < layoutTopRow - rowSpan;
	}
	
	private void refresh(int cameraTopRow)
	{
		// Acts only when the camera has moved above the last spawned row, so a still or falling
		// camera spawns and recycles nothing.
		if (cameraTopRow > layoutTopRow)
		{
			PlayingUI.getInstance().setHeight(cameraTopRow);
			if (isCheating)
			{
				// Fills rows layoutTopRow + 2 to + 4 with blocks across every column, then pushes
				// layoutTopRow 10000 rows ahead so no layout rows spawn until the camera passes
				// it.
				for (int row = layoutTopRow + 2; row <= layoutTopRow + 4; row++)
				{
					for (int col = 0; col < layoutColumn; col++)
					{
						Item item = new Block(false);
						item.row = row;
						item.isTouched = false;
						item.velocityX = 0;
						item.velocityY = 0;
						item.show(gridSize * (col + 0.5f), screenHeight - gridSize * (row + 0.5f), monster);
						itemsActive.addFirst(item);
					}
				}	
				layoutTopRow += 10000;
				isCheating = false;
			}
			else
			{
				for (int row = layoutTopRow + 1; row <= cameraTopRow; row++)
				{
					int realRow = row;
					// Rows past the layout wrap around, e.g. with 100 layout rows, row 250 reads
					// row 50.
					if (realRow >= layoutRow)
						realRow = realRow % layoutRow;
					for (int col = 0; col < layoutColumn; col++)
					{
						Item item = poll(layout[realRow][col]);
						if (item != null)
						{
							item.row = row;
							item.isTouched = false;
							item.velocityX = 0;
							item.velocityY = 0;
							// Cell centre: with gridSize 60 and screenHeight 800, row 2, col 1
							// lands at x 90, y 650.
							item.show(gridSize * (col + 0.5f), screenHeight - gridSize * (row + 0.5f), monster);
							itemsActive.addFirst(item);
						}
					}	
				}	
				layoutTopRow = cameraTopRow;	
			}
			
			// Pops from the back while rows are more than rowSpan under the camera top; stopping
			// at the first kept item relies on rows being added in rising order at the front.
			Item item = itemsActive.getLast();
			while(item != null)
			{
				if (item.row < cameraTopRow - rowSpan)
				{
					itemsActive.removeLast();
					itemPools[item.getType()-1].add(item);
				}
				else
				{
					break;
				}
				item = itemsActive.getLast();
			}
		}
	}
	
	public void reset()
	{
		isCheating = false;
		screenTopRow = 0;		
		layoutTopRow = -1;
		// Every active item, touched or not, goes back to its pool before the list is cleared.
		itemsActive.pepareIterate();
		Item item = itemsActive.next();
		while(item != null)
		{
			itemPools[item.getType()-1].add(item);
			item = itemsActive.next();
		}
		itemsActive.clear();
		
		for (int i = 0; i < itemsCollectionCount.length; i++)
		{
			itemsCollectionCount[i] = 0;
		}
		
		// Re-read on each reset; refresh and update build positions from it.
		screenHeight = GraphicsManager.screenHeight();
	}
	
	public void addItemCount(int itemType)
	{
		itemsCollectionCount[itemType]++;
	}
	
	public int getItemCount(int itemType)
	{
		return itemsCollectionCount[itemType];
	}
	
	public void loadLayout(byte[][] layout, ItemTypeTranslator itemTypeTranslator)
	{
		// E.g. difficultyControlArea 50 gives noBadArea 90 after truncation.
		this.noBadArea = (int)(ItemLayoutGenerator.difficultyControlArea * 1.8f);
		this.itemTypeTranslator = itemTypeTranslator;
		// Pooled items were made by the previous translator, which may be of another game mode.
		for (LinkedList<Item> itemPool : itemPools)
			itemPool.clear();
		this.layout = layout;

		// The layout needs at least one row, and every row is taken as wide as the first. Screen
		// width 480 with 8 columns gives gridSize 60; an 800-high screen then gives screenRowSpan
		// 13 and rowSpan 20.
		this.layoutColumn = layout[0].length;
		this.layoutRow = layout.length;
		this.gridSize = GraphicsManager.screenWidth() / (float)layoutColumn;

		screenRowSpan = (int)(GraphicsManager.screenHeight() / gridSize);
		rowSpan = (int)(1.6f * screenRowSpan);
	}
	
	/**
	 * Reuses a pooled item of this type if there is one, otherwise asks the translator. A rocket
	 * under the rocket lock, or a bad item in the no-bad area, is always left to the translator,
	 * which swaps it.
	 */
	public Item poll(int itemType)
	{
		// Zero or negative codes mark empty cells.
		if (itemType < 1)
			return null;
		
		LinkedList<Item> itemPool = itemPools[itemType-1];
		Item item;
		// The empty check comes first, so getFirst is reached only on a non-empty pool, and only
		// that first pooled item's isGood is checked.
		if (itemPool.isEmpty()
				|| (lockRocketTime > 0f && (itemType == blueRocket || itemType == redRocket))
				|| (layoutTopRow < noBadArea && !itemPool.getFirst().isGood()))
		{
			item = itemTypeTranslator.createItem(itemType);
		}
		else
		{
			item = itemPool.removeFirst();
		}
		return item;
	}
	
	@Override
	public void HandleEvent(AbstractEvent e) 
	{
	}

	@Override
	public void render(GL10 gl, float elapsedTime) 
	{
		// Read once per frame and shared by every collision test below.
		float x = monster.getX();
		float y = monster.getY();
		float r = monster.getRadius();

		itemsActive.pepareIterate();
		Item item = itemsActive.next();
		while(item != null)
		{
			// Items stay active up to rowSpan rows down, but only those inside the visible window
			// are updated and drawn.
			if (screenTopRow - screenRowSpan <= item.row && item.row <= screenTopRow)
			{
				// Touched items skip update and collision yet still render, which lets coins play
				// their fading sparkle.
				if (!item.isTouched)
				{
					item.update(elapsedTime);
					if (item.testDistance(x, y, r))
					{
						item.action(monster);
					}
				}
				item.render(gl, elapsedTime);
			}
			item = itemsActive.next();
		}
	}

	@Override
	public void update(float timeInterval) 
	{
		if (lockRocketTime > 0)
		{
			lockRocketTime -= timeInterval;
		}
		
		// Counts down the throttle MoneyHiding sets after playing its sound.
		if (MoneyHiding.stopMakingSoundTime > 0)
		{
			MoneyHiding.stopMakingSoundTime -= timeInterval;
		}
		
		// E.g. screenHeight 800 and camera y 400 give cameraBottom 0, and with gridSize 60 the top
		// row is 800 / 60, truncated to 13.
		float cameraBottom = Monster.camera.getCameraY() - 0.5f * screenHeight;
		float newScreenTopRow = (screenHeight - cameraBottom) / gridSize;
		screenTopRow = (int)newScreenTopRow;
		refresh(screenTopRow);
	}
	
	public CirculateList<Item> getActiveItems()
	{
		return itemsActive;
	}

	public int getScreenTopRow()
	{
		return screenTopRow;
	}
	
	public int getScreenBottomRow()
	{
		// Same bound refresh uses when it recycles items.
		return screenTopRow - rowSpan;
	}
	
	public void lockRocket()
	{
		// Lasts 25 units of update's timeInterval; update counts it down.
		lockRocketTime = 25f;
	}
}
