package com.brarotra.ndk.graphics;

public class OESSprite extends Sprite2D {
	private int swigCPtr;

	public OESSprite(int cPtr, boolean cMemoryOwn) {
		super(NDK_GraphicsJNI.OESSprite_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static int getCPtr(OESSprite obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				NDK_GraphicsJNI.delete_OESSprite(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public OESSprite() {
		this(NDK_GraphicsJNI.new_OESSprite(), true);
	}

	/**
	 * Sets the height; the width follows the aspect of the texture region.
	 */
	public void setHeightConstrainProportion(float height) {
		NDK_GraphicsJNI.OESSprite_setHeightConstrainProportion(swigCPtr, this, height);
	}

	public int getWidth() {
		return NDK_GraphicsJNI.OESSprite_getWidth(swigCPtr, this);
	}

	public int getHeight() {
		return NDK_GraphicsJNI.OESSprite_getHeight(swigCPtr, this);
	}

	/**
	 * Places the centre, in screen pixels with the origin at top-left.
	 */
	public void setPosition(int centerX, int centerY) {
		NDK_GraphicsJNI.OESSprite_setPosition(swigCPtr, this, centerX, centerY);
	}

	public void setLeftTop(int left, int top) {
		NDK_GraphicsJNI.OESSprite_setLeftTop(swigCPtr, this, left, top);
	}

	public void move(int deltaX, int deltaY) {
		NDK_GraphicsJNI.OESSprite_move(swigCPtr, this, deltaX, deltaY);
	}

	/**
	 * The screen rectangle to draw into.
	 */
	public void setRect(int left, int top, int width, int height) {
		NDK_GraphicsJNI.OESSprite_setRect(swigCPtr, this, left, top, width, height);
	}

	/**
	 * The texel rectangle to draw from.
	 */
	public void setAltasTexCoords(int x, int y, int width, int height) {
		NDK_GraphicsJNI.OESSprite_setAltasTexCoords(swigCPtr, this, x, y, width, height);
	}

	/**
	 * The wrapper does not own the texture. It is null when the native side returns 0.
	 */
	public Texture getTexture() {
		int cPtr = NDK_GraphicsJNI.OESSprite_getTexture(swigCPtr, this);
		return (cPtr == 0) ? null : new Texture(cPtr, false);
	}

}
