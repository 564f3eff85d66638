/*
 * Keeps one registry of achievements for the whole process. load parses an XML resource whose
 * parser adds each achievement, then records the loaded statuses as defaults. Rules are attached
 * afterwards by index through addRule, and sync moves statuses forward against those rules,
 * returning one notification per change. Saved status arrays go in through updateAchievements and
 * come back out through getAchievementStatus, or are scored with getPoints.
 */
package com.brarotra.achievements;

import android.content.res.XmlResourceParser;

import com.brarotra.framework.levels.LevelScriptReader;
import com.brarotra.framework.ui.UIUtility;

import java.util.ArrayList;
import java.util.LinkedList;

public class AchievementManager {
	public static class Notification {
		public int index;
		public Achievement.Status newStatus;

		public Notification(int index, Achievement.Status newStatus) {
			super();
			this.index = index;
			this.newStatus = newStatus;
		}
	}

	private static AchievementManager instance = new AchievementManager();

	public static AchievementManager getInstance() {
		return instance;
	}
	
	/**
	 * Holds the statuses as parsed from XML, one per achievement index; cleanAchievements resets
	 * to these, so load must run before it.
	 */
	private Achievement.Status[] originalStatus;
	private ArrayList<Achievement> achievements;

	public ArrayList<Achievement> getAchievements() {
		return achievements;
	}

	private AchievementManager() {
		achievements = new ArrayList<Achievement>();
	}

	public void load(int resIndex) {
		XmlResourceParser xmlParser = UIUtility.getMainAcitvity().getResources().getXml(resIndex);
		LevelScriptReader levelScriptReader = new LevelScriptReader();
		levelScriptReader.addParser(new AchievementXMLParser());
		levelScriptReader.read(xmlParser);
		
		originalStatus = new Achievement.Status[achievements.size()];
		for (int i = 0; i < achievements.size(); i++)
		{
			originalStatus[i] = achievements.get(i).status;
		}
	}

	/**
	 * Resets every status to its default first, then overwrites by index from the given array; a
	 * null array leaves every achievement at its default.
	 */
	public void updateAchievements(Achievement.Status[] achievementStatus) {
		cleanAchievements();
		if (achievementStatus != null) {
			for (int i = 0; i < achievementStatus.length; i++) {
				achievements.get(i).status = achievementStatus[i];
			}
		}
	}
	
	public void cleanAchievements() {
		for (int i = 0; i < achievements.size(); i++) {
			achievements.get(i).status = originalStatus[i];
		}
	}
	
	public void addAchievement(Achievement achievement)
	{
		achievements.add(achievement);
	}
	
	public Achievement getAchievement(int index)
	{
		return achievements.get(index);
	}
	
	public void addRule(AchievementRule rule)
	{
		achievements.get(rule.getIndex()).Rule = rule;
	}

	public LinkedList<Notification> sync() {
		LinkedList<Notification> notifications = new LinkedList<Notification>();

		int len = achievements.size();
		boolean newRound = true;
		// Passes repeat until one changes nothing. Statuses only move forward, Secret to Locked to
		// Unlocked, so each achievement changes at most twice and the loop ends.
		while (newRound) {
			newRound = false;
			for (int i = 0; i < len; i++) {
				Achievement a = achievements.get(i);

				// Locked achievement could be unlocked
				if (a.isLocked() && a.couldUnlock()) {
					newRound = true;

					a.setUnlocked();
					notifications.add(new Notification(i,
							Achievement.Status.Unlocked));
				}

				// Secret achievement could be opened
				if (a.isSecret() && a.couldOpen()) {
					newRound = true;

					a.setLocked();
					notifications.add(new Notification(i,
							Achievement.Status.Locked));

					// Secret achievement also could be unlocked
					if (a.couldUnlock()) {
						a.setUnlocked();
						notifications.add(new Notification(i,
								Achievement.Status.Unlocked));
					}
				}
			}
		}

		return notifications;
	}

	public Achievement.Status[] getAchievementStatus() {
		Achievement.Status[] status = new Achievement.Status[achievements.size()];
		for (int i = 0; i < status.length; i++) {
			status[i] = achievements.get(i).status;
		}
		return status;
	}

	/**
	 * Sums Points over the entries marked Unlocked: statuses Unlocked, Locked, Unlocked with
	 * points 10, 5 and 20 give 30.
	 */
	public int getPoints(Achievement.Status[] achievementStatus) {
		int points = 0;
		
		if (achievementStatus != null)
		{
			for (int i =0; i < achievementStatus.length; i++) {
				if (achievementStatus[i].equals(Achievement.Status.Unlocked)) {
					points += achievements.get(i).Points;
				}
			}
		}

		return points;
	}
}
