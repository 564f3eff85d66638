/*
 * Base for UI elements that fire once per ready period. hitTest checks a point against the
 * element's box. excute fires only when the element is active, not yet triggered, in Ready status
 * and has a function callback. It then starts the fade-out, runs the triggered callback and posts
 * a Button event unless sound is off. setReady or setUnknown clears the triggered lock.
 */
package com.brarotra.framework.ui.buttons;

import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.ui.AbstractUI;
import com.brarotra.framework.ui.Callback;

public abstract class TriggerableUI extends AbstractUI implements Triggerable
{
	protected enum Status
	{
		FadeIn, Ready, FadeOut, Unknown,
	}

	protected Callback triggeredCallback;
	protected Callback functionCallback;
	protected Status status = Status.Unknown;
	protected boolean isTriggered;
	protected boolean needTriggerSound = true;

	protected boolean isActive = true;
	protected boolean isEnabled = true;
	protected float hitTestScale = 1.0f;

	@Override
	public void setTriggeredCallback(Callback callback)
	{
		this.triggeredCallback = callback;
	}

	@Override
	public void setFunctionCallback(Callback callback)
	{
		this.functionCallback = callback;
	}

	public void excuteFunctionCallback()
	{
		if (functionCallback != null)
			functionCallback.excute(this);
	}

	public void excuteTriggerCallback()
	{
		if (triggeredCallback != null)
			triggeredCallback.excute(this);
	}

	@Override
	public boolean hitTest(float x, float y)
	{
		if (!isEnabled)
			return false;

		// actualX and actualY are the centre, and doubling the offset compares it with the full
		// width, so a hit must lie within half the width. Example: with width 100 and scale 2, any
		// point within 100 px of the centre on either side counts, instead of 50.
		float dx = (actualX - x) * 2 / hitTestScale;
		float dy = (actualY - y) * 2 / hitTestScale;
		return -width < dx && dx < width && -height < dy && dy < height;
	}

	@Override
	public boolean isActive()
	{
		return isActive;
	}

	@Override
	public void setActive(boolean isActive)
	{
		this.isActive = isActive;
	}

	public boolean isEnabled()
	{
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled)
	{
		this.isEnabled = isEnabled;
	}

	@Override
	public void excute()
	{
		// The function callback is only a readiness condition here; the triggered callback is the
		// one that runs.
		if (!isActive || isTriggered || !isReadyToTrigger())
			return;

		isTriggered = true;
		fadeOut();
		excuteTriggerCallback();
		if (needTriggerSound)
			EventManager.getInstance().postEvent(EventType.Button);
	}

	public void enableSound(boolean enable)
	{
		this.needTriggerSound = enable;
	}

	public void setHitTestScale(float scale)
	{
		hitTestScale = scale;
	}

	public boolean isReadyToTrigger()
	{
		return functionCallback != null && status.equals(Status.Ready);
	}

	public void setReady()
	{
		status = Status.Ready;
		isTriggered = false;
	}

	public void setUnknown()
	{
		status = Status.Unknown;
		isTriggered = false;
	}
}
