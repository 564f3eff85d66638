/*
 * Walks one game through the pause menu using taps at fixed fractions of the screen, each followed
 * by frames through the tap helper. MENU on the main menu leaves it there. The pause button and
 * MENU both pause. A tap at 30% of the height resumes, one at 50% toggles sound and returns to
 * play, and one at 70% quits to the main menu.
 */
package com.brarotra.megajump.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.brarotra.hyperjump.Phone;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.sound.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pause menu: pause button and MENU key, resume, sound off and on, quit to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMenuTest
{
	private final Phone phone = new Phone();
	private final GameManager game = GameManager.getInstance();

	private void tap(float x, float y)
	{
		phone.tap(x, y);
		phone.frames(15);
	}

	@Test
	public void pauseResumeSoundQuit()
	{
		int w = Phone.width(), h = Phone.height();
		phone.frames(10);
		// MENU on the main menu must leave the game there.
		phone.key(KeyEvent.KEYCODE_MENU);
		phone.frames(2);
		assertTrue(game.isMainMenu());

		tap(w * 0.5f, h * 0.55f);
		phone.frames(15);
		float menu = w * 0.18f;
		// Pause button, with menu = 18% of the width: half a button from the right edge and 0.4
		// button above the bottom.
		tap(w - menu * 0.5f, h - menu * 0.4f);
		assertTrue(game.isPaused());
		float y = ItemManager.monster.getY();
		int height = PlayingUI.getInstance().getHeight();
		// 30 paused frames must change neither the monster's Y nor the height.
		phone.frames(30);
		assertEquals(y, ItemManager.monster.getY(), 0);
		assertEquals(height, PlayingUI.getInstance().getHeight());

		tap(w * 0.5f, h * 0.3f);
		assertTrue(game.isPlaying());
		assertNotEquals(y, ItemManager.monster.getY(), 0);

		boolean mute = SoundManager.getInstance().isMute();
		// The first pass flips mute and the second restores it, so the setting ends as it started.
		for (int i = 0; i < 2; i++)
		{
			phone.key(KeyEvent.KEYCODE_MENU);
			phone.frames(1);
			assertTrue(game.isPaused());
			tap(w * 0.5f, h * 0.5f);
			assertTrue(game.isPlaying());
			assertEquals(i == 0 ? !mute : mute, SoundManager.getInstance().isMute());
		}

		phone.key(KeyEvent.KEYCODE_MENU);
		phone.frames(1);
		tap(w * 0.5f, h * 0.7f);
		assertTrue(game.isMainMenu());
		assertTrue(Phone.shows("MainMenu"));
		assertFalse(Phone.shows("PlayingUI"));
	}
}
