/*
 * Base for the condition that completes the achievement at index; an optional precondition, given
 * as another achievement's index, must be achieved before this one opens.
 */
package com.brarotra.achievements;

public abstract class AchievementRule {
	// A negative preconditionIndex means there is no precondition
	protected int preconditionIndex = -1;
	protected final int index;

	public AchievementRule(int index) {
		super();
		this.index = index;
	}

	public AchievementRule getPrecondition() {
		return preconditionIndex < 0 ? null : AchievementManager.getInstance()
				.getAchievement(preconditionIndex).Rule;
	}
	
	public void setPrecondition(int preconditionIndex) {
		this.preconditionIndex = preconditionIndex;
	}

	public abstract boolean isAchieved();

	/**
	 * With no precondition set, the achievement always counts as open.
	 */
	public boolean isOpenned() {
		return getPrecondition() == null || getPrecondition().isAchieved();
	}

	public int getIndex() {
		return index;
	}
}
