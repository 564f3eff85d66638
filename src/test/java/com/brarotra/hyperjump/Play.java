/*
 * Plays a whole game through Phone, printing the scene instead of asserting. It waits up to about
 * a second for a first dialog and prints its title, then watches the menu over six rounds of 30
 * frames. It taps Start and tilts left and right until GameOverUI shows or 120 rounds of 60 frames
 * pass. It prints coins, height and scores, then taps Retry and prints the scene 120 frames later.
 */
package com.brarotra.hyperjump;

import android.view.View;

import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.score.ScoreManager;
import com.brarotra.megajump.ui.PlayingUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): launches the game and plays one round, printing what the screen
 * shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Play
{
	@Test
	public void play() throws Exception
	{
		Phone phone = new Phone();
		// 50 tries of 20 ms give about one second for a dialog to appear.
		for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++)
		{
			Thread.sleep(20);
			phone.idle();
		}
		if (ShadowAlertDialog.getLatestAlertDialog() != null)
			System.out.println("dialog: " + org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		for (int i = 0; i < 6; i++)
		{
			phone.frames(30);
			Thread.sleep(200);
			System.out.println(Phone.scene() + (phone.activity.findViewById(R.id.main_profile).getVisibility() == View.VISIBLE ? " + profile panel" : ""));
		}
		System.out.println("tap Start");
		phone.tap(Phone.width() * 0.5f, Phone.height() * 0.55f);
		for (int second = 0; second < 120 && !Phone.shows("GameOverUI"); second++)
		{
			// second % 6 < 3 gives three rounds at +3, which tilts left, then three at -3, so the
			// monster swings from side to side. Each round of 60 frames of 16 ms is 0.96 s of game
			// time.
			phone.tilt(second % 6 < 3 ? 3 : -3);
			phone.frames(60);
			System.out.println(Phone.scene());
		}
		int mode = GameManager.getInstance().getGameModeIndex();
		System.out.println("GAME OVER coins " + PlayingUI.getInstance().getCoins() + " height " + PlayingUI.getInstance().getHeight()
				+ " score " + ScoreManager.getInstance().getPreviousRecord() + " best " + ScoreManager.getInstance().getScore(mode));
		phone.frames(60);
		System.out.println("tap Retry");
		// Retry is tapped at mid width, 0.92 of the way down the screen.
		phone.tap(Phone.width() * 0.5f, Phone.height() * 0.92f);
		phone.frames(120);
		System.out.println(Phone.scene());
	}
}
