package com.brarotra.framework.events;

/**
 * An event of one type; also used as-is for events that carry nothing else. A cancelled event is
 * not dispatched.
 */
public class AbstractEvent
{
	protected EventType type;
	boolean isCancel;

	public AbstractEvent(EventType type)
	{
		this.type = type;
	}

	public EventType getType()
	{
		return type;
	}

	public void setCancel(boolean isCancel)
	{
		this.isCancel = isCancel;
	}
}
