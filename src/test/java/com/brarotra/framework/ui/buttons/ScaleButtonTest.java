package com.brarotra.framework.ui.buttons;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brarotra.framework.ui.UIUtility;
import com.brarotra.hyperjump.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A press runs the function callback once, after the press animation has played over render
 * time, and leaves the button ready for the next press (the pause button is pressed every game).
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleButtonTest
{
	private int calls;

	@Test
	public void pressRunsCallbackOnceThenReady()
	{
		UIUtility.setMainActivity(Robolectric.buildActivity(Activity.class).get());
		ScaleButton button = new ScaleButton();
		button.setFunctionCallback(ui -> calls++);
		button.initiateByHeight(R.array.altas1_button_pause, 40);
		for (int press = 1; press <= 2; press++)
		{
			button.excute();
			button.excute();
			button.render(null, 0.15f);
			assertEquals(press - 1, calls);
			button.render(null, 0.15f);
			button.render(null, 0.15f);
			assertEquals(press, calls);
		}
	}
}
