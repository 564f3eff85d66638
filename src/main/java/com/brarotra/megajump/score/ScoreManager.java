/*
 * Holds one process-wide set of player profiles, loaded from the SD card once by load and written
 * back whole by save after changes. updateRecord folds a run's coins and height into one score,
 * offers it to the local high score table and to the selected profile, and keeps a best height in
 * configuration that all profiles share. sendScore uploads the selected profile only while it is
 * marked modified, and clears that mark after any response that is not a connection failure. The
 * other methods read profileStorage, so load must run first.
 */
package com.brarotra.megajump.score;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brarotra.achievements.AchievementManager;
import com.brarotra.framework.ConfigurationManager;
import com.brarotra.framework.utilities.SDUtility;
import com.brarotra.megajump.serializable.ScoreStorage2;
import com.brarotra.megajump.serializable.Scores2;

import java.util.UUID;

public class ScoreManager
{
	private static ScoreManager instance = new ScoreManager();
	
	public static ScoreManager getInstance()
	{
		return instance;
	}
	
	/**
	 * profiles.dat holds the older profile format; it is read only when profiles2.dat yields
	 * nothing, and is then converted and saved as profiles2.dat.
	 */
	public final static String Profiles_Name = SDUtility.getGameFolder() + "profiles.dat";
	public final static String Profiles2_Name = SDUtility.getGameFolder() + "profiles2.dat";
	/**
	 * Configuration key for the best height; it lives outside the profiles, so one value is shared
	 * by every profile.
	 */
	private final static String HEIGHT_CONFIG = "HeightConfig";
	
	private boolean isLoaded = false;
	private ProfileStorage2 profileStorage;
	private boolean isMadeNewRecord;
	
	private int previousRecored;
	
	private ScoreManager()
	{
		
	}
	
	/**
	 * Runs once per process. It prefers profiles2.dat, then converts the older profiles.dat, then
	 * falls back to one empty profile. Converted profiles are written to profiles2.dat at once,
	 * over the empty storage that a profile given a new id has saved meanwhile.
	 */
	public void load(Context context)
	{
		if (isLoaded)
			return;
		
		profileStorage = loadProfiles2FromSD();
		if (profileStorage == null)
		{	
			profileStorage = new ProfileStorage2();
			ProfileStorage oldProfileStorage = loadProfilesFromSD();
			if (oldProfileStorage != null)
			{
				profileStorage = new ProfileStorage2(oldProfileStorage);
				save();
			}
			else
				profileStorage.add(new ScoreStorage2());
		}
		else
		{
			// A profiles2.dat with an empty list still gets one blank profile, so the store never
			// starts with zero profiles.
			if (profileStorage.getProfiles().size() == 0)
				profileStorage.add(new ScoreStorage2());
		}
		
		isLoaded = true;
	}

	public ProfileStorage2 getProfileStorage()
	{
		return profileStorage;
	}
	
	public ProfileStorage2.Profile getProfile(int index)
	{
		return profileStorage.getProfiles().get(index);
	}
	
	public ProfileStorage2.Profile getCurrentProfile()
	{
		return profileStorage.getSelectedProfile();
	}
	
	public ProfileStorage2.Profile getProfileById(String id)
	{
		return profileStorage.getProfileById(id);
	}

	public void selectProfile(int index)
	{
		profileStorage.select(index);
		AchievementManager.getInstance().updateAchievements(getCurrentProfile().getAchievementStatus());
	}

	public int getSelectionIndex()
	{
		return profileStorage.getSelectIndex();
	}
	
	public int getProfilesCount()
	{
		return profileStorage.getProfiles().size();
	}
	
	public void updateRecord(int coinCount, int height, int modeIndex)
	{
		// The stored height defaults to 0, so the first run with any positive height becomes the
		// record; a tie does not overwrite it.
		if (height > getHeightRecord())
			ConfigurationManager.getInstance().putInt(HEIGHT_CONFIG, height);
		
		// previousRecored holds this run's score, not the prior best, whether or not it sets a
		// record.
		previousRecored = convertToScore(coinCount, height);
		profileStorage.getLocalHighScore().tryAdd(getUserId(), previousRecored, modeIndex);
		// True only when this score is strictly above the mode's stored best; with a best of 360,
		// another 360 gives false.
		isMadeNewRecord = profileStorage.getSelectedScoreStorage().updateScore(previousRecored, modeIndex);
		
		save();
	}
	
	public static int convertToScore(int coinCount, int height)
	{
		// Each coin is worth 5 height units: 12 coins at height 300 give 5 * 12 + 300 = 360.
		return 5 * coinCount + height;
	}
	
	public boolean isMadeNewRecord()
	{
		return isMadeNewRecord;
	}
	
	public int getPreviousRecord()
	{
		return previousRecored;
	}
	
	public void createNewAccount(String name)
	{
		profileStorage.add(name);
	}
	
	public void deleteAccount(int index)
	{
		profileStorage.remove(index);
		// Removing the selected profile selects another, whose achievements then apply.
		AchievementManager.getInstance().updateAchievements(getCurrentProfile().getAchievementStatus());
	}

	public void setUserName(String name)
	{
		// Only the empty string is rejected; null is stored, and a null name makes sendScore skip
		// the upload.
		if ("".equals(name))
			return;
		
		profileStorage.getSelectedScoreStorage().setUserName(name);
		save();
	}
	
	public String getUserName()
	{
		return profileStorage.getSelectedScoreStorage().getUserName();
	}
	
	public String getUserId()
	{
		// The id is created on first request and saved at once, so it stays the same across
		// restarts when the SD card is present.
		if (profileStorage.getSelectedScoreStorage().getUserId() == null)
		{
			profileStorage.getSelectedScoreStorage().setUserId(UUID.randomUUID().toString());
			save();
		}
		
		return profileStorage.getSelectedScoreStorage().getUserId();
	}
	
	public int getScore(int modeIndex)
	{
		return profileStorage.getSelectedScoreStorage().getScore(modeIndex);
	}
	
	private Handler handler;

	public PapaAsyncHttpRequest sendScore(final Handler handler)
	{		
		this.handler = handler;
		getUserId();
		if (profileStorage.getSelectedScoreStorage().getUserName() == null)
		{
			invokeHandler();
			return null;
		}
		
		// Nothing is sent for an unmodified profile; the handler is told at once and null is
		// returned.
		if (profileStorage.getSelectedScoreStorage().isModified())
		{
			PapaAsyncHttpRequest request = new PapaAsyncHttpRequest(new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					Bundle bundle = msg.getData();
					String response = bundle.getString("response");
					// Any response except these two strings counts as delivered: the flag is
					// cleared and saved, so the same scores are not sent again.
					if (!"NoConnection".equals(response) && !"OutOfService".equals(response))
					{
						profileStorage.getSelectedScoreStorage().setModified(false);
						
						save();
					}
					else
					{
						// On a connection failure the flag stays set, so a later call retries the
						// upload. The handler gets the failure's response.
						if (handler != null)
						{
							Message message = handler.obtainMessage();
							message.setData(msg.getData());
							handler.sendMessage(message);
							return;
						}
					}
					// After a delivered response the handler field, which a later sendScore may
					// have replaced, gets an empty message with what 0.
					invokeHandler();
				}
			});
			Scores2 scoreInfo = new Scores2();
			scoreInfo.userId = profileStorage.getSelectedScoreStorage().getUserId();
			scoreInfo.userName = profileStorage.getSelectedScoreStorage().getUserName();
			scoreInfo.comments = profileStorage.getSelectedScoreStorage().getComments();
			scoreInfo.scores = profileStorage.getSelectedScoreStorage().getScores();
			request.sendScore(scoreInfo);
			return request;
		}
		else
		{
			invokeHandler();
		}
		return null;
	}
	
	public int getHeightRecord()
	{
		return ConfigurationManager.getInstance().getInt(HEIGHT_CONFIG, 0);
	}
	
	public int getRecord(int modeIndex)
	{
		return profileStorage.getSelectedScoreStorage().getScore(modeIndex);
	}

	private void invokeHandler()
	{
		if (handler != null)
			handler.sendEmptyMessage(0);
	}

	public void save()
	{
		if (SDUtility.isSDPresent())
			storeProfiles2ToSD(profileStorage);
	}
	
	private static void storeProfiles2ToSD(ProfileStorage2 profiles)
	{
		SDUtility.storeObject(Profiles2_Name, profiles, true);
	}

	private static ProfileStorage2 loadProfiles2FromSD()
	{
		return (ProfileStorage2) SDUtility.loadObject(Profiles2_Name, true);
	}
	
	private static ProfileStorage loadProfilesFromSD()
	{
		return (ProfileStorage) SDUtility.loadObject(Profiles_Name, true);
	}
}
