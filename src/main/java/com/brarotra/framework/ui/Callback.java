/*
 * A single action that receives the UI it is run for.
 */
package com.brarotra.framework.ui;

public interface Callback
{
	void excute(UI ui);
}
