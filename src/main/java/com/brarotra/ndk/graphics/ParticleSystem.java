/*
 * Holds an integer handle to a native particle system, and the setters, update, reset and isActive
 * all forward to native calls with that handle. The wrapper owns the native object only when built
 * by the count constructor or with cMemoryOwn true. delete, which finalize also calls, frees an
 * owned object once and then zeroes the handle, so any later delete does nothing.
 */
package com.brarotra.ndk.graphics;

public class ParticleSystem {
	protected boolean swigCMemOwn;
	private int swigCPtr;

	public ParticleSystem(int cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static int getCPtr(ParticleSystem obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// Ownership is cleared before the native delete, and the method is synchronized,
				// so a second call from finalize or another thread cannot free the object again.
				swigCMemOwn = false;
				NDK_GraphicsJNI.delete_ParticleSystem(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public ParticleSystem(int maxParticleCount) {
		// The new native system is owned by this wrapper, so delete will free it.
		this(NDK_GraphicsJNI.new_ParticleSystem(maxParticleCount), true);
	}

	public void addTexture(int resourceId) {
		NDK_GraphicsJNI.ParticleSystem_addTexture(swigCPtr, this, resourceId);
	}

	public void setEmissionRate(int particlesPerSecond) {
		NDK_GraphicsJNI.ParticleSystem_setEmissionRate(swigCPtr, this, particlesPerSecond);
	}

	/**
	 * Seconds the system stays active after reset.
	 */
	public void setDuration(float duration) {
		NDK_GraphicsJNI.ParticleSystem_setDuration(swigCPtr, this, duration);
	}

	public void setLinarSpeed(float speed, float variance) {
		NDK_GraphicsJNI.ParticleSystem_setLinarSpeed(swigCPtr, this, speed, variance);
	}

	public void setRotation(float rotation, float variance) {
		NDK_GraphicsJNI.ParticleSystem_setRotation(swigCPtr, this, rotation, variance);
	}

	public void setLife(float life, float variance) {
		NDK_GraphicsJNI.ParticleSystem_setLife(swigCPtr, this, life, variance);
	}

	public void setSize(float start, float startVariance, float end, float endVariance) {
		NDK_GraphicsJNI.ParticleSystem_setSize(swigCPtr, this, start, startVariance, end, endVariance);
	}

	/**
	 * 16 floats: start, start variance, end and end variance, each RGBA.
	 */
	public void setColor(FloatArray color) {
		// Passes on both the handle of color, 0 when color is null, and the wrapper itself.
		NDK_GraphicsJNI.ParticleSystem_setColor(swigCPtr, this, FloatArray.getCPtr(color), color);
	}

	public void setPosition(float x, float y, float varianceX, float varianceY) {
		NDK_GraphicsJNI.ParticleSystem_setPosition(swigCPtr, this, x, y, varianceX, varianceY);
	}

	/**
	 * Simulates and draws. Returns false once the duration has passed since reset.
	 */
	public boolean update(float elapsedTime) {
		return NDK_GraphicsJNI.ParticleSystem_update(swigCPtr, this, elapsedTime);
	}

	/**
	 * Starts the system again; it is active from here on.
	 */
	public void reset() {
		NDK_GraphicsJNI.ParticleSystem_reset(swigCPtr, this);
	}

	public boolean isActive() {
		return NDK_GraphicsJNI.ParticleSystem_isActive(swigCPtr, this);
	}

}
