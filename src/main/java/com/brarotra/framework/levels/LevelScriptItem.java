package com.brarotra.framework.levels;

/**
 * One piece of a level script, built by a NodeParser.
 */
public interface LevelScriptItem
{
	void load();

	void clear();
}
