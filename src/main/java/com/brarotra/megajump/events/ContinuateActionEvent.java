/*
 * Wraps one ContinuateAction in a framework event of type AttachRagdoll, so listeners of that type
 * can read the action back through getAction.
 */
package com.brarotra.megajump.events;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventType;
import com.brarotra.megajump.entities.actions.ContinuateAction;

public class ContinuateActionEvent extends AbstractEvent
{
	private final ContinuateAction action;
	
	public ContinuateActionEvent(ContinuateAction action)
	{
		super(EventType.AttachRagdoll);
		this.action = action;
	}
	
	public ContinuateAction getAction()
	{
		return action;
	}
}
