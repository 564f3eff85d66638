package com.brarotra.framework.levels;

import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the element named by getNodeName; the parser stands on its start tag. Null adds no item.
 */
public interface NodeParser
{
	String getNodeName();

	LevelScriptItem parse(XmlResourceParser parser) throws XmlPullParserException, IOException;
}
