package com.brarotra.framework.utilities;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serialized objects on external storage.
 */
public class SDUtility
{
	public static String getGameFolder()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/hyperjump/";
	}

	public static boolean isSDPresent()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * onSD: the path is on the card, so nothing is written while none is mounted, and missing
	 * folders are made. Write errors are ignored.
	 */
	public static void storeObject(String path, Object object, boolean onSD)
	{
		if (onSD)
		{
			if (!isSDPresent())
				return;
			new File(path).getParentFile().mkdirs();
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path)))
		{
			out.writeObject(object);
		}
		catch (IOException e)
		{
		}
	}

	/**
	 * Null when the file is absent or unreadable, or (onSD) while no card is mounted.
	 */
	public static Object loadObject(String path, boolean onSD)
	{
		if (onSD && !isSDPresent())
			return null;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path)))
		{
			return in.readObject();
		}
		catch (IOException | ClassNotFoundException e)
		{
			return null;
		}
	}
}
