package com.brarotra.framework.Skeleton;

import com.brarotra.framework.entities.EntityManager;

/**
 * Registers itself with EntityManager on construction, so it is updated every frame until it is
 * unregistered or disposed.
 */
public abstract class AbstractEntity {

	public AbstractEntity() {
		EntityManager.getInstance().register(this);
	}

	public void unregister() {
		EntityManager.getInstance().unregister(this);
	}

	public void dispose() {
		disposeInternal();
	}

	protected void disposeInternal() {
		unregister();
	}

	public abstract void update(float elapsedTime);
}
