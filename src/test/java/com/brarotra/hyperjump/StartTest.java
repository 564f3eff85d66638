/*
 * Launches MainActivity through Phone and checks the main menu. The opening sound must have played
 * on SoundManager's pool. Over 300 frames the monster must bounce within set bounds while the
 * camera stays at MainMenu.Y. The drawn list and the four menu buttons must match. The profile
 * panel must show with the default name and then hide, and a tap on the first small button must
 * start ScoreActivity. Private fields are read by reflection through Phone.get.
 */
package com.brarotra.hyperjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import com.brarotra.framework.sounds.SoundManagerBase;
import com.brarotra.megajump.GLScreenView;
import com.brarotra.megajump.activities.ScoreActivity;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.megajump.ui.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	/** Menu, bouncing monster, profile panel in and out, opening sound. */
	@Test
	public void mainMenuShowsAndMonsterBounces() throws Exception
	{
		Phone phone = new Phone();
		// soundPool is private to SoundManagerBase, so it is read by reflection from the
		// SoundManager instance.
		SoundPool pool = (SoundPool)Phone.get(SoundManagerBase.class, SoundManager.getInstance(), "soundPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.openning));

		// Both start at the opposite extreme so the first frame sets them. -Float.MAX_VALUE is
		// used because Float.MIN_VALUE is the smallest positive float, not the most negative.
		float top = Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
		int jumps = 0;
		for (int i = 0; i < 300; i++)
		{
			float v = ItemManager.monster.velocityY;
			phone.frames(1);
			// A sign change of velocityY from positive before a frame to negative after it counts
			// as one jump.
			if (v > 0 && ItemManager.monster.velocityY < 0)
				jumps++;
			top = Math.min(top, ItemManager.monster.getY());
			bottom = Math.max(bottom, ItemManager.monster.getY());
		}
		assertTrue(GameManager.getInstance().isMainMenu());
		assertEquals(Arrays.asList("Background", "MainMenu", "Monster", "ItemManager"), Phone.screen());
		assertEquals(MainMenu.Y, Monster.camera.getCameraY(), 0);
		assertTrue(jumps >= 2);
		// y must stay inside a band from one screen height above MainMenu.Y to 0.3 of it below;
		// for example, an 800 px screen gives Y - 800 to Y + 240.
		assertTrue(top > MainMenu.Y - Phone.height() && bottom < MainMenu.Y + 0.3f * Phone.height());
		// manipulator is a static field of GLScreenView, read with a null owner, and holds the
		// current MainMenu; its private buttons list is read from it.
		List<?> buttons = (List<?>)Phone.get(MainMenu.class, Phone.get(GLScreenView.class, null, "manipulator"), "buttons");
		assertEquals(4, buttons.size());

		View profile = phone.activity.findViewById(R.id.main_profile);
		waitFor(phone, profile, View.VISIBLE);
		assertEquals("Anonymous", ((TextView)profile.findViewById(R.id.name)).getText().toString());
		waitFor(phone, profile, View.GONE);

		// High score, the first of the small buttons
		phone.tap(Phone.width() * 0.5f - 1.3f * 0.22f * Phone.width(), Phone.height() - 0.22f * 0.8f * Phone.width());
		// On a 480 by 800 screen, for example, the tap above lands at x = 240 - 1.3 * 105.6 =
		// 102.72 and y = 800 - 0.8 * 105.6 = 715.52. Twenty frames give the tap time to be handled
		// before the started activity is checked.
		phone.frames(20);
		assertEquals(ScoreActivity.class.getName(), shadowOf(phone.activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Polls up to 200 times, sleeping 50 ms and drawing 3 frames each time, so at most 10 seconds
	 * of sleep and 600 frames. The final assert fails if the view never reaches the wanted
	 * visibility.
	 */
	private static void waitFor(Phone phone, View view, int visibility) throws InterruptedException
	{
		for (int i = 0; i < 200 && view.getVisibility() != visibility; i++)
		{
			Thread.sleep(50);
			phone.frames(3);
		}
		assertEquals(visibility, view.getVisibility());
	}
}
