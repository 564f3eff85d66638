/*
 * Checks that SDUtility writes and reads objects on external storage only while Robolectric
 * reports the card as mounted, using one file in the game folder.
 */
package com.brarotra.framework.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SDUtilityTest
{
	/** Without a mounted card nothing is written or read; a missing file reads as null. */
	@Test
	public void onlyMountedCardKeepsObjects()
	{
		String path = SDUtility.getGameFolder() + "a.dat";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		SDUtility.storeObject(path, "a", true);
		// An unmounted store must leave no file behind.
		assertFalse(new File(path).exists());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertNull(SDUtility.loadObject(path, true));
		SDUtility.storeObject(path, "a", true);
		assertEquals("a", SDUtility.loadObject(path, true));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// A file written while mounted still reads as null once the card is unmounted, so the
		// mount state is checked on every load.
		assertNull(SDUtility.loadObject(path, true));
	}
}
