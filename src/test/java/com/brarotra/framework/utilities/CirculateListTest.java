package com.brarotra.framework.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Both ends, growth past the capacity with a wrapped head, indexOf (element at index), removeAt
 * and the pepareIterate/next walk, as ItemManager and Monster use them.
 */
public class CirculateListTest
{
	private static List<Integer> walk(CirculateList<Integer> list)
	{
		List<Integer> items = new ArrayList<Integer>();
		if (list.pepareIterate())
			for (Integer item; (item = list.next()) != null;)
				items.add(item);
		return items;
	}

	@Test
	public void listRules()
	{
		CirculateList<Integer> list = new CirculateList<Integer>(4);
		assertFalse(list.pepareIterate());
		assertNull(list.getLast());
		for (int i = 3; i <= 5; i++)
			list.addLast(i);
		for (int i = 2; i >= 0; i--)
			list.addFirst(i);
		assertEquals(List.of(0, 1, 2, 3, 4, 5), walk(list));
		assertEquals(6, list.getCount());
		assertEquals(5, (int) list.getLast());
		assertEquals(2, (int) list.indexOf(2));
		list.removeAt(1);
		list.removeLast();
		assertEquals(List.of(0, 2, 3, 4), walk(list));
		assertEquals(4, (int) list.getLast());
		list.clear();
		assertEquals(List.of(), walk(list));
	}
}
