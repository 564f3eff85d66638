/*
 * Caches atlas regions by array resource id in one shared map.
 */
package com.brarotra.framework.graphics.altas;

import java.util.HashMap;

/**
 * Reads each atlas region once and keeps it.
 */
public class AltasTextureManager
{
	private static AltasTextureManager instance = new AltasTextureManager();

	public static AltasTextureManager getInstance()
	{
		return instance;
	}

	private final HashMap<Integer, AltasResource> resources = new HashMap<Integer, AltasResource>();

	public AltasResource getAltasResource(int arrayId)
	{
		AltasResource resource = resources.get(arrayId);
		if (resource == null)
		{
			// Reads the integer array and resolves the atlas drawable from the array's name.
			resource = new AltasResource(arrayId);
			resources.put(arrayId, resource);
		}
		return resource;
	}
}
