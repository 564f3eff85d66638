package com.brarotra.framework.utilities;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class IOUtility
{
	/**
	 * The values of the static int fields of an R class whose names start with the prefix.
	 */
	public static int[] getResourceIdsByPrefix(Class<?> resourceClass, String prefix)
	{
		ArrayList<Field> fields = new ArrayList<Field>();
		for (Field field : resourceClass.getFields())
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class && field.getName().startsWith(prefix))
				fields.add(field);
		int[] ids = new int[fields.size()];
		try
		{
			for (int i = 0; i < ids.length; i++)
				ids[i] = fields.get(i).getInt(null);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
		return ids;
	}

	/**
	 * A direct buffer in native order, as GL needs, positioned at 0.
	 */
	public static FloatBuffer createFloatBuffer(float[] values)
	{
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}
}
