package com.brarotra.framework.touch;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brarotra.framework.Manipulator;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.graphics.GraphicsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Touches and keys queued on the UI thread reach the screen's touchUp and the key processors only
 * at flush; a removed screen gets nothing. Taps and double taps are told apart by their timing.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchManagerTest
{
	private final List<String> log = new ArrayList<String>();

	private class Screen extends Manipulator
	{
		public void render(GL10 gl, float elapsedTime)
		{
		}

		@Override
		protected void touchUp(int x, int y)
		{
			log.add("up " + x + "," + y);
		}
	}

	@Test
	public void queuedUntilFlush()
	{
		TouchManager touch = TouchManager.getInstace();
		Screen screen = new Screen(), removed = new Screen();
		touch.add(screen);
		touch.add(removed);
		touch.remove(removed);
		touch.add((keys, count) -> {
			if (count > 0)
				log.add("keys " + Arrays.toString(Arrays.copyOf(keys, count)));
		});
		touch.addTouch(10, 20, MotionEvent.ACTION_DOWN);
		touch.addTouch(11, 21, MotionEvent.ACTION_UP);
		touch.addKey(KeyEvent.KEYCODE_MENU);
		touch.addKey(KeyEvent.KEYCODE_C);
		assertEquals(List.of(), log);
		touch.flush();
		touch.flush();
		assertEquals(List.of("keys [82, 31]", "up 11,21"), log);
	}

	/** A tap of 100 ms, then another 200 ms later, after 100 days of uptime. */
	@Test
	public void tapAndDoubleTapAfterDaysOfUptime()
	{
		GraphicsManager.getInstance().setScreenSize(480, 800);
		EventManager.getInstance().cancelAllEvents();
		EventManager.getInstance().addListener(EventType.SingleTap, e -> log.add("tap"));
		EventManager.getInstance().addListener(EventType.DoubleTap, e -> log.add("double"));
		TapGesture taps = new TapGesture();
		// Just under a multiple of 1024 ms, where a float timestamp rounds the down and the up apart
		long uptime = Duration.ofDays(100).toMillis() / 1024 * 1024 + 511;
		ShadowSystemClock.advanceBy(Duration.ofMillis(uptime - SystemClock.elapsedRealtime()));
		for (int i = 0; i < 2; i++)
		{
			taps.touchAction(100, 100, MotionEvent.ACTION_DOWN);
			ShadowSystemClock.advanceBy(Duration.ofMillis(100));
			taps.touchAction(102, 100, MotionEvent.ACTION_UP);
			ShadowSystemClock.advanceBy(Duration.ofMillis(200));
		}
		EventManager.getInstance().dispatchEvents();
		assertEquals(List.of("tap", "tap", "double"), log);
	}
}
