/*
 * Drives one Robolectric phone through a Normal game, a return to the main menu, a mode change in
 * OptionsActivity and a Classic game. After each step it checks which item translator ItemManager
 * holds, whether the HUD has a height bar, which item types are handed out and which score slot
 * the run fills. All steps share the ItemManager and ScoreManager singletons, so their order
 * matters: the Normal record is seeded before the first game and must survive the Classic one.
 */
package com.brarotra.megajump.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Gallery;

import com.brarotra.hyperjump.Phone;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.activities.OptionsActivity;
import com.brarotra.megajump.entities.Item;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.score.ScoreManager;
import com.brarotra.megajump.ui.PlayingUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Classic mode chosen in Options after a Normal game: coins instead of power-ups, its own record
 * for the HUD and its own score.
 */
@RunWith(RobolectricTestRunner.class)
public class GameModeTest
{
	private final Phone phone = new Phone();
	private final ItemManager items = ItemManager.getInstance();

	/**
	 * Read anew on each call, since the translator changes when the game mode changes.
	 */
	private Object translator()
	{
		return Phone.get(ItemManager.class, items, "itemTypeTranslator");
	}

	private Object heightBar()
	{
		return Phone.get(PlayingUI.class, PlayingUI.getInstance(), "heightBar");
	}

	@Test
	public void classicAfterNormal()
	{
		int w = Phone.width(), h = Phone.height();
		// Seeds mode 0 with 500, so the last assert can show that the Classic run left it alone.
		ScoreManager.getInstance().updateRecord(0, 500, 0);
		phone.frames(10);
		// The same tap that starts a round in RoundTest.
		phone.tap(w * 0.5f, h * 0.55f);
		phone.frames(30);
		assertTrue(translator() instanceof ItemManager.NormalItemTypeTranslator);
		// An umbrella of the Normal game, placed where the layout would, out of sight.
		Item umbrella = items.poll(ItemManager.umbrella);
		umbrella.row = -100;
		// Left among the active items while the mode is switched below.
		items.getActiveItems().addFirst(umbrella);
		// MENU, then a tap at 70% of the height, quits to the main menu, as GameMenuTest checks.
		phone.key(KeyEvent.KEYCODE_MENU);
		phone.frames(1);
		phone.tap(w * 0.5f, h * 0.7f);
		phone.frames(15);
		assertTrue(GameManager.getInstance().isMainMenu());
		assertNotNull(heightBar());

		float button = w * 0.22f;
		// With button = 22% of the width, this lands at mid-width, 0.8 button above the bottom;
		// the options intent it starts is captured next.
		phone.tap(w * 0.5f, h - button * 0.8f);
		phone.frames(20);
		Intent intent = shadowOf(phone.activity).getNextStartedActivity();
		// Robolectric only records the started intent, so the game activity is paused by hand and
		// OptionsActivity is built from that intent.
		phone.controller.pause();
		ActivityController<OptionsActivity> options = Robolectric.buildActivity(OptionsActivity.class, intent).setup();
		((Gallery) options.get().findViewById(R.id.gallery_gamemodes)).setSelection(1);
		phone.idle();
		options.pause().stop().destroy();
		phone.controller.resume();
		phone.surface();

		// Gallery position 1 becomes game mode index 1.
		assertEquals(1, GameManager.getInstance().getGameModeIndex());
		assertTrue(translator() instanceof ItemManager.ClassicItemTypeTranslator);
		assertNull(heightBar());
		// Under the Classic translator, each type from umbrella to questionMark must come out at
		// or below moneyHiding.
		for (int type = ItemManager.umbrella; type <= ItemManager.questionMark; type++)
			assertTrue("type " + type, items.poll(type).getType() <= ItemManager.moneyHiding);

		phone.tap(w * 0.5f, h * 0.55f);
		// Tilt alternates every 3 seconds of 60 frames, +3 then -3, for at most 120 seconds or
		// until GameOverUI shows.
		for (int second = 0; second < 120 && !Phone.shows("GameOverUI"); second++)
		{
			phone.tilt(second % 6 < 3 ? 3 : -3);
			phone.frames(60);
		}
		// The Classic score lands in slot 1, while slot 0 keeps the seeded 500.
		assertEquals(ScoreManager.getInstance().getPreviousRecord(), ScoreManager.getInstance().getScore(1));
		assertEquals(500, ScoreManager.getInstance().getScore(0));
	}
}
