/*
 * Gives a renderable a drawing priority and visibility by delegating both to its own
 * RenderableUtil.
 */
package com.brarotra.framework.Skeleton;

import com.brarotra.framework.graphics.Renderable;

public abstract class AbstractRenderable implements Renderable {

	private RenderableUtil renderableUtil = new RenderableUtil();

	@Override
	public PRIORITY getPriority() {
		return renderableUtil.getPriority();
	}

	public void setPriority(PRIORITY priority) {
		renderableUtil.setPriority(priority);
	}

	/**
	 * Showing again moves it to the end of its priority's drawing order.
	 */
	public void setVisible(boolean isVisible) {
		renderableUtil.setVisible(this, isVisible);
	}
}
