package com.brarotra.framework.levels;

import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Walks a document and hands each start tag, at any depth, to the parser registered for its name.
 */
public class LevelScriptReader
{
	private ArrayList<NodeParser> parsers = new ArrayList<NodeParser>();

	public void addParser(NodeParser parser)
	{
		parsers.add(parser);
	}

	/**
	 * Scanning resumes where the node parser stopped. Read errors are rethrown unchecked.
	 */
	public LevelScript read(XmlResourceParser parser)
	{
		LevelScript script = new LevelScript();
		try
		{
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next())
			{
				if (type != XmlPullParser.START_TAG)
					continue;
				for (NodeParser nodeParser : parsers)
				{
					if (nodeParser.getNodeName().equals(parser.getName()))
					{
						LevelScriptItem item = nodeParser.parse(parser);
						if (item != null)
							script.add(item);
						break;
					}
				}
			}
		}
		catch (XmlPullParserException | IOException e)
		{
			throw new RuntimeException(e);
		}
		parser.close();
		return script;
	}

	public static String getString(XmlResourceParser parser, String attr)
	{
		return parser.getAttributeValue(null, attr);
	}

	/**
	 * Def when the attribute is absent.
	 */
	public static int getInt(XmlResourceParser parser, String attr, int def)
	{
		String value = parser.getAttributeValue(null, attr);
		return value == null ? def : Integer.parseInt(value);
	}
}
