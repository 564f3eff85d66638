/*
 * Wraps a native texture manager through an integer handle, with the same ownership flag and
 * delete logic as Sprite. Texture lookups and getInstance build non-owning wrappers, so deleting
 * or collecting them only zeroes their handles and never frees native objects.
 */
package com.brarotra.ndk.graphics;

public class TextureManager {
	protected boolean swigCMemOwn;
	private int swigCPtr;

	public TextureManager(int cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static int getCPtr(TextureManager obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				NDK_GraphicsJNI.delete_TextureManager(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void bindTexture(int textureId) {
		NDK_GraphicsJNI.TextureManager_bindTexture(swigCPtr, this, textureId);
	}

	public void addTexture(Texture pTexture) {
		// Texture.getCPtr turns a null texture into handle 0. Passing pTexture itself keeps that
		// wrapper reachable during the call.
		NDK_GraphicsJNI.TextureManager_addTexture(swigCPtr, this, Texture.getCPtr(pTexture), pTexture);
	}

	public void removeTexture(int id) {
		NDK_GraphicsJNI.TextureManager_removeTexture(swigCPtr, this, id);
	}

	public Texture getTexture(int id, boolean loadIfNotSet) {
		int cPtr = NDK_GraphicsJNI.TextureManager_getTexture__SWIG_0(swigCPtr, this, id, loadIfNotSet);
		// A native result of 0 becomes null. Otherwise the Texture is created with ownership
		// false, so its delete never frees the native texture.
		return (cPtr == 0) ? null : new Texture(cPtr, false);
	}

	public Texture getTexture(int id) {
		int cPtr = NDK_GraphicsJNI.TextureManager_getTexture__SWIG_1(swigCPtr, this, id);
		return (cPtr == 0) ? null : new Texture(cPtr, false);
	}

	public void initiate(int width, int height) {
		NDK_GraphicsJNI.TextureManager_initiate(swigCPtr, this, width, height);
	}

	public void destory() {
		NDK_GraphicsJNI.TextureManager_destory(swigCPtr, this);
	}

	public static TextureManager getInstance() {
		int cPtr = NDK_GraphicsJNI.TextureManager_getInstance();
		// Builds a new non-owning wrapper on every call, so two calls return distinct Java
		// objects.
		return (cPtr == 0) ? null : new TextureManager(cPtr, false);
	}

}
