/*
 * Plays two rounds, one under the default profile and one under a second profile, then opens the
 * local high-score screen from the main menu. It checks the title, that Local is the selected tab,
 * the rows in score order, and which row is marked as the selected profile's. Rows are read
 * through a shared helper that the online test also uses. Switching the game mode at the end shows
 * that the table belongs to the current mode.
 */
package com.brarotra.megajump.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarotra.hyperjump.Phone;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.score.ScoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Local high scores: two games by two profiles reach the current mode's table, opened from the
 * main menu's High score button.
 */
@RunWith(RobolectricTestRunner.class)
public class HighScoreTest
{
	/**
	 * One phone serves both rounds, so the second round starts on the menu the first one returned
	 * to.
	 */
	private final Phone phone = new Phone();

	/**
	 * Starts a round and tilts 3 one way for three seconds and the other way for the next three
	 * (second % 6 < 3), until game over or 120 seconds. It then taps near the bottom of the screen
	 * to leave the game-over screen and returns the score ScoreManager recorded for that round.
	 */
	private int play()
	{
		phone.tap(Phone.width() * 0.5f, Phone.height() * 0.55f);
		for (int second = 0; second < 120 && !Phone.shows("GameOverUI"); second++)
		{
			phone.tilt(second % 6 < 3 ? 3 : -3);
			phone.frames(60);
		}
		phone.frames(60);
		phone.tap(Phone.width() * 0.5f, Phone.height() * 0.92f);
		phone.frames(120);
		return ScoreManager.getInstance().getPreviousRecord();
	}

	/**
	 * Fills marked[i] with whether row i's image holds a drawable, so marked must have at least as
	 * many slots as there are rows.
	 */
	static String[] rows(ScoreActivity activity, boolean[] marked)
	{
		LinearLayout list = (LinearLayout) activity.findViewById(R.id.scoreContainer);
		String[] texts = new String[list.getChildCount()];
		for (int i = 0; i < texts.length; i++)
		{
			texts[i] = ((TextView) list.getChildAt(i).findViewById(R.id.textimage_text)).getText().toString();
			marked[i] = ((ImageView) list.getChildAt(i).findViewById(R.id.textimage_image)).getDrawable() != null;
		}
		return texts;
	}

	@Test
	public void localTableListsBothProfilesInOrder()
	{
		int first = play();
		ScoreManager.getInstance().createNewAccount("Bo");
		ScoreManager.getInstance().selectProfile(1);
		int second = play();

		float button = Phone.width() * 0.22f;
		// Buttons are 22% of the width wide, and this one sits 1.3 widths left of center; with a
		// width of 480 that is x = 240 - 137.28 = 102.72.
		phone.tap(Phone.width() * 0.5f - 1.3f * button, Phone.height() - button * 0.8f);
		phone.frames(30);
		Intent intent = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(ScoreActivity.class.getName(), intent.getComponent().getClassName());
		ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
		assertEquals(activity.getString(R.string.ranking_title),
				((TextView) activity.findViewById(R.id.scoreTableTitle)).getText().toString());
		assertEquals(R.id.local, ((RadioGroup) activity.findViewById(R.id.highscore_type)).getCheckedRadioButtonId());

		// A row is the name, three spaces and the score, and the first profile is named
		// "Anonymous".
		String own = "Bo   " + second, other = "Anonymous   " + first;
		boolean[] marked = new boolean[3];
		// The higher score comes first; on a tie the first profile's game is listed first.
		String[] expected = second > first ? new String[] { "1. " + own, "2. " + other } : new String[] { "1. " + other, "2. " + own };
		assertEquals(String.join("|", expected), String.join("|", rows(activity, marked)));
		assertEquals(second > first, marked[0]);
		assertEquals(second <= first, marked[1]);

		// The table is the current mode's: Classic has no games yet.
		GameManager.getInstance().setGameModeIndex(1);
		// A screen built afresh reads the mode set just before it, and the Classic table is empty.
		assertEquals(0, rows(Robolectric.buildActivity(ScoreActivity.class).setup().get(), marked).length);
	}
}
