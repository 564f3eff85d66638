/*
 * Registers achievement rules with the shared AchievementManager and defines three threshold
 * rules. Each isAchieved reads a live counter from PlayingUI or ItemManager and compares it with
 * the bound fixed at construction, so a result holds only while those counters still describe the
 * run being judged.
 */
package com.brarotra.megajump.achievements;

import com.brarotra.achievements.AchievementManager;
import com.brarotra.achievements.AchievementRule;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.ui.PlayingUI;

/**
 * The game's achievement rules. They are judged at game over, on the run just ended.
 */
public class AchievementRules
{
	public static void addRule(AchievementRule rule)
	{
		AchievementManager.getInstance().addRule(rule);
	}

	/**
	 * The precondition is the index of the achievement that must be achieved first.
	 */
	public static void addRule(AchievementRule rule, int precondition)
	{
		// The precondition is set on the rule before it is handed over, so it is already in place
		// when the rule is registered.
		rule.setPrecondition(precondition);
		addRule(rule);
	}

	public static class HeightRule extends AchievementRule
	{
		private final int height;

		public HeightRule(int index, int height)
		{
			super(index);
			this.height = height;
		}

		@Override
		public boolean isAchieved()
		{
			// The bound is inclusive: with height 1000, a run that reaches exactly 1000 counts.
			return PlayingUI.getInstance().getHeight() >= height;
		}
	}

	public static class CoinsRule extends AchievementRule
	{
		private final int coins;

		public CoinsRule(int index, int coins)
		{
			super(index);
			this.coins = coins;
		}

		@Override
		public boolean isAchieved()
		{
			return PlayingUI.getInstance().getCoins() >= coins;
		}
	}

	public static class ItemCollectionRule extends AchievementRule
	{
		private final int itemType;
		private final int count;

		public ItemCollectionRule(int index, int itemType, int count)
		{
			super(index);
			this.itemType = itemType;
			this.count = count;
		}

		@Override
		public boolean isAchieved()
		{
			return ItemManager.getInstance().getItemCount(itemType) >= count;
		}
	}
}
