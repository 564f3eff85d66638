package com.brarotra.framework.graphics;

/**
 * Scrolls vertically only. cameraY is the world Y at the centre of the view.
 */
public class Camera2D
{
	private final int screenHeight;
	private float cameraY;

	public Camera2D(int screenHeight)
	{
		this.screenHeight = screenHeight;
		cameraY = screenHeight * 0.5f;
	}

	public float getCameraY()
	{
		return cameraY;
	}

	public void setCameraY(float cameraY)
	{
		this.cameraY = cameraY;
	}

	public float screenToWorldY(float y)
	{
		return cameraY - screenHeight * 0.5f + y;
	}
}
