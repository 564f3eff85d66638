/*
 * Starts MainActivity through Phone and waits for the licence check to end in the unlicensed
 * dialog, then presses both of its buttons. Buy must start a view intent for the store page while
 * the activity keeps running. Quit, pressed after the dialog is shown again by its id, must finish
 * the activity.
 */
package com.brarotra.hyperjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest
{
	/** The refused licence shows the unlicensed dialog; buy opens the store, quit finishes. */
	@Test
	public void refusedLicenceOffersBuyOrQuit() throws Exception
	{
		Phone phone = new Phone();
		// The result arrives asynchronously, so the loop sleeps and runs the UI looper up to 250
		// times, about 5 seconds of sleep, until a dialog appears.
		for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() == null; i++)
		{
			Thread.sleep(20);
			phone.idle();
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(phone.activity.getString(R.string.unlicensed_dialog_title), shadowOf(dialog).getTitle().toString());
		// Not cancelable, so back cannot dismiss it without a choice.
		assertFalse(shadowOf(dialog).isCancelable());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		phone.idle();
		Intent intent = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.brarotra.hyperjump", intent.getDataString());
		assertFalse(phone.activity.isFinishing());

		// A dialog shown by id is kept by the activity, so the same AlertDialog comes back and its
		// negative button can be pressed.
		phone.activity.showDialog(MainActivity.LVL_ID);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		phone.idle();
		assertTrue(phone.activity.isFinishing());
	}
}
