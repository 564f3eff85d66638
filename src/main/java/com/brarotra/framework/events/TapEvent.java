package com.brarotra.framework.events;

/**
 * A tap at screen pixels x, y.
 */
public class TapEvent extends AbstractEvent
{
	public float x;
	public float y;

	public TapEvent(EventType type, float x, float y)
	{
		super(type);
		set(type, x, y);
	}

	public void set(EventType type, float x, float y)
	{
		this.type = type;
		this.x = x;
		this.y = y;
	}
}
