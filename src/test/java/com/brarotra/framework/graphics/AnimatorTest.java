package com.brarotra.framework.graphics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The frame walk of PlayingUI's pulsing icon and the new-record flash (AlphaAnimator): fold turns
 * round at both ends, plain loop starts over, and without loop it stays at the end.
 */
public class AnimatorTest
{
	private static String walk(boolean loop, boolean fold, int steps)
	{
		Animator animator = new Animator();
		animator.setMinFrame(1);
		animator.setMaxFrame(3);
		animator.setCurrentFrame(1);
		animator.setChangeTime(0.25f);
		animator.setLoop(loop);
		animator.setFold(fold);
		String frames = "";
		for (int i = 0; i < steps; i++)
		{
			animator.update(0.25f);
			frames += animator.getCurrentFrame();
		}
		animator.update(0.5f);
		return frames + animator.getCurrentFrame();
	}

	@Test
	public void frameWalk()
	{
		assertEquals("23212321" + "3", walk(true, true, 8));
		assertEquals("23123" + "2", walk(true, false, 5));
		assertEquals("233" + "3", walk(false, false, 3));
	}
}
