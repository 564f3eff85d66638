/*
 * Starts a round on a layout holding one red rocket, lets the rocket's row fall behind, locks
 * rockets, and checks that polling a red rocket then yields a different item.
 */
package com.brarotra.megajump.entities;

import static org.junit.Assert.assertFalse;

import com.brarotra.hyperjump.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RocketLockTest
{
	/** A rocket recycled from rows left behind is still swapped while rockets are locked. */
	@Test
	public void recycledRocketsKeepTheLock()
	{
		Phone phone = new Phone();
		ItemManager items = ItemManager.getInstance();
		byte[][] layout = new byte[1][10];
		layout[0][0] = ItemManager.redRocket;
		items.loadLayout(layout, items.new NormalItemTypeTranslator());
		phone.tap(Phone.width() * 0.5f, Phone.height() * 0.55f);
		// 120 frames is enough for the rocket's row to be left behind and recycled.
		phone.frames(120);
		items.lockRocket();
		assertFalse(items.poll(ItemManager.redRocket) instanceof RedRocket);
	}
}
