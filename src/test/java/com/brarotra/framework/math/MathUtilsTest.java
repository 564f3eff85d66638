package com.brarotra.framework.math;

import static org.junit.Assert.assertEquals;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * randomInt(lo, hi) draws from [lo, hi): ItemManager passes goodEnd and badEnd, which name no item.
 */
public class MathUtilsTest
{
	@Test
	public void randomIntExcludesHi()
	{
		Set<Integer> drawn = new TreeSet<Integer>();
		for (int i = 0; i < 500; i++)
			drawn.add(MathUtils.randomInt(3, 6));
		assertEquals(Set.of(3, 4, 5), drawn);
	}
}
