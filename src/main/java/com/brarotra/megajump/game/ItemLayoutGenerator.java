/*
 * Fills a caller-supplied byte grid of item indices from row 0 upward by repeatedly drawing a
 * difficulty bucket from 1 to 6 and letting one generator from that bucket write its rows. The
 * inner generators share the outer fields layout, columnCount, currentTopRow and weight, so they
 * only work during a call to generate, which sets those fields first. Each generator writes at
 * currentTopRow and advances it. The loop keeps weight as a running average of the chosen buckets
 * and uses it to balance hard and easy picks. It ends once currentTopRow reaches the grid height.
 */
package com.brarotra.megajump.game;

import com.brarotra.framework.math.MathUtils;
import com.brarotra.megajump.entities.ItemManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemLayoutGenerator
{
	/**
	 * Rows over which difficulty ramps up; it is static, so every instance shares it, and generate
	 * overwrites it on each call according to the mode.
	 */
	public static float difficultyControlArea = 600;
	
	public static enum Mode
	{
		Normal,
		Classic,
	}
	
	public static interface Generator
	{
		public void generate();
		public int getDensity();
	}
	
	private class MovingMoneyGenerator implements Generator
	{
		private int count;
		private int spacing;
		
		public MovingMoneyGenerator(int count, int spacing)
		{
			this.count = count;
			this.spacing = spacing;
		}
		
		@Override
		public void generate()
		{
			// The run is clipped to leave three rows for the gap, the extra item and the two-row
			// skip. For example, with 100 rows, currentTopRow 90 and count 22, the count becomes
			// 7, money goes on rows 90, 92, 94 and 96, and the extra item goes on row 98.
			int count = Math.min(this.count, layout.length - currentTopRow - 3);
			for (int row = currentTopRow; row < currentTopRow + count; row += spacing)
			{
				int col = MathUtils.randomInt(columnCount);
				layout[row][col] = ItemManager.moneyMoving;
			}
			currentTopRow += count;
			// place one item after the run, its type chosen by the current weight
			currentTopRow++;
			byte itemIndex;
			// A low weight means recent picks came from easy buckets, so the extra item is
			// randomBad; a weight above 4 gives randomGood; anything between gives random.
			if (weight < 2.2f)
				itemIndex = ItemManager.randomBad;
			else if (weight > 4)
				itemIndex = ItemManager.randomGood;
			else
				itemIndex = ItemManager.random;
			int col = MathUtils.randomInt(columnCount);
			layout[currentTopRow][col] = itemIndex;
			currentTopRow += 2;			
		}

		@Override
		public int getDensity()
		{
			return 2;
		}
	}
	
	private class MoneyGenerator implements Generator
	{
		private int count;
		private int spacing;
		
		public MoneyGenerator(int count, int spacing)
		{
			this.count = count;
			this.spacing = spacing;
		}
		
		@Override
		public void generate()
		{
			generateMoney(count, spacing);
		}
		
		@Override
		public int getDensity()
		{
			return 1;
		}
		
		private void generateMoney(int count, int spacing)
		{
			// Same clipping as the moving-money run, so the extra item written three rows later
			// stays inside the grid.
			count = Math.min(count, layout.length - currentTopRow - 3);
			for (int row = currentTopRow; row < currentTopRow + count; row += spacing)
			{
				int col = MathUtils.randomInt(columnCount);
				// Each money cell picks one of two item types, money or moneySmall.
				int randImage = MathUtils.randomInt(2);
				layout[row][col] = (byte)(randImage == 0 ? ItemManager.money : ItemManager.moneySmall);
			}
			currentTopRow += count;
			
			// place one item after the run, its type chosen by the current weight
			currentTopRow++;
			byte itemIndex;
			if (weight < 2.2f)
				itemIndex = ItemManager.randomBad;
			else if (weight > 4)
				itemIndex = ItemManager.randomGood;
			else
				itemIndex = ItemManager.random;
			int col = MathUtils.randomInt(columnCount);
			layout[currentTopRow][col] = itemIndex;
			currentTopRow += 2;
		}
	}
	
	public class TileGenerator implements Generator
	{
		private byte[][] tilesBytes;
		private int density;
		
		public TileGenerator(byte[][] tilesBytes, int density)
		{
			this.tilesBytes = tilesBytes;
			this.density = density;
		}

		@Override
		public void generate()
		{
			// Tiles are clipped only to the rows that remain, with no reserved rows, so a tile
			// near the top may be cut short.
			int count = Math.min(tilesBytes.length, layout.length - currentTopRow);
			int cols = tilesBytes[0].length;
			// The argument is the number of horizontal offsets at which a tile of width cols still
			// fits, so the tile must be no wider than the grid.
			int startIndex = MathUtils.randomInt(columnCount - cols + 1);
			for (int row = 0; row < count; row++)
			{
				for (int col = 0; col < cols; col++)
				{
					layout[currentTopRow + row][col + startIndex] = tilesBytes[row][col];
				}
			}
			currentTopRow += count;
		}

		@Override
		public int getDensity()
		{
			return density;
		}
	}
	
	/**
	 * Maps each difficulty bucket, keyed 1 to maxIndex, to its generators; addGenerator needs a
	 * key in that range because only those lists exist.
	 */
	private HashMap<Integer, ArrayList<Generator>> generators;
	private byte[][] layout;
	private int columnCount;
	private int currentTopRow;
	
	private float weight;
	private int density;
	
	private Mode mode;
	
	/**
	 * Serves as the bucket count, the starting weight and the density cap.
	 */
	private final int maxIndex = 6;
	/**
	 * These hold the last bucket and position within it, so the same generator is never used twice
	 * in a row.
	 */
	private int previousCandiate, previousIndex;
	
	public ItemLayoutGenerator()
	{
		generators = new HashMap<Integer, ArrayList<Generator>>();
		for (int i = 0; i < maxIndex; i++)
		    generators.put(i + 1, new ArrayList<Generator>());
		
		// Built-in generators exist only in buckets 2 to 6, and their run lengths and spacing grow
		// with the bucket.
		addGenerator(2, new MovingMoneyGenerator(22, 2));
		addGenerator(3, new MoneyGenerator(26, 2));
		addGenerator(4, new MovingMoneyGenerator(27, 3));
		addGenerator(4, new MoneyGenerator(31, 3));
		addGenerator(5, new MovingMoneyGenerator(32, 3));
		addGenerator(5, new MoneyGenerator(40, 3));
		addGenerator(6, new MovingMoneyGenerator(37, 4));
		addGenerator(6, new MovingMoneyGenerator(50, 4));
		addGenerator(6, new MoneyGenerator(49, 4));
		addGenerator(6, new MoneyGenerator(60, 4));	
	}
	
	public void addGenerator(int difficulty, Generator generator)
	{
		generators.get(difficulty).add(generator);
	}
	
	public ItemManager.ItemTypeTranslator generate(byte[][] layout, int modeIndex)
	{		
		// modeIndex indexes Mode.values(), so 0 selects Normal and 1 selects Classic.
		mode = Mode.values()[modeIndex];
		
		ItemManager.ItemTypeTranslator translator = null;
		switch (mode)
		{
		case Normal:
			difficultyControlArea = 600;
			translator = ItemManager.getInstance().new NormalItemTypeTranslator();
			break;
		case Classic:
			difficultyControlArea = 100;
			translator = ItemManager.getInstance().new ClassicItemTypeTranslator();
			break;
		default:
			break;
		}
		
		this.layout = layout;
		currentTopRow = 0;
		previousCandiate = -1;
		previousIndex = -1;
		columnCount = layout[0].length;
		// Starting at the maximum weight pushes the first picks toward the easy buckets.
		weight = maxIndex;
		density = 1;
		while (currentTopRow < layout.length)
		{
			// This is the progress ratio, capped at 1; for example, row 300 in Normal mode gives
			// 0.5.
			float ratio = Math.min(currentTopRow / difficultyControlArea, 1);
			int generatorIndex;
			// As the ratio goes from 0 to 1, the hard-forcing threshold rises from 1.3 to 2.3 and
			// the easy-forcing threshold rises from 3 to 4.9.
			if (weight < 1.3f + ratio)
				generatorIndex = MathUtils.randomInt(3, 7); 
			else if (weight > maxIndex - (3.f - 1.9f * ratio))
				generatorIndex = MathUtils.randomInt(1, 3);
			else
				generatorIndex = MathUtils.randomInt(1, 7);
			// no too hard in beginning
			if (currentTopRow < difficultyControlArea && generatorIndex >= 6)
				generatorIndex = MathUtils.randomInt(1, maxIndex);
			ArrayList<Generator> candidates = generators.get(generatorIndex);
			int candidate = MathUtils.randomInt(candidates.size());
			
			// A rejected draw does not advance currentTopRow, so the loop simply draws again.
			if (previousIndex == generatorIndex && previousCandiate == candidate)
				continue;
			Generator generator = candidates.get(candidate);
			int newDensity = generator.getDensity();
			// density holds only the last generator's density, not a total; for example, a tile of
			// density 4 after a moving-money run of density 2 gives 6, so it is rejected.
			if (density + newDensity >= maxIndex)
				continue;
			density = newDensity;
			previousIndex = generatorIndex;
			previousCandiate = candidate;
			candidates.get(candidate).generate();
			// This is an exponential average: for example, a weight of 6 with bucket 2 gives (30 +
			// 2) / 6 ≈ 5.33.
			weight = (weight * (maxIndex - 1) + generatorIndex) / maxIndex;
		}
		
		// release
		this.layout = null;
		return translator;
	}
}
