/*
 * Holds the main activity in a static field; getResources throws a NullPointerException until
 * setMainActivity has run.
 */
package com.brarotra.framework.ui;

import android.app.Activity;
import android.content.res.Resources;

public class UIUtility
{
	private static Activity mainActivity;

	public static void setMainActivity(Activity activity)
	{
		mainActivity = activity;
	}

	public static Activity getMainAcitvity()
	{
		return mainActivity;
	}

	public static Resources getResources()
	{
		return mainActivity.getResources();
	}
}
