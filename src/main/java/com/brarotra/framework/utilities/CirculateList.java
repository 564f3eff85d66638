package com.brarotra.framework.utilities;

import java.util.Arrays;

/**
 * A list kept in a ring buffer, cheap to add at both ends. It grows (doubles) when full. One
 * internal cursor serves pepareIterate/next.
 */
public class CirculateList<T>
{
	private Object[] items;
	private int head;
	private int count;
	private int cursor;

	public CirculateList(int capacity)
	{
		items = new Object[capacity];
	}

	private int slot(int index)
	{
		return (head + index) % items.length;
	}

	private void ensureRoom()
	{
		if (count < items.length)
			return;
		Object[] grown = new Object[items.length * 2];
		for (int i = 0; i < count; i++)
			grown[i] = items[slot(i)];
		items = grown;
		head = 0;
	}

	public void addFirst(T item)
	{
		ensureRoom();
		head = (head + items.length - 1) % items.length;
		items[head] = item;
		count++;
	}

	public void addLast(T item)
	{
		ensureRoom();
		items[slot(count++)] = item;
	}

	public T getLast()
	{
		return count == 0 ? null : indexOf(count - 1);
	}

	public void removeLast()
	{
		if (count > 0)
			items[slot(--count)] = null;
	}

	/**
	 * Returns the element at the index, 0 being the first.
	 */
	@SuppressWarnings("unchecked")
	public T indexOf(int index)
	{
		return (T) items[slot(index)];
	}

	/**
	 * Later elements move down by one.
	 */
	public void removeAt(int index)
	{
		for (int i = index; i < count - 1; i++)
			items[slot(i)] = items[slot(i + 1)];
		removeLast();
	}

	public void clear()
	{
		Arrays.fill(items, null);
		head = count = 0;
	}

	public int getCount()
	{
		return count;
	}

	/**
	 * Starts a walk from the first element; false when the list is empty.
	 */
	public boolean pepareIterate()
	{
		cursor = 0;
		return count > 0;
	}

	/**
	 * The next element of the walk, or null at the end.
	 */
	public T next()
	{
		return cursor < count ? indexOf(cursor++) : null;
	}
}
