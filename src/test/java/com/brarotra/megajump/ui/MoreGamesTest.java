/*
 * Taps the main menu's more games button, then clicks the options screen's button, and checks that
 * each starts a view intent for the more_games_link string.
 */
package com.brarotra.megajump.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brarotra.hyperjump.Phone;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.activities.OptionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * More games, from the main menu and from the options screen, opens the more games link.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest
{
	/**
	 * Robolectric records the started intent without launching it; its action and data are
	 * compared with the link resource.
	 */
	private static void assertLink(Activity activity)
	{
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(activity.getString(R.string.more_games_link), intent.getDataString());
	}

	@Test
	public void moreGames()
	{
		Phone phone = new Phone();
		phone.frames(10);
		float button = Phone.width() * 0.22f;
		// With button = 22% of the width, the tap lands 1.3 buttons right of centre and 0.8 button
		// above the bottom.
		phone.tap(Phone.width() * 0.5f + 1.3f * button, Phone.height() - button * 0.8f);
		phone.frames(20);
		assertLink(phone.activity);

		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		options.findViewById(R.id.button_moregames).performClick();
		assertLink(options);
	}
}
