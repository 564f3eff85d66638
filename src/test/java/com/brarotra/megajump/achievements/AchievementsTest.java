/*
 * Plays one round on a simulated phone, forces it to end at set height, coin and magnet counts,
 * then checks the achievement notifications that follow. It checks their order and spacing, and
 * the statuses kept in memory and in saved profile storage. It also checks that each profile keeps
 * its own statuses, how the achievement list shows them, and that the C key resets everything. The
 * steps depend on each other: the statuses captured at the start are the baseline that the profile
 * switch and the reset compare against.
 */
package com.brarotra.megajump.achievements;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotra.achievements.Achievement.Status;
import com.brarotra.achievements.AchievementActivity;
import com.brarotra.achievements.AchievementManager;
import com.brarotra.framework.utilities.SDUtility;
import com.brarotra.hyperjump.Phone;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.activities.OptionsActivity;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.score.ProfileStorage2;
import com.brarotra.megajump.score.ScoreManager;
import com.brarotra.megajump.ui.PlayingUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest
{
	/** A round ends at height 5000 with exactly 500 coins and 20 magnets. */
	@Test
	public void gameOverUnlocksChainsInOrderAndCClears()
	{
		Phone phone = new Phone();
		// The manager is a shared instance, so the statuses read here before any play are the
		// baseline that later steps compare against.
		AchievementManager manager = AchievementManager.getInstance();
		Status[] loaded = manager.getAchievementStatus();
		// The list screen later checks for the same 34 entries.
		assertEquals(34, loaded.length);
		phone.frames(30);
		// The same tap the other tests use to leave the main menu and start a round.
		phone.tap(Phone.width() * 0.5f, Phone.height() * 0.55f);
		phone.frames(200);
		// Far below every placed item the monster falls out of the column.
		ItemManager.monster.detachAllActions();
		ItemManager.monster.setPosition(ItemManager.monster.getX(), ItemManager.monster.getY() + 5 * Phone.height());
		PlayingUI.getInstance().setHeight(5000);
		// Adds only the difference, so a round that already holds 37 coins gets 463 more and ends
		// with exactly 500.
		PlayingUI.getInstance().addCoins(500 - PlayingUI.getInstance().getCoins());
		while (ItemManager.getInstance().getItemCount(ItemManager.magent) < 20)
			ItemManager.getInstance().addItemCount(ItemManager.magent);
		// Stops as soon as the game-over screen shows, with a cap of 600 frames.
		for (int i = 0; i < 600 && !Phone.shows("GameOverUI"); i++)
			phone.frames(1);

		View notification = phone.activity.findViewById(R.id.achivement_notification);
		TextView name = (TextView)notification.findViewById(R.id.name);
		List<String> shown = new ArrayList<String>();
		List<Integer> frames = new ArrayList<Integer>();
		// Runs until at least one name has been seen and the notification has hidden again, with a
		// cap of 1500 frames.
		for (int i = 0; i < 1500 && (shown.isEmpty() || notification.getVisibility() == View.VISIBLE); i++)
		{
			phone.frames(1);
			String text = name.getText().toString();
			// A text counts only when it is visible and differs from the last one recorded, so
			// each notification is recorded once, at the frame it first appeared.
			if (notification.getVisibility() == View.VISIBLE && (shown.isEmpty() || !text.equals(shown.get(shown.size() - 1))))
			{
				shown.add(text);
				frames.add(i);
			}
		}
		// Index order, each secret opened once its precondition's rule holds; one a second.
		assertEquals(List.of("Completed \"Climber\"", "Completed \"High Flyer\"", "Completed \"Cloud Walker\"",
				"Unlocked \"Sky Walker\"", "Completed \"Pocket Money\""), shown.subList(0, 5));
		// The magnet chain comes after the first five, so only its presence is checked, not its
		// position.
		assertTrue(shown.toString(), shown.containsAll(List.of("Completed \"Attraction\"", "Completed \"Magnetic\"", "Unlocked \"Super Magnet\"")));
		// Consecutive notifications must start 61 to 63 frames apart, for example at frames 3, 65
		// and 127.
		for (int i = 1; i < frames.size(); i++)
			assertTrue(frames.toString(), Math.abs(frames.get(i) - frames.get(i - 1) - 62) <= 1);
		assertEquals(View.GONE, notification.getVisibility());

		Status[] status = manager.getAchievementStatus();
		// Index 3 (Sky Walker) went from Secret to Locked when its precondition was completed,
		// while index 4 is still Secret.
		assertArrayEquals(new Status[] { Status.Unlocked, Status.Unlocked, Status.Unlocked, Status.Locked, Status.Secret,
				Status.Unlocked, Status.Locked, Status.Locked, Status.Secret, Status.Secret, Status.Unlocked, Status.Unlocked,
				Status.Locked }, Arrays.copyOf(status, 13));
		assertArrayEquals(status, saved().getSelectedProfile().getAchievementStatus());
		// Each profile has its own statuses.
		ScoreManager.getInstance().createNewAccount("B");
		ScoreManager.getInstance().selectProfile(1);
		assertArrayEquals(loaded, manager.getAchievementStatus());
		ScoreManager.getInstance().selectProfile(0);
		assertArrayEquals(status, manager.getAchievementStatus());

		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		options.findViewById(R.id.achievements_button).performClick();
		// The intent that the achievements button started is used to build the list screen.
		ListView list = (ListView)Robolectric.buildActivity(AchievementActivity.class, shadowOf(options).getNextStartedActivity())
				.setup().get().findViewById(R.id.achievement_list);
		assertEquals(34, list.getAdapter().getCount());
		// Unlocked shows the finished icon, Locked shows the locked icon, and a Secret entry shows
		// the name "Secret" with its own icon, each with its points.
		row(list, 0, "Climber", "10", R.drawable.achievement_finished_icon);
		row(list, 3, "Sky Walker", "50", R.drawable.achievement_locked_icon);
		row(list, 4, "Secret", "100", R.drawable.achievement_secret_icon);

		// One frame after the C key, memory and storage both hold the baseline again.
		phone.key(KeyEvent.KEYCODE_C);
		phone.frames(1);
		assertArrayEquals(loaded, manager.getAchievementStatus());
		assertArrayEquals(loaded, saved().getSelectedProfile().getAchievementStatus());
	}

	/**
	 * Builds the row fresh, with no view to reuse, and compares its name, its points text and the
	 * resource id its icon was created from.
	 */
	private static void row(ListView list, int index, String name, String points, int icon)
	{
		View row = list.getAdapter().getView(index, null, list);
		assertEquals(name, ((TextView)row.findViewById(R.id.name)).getText().toString());
		assertEquals(points, ((TextView)row.findViewById(R.id.points)).getText().toString());
		assertEquals(icon, shadowOf(((ImageView)row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
	}

	/**
	 * Reads the profile storage back from storage, so the comparisons see what was written and not
	 * the in-memory copy.
	 */
	private static ProfileStorage2 saved()
	{
		return (ProfileStorage2)SDUtility.loadObject(ScoreManager.Profiles2_Name, true);
	}
}
