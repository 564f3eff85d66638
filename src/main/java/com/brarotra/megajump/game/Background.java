/*
 * Draws a vertically scrolling backdrop that follows the monster camera's Y, plus a foreground
 * sprite that moves faster across the screen. The backdrop atlas holds three columns, each
 * texWidth by columnHeight texels, and render treats them as one tall strip that wraps from column
 * to column. It draws a texHeight-tall window of that strip in one or two pieces. Foreground
 * sprites come from the Config rows, and a new one is picked at random after the last one scrolls
 * off.
 */
package com.brarotra.megajump.game;

import com.brarotra.framework.Skeleton.RenderableEntity;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.graphics.textures.TextureUtility;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.ndk.graphics.OESSprite;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Background extends RenderableEntity
{
	public static class Config
	{
		public final String backgroundStr;
		public final String mainmenuStr;
		/**
		 * Each row holds a drawable texture id at [0] and a placement type, align or random, at
		 * [1].
		 */
		public final int[][] foregrounds;
		
		public Config(String backgroundStr, String mainmenuStr, int[][] foregrounds)
		{
			this.backgroundStr = backgroundStr;
			this.mainmenuStr = mainmenuStr;
			this.foregrounds = foregrounds;
		}
	}
	
	private static class ForgroundItem
	{
		public OESSprite sprite;
		public int width;
		public int height;
		public int type;
		
		public ForgroundItem(int textureId, int type)
		{
			sprite = new OESSprite();
			sprite.setTexId(textureId);
			// Scales by screenWidth/texWidth, the same factor that stretches a 320-texel backdrop
			// column across the screen.
			sprite.setWidthConstrainProportion(screenWidth * sprite.getTexture().getAltasWidth() / (float) texWidth);
			this.type = type;
			width = sprite.getWidth();
			height = sprite.getHeight();
		}
		
		public int getLeft()
		{
			int left = 0;
			switch (type)
			{

			// Randomly hugs the left edge drawn mirrored, or the right edge drawn unmirrored.
			case align:
			{
				int rand = (int) (Math.random() * 2);
				if (rand == 0)
				{
					sprite.setMappingType(OESSprite.InverseX);
					left = 0;
				}
				else
				{
					sprite.setMappingType(OESSprite.NoInverse);
					left = screenWidth - width;
				}
			} break;

			case random:
				left = (int)(Math.random() * (screenWidth - width));
				break;
			}
			
			return left;
		}
	}

	public static final int align = 0;
	public static final int random = 1;

	private static final int columnHeight = 1024;
	private static final int texWidth = 320;
	private static final int screenWidth = GraphicsManager.screenWidth();
	private static final int screenHeight = GraphicsManager.screenHeight();
	/**
	 * Backdrop window height in texels, keeping the screen's aspect ratio; a 480x800 screen gives
	 * 320*800/480 = 533.
	 */
	private static final int texHeight = (int) ((float) texWidth * GraphicsManager.screenHeight() / GraphicsManager.screenWidth());
	private static final float halfScreenHeight = 0.5F * screenHeight;
	
	private static final float backgroundScale = 0.018F;
	private static final float forgroundScale = 0.1F;
	
	private final OESSprite backgroundSprite = new OESSprite();
	private final ArrayList<ForgroundItem> foregrounds = new ArrayList<ForgroundItem>();
	private OESSprite forgroundTexture;
	private float textureHeight;
	private int forgroundTextureLeft;
	private float forgroundTextureTop = Float.MAX_VALUE;
	private float forgroundTextureBottom;
	private int previousForgroundIndex = -1;

	public Background(Config config)
	{
		initiate(config.backgroundStr, config.foregrounds);
		// Throws if Config.foregrounds is empty; only the first and last foreground textures are
		// loaded here.
		foregrounds.get(0).sprite.getTexture().load();
		foregrounds.get(foregrounds.size() - 1).sprite.getTexture().load();		
		setPriority(Renderable.PRIORITY.LOWEST);
		setVisible(true);
	}
	
	private void initiate(String background, int[][] forgrounds)
	{
		int backgroundId = TextureUtility.getInstance().getDrawableResourceId(background);
		backgroundSprite.setTexId(backgroundId);
		backgroundSprite.getTexture().setGLPara( GL10.GL_NEAREST, GL10.GL_NEAREST, GL10.GL_CLAMP_TO_EDGE, GL10.GL_CLAMP_TO_EDGE);
			
		foregrounds.clear();
		for (int i = 0; i < forgrounds.length; i++)
			foregrounds.add(new ForgroundItem(forgrounds[i][0], forgrounds[i][1]));
	}

	@Override
	public void render(GL10 gl, float alpha)
	{
		float cameraY = Monster.camera.getCameraY(); 
		// Window edges in strip texels; the backdrop moves 0.018 texels per unit of camera Y, and
		// cameraY == halfScreenHeight gives the window 0..texHeight.
		int screenTop = (int) (texHeight + backgroundScale * (halfScreenHeight - cameraY));
		int screenBottom = screenTop - texHeight;
		// The column indexes differ only when the window straddles a multiple of columnHeight.
		int indexA = screenBottom / columnHeight;
		int indexB = screenTop / columnHeight;

		if (indexA == indexB)
		{
			int texCol = indexA % 3;
			int texCoordX = texCol * texWidth;
			// Converts to a top-down texel row: screenTop 533 in column 0 starts the window at row
			// 1024 - 533 - 1 = 490.
			int texCoordY = columnHeight - (screenTop - indexA * columnHeight) - 1;
			backgroundSprite.setAltasTexCoords(texCoordX, texCoordY, texWidth, texHeight);
			backgroundSprite.setRect(0, 0, screenWidth, screenHeight);
			backgroundSprite.drawOES();
		}
		else
		{
			int texColA = indexA % 3;
			int texColB = indexB % 3;
			int texCoordXA = texColA * texWidth;
			int texCoordXB = texColB * texWidth;
			int texCoordYA = screenBottom - indexA * columnHeight;
			int heightTexB = screenTop - indexB * columnHeight;
			int texCoordYB = columnHeight - heightTexB - 1;
			// With screenTop 1100 and screenBottom 567 on an 800-pixel screen: heightTexB is 76,
			// texCoordYB is 947, and heightScreenA is 76/533*800 = 114. Column B fills pixels
			// 0..114, and rows 0..457 of column A fill the remaining 686.
			int heightScreenA = (int) (1.0F * heightTexB / texHeight * screenHeight);
			int heightScreenB = screenHeight - heightScreenA;

			// texture A
			backgroundSprite.setAltasTexCoords(texCoordXA, 0, texWidth, columnHeight - texCoordYA);
			backgroundSprite.setRect(0, heightScreenA, screenWidth, heightScreenB);
			backgroundSprite.drawOES();

			// texture B
			backgroundSprite.setAltasTexCoords(texCoordXB, texCoordYB, texWidth, heightTexB);
			backgroundSprite.setRect(0, 0, screenWidth, heightScreenA);
			backgroundSprite.drawOES();
		}
		
		// forground
		if (forgroundTextureTop > cameraY)
		{
			// Top starts at Float.MAX_VALUE, so the first render picks an item; later picks come
			// once cameraY drops below the current top.
			int forgroundIndex = (int) (Math.random() * foregrounds.size());
			// Avoids showing the same item twice in a row, unless only one exists.
			if (previousForgroundIndex == forgroundIndex)
				forgroundIndex = (forgroundIndex + 1)%foregrounds.size();
			previousForgroundIndex = forgroundIndex;
			
			ForgroundItem item = foregrounds.get(forgroundIndex);
			forgroundTexture = item.sprite;
			textureHeight = item.height;
			// Drawing waits until the camera rises 0.6 screen heights (Y decreasing); top lies
			// (screenHeight + textureHeight)/0.1 beyond, the travel that crosses the screen.
			forgroundTextureBottom = cameraY - forgroundScale * 6 * screenHeight; 
			forgroundTextureTop = forgroundTextureBottom - (screenHeight + textureHeight) / forgroundScale;
			forgroundTextureLeft = item.getLeft();
		}
		else
		{
			if (forgroundTextureBottom > cameraY)
			{
				// Screen y starts at -textureHeight, just above the screen, grows 0.1 pixels per
				// unit of camera rise, and reaches screenHeight at the top.
				forgroundTexture.setLeftTop(forgroundTextureLeft, (int) (forgroundScale * (forgroundTextureBottom - cameraY) - textureHeight));
				forgroundTexture.drawOES();
			}
		}
	}

	/**
	 * Nothing advances per frame; render recomputes all scrolling from the camera position.
	 */
	@Override
	public void update(float elapsed)
	{
	}
}
