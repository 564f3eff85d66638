/*
 * Reads the Achievements element: each child's attributes become one Achievement, added to the
 * manager in document order, which fixes each achievement's index.
 */
package com.brarotra.achievements;

import android.content.res.XmlResourceParser;

import com.brarotra.framework.levels.LevelScriptItem;
import com.brarotra.framework.levels.LevelScriptReader;
import com.brarotra.framework.levels.NodeParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class AchievementXMLParser implements NodeParser, LevelScriptItem {

	private static final String nodeName = "Achievements";
	
	@Override
	public String getNodeName() {
		return nodeName;
	}

	@Override
	public LevelScriptItem parse(XmlResourceParser parser) throws XmlPullParserException, IOException {
		// The nextTag after reading steps past the child's end tag, so children must be empty
		// elements.
		while (parser.nextTag() == XmlResourceParser.START_TAG)
		{
			Achievement achievement = new Achievement();
			achievement.Name = LevelScriptReader.getString(parser, "Name");
			achievement.Description = LevelScriptReader.getString(parser, "Description");
			// Points defaults to 1; Status must spell an enum constant exactly, or valueOf throws.
			achievement.Points = LevelScriptReader.getInt(parser, "Points", 1);
			achievement.status = Achievement.Status.valueOf(LevelScriptReader.getString(parser, "Status"));
			AchievementManager.getInstance().addAchievement(achievement);
			
			parser.nextTag();
		}
		return null;
	}

	@Override
	public void load() {
	}

	@Override
	public void clear() {
	}
}
