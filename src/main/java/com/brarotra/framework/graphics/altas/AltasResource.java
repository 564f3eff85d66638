package com.brarotra.framework.graphics.altas;

import android.content.res.Resources;

import com.brarotra.framework.ui.UIUtility;

/**
 * An atlas region from an integer-array (left, top, frame width, frame height, frame count); the
 * frames lie side by side to the right of (left, top). The atlas is the drawable named by the
 * array name's prefix: altas1_coin lies in altas1.
 */
public class AltasResource
{
	private final int left;
	private final int top;
	private final int width;
	private final int height;
	private final int frameCount;
	private final int textureResourceId;

	AltasResource(int arrayId)
	{
		Resources resources = UIUtility.getResources();
		int[] region = resources.getIntArray(arrayId);
		left = region[0];
		top = region[1];
		width = region[2];
		height = region[3];
		frameCount = region[4];
		String name = resources.getResourceEntryName(arrayId);
		textureResourceId = resources.getIdentifier(name.substring(0, name.indexOf('_')), "drawable", resources.getResourcePackageName(arrayId));
	}

	public int getLeft()
	{
		return left;
	}

	public int getTop()
	{
		return top;
	}

	/**
	 * The width of one frame.
	 */
	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public int getFrameCount()
	{
		return frameCount;
	}

	public int getTextureResourceId()
	{
		return textureResourceId;
	}
}
