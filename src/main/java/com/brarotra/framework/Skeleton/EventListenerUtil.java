package com.brarotra.framework.Skeleton;

import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;

import java.util.EnumSet;

/**
 * A set of event types that a listener is subscribed to or unsubscribed from all at once.
 */
public class EventListenerUtil {

	private final EnumSet<EventType> eventTypes = EnumSet.noneOf(EventType.class);

	public void addEventType(EventType type) {
		eventTypes.add(type);
	}

	public void addListener(EventListener listener) {
		for (EventType type : eventTypes)
			EventManager.getInstance().addListener(type, listener);
	}

	public void removeListener(EventListener listener) {
		for (EventType type : eventTypes)
			EventManager.getInstance().removeListener(type, listener);
	}
}
