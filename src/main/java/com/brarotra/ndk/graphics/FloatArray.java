/*
 * Wraps a native float array by its integer handle. delete frees the array at most once, and only
 * when this wrapper owns it, and clears the handle either way.
 */
package com.brarotra.ndk.graphics;

public class FloatArray {
	protected boolean swigCMemOwn;
	private int swigCPtr;

	public FloatArray(int cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static int getCPtr(FloatArray obj) {
		// A null wrapper maps to handle 0.
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				NDK_GraphicsJNI.delete_FloatArray(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public FloatArray(int count) {
		this(NDK_GraphicsJNI.new_FloatArray(count), true);
	}

	public void set(float value, int index) {
		NDK_GraphicsJNI.FloatArray_set(swigCPtr, this, value, index);
	}

}
