/*
 * Controls hit-tested at a point that can be made active or inactive and hold two callbacks.
 */
package com.brarotra.framework.ui.buttons;

import com.brarotra.framework.ui.Callback;

public interface Triggerable
{
	void setTriggeredCallback(Callback callback);

	void setFunctionCallback(Callback callback);

	boolean hitTest(float x, float y);

	boolean isActive();

	void setActive(boolean isActive);

	void excute();
}
