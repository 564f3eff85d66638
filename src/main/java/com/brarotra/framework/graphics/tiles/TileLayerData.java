package com.brarotra.framework.graphics.tiles;

import java.util.Map;

/**
 * One tile layer: tile values by [row][col], and its properties (null when it has none).
 */
public class TileLayerData
{
	public int[][] data;
	public Map<String, String> properties;
}
