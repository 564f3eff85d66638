/*
 * Drives RenderableUtil's static draw list with Shown, which appends its name to drawn on each
 * render and then runs a per-object hook. The test makes four objects visible, lets one hide
 * itself and show another from inside render, and compares two draw passes.
 */
package com.brarotra.framework.Skeleton;

import static org.junit.Assert.assertEquals;

import com.brarotra.framework.graphics.Renderable.PRIORITY;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;

/**
 * Drawing order by priority, and renderables that hide themselves or show others while drawn.
 */
public class RenderableUtilTest
{
	private final List<String> drawn = new ArrayList<String>();

	private class Shown extends AbstractRenderable
	{
		final String name;
		/**
		 * The default hook does nothing; only low's is replaced.
		 */
		Runnable onRender = () -> {};

		Shown(String name, PRIORITY priority)
		{
			this.name = name;
			setPriority(priority);
		}

		public void render(GL10 gl, float elapsedTime)
		{
			drawn.add(name);
			onRender.run();
		}
	}

	@Test
	public void orderAndChangesWhileDrawing()
	{
		Shown high = new Shown("high", PRIORITY.HIGH);
		Shown lowest = new Shown("lowest", PRIORITY.LOWEST);
		Shown normal = new Shown("normal", PRIORITY.NORMAL);
		Shown low = new Shown("low", PRIORITY.LOW);
		Shown later = new Shown("later", PRIORITY.HIGHEST);
		// normal is made visible twice yet drawn once per pass, so a repeated setVisible(true)
		// adds no second entry.
		for (Shown shown : new Shown[] { high, lowest, normal, normal, low })
			shown.setVisible(true);
		// The hook changes the list while a pass is running.
		low.onRender = () -> { low.setVisible(false); later.setVisible(true); };
		RenderableUtil.render(null, 0);
		// Drawing runs from lowest priority to highest. low is still drawn in the pass where it
		// hides itself.
		assertEquals(List.of("lowest", "low", "normal", "high"), drawn);
		drawn.clear();
		RenderableUtil.render(null, 0);
		// later is HIGHEST, so it is drawn last, and it first appears in the pass after it was
		// shown: changes made during a pass take effect only afterwards.
		assertEquals(List.of("lowest", "normal", "high", "later"), drawn);
	}
}
