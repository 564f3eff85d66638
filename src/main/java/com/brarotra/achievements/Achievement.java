/*
 * Holds one achievement's text, point value and status, which starts Locked; the two could methods
 * ask the attached AchievementRule whether it may be revealed or completed.
 */
package com.brarotra.achievements;

public class Achievement {

	public static enum Status {
		Secret, Locked, Unlocked
	}

	public String Name;
	public String Description;
	public int Points;

	public Status status;
	public AchievementRule Rule;

	public Achievement() {
		status = Status.Locked;
	}

	public boolean isSecret() {
		return status.equals(Status.Secret);
	}

	public void setSecret() {
		status = Status.Secret;
	}

	public boolean isLocked() {
		return status.equals(Status.Locked);
	}

	public void setLocked() {
		status = Status.Locked;
	}

	public boolean isUnlocked() {
		return status.equals(Status.Unlocked);
	}

	public void setUnlocked() {
		status = Status.Unlocked;
	}

	/**
	 * Both queries need Rule set first, normally through AchievementManager.addRule.
	 */
	public boolean couldOpen() {
		return Rule.isOpenned();
	}

	public boolean couldUnlock() {
		return Rule.isAchieved();
	}
}
