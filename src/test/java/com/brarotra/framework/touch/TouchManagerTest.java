package com.brarotra.framework.touch;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brarotra.framework.Manipulator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Touches and keys queued on the UI thread reach the screen's touchUp and the key processors only
 * at flush; a removed screen gets nothing.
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
}
