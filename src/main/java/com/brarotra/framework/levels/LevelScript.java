package com.brarotra.framework.levels;

import java.util.ArrayList;

/**
 * The items read from one document, in document order.
 */
public class LevelScript
{
	private ArrayList<LevelScriptItem> items = new ArrayList<LevelScriptItem>();

	void add(LevelScriptItem item)
	{
		items.add(item);
	}

	public void load()
	{
		for (LevelScriptItem item : items)
			item.load();
	}
}
