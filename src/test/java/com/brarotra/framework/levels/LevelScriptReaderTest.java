/*
 * Reads every level XML resource and the achievements XML under Robolectric. One LevelScriptReader
 * gets a parser for layer nodes that hands each node to TiledParser, checks the XML cursor ends on
 * the layer's closing tag, and collects the layer. Each file must add at least one layer. All
 * layers must then have Difficulty 1 to 6, at least one Difficulty 1, and rectangular data at most
 * 10 columns wide. The second test loads the achievements and counts them.
 */
package com.brarotra.framework.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import com.brarotra.achievements.AchievementManager;
import com.brarotra.framework.graphics.tiles.TileLayerData;
import com.brarotra.framework.levels.parsers.TiledParser;
import com.brarotra.framework.ui.UIUtility;
import com.brarotra.framework.utilities.IOUtility;
import com.brarotra.hyperjump.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The game's documents through the reader: every level layer (ItemLayoutGenerator needs rows of
 * equal width up to 10 columns, Difficulty 1..6 and some Difficulty 1) and the 34 achievements.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelScriptReaderTest
{
	@Test
	public void levels()
	{
		int[] ids = IOUtility.getResourceIdsByPrefix(R.xml.class, "level");
		// Fixes the number of level files, so adding or removing one means changing 23.
		assertEquals(23, ids.length);
		final List<TileLayerData> layers = new ArrayList<TileLayerData>();
		LevelScriptReader reader = new LevelScriptReader();
		reader.addParser(new NodeParser()
		{
			public String getNodeName()
			{
				return "layer";
			}

			public LevelScriptItem parse(XmlResourceParser parser) throws XmlPullParserException, IOException
			{
				layers.add(TiledParser.parseTiledLayer(parser));
				// TiledParser must consume exactly the layer element, leaving the cursor on its
				// closing tag.
				assertEquals(XmlPullParser.END_TAG, parser.getEventType());
				assertEquals("layer", parser.getName());
				return null;
			}
		});
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		for (int id : ids)
		{
			// The count is taken before each read so every file is shown to add layers of its own.
			int count = layers.size();
			reader.read(activity.getResources().getXml(id));
			assertTrue(layers.size() > count);
		}
		boolean easiest = false;
		for (TileLayerData layer : layers)
		{
			// parseInt throws NumberFormatException on a missing or non-numeric Difficulty, which
			// fails the test.
			int difficulty = Integer.parseInt(layer.properties.get("Difficulty"));
			assertTrue(difficulty >= 1 && difficulty <= 6);
			easiest |= difficulty == 1;
			// data holds rows of columns. Row 0 must exist and sets the width that every other row
			// must match.
			assertTrue(layer.data.length > 0 && layer.data[0].length <= 10);
			for (int[] row : layer.data)
				assertEquals(layer.data[0].length, row.length);
		}
		assertTrue(easiest);
	}

	@Test
	public void achievements()
	{
		// UIUtility is given an activity before the achievements are loaded.
		UIUtility.setMainActivity(Robolectric.buildActivity(Activity.class).get());
		AchievementManager.getInstance().load(R.xml.achievements);
		assertEquals(34, AchievementManager.getInstance().getAchievements().size());
	}
}
