package com.brarotra.framework.levels.parsers;

import android.content.res.XmlResourceParser;

import com.brarotra.framework.graphics.tiles.TileLayerData;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads Tiled (TMX) map elements.
 */
public class TiledParser
{
	/**
	 * Called on a layer's start tag; returns its properties (null if none) and its CSV data as
	 * [row][col], and leaves the parser on the layer's end tag.
	 */
	public static TileLayerData parseTiledLayer(XmlResourceParser parser) throws XmlPullParserException, IOException
	{
		TileLayerData layer = new TileLayerData();
		while (parser.next() != XmlPullParser.END_TAG || !"layer".equals(parser.getName()))
		{
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;
			if ("property".equals(parser.getName()))
			{
				if (layer.properties == null)
					layer.properties = new HashMap<String, String>();
				layer.properties.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
			}
			else if ("data".equals(parser.getName()))
			{
				// One row per line, e.g. "0,11,0,"; the trailing comma adds no cell.
				String[] rows = parser.nextText().trim().split("\\s+");
				layer.data = new int[rows.length][];
				for (int i = 0; i < rows.length; i++)
				{
					String[] cells = rows[i].split(",");
					layer.data[i] = new int[cells.length];
					for (int j = 0; j < cells.length; j++)
						layer.data[i][j] = Integer.parseInt(cells[j]);
				}
			}
		}
		return layer;
	}
}
