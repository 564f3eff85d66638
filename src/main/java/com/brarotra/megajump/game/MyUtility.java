package com.brarotra.megajump.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.android.vending.licensing.LicenseCheckerCallback;
import com.brarotra.framework.graphics.textures.TextureUtility;
import com.brarotra.hyperjump.MainActivity;
import com.brarotra.hyperjump.R;

/**
 * Resource checks for monsters and backgrounds, the main activity's dialogs and its licence
 * callback.
 */
public class MyUtility
{
	private static final String[] monsterAnimations = new String[] {
		"normal", "boost", "fall", "flowup", "jump", "steer", "tumble",
	};

	/**
	 * True when the index is in range and all seven animation drawables of that monster exist.
	 */
	public static boolean hasMonster(int index)
	{
		if (index < 0 || index >= GameManager.getInstance().getMonsterCount())
			return false;
		for (String animation : monsterAnimations)
		{
			if (!hasDrawable("monster" + (index + 1) + "_" + animation))
				return false;
		}
		return true;
	}

	/**
	 * True when the index is in range and both its background and main menu drawables exist.
	 */
	public static boolean hasBackground(int index)
	{
		return index >= 0 && index < GameManager.getInstance().getBackgroundsCount()
				&& hasDrawable("background" + index) && hasDrawable("mainmenu" + index);
	}

	private static boolean hasDrawable(String name)
	{
		return TextureUtility.getInstance().getDrawableResourceId(name) != 0;
	}

	/**
	 * Install opens the more games link; cancel only closes the dialog.
	 */
	public static Dialog showNoResourceDialog(final MainActivity activity)
	{
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.no_levels)
				.setMessage(R.string.no_levels_message)
				.setPositiveButton(R.string.install, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						view(activity, activity.getString(R.string.more_games_link));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	/**
	 * Not cancelable: buy opens the game's market page, quit finishes the activity.
	 */
	public static Dialog showLVLDialog(final MainActivity activity)
	{
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.unlicensed_dialog_title)
				.setMessage(R.string.unlicensed_dialog_body)
				.setCancelable(false)
				.setPositiveButton(R.string.buy_button, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						view(activity, "market://details?id=" + activity.getPackageName());
					}
				})
				.setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						activity.finish();
					}
				})
				.create();
	}

	private static void view(MainActivity activity, String uri)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	/**
	 * The checker calls back off the UI thread, so a refusal is posted to the activity's handler.
	 */
	public static class MyLicenseCheckerCallback implements LicenseCheckerCallback
	{
		private final MainActivity activity;

		public MyLicenseCheckerCallback(MainActivity activity)
		{
			this.activity = activity;
		}

		public void allow()
		{
		}

		public void dontAllow()
		{
			if (activity.isFinishing())
				return;
			activity.getHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					activity.showDialog(MainActivity.LVL_ID);
				}
			});
		}

		public void applicationError(ApplicationErrorCode errorCode)
		{
			dontAllow();
		}
	}
}
