package com.brarotra.framework.entities;

import com.brarotra.framework.Skeleton.AbstractEntity;

import java.util.ArrayList;

/**
 * Keeps the registered entities and updates them each frame.
 */
public class EntityManager
{
	private static EntityManager instance = new EntityManager();

	public static EntityManager getInstance()
	{
		return instance;
	}

	private final ArrayList<AbstractEntity> entities = new ArrayList<AbstractEntity>();

	public void register(AbstractEntity entity)
	{
		entities.add(entity);
	}

	public void unregister(AbstractEntity entity)
	{
		entities.remove(entity);
	}

	/**
	 * Walks a copy, so entities may register or unregister during the update.
	 */
	public void update(float elapsedTime)
	{
		for (AbstractEntity entity : entities.toArray(new AbstractEntity[0]))
			entity.update(elapsedTime);
	}

	/**
	 * Disposes every registered entity, which also unregisters it.
	 */
	public void clearTemporary()
	{
		for (AbstractEntity entity : entities.toArray(new AbstractEntity[0]))
			entity.dispose();
	}
}
