/*
 * Wraps a native sprite held as an integer handle. Each instance method passes that handle, with
 * this, to a native function in NDK_GraphicsJNI, which does the real work. An ownership flag
 * decides whether delete frees the native sprite, and finalize calls delete so a collected wrapper
 * releases what it owns. Once deleted, the handle is zero and any later call passes zero to native
 * code. The static flush and changeCapacity calls take no handle.
 */
package com.brarotra.ndk.graphics;

public class Sprite {
	/**
	 * True when this wrapper must free the native sprite. delete clears it before freeing, so a
	 * repeated delete never frees twice.
	 */
	protected boolean swigCMemOwn;
	private int swigCPtr;

	public Sprite(int cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * Maps a null wrapper to handle 0, so callers can pass null through to native code.
	 */
	public static int getCPtr(Sprite obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	/**
	 * Synchronized so that two threads, for example finalize and an explicit call, cannot both see
	 * a nonzero owned handle and free it twice. The handle is zeroed even when the wrapper does
	 * not own it.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				NDK_GraphicsJNI.delete_Sprite(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void render(float elapsedTime) {
		// Passing this along with the handle keeps the wrapper reachable during the native call,
		// so finalize cannot free the sprite mid-call.
		NDK_GraphicsJNI.Sprite_render(swigCPtr, this, elapsedTime);
	}

	public static void flush(boolean setBlendFunc) {
		NDK_GraphicsJNI.Sprite_flush(setBlendFunc);
	}

	public static void changeCapacity(int maxRectsCountPara) {
		NDK_GraphicsJNI.Sprite_changeCapacity(maxRectsCountPara);
	}

	public void setPosition(float x, float y) {
		NDK_GraphicsJNI.Sprite_setPosition__SWIG_0(swigCPtr, this, x, y);
	}

	public void setPosition(float x, float y, float radianAngle) {
		NDK_GraphicsJNI.Sprite_setPosition__SWIG_1(swigCPtr, this, x, y, radianAngle);
	}

	public void setX(float x) {
		NDK_GraphicsJNI.Sprite_setX(swigCPtr, this, x);
	}

	public float getX() {
		return NDK_GraphicsJNI.Sprite_getX(swigCPtr, this);
	}

	public void setY(float y) {
		NDK_GraphicsJNI.Sprite_setY(swigCPtr, this, y);
	}

	public float getY() {
		return NDK_GraphicsJNI.Sprite_getY(swigCPtr, this);
	}

	public void setAngle(float radianAngle) {
		NDK_GraphicsJNI.Sprite_setAngle(swigCPtr, this, radianAngle);
	}

	public float getAngle() {
		return NDK_GraphicsJNI.Sprite_getAngle(swigCPtr, this);
	}

	public void move(float deltaX, float deltaY) {
		NDK_GraphicsJNI.Sprite_move(swigCPtr, this, deltaX, deltaY);
	}

	public void rotate(float deltaAngle) {
		NDK_GraphicsJNI.Sprite_rotate(swigCPtr, this, deltaAngle);
	}

	public void setColor(float a) {
		NDK_GraphicsJNI.Sprite_setColor__SWIG_0(swigCPtr, this, a);
	}

	public void setColor(float r, float g, float b) {
		NDK_GraphicsJNI.Sprite_setColor__SWIG_1(swigCPtr, this, r, g, b);
	}

	public void setColor(float r, float g, float b, float a) {
		NDK_GraphicsJNI.Sprite_setColor__SWIG_2(swigCPtr, this, r, g, b, a);
	}

	public void setAlpha(float a) {
		NDK_GraphicsJNI.Sprite_setAlpha(swigCPtr, this, a);
	}

	public void setScale(float scale) {
		NDK_GraphicsJNI.Sprite_setScale(swigCPtr, this, scale);
	}

	public float getScale() {
		return NDK_GraphicsJNI.Sprite_getScale(swigCPtr, this);
	}

	public void setOffset(float offsetX, float offsetY) {
		NDK_GraphicsJNI.Sprite_setOffset(swigCPtr, this, offsetX, offsetY);
	}

	public void bindTexture() {
		NDK_GraphicsJNI.Sprite_bindTexture(swigCPtr, this);
	}

	public void setTexId(int resourceId) {
		NDK_GraphicsJNI.Sprite_setTexId(swigCPtr, this, resourceId);
	}

	public void setMappingType(int value) {
		NDK_GraphicsJNI.Sprite_mappingType_set(swigCPtr, this, value);
	}

	public int getMappingType() {
		return NDK_GraphicsJNI.Sprite_mappingType_get(swigCPtr, this);
	}

	/**
	 * These values are read from native code when the class initializes, so the native library
	 * must already be loaded before Sprite is first used.
	 */
	public final static int NoInverse = NDK_GraphicsJNI.Sprite_NoInverse_get();
	public final static int InverseX = NDK_GraphicsJNI.Sprite_InverseX_get();
	public final static int InverseY = NDK_GraphicsJNI.Sprite_InverseY_get();

}
