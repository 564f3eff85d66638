/*
 * Java handle for a native GL texture. It stores the native pointer and an ownership flag,
 * forwards loading, binding, GL parameters and queries through NDK_GraphicsJNI, and on delete or
 * finalization frees the native object only if it owns it.
 */
package com.brarotra.ndk.graphics;

public class Texture {
	/**
	 * Protected so subclass wrappers can read and clear it.
	 */
	protected boolean swigCMemOwn;
	private int swigCPtr;

	public Texture(int cPtr, boolean cMemoryOwn) {
		// When cMemoryOwn is false, the native object is never freed by this wrapper.
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static int getCPtr(Texture obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		// A pointer of 0 means already released or never set, so repeated deletes do nothing.
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				NDK_GraphicsJNI.delete_Texture(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void load() {
		NDK_GraphicsJNI.Texture_load(swigCPtr, this);
	}

	public void bindTexture() {
		NDK_GraphicsJNI.Texture_bindTexture(swigCPtr, this);
	}

	public void setGLPara(int minFilter, int magFilter, int wrapS, int wrapT) {
		NDK_GraphicsJNI.Texture_setGLPara(swigCPtr, this, minFilter, magFilter, wrapS, wrapT);
	}

	/**
	 * The GL texture name.
	 */
	public int getTextureId() {
		return NDK_GraphicsJNI.Texture_getTextureId(swigCPtr, this);
	}

	/**
	 * Width in texels of the atlas region this texture was taken for, or of the whole texture.
	 */
	public int getAltasWidth() {
		return NDK_GraphicsJNI.Texture_getAltasWidth(swigCPtr, this);
	}

}
