package com.brarotra.framework.graphics;

import com.brarotra.framework.utilities.IOUtility;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Screen size, camera and the current GL. setScreenSize must run before anything reads the size.
 */
public class GraphicsManager
{
	private static GraphicsManager instance = new GraphicsManager();

	public static GraphicsManager getInstance()
	{
		return instance;
	}

	private int screenWidth;
	private int screenHeight;
	private Camera2D camera;
	private GL10 gl;
	private final Buffer defaultVertexBuffer = IOUtility.createFloatBuffer(new float[] { -0.5f, -0.5f, -0.5f, 0.5f, 0.5f, -0.5f, 0.5f, 0.5f });

	/**
	 * Also creates the camera, centred on the first screen.
	 */
	public void setScreenSize(int width, int height)
	{
		screenWidth = width;
		screenHeight = height;
		camera = new Camera2D(height);
	}

	public void setGL(GL10 gl)
	{
		this.gl = gl;
	}

	public static int screenWidth()
	{
		return instance.screenWidth;
	}

	public static int screenHeight()
	{
		return instance.screenHeight;
	}

	public static int screenWidth(float rate)
	{
		return (int) (rate * instance.screenWidth);
	}

	public static int screenHeight(float rate)
	{
		return (int) (rate * instance.screenHeight);
	}

	public int getScreenWidth()
	{
		return screenWidth;
	}

	public int getScreenHeight()
	{
		return screenHeight;
	}

	public Camera2D getCamera()
	{
		return camera;
	}

	/**
	 * A unit quad centred on the origin, two floats a vertex, for GL_TRIANGLE_STRIP.
	 */
	public Buffer getDefaultVertexBuffer()
	{
		return defaultVertexBuffer;
	}

	/**
	 * Draws the bound texture's crop {u, v, w, -h} at screen pixels, top-left origin.
	 */
	public void drawTexiOES(int[] crop, int x, int top, int w, int h)
	{
		((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
		((GL11Ext) gl).glDrawTexiOES(x, screenHeight - top - h, 0, w, h);
	}
}
