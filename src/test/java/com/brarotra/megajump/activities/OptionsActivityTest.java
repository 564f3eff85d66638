/*
 * Opens the options screen from the main menu and checks that a new player sees only the first
 * monster and background unlocked. It checks that the sound toggle is stored and kept by a new
 * options screen, and that the achievements and profiles buttons start their screens. It then
 * chooses locked art, closes options and resumes the main activity. The test expects the choices
 * to fall back to index 0 and a dialog to offer a link to more games. The step order matters,
 * because the fallback is only checked after the main activity resumes and its surface returns.
 */
package com.brarotra.megajump.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.Gallery;

import com.brarotra.achievements.AchievementActivity;
import com.brarotra.framework.sounds.SoundManagerBase;
import com.brarotra.hyperjump.Phone;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.sound.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The options screen from the main menu: locked entries, sound kept, the other screens, and the
 * fallback with its dialog when the chosen art is absent.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest
{
	private final Phone phone = new Phone();
	private final GameManager game = GameManager.getInstance();

	/**
	 * Each call takes the next started intent, so it must follow the click that started it.
	 */
	private static String started(Activity activity)
	{
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * The adapter items are compared as drawable ids, in order.
	 */
	private static Gallery gallery(Activity activity, int id, int[] icons)
	{
		Gallery gallery = (Gallery) activity.findViewById(id);
		Adapter adapter = gallery.getAdapter();
		assertEquals(icons.length, adapter.getCount());
		for (int i = 0; i < icons.length; i++)
			assertEquals(icons[i], adapter.getItem(i));
		return gallery;
	}

	/** The no-resource dialog, if it was shown. */
	private AlertDialog noResourceDialog()
	{
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (phone.activity.getString(R.string.no_levels).equals(shadowOf((AlertDialog) dialog).getTitle()))
				return (AlertDialog) dialog;
		return null;
	}

	@Test
	public void options()
	{
		phone.frames(10);
		assertNull(noResourceDialog());
		float button = Phone.width() * 0.22f;
		// The bottom-center button opens options.
		phone.tap(Phone.width() * 0.5f, Phone.height() - button * 0.8f);
		phone.frames(20);
		Intent intent = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(OptionsActivity.class.getName(), intent.getComponent().getClassName());
		// The main activity is paused while options is in front and resumed once options is
		// destroyed.
		phone.controller.pause();
		ActivityController<OptionsActivity> controller = Robolectric.buildActivity(OptionsActivity.class, intent).setup();
		OptionsActivity options = controller.get();

		// Only index 0 of the monsters and backgrounds is unlocked for a new player.
		int lockedMonster = R.drawable.monsterlocked_icon, lockedBackground = R.drawable.backgroundlocked_icon;
		Gallery monsters = gallery(options, R.id.gallery_monsters,
				new int[] { R.drawable.monster1_icon, lockedMonster, lockedMonster, lockedMonster });
		Gallery backgrounds = gallery(options, R.id.gallery_backgrounds,
				new int[] { R.drawable.background0_icon, lockedBackground, lockedBackground });
		gallery(options, R.id.gallery_gamemodes, new int[] { R.drawable.normalmode_icon, R.drawable.classicmode_icon });

		View on = options.findViewById(R.id.soundon_button), off = options.findViewById(R.id.soundoff_button);
		assertEquals(View.VISIBLE, on.getVisibility());
		// The visible on button turns sound off; the mute state is written to the main activity's
		// preferences and shown by a freshly built options screen.
		on.performClick();
		assertTrue(SoundManager.getInstance().isMute());
		assertTrue(phone.activity.getPreferences(Activity.MODE_PRIVATE).getBoolean(SoundManagerBase.SOUND_CONFIG, false));
		assertEquals(View.GONE, on.getVisibility());
		OptionsActivity again = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.soundoff_button).getVisibility());
		off.performClick();
		assertFalse(SoundManager.getInstance().isMute());
		assertEquals(View.VISIBLE, on.getVisibility());

		options.findViewById(R.id.achievements_button).performClick();
		assertEquals(AchievementActivity.class.getName(), started(options));
		options.findViewById(R.id.accounts_button).performClick();
		assertEquals(ProfilesActivity.class.getName(), started(options));

		// The locked choices reach GameManager once the looper has run.
		monsters.setSelection(2);
		backgrounds.setSelection(1);
		phone.idle();
		assertEquals(2, game.getCurrentMonsterIndex());
		assertEquals(1, game.getBackgroundIndex());
		// Closing options and bringing the main surface back is what makes the game replace the
		// locked choices with index 0 and show the dialog.
		controller.pause().stop().destroy();
		phone.controller.resume();
		phone.surface();
		phone.frames(2);
		assertEquals(0, game.getCurrentMonsterIndex());
		assertEquals(0, game.getBackgroundIndex());
		assertTrue(game.isMainMenu());
		AlertDialog dialog = noResourceDialog();
		assertTrue(dialog.isShowing());
		// The dialog's positive button opens the more-games link as an ACTION_VIEW intent.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		phone.idle();
		intent = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(options.getString(R.string.more_games_link), intent.getDataString());
	}
}
