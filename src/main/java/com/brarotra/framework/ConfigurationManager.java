/*
 * One shared instance reads and writes boolean and int settings by key, and every call goes
 * through getPreferences. That means UIUtility.setMainActivity must have run before the first get
 * or put.
 */
package com.brarotra.framework;

import android.app.Activity;
import android.content.SharedPreferences;

import com.brarotra.framework.ui.UIUtility;

/**
 * Persistent settings, kept in the main activity's preferences (fetched on first use).
 */
public class ConfigurationManager
{
	private static ConfigurationManager instance = new ConfigurationManager();

	public static ConfigurationManager getInstance()
	{
		return instance;
	}

	private SharedPreferences preferences;

	private SharedPreferences getPreferences()
	{
		// The first call caches the preferences, so later calls skip the activity lookup even if
		// the main activity is replaced.
		if (preferences == null)
			preferences = UIUtility.getMainAcitvity().getPreferences(Activity.MODE_PRIVATE);
		return preferences;
	}

	public boolean getBoolean(String key, boolean def)
	{
		return getPreferences().getBoolean(key, def);
	}

	public void pubBoolean(String key, boolean value)
	{
		// apply makes the value readable at once in memory and writes it to disk in the
		// background.
		getPreferences().edit().putBoolean(key, value).apply();
	}

	public int getInt(String key, int def)
	{
		return getPreferences().getInt(key, def);
	}

	public void putInt(String key, int value)
	{
		getPreferences().edit().putInt(key, value).apply();
	}
}
