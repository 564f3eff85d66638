/*
 * Holds the user profiles, the index of the selected one and one LocalHighScore list. Each Profile
 * wraps a ScoreStorage and, when that storage has no user id, assigns a random UUID and saves
 * through ScoreManager. Removing a profile also deletes its high scores and shifts the selection,
 * and an empty list is refilled with one new profile. ProfileStorage2 converts this format through
 * its getters.
 */
package com.brarotra.megajump.score;

import com.brarotra.achievements.Achievement;
import com.brarotra.megajump.serializable.ScoreStorage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class ProfileStorage implements Serializable
{
	public static class Profile implements Serializable
	{
		private int[] tags;
		private int monsterIndex;
		private final ScoreStorage score;
		private Achievement.Status[] achievementStatus;
		
		/**
		 * Creating a Profile can trigger ScoreManager.getInstance().save(), so ScoreManager must
		 * be usable whenever a profile without an id is built.
		 */
		public Profile(ScoreStorage score)
		{
			// tags always has four entries; achievementStatus stays null until
			// setAchievementStatus is called.
			tags = new int[4];
			this.score = score;
			if (score.getUserId() == null)
			{
				score.setUserId(UUID.randomUUID().toString());
				ScoreManager.getInstance().save();
			}
		}
		
		public void setMonsterIndex(int index) { monsterIndex = index; }
		public int getMonsterIndex() { return monsterIndex; }
		public int[] getTags() { return tags; }
		public ScoreStorage getScoreStorage() { return score; }
		public Achievement.Status[] getAchievementStatus() { return achievementStatus; }
		public void setAchievementStatus(Achievement.Status[] status) { achievementStatus = status; }
	}
	
	private ArrayList<Profile> users;
	private int selectedIndex;
	private LocalHighScore localHighScore;
	
	public ProfileStorage()
	{
		users = new ArrayList<ProfileStorage.Profile>();
		localHighScore = new LocalHighScore();
	}
	
	public ScoreStorage getSelectedScoreStorage()
	{
		Profile profile = getSelectedProfile();
		return profile != null ? profile.getScoreStorage() : null;
	}
	
	/**
	 * select does not check its argument; an index at or past the end makes this return null, and
	 * so getSelectedScoreStorage also returns null.
	 */
	public Profile getSelectedProfile()
	{
		return users.size() > selectedIndex ? users.get(selectedIndex) : null;
	}
	
	public ArrayList<Profile> getProfiles() { return users; }
	
	/**
	 * Every profile gets a non-null user id in its constructor, so the equals call here has a
	 * receiver.
	 */
	public Profile getProfileById(String userId)
	{
		for (Profile profile : users)
			if (profile.getScoreStorage().getUserId().equals(userId))
				return profile;
		return null;
	}
	
	public void select(int index) { selectedIndex = index; }
	public int getSelectIndex() { return selectedIndex; }
	public LocalHighScore getLocalHighScore() { return localHighScore; }
	
	/**
	 * Removing an earlier profile shifts selectedIndex down so it stays on the same profile; for
	 * example, with 3 profiles and index 2 selected, removing 0 leaves index 1 selected. Removing
	 * the selected profile resets the selection to 0.
	 */
	public void remove(int index)
	{
		if (users.size() > index)
		{
			localHighScore.removeUser(users.get(index).getScoreStorage().getUserId());
			users.remove(index);
			
			if (selectedIndex == index)
				selectedIndex = 0;
			else if (selectedIndex > index)
				selectedIndex--;
		}
		
		// At least one profile always remains after remove; the replacement has no name and gets a
		// new UUID.
		if (users.size() == 0)
			add(new ScoreStorage());
	}
	
	public boolean add(String name)
	{
		ScoreStorage storage = new ScoreStorage();
		storage.setUserName(name);
		add(storage);
		return true;
	}
	
	public void add(ScoreStorage score)
	{
		if (score != null)
			users.add(new Profile(score));
	}
}
