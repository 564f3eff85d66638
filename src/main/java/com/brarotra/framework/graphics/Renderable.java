package com.brarotra.framework.graphics;

import javax.microedition.khronos.opengles.GL10;

public interface Renderable
{
	/**
	 * Drawing order, lowest first. NORMAL is the default.
	 */
	enum PRIORITY
	{
		LOWEST, LOW, NORMAL, HIGH, HIGHEST,
	}

	void render(GL10 gl, float elapsedTime);

	PRIORITY getPriority();
}
