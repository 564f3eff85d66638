/*
 * A renderable entity that listens for a chosen set of event types. addEventType only collects
 * types, and addListener subscribes to those collected so far, so types added afterwards need
 * another addListener call.
 */
package com.brarotra.framework.Skeleton;

import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;

public abstract class RenderableListenerEntity extends RenderableEntity
		implements EventListener {

	private EventListenerUtil eventListenerUtil = new EventListenerUtil();

	public void addEventType(EventType type) {
		eventListenerUtil.addEventType(type);
	}

	public void addListener() {
		eventListenerUtil.addListener(this);
	}

	/**
	 * Stops listening, so a disposed entity gets no more events.
	 */
	@Override
	protected void disposeInternal() {
		eventListenerUtil.removeListener(this);
		super.disposeInternal();
	}
}
