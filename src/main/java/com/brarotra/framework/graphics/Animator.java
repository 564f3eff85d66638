package com.brarotra.framework.graphics;

/**
 * An integer frame counter stepping once every changeTime seconds between minFrame and maxFrame.
 * With fold it turns round at either end, otherwise it starts over; without loop it stops at the
 * end.
 */
public class Animator
{
	private int currentFrame;
	private int minFrame;
	private int maxFrame;
	private boolean loop;
	private boolean fold;
	private boolean backward;
	private float changeTime = 0.1f;
	private float time;

	public void update(float elapsedTime)
	{
		time += elapsedTime;
		while (time >= changeTime)
		{
			time -= changeTime;
			step();
		}
	}

	private void step()
	{
		if (backward ? currentFrame <= minFrame : currentFrame >= maxFrame)
		{
			if (!loop)
				return;
			if (!fold)
			{
				currentFrame = backward ? maxFrame : minFrame;
				return;
			}
			backward = !backward;
		}
		currentFrame += backward ? -1 : 1;
	}

	public int getCurrentFrame()
	{
		return currentFrame;
	}

	public void setCurrentFrame(int currentFrame)
	{
		this.currentFrame = currentFrame;
	}

	public void setMinFrame(int minFrame)
	{
		this.minFrame = minFrame;
	}

	public void setMaxFrame(int maxFrame)
	{
		this.maxFrame = maxFrame;
	}

	public void setLoop(boolean loop)
	{
		this.loop = loop;
	}

	public void setFold(boolean fold)
	{
		this.fold = fold;
	}

	public void setChangeTime(float changeTime)
	{
		this.changeTime = changeTime;
	}
}
