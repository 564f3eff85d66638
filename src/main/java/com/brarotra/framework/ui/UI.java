/*
 * Marker type with no members; AbstractUI implements it and Callback receives it.
 */
package com.brarotra.framework.ui;

public interface UI
{
}
