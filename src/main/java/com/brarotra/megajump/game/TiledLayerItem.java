/*
 * Parses a tile-map "layer" node into a byte grid and registers it with GameManager as a tile
 * generator, using the layer's Difficulty and Density properties. The rows are flipped vertically
 * on the way in.
 */
package com.brarotra.megajump.game;

import android.content.res.XmlResourceParser;

import com.brarotra.framework.graphics.tiles.TileLayerData;
import com.brarotra.framework.levels.LevelScriptItem;
import com.brarotra.framework.levels.NodeParser;
import com.brarotra.framework.levels.parsers.TiledParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class TiledLayerItem implements NodeParser, LevelScriptItem
{
	
	private static final String nodeName = "layer";
	
	@Override
	public String getNodeName()
	{
		return nodeName;
	}

	@Override
	public void load()
	{
		
	}

	@Override
	public LevelScriptItem parse(XmlResourceParser parser) throws XmlPullParserException, IOException
	{
		TileLayerData layerData = TiledParser.parseTiledLayer(parser);
		// The grid is filled bottom-up, so source row i lands at row length - 1 - i; with 10 rows,
		// the first row goes to row 9. The byte cast keeps only the low 8 bits of each value.
		byte[][] bytes = new byte[layerData.data.length][layerData.data[0].length];
		for (int i = 0; i < bytes.length; i++)
			for (int j = 0; j < bytes[0].length; j++)
				bytes[bytes.length - i - 1][j] = (byte)layerData.data[i][j];
		int difficulty = getProperty(layerData, "Difficulty");
		int density = getProperty(layerData, "Density");
		GameManager.getInstance().addGenerator(difficulty, density, bytes);
		return this;
	}
	
	/**
	 * Returns 1 when the properties or the key are absent. A value that is not an integer makes
	 * parseInt throw NumberFormatException.
	 */
	private int getProperty(TileLayerData data, String name)
	{
		if (data.properties != null)
		{
			String property = data.properties.get(name);
			if (property != null)
				return Integer.parseInt(property);
		}
		return 1;
	}

	@Override
	public void clear()
	{
	}
}
