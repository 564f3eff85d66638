/*
 * Java handle for a native 2D sprite: its two methods pass the stored pointer through
 * NDK_GraphicsJNI, and delete frees the native object only if this wrapper still owns it, then
 * passes on to Sprite.
 */
package com.brarotra.ndk.graphics;

public class Sprite2D extends Sprite {
	private int swigCPtr;

	public Sprite2D(int cPtr, boolean cMemoryOwn) {
		// Gives the parent the Sprite view of the pointer and keeps the Sprite2D one here.
		super(NDK_GraphicsJNI.Sprite2D_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static int getCPtr(Sprite2D obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			// When a subclass has already cleared swigCMemOwn, this skips the free, so each native
			// object is freed once, by the most derived owner.
			if (swigCMemOwn) {
				swigCMemOwn = false;
				NDK_GraphicsJNI.delete_Sprite2D(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public Sprite2D() {
		this(NDK_GraphicsJNI.new_Sprite2D__SWIG_0(), true);
	}

	public Sprite2D(float width, float height) {
		this(NDK_GraphicsJNI.new_Sprite2D__SWIG_1(width, height), true);
	}

	/**
	 * Sets the width; the height follows the aspect of the texture region.
	 */
	public void setWidthConstrainProportion(float width) {
		NDK_GraphicsJNI.Sprite2D_setWidthConstrainProportion(swigCPtr, this, width);
	}

	/**
	 * Draws at once with glDrawTexiOES, in screen pixels.
	 */
	public void drawOES() {
		NDK_GraphicsJNI.Sprite2D_drawOES(swigCPtr, this);
	}

}
