package com.brarotra.framework.graphics.textures;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarotra.framework.ui.UIUtility;

public class TextureUtility
{
	private static TextureUtility instance = new TextureUtility();

	public static TextureUtility getInstance()
	{
		return instance;
	}

	/**
	 * 0 when there is no drawable of that name.
	 */
	public int getDrawableResourceId(String name)
	{
		return UIUtility.getResources().getIdentifier(name, "drawable", UIUtility.getMainAcitvity().getPackageName());
	}

	/**
	 * Decoded at its stored size, without density scaling.
	 */
	public static Bitmap getBitmap(int resId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		return BitmapFactory.decodeResource(UIUtility.getResources(), resId, options);
	}
}
