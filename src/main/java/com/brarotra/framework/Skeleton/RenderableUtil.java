package com.brarotra.framework.Skeleton;

import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.graphics.Renderable.PRIORITY;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds one renderable's priority and the shared list of visible renderables.
 */
public class RenderableUtil {

	private static final ArrayList<Renderable> renderables = new ArrayList<Renderable>();

	private PRIORITY priority = PRIORITY.NORMAL;

	public PRIORITY getPriority() {
		return priority;
	}

	public void setPriority(PRIORITY priority) {
		this.priority = priority;
	}

	public void setVisible(Renderable renderable, boolean isVisible) {
		renderables.remove(renderable);
		if (isVisible)
			renderables.add(renderable);
	}

	/**
	 * Draws the visible renderables from LOWEST to HIGHEST priority, those of one priority in the
	 * order they were shown. Walks a copy, so a render may show or hide renderables.
	 */
	public static void render(GL10 gl, float elapsedTime) {
		Renderable[] visible = renderables.toArray(new Renderable[0]);
		for (PRIORITY p : PRIORITY.values())
			for (Renderable renderable : visible)
				if (renderable.getPriority() == p)
					renderable.render(gl, elapsedTime);
	}
}
