package com.brarotra.framework.events;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedList;

/**
 * Posted events wait in a queue until dispatchEvents, which runs on the game thread. Handlers may
 * post, add or remove listeners and cancel all events while being dispatched.
 */
public class EventManager
{
	private static EventManager instance = new EventManager();

	public static EventManager getInstance()
	{
		return instance;
	}

	private final EnumMap<EventType, ArrayList<EventListener>> listeners = new EnumMap<EventType, ArrayList<EventListener>>(EventType.class);
	private final LinkedList<AbstractEvent> events = new LinkedList<AbstractEvent>();

	private EventManager()
	{
		for (EventType type : EventType.values())
			listeners.put(type, new ArrayList<EventListener>());
	}

	/**
	 * A listener already added for the type is not added again.
	 */
	public void addListener(EventType type, EventListener listener)
	{
		if (!listeners.get(type).contains(listener))
			listeners.get(type).add(listener);
	}

	public void removeListener(EventType type, EventListener listener)
	{
		listeners.get(type).remove(listener);
	}

	public void postEvent(EventType type)
	{
		postEvent(new AbstractEvent(type));
	}

	public void postEvent(AbstractEvent e)
	{
		events.add(e);
	}

	public void cancelAllEvents()
	{
		events.clear();
	}

	/**
	 * Events posted meanwhile are dispatched in the same call. Each event goes to the listeners of
	 * its type at the moment it is taken from the queue.
	 */
	public void dispatchEvents()
	{
		AbstractEvent e;
		while ((e = events.poll()) != null)
		{
			if (e.isCancel)
				continue;
			for (EventListener listener : listeners.get(e.getType()).toArray(new EventListener[0]))
				listener.HandleEvent(e);
		}
	}
}
