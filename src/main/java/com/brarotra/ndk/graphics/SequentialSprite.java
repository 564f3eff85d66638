/*
 * Java handle for a native animated sprite, reached through NDK_GraphicsJNI. Each setter and
 * isStopped passes the stored native pointer and this object to a matching native function, which
 * does the work. The no-pointer constructors create the native object and own it. delete frees it
 * at most once and then hands on to Sprite2D.delete, and finalize runs the same path.
 */
package com.brarotra.ndk.graphics;

public class SequentialSprite extends Sprite2D {
	/**
	 * Pointer to this class's view of the native object, kept apart from the upcast pointer that
	 * the parent wrappers hold.
	 */
	private int swigCPtr;

	public SequentialSprite(int cPtr, boolean cMemoryOwn) {
		// The upcast turns the pointer into the Sprite2D view of the same native object for the
		// parent chain, while this class keeps the original for its own calls.
		super(NDK_GraphicsJNI.SequentialSprite_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static int getCPtr(SequentialSprite obj) {
		// A null sprite maps to pointer 0, which delete treats as already released.
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Runs on garbage collection if delete was never called, so an owned native sprite is still
	 * freed.
	 */
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			// The flag is cleared before the native free, so Sprite2D.delete, run next, finds no
			// ownership and only zeroes its own pointer instead of freeing the same object again.
			if (swigCMemOwn) {
				swigCMemOwn = false;
				NDK_GraphicsJNI.delete_SequentialSprite(swigCPtr);
			}
			// With the pointer at 0, a second delete or a later finalize skips the native free.
			swigCPtr = 0;
		}
		super.delete();
	}

	/**
	 * Owns the native object it creates, so delete or finalization frees it.
	 */
	public SequentialSprite() {
		this(NDK_GraphicsJNI.new_SequentialSprite__SWIG_0(), true);
	}

	public SequentialSprite(float width, float height) {
		this(NDK_GraphicsJNI.new_SequentialSprite__SWIG_1(width, height), true);
	}

	/**
	 * Seconds per frame.
	 */
	public void setChangeTime(float changeTime) {
		// For example, 0.25 gives four frame changes per second.
		NDK_GraphicsJNI.SequentialSprite_setChangeTime(swigCPtr, this, changeTime);
	}

	public void setLoop(boolean loop) {
		NDK_GraphicsJNI.SequentialSprite_setLoop(swigCPtr, this, loop);
	}

	/**
	 * A folded loop plays to and fro.
	 */
	public void setFold(boolean fold) {
		NDK_GraphicsJNI.SequentialSprite_setFold(swigCPtr, this, fold);
	}

	public void setBackward(boolean backward) {
		NDK_GraphicsJNI.SequentialSprite_setBackward(swigCPtr, this, backward);
	}

	public void setStop(boolean stop) {
		NDK_GraphicsJNI.SequentialSprite_setStop(swigCPtr, this, stop);
	}

	/**
	 * A frozen animation holds its current frame.
	 */
	public void setFrozen(boolean frozen) {
		NDK_GraphicsJNI.SequentialSprite_setFrozen(swigCPtr, this, frozen);
	}

	public void setCurrentFrame(int frame) {
		NDK_GraphicsJNI.SequentialSprite_setCurrentFrame(swigCPtr, this, frame);
	}

	/**
	 * True once a play without loop has run past its last frame (frame 0 when backward).
	 */
	public boolean isStopped() {
		return NDK_GraphicsJNI.SequentialSprite_isStopped(swigCPtr, this);
	}

}
