/*
 * Same profile list as ProfileStorage, but built on ScoreStorage2 and LocalHighScore2, which keeps
 * high scores per game mode. A second constructor converts an old ProfileStorage: it keeps the
 * selection, wraps each old score storage and moves the old high scores into mode 0.
 */
package com.brarotra.megajump.score;

import com.brarotra.achievements.Achievement;
import com.brarotra.megajump.serializable.ScoreStorage2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class ProfileStorage2 implements Serializable
{
	public static class Profile implements Serializable
	{
		private int[] tags;
		private int monsterIndex;
		private final ScoreStorage2 score;
		private Achievement.Status[] achievementStatus;
		
		/**
		 * As in the old format, a missing user id is filled with a random UUID and saved right
		 * away through ScoreManager.
		 */
		public Profile(ScoreStorage2 score)
		{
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
		public ScoreStorage2 getScoreStorage() { return score; }
		public Achievement.Status[] getAchievementStatus() { return achievementStatus; }
		public void setAchievementStatus(Achievement.Status[] status) { achievementStatus = status; }
	}
	
	private ArrayList<Profile> users;
	private int selectedIndex;
	private LocalHighScore2 localHighScore;
	
	public ProfileStorage2()
	{
		users = new ArrayList<ProfileStorage2.Profile>();
		localHighScore = new LocalHighScore2();		
	}
	
	/**
	 * tags and achievementStatus are assigned by reference, so each new profile shares those
	 * arrays with the old profile. Each ScoreStorage2 is built from its old ScoreStorage, and the
	 * Profile constructor assigns an id only if that storage still has none.
	 */
	public ProfileStorage2(ProfileStorage oldProfileStorage)
	{
		users = new ArrayList<ProfileStorage2.Profile>();
		selectedIndex = oldProfileStorage.getSelectIndex();
		for (ProfileStorage.Profile oldProfile : oldProfileStorage.getProfiles())
		{
			Profile profile = new Profile(new ScoreStorage2(oldProfile.getScoreStorage()));
			profile.achievementStatus = oldProfile.getAchievementStatus();
			profile.tags = oldProfile.getTags();
			profile.monsterIndex = oldProfile.getMonsterIndex();
			users.add(profile);
		}
		// The old high-score list becomes the mode-0 list of the new storage.
		localHighScore = new LocalHighScore2(oldProfileStorage.getLocalHighScore());
	}
	
	public ScoreStorage2 getSelectedScoreStorage()
	{
		Profile profile = getSelectedProfile();
		return profile != null ? profile.getScoreStorage() : null;
	}
	
	public Profile getSelectedProfile()
	{
		return users.size() > selectedIndex ? users.get(selectedIndex) : null;
	}
	
	public ArrayList<Profile> getProfiles() { return users; }
	
	/**
	 * LocalHighScore2.Record.responseStr uses this lookup, so a record whose profile has been
	 * removed produces a null response.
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
	public LocalHighScore2 getLocalHighScore() { return localHighScore; }
	
	/**
	 * Scores are deleted from every mode before the profile is removed, and the selection shifts
	 * the same way as in the old format.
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
		
		// The list is never left empty: a fresh profile with a new UUID is added.
		if (users.size() == 0)
			add(new ScoreStorage2());
	}
	
	/**
	 * Always returns true; the name is stored as given, even if it is null or empty.
	 */
	public boolean add(String name)
	{
		ScoreStorage2 storage = new ScoreStorage2();
		storage.setUserName(name);
		add(storage);
		return true;
	}
	
	public void add(ScoreStorage2 score)
	{
		if (score != null)
			users.add(new Profile(score));
	}
}
