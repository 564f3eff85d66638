/*
 * Checks the tilt guard: full-tilt readings on the main menu are ignored, while 50 in a row during
 * play set ItemManager.isCheating. An ordinary reading in between starts the count again. Within a
 * few frames the flag clears and the first 30 active items are blocks spread over three adjacent
 * rows, and the run then ends with the block sound.
 */
package com.brarotra.megajump.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.brarotra.framework.sounds.SoundManagerBase;
import com.brarotra.framework.utilities.CirculateList;
import com.brarotra.hyperjump.Phone;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.sound.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class CheatGuardTest
{
	/** 50 full-tilt readings in a row while playing raise a wall of blocks that ends the run. */
	@Test
	public void fullTiltWhilePlayingRaisesAWallOfBlocks()
	{
		Phone phone = new Phone();
		ItemManager items = ItemManager.getInstance();
		// A ladder of coins under the monster keeps it climbing
		byte[][] layout = new byte[1][10];
		// Columns 4 and 5 of the single row hold coins.
		layout[0][4] = layout[0][5] = ItemManager.money;
		items.loadLayout(layout, items.new NormalItemTypeTranslator());
		// Sixty readings, more than the 50 needed, on the menu still must not set the flag.
		for (int i = 0; i < 60; i++)
			phone.tilt(10);
		phone.tilt(0);
		assertFalse("not checked on the main menu", ItemManager.isCheating);

		phone.tap(Phone.width() * 0.5f, Phone.height() * 0.55f);
		// Waits up to 300 frames for the main menu to go away.
		for (int i = 0; i < 300 && Phone.shows("MainMenu"); i++)
			phone.frames(1);
		assertTrue(GameManager.getInstance().isPlaying());
		for (int i = 0; i < 49; i++)
			phone.tilt(10);
		// A reading of 5 breaks the run of 49, so the 49 readings at -10 that follow start a new
		// count.
		phone.tilt(5);
		for (int i = 0; i < 49; i++)
			phone.tilt(-10);
		assertFalse("an ordinary reading starts the count again", ItemManager.isCheating);
		// The 50th reading in a row sets the flag, so full tilt to either side counts.
		phone.tilt(-10);
		assertTrue(ItemManager.isCheating);
		phone.tilt(0);
		phone.frames(5);

		assertFalse(ItemManager.isCheating);
		CirculateList<Item> active = items.getActiveItems();
		TreeSet<Integer> rows = new TreeSet<Integer>();
		for (int i = 0; i < 30; i++)
		{
			assertTrue(active.indexOf(i) instanceof Block);
			rows.add(active.indexOf(i).row);
		}
		assertTrue(active.indexOf(30) instanceof Money);
		assertEquals(3, rows.size());
		// Three rows in a range of 2 means three consecutive rows.
		assertEquals(2, rows.last() - rows.first());

		for (int i = 0; i < 600 && !Phone.shows("GameOverUI"); i++)
			phone.frames(1);
		assertTrue(Phone.shows("GameOverUI"));
		// The private sound pool is read reflectively to check that the block sound was played.
		assertTrue(shadowOf((SoundPool)Phone.get(SoundManagerBase.class, SoundManager.getInstance(), "soundPool")).wasResourcePlayed(R.raw.block));
	}
}
