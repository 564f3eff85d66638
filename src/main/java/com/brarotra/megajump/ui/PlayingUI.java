/*
 * Draws the in-game heads-up display as a single shared instance: a coin counter beside its icon,
 * a jump-height counter, an optional pulsing item icon centered at the top, and, when the stored
 * record for the current game mode exceeds 100, a vertical progress bar toward that record. render
 * draws the game menu first and then these parts, and it also runs the timers that limit how often
 * addCoins plays the coin tone. reset is meant to run before each play session to zero the
 * counters and to rebuild or drop the bar. When the score reaches the record, the bar pauses the
 * game, flashes a new-record sprite, resumes play and removes itself.
 */
package com.brarotra.megajump.ui;

import com.brarotra.framework.Skeleton.AbstractRenderable;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.graphics.AlphaAnimator;
import com.brarotra.framework.graphics.Animator;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.utilities.IOUtility;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.entities.actions.StarAction;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.score.ScoreManager;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.ndk.graphics.OESSprite;
import com.brarotra.ndk.graphics.Sprite;
import com.brarotra.ndk.graphics.Texture;
import com.brarotra.ndk.graphics.TextureManager;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class PlayingUI extends AbstractRenderable 
{
	private OESSprite coinsUI;
	private OESSprite itemUI;
	private FontNumber coinCount;
	private FontNumber jumpHeight;
	private Animator animator = new Animator();
	
	private boolean showItem;
	private float showTime;
	private float scaleStep;
	
	/**
	 * Built when the class loads, so GraphicsManager must already know the screen size before
	 * PlayingUI is first touched.
	 */
	private static PlayingUI instance = new PlayingUI();
	public static PlayingUI getInstance()
	{
		return instance;
	}
	
	private PlayingUI()
	{		
		// Everything is sized from a tenth of the screen width. For example, a width of 720 gives
		// uiHeight 72, marginTop 7, a coin icon about 61 tall, an item icon about 93 tall and a
		// font height of 57.
		float uiHeight = 0.1f * GraphicsManager.screenWidth();
		int marginTop = (int)(uiHeight * 0.1f); 
		
		coinsUI = new OESSprite();
		coinsUI.setTexId(R.array.altas1_ui_coincollect);
		coinsUI.setHeightConstrainProportion(0.85f * uiHeight);
		coinsUI.setLeftTop(0, marginTop);	
			
		itemUI = new OESSprite();
		itemUI.setTexId(R.array.altas1_ui_balloon);
		itemUI.setHeightConstrainProportion(1.3f * uiHeight);
		// getWidth is read after the height constraint is set, so the centering uses the scaled
		// width.
		itemUI.setLeftTop(GraphicsManager.screenWidth(0.5f) - itemUI.getWidth() / 2, 0);
		
		// The coin number starts just right of the coin icon, at twice the top margin.
		coinCount = FontNumber.createLeftTop(coinsUI.getWidth(), marginTop * 2);
		coinCount.setFontHeight((int)(uiHeight * 0.8f));
		
		jumpHeight = FontNumber.createRightTop(GraphicsManager.screenWidth() - (int)(0.3f * uiHeight), marginTop * 2);
		jumpHeight.setFontHeight((int)(uiHeight * 0.8f));	
		
		// Frames run from about 2 to 12, and render multiplies each frame by the 0.1 step to get
		// an alpha of roughly 0.2 to 1.2.
		setScaleInfo(1.2f, 0.2f, 0.1f);
		setPriority(Renderable.PRIORITY.HIGHEST);
	}
	
	@Override
	public void setVisible(boolean isVisible)
	{
		// The game menu is switched on and off together with this HUD.
		super.setVisible(isVisible);
		GameMenu.getInstance().setActive(isVisible);
	}
	
	@Override
	public void render(GL10 gl, final float elapsedTime) 
	{
		Sprite.flush(true);
		
		GameMenu.getInstance().render(gl, 0.02f);
		
		coinsUI.drawOES();
		
		if (showItem)
		{
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			// For the last 3 seconds the item alpha pulses. Before that, the icon draws with the
			// current color. When the time runs out the flag clears, but the icon is still drawn
			// for this one frame.
			showTime -= elapsedTime;
			if (showTime > 0 && showTime < 3.0f)
			{
				animator.update(elapsedTime);
				gl.glColor4f(1, 1, 1, scaleStep * animator.getCurrentFrame());
			}
			else if (showTime <= 0)
				showItem = false;

			itemUI.drawOES();
			// Restores the blend mode and color used by the rest of the HUD, so that the pulse
			// alpha does not leak into the counters.
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		gl.glColor4f(1, 1, 1, 1);
		
		coinCount.render();
		jumpHeight.render();
		
		// The bar exists only when reset found a record above 100, and the bar sets this field
		// back to null itself when its flash ends.
		if (heightBar != null)
			heightBar.render(gl, 0.02f);
		
		// Throttle the coin tone and reset it after a pause in collecting
		coinSoundWait += elapsedTime;
		// The timer is shared with addCoins. Once a tone has played, it cannot play again until
		// more than 0.05 s has passed. Once more than 0.5 s passes with no coin tone, the tone is
		// reset.
		if (coinSounded)
		{
			if (coinSoundWait > 0.05f)
			{
				coinSounded = false;
				coinSoundWait = 0;
			}
		}
		else if (coinSoundWait > 0.5f)
		{
			SoundManager.getInstance().resetTone();
			coinSoundWait = 0;
		}
	}
	
	/**
	 * time is in seconds and is counted down by render; the animator restarts at frame 0 for each
	 * new item.
	 */
	public void showItem(final int resourceId, float time)
	{
		showItem = true;
		showTime = time;
		itemUI.setTexId(resourceId);
		animator.setCurrentFrame(0);
	}
	
	public void hideItem()
	{
		showItem = false;
	}
	
	private float coinSoundWait;
	private boolean coinSounded;
	public void addCoins(int count)
	{
		coinCount.number += count;
		// The tone plays only when render has cleared the flag, which it does after the 0.05 s
		// wait.
		if (!coinSounded)
		{
			SoundManager.getInstance().playTone();
			coinSounded = true;
			coinSoundWait = 0;
		}
	}
	
	public void setHeight(int height)
	{
		jumpHeight.number = height;		
	}
	
	public int getCoins()
	{
		return coinCount.number;
	}
	
	public int getHeight()
	{
		return jumpHeight.number;
	}
	
	public void reset()
	{
		coinCount.number = 0;
		jumpHeight.number = 0;
		hideItem();
		
		// The record is read for the current game mode. A value of 100 or less removes the bar,
		// and render then skips it.
		int record = ScoreManager.getInstance().getRecord(GameManager.getInstance().getGameModeIndex());
		if (record > 100)
		{
			heightBar = new HeightBar();
			heightBar.setPreviousRecord(record);
		}
		else
			heightBar = null;		
	}
	
	private void setScaleInfo(float maxScale, float minScale, float scaleStep)
	{
		this.scaleStep = scaleStep;
		// Turns the scale range into whole animator frames. Looping with fold makes the frames
		// rise and fall, and render turns each frame back into an alpha value.
		animator.setMaxFrame((int)(maxScale / scaleStep));
		animator.setMinFrame((int)(minScale / scaleStep));
		animator.setLoop(true);
		animator.setFold(true);
		animator.setChangeTime(0.02f);
	}
	
	private HeightBar heightBar = null;
	// Bar showing progress toward the previous record
	private class HeightBar
	{
		private final int thick;
		private final int length;
		private final int barX;
		private final int barTopY;
		private final int targetIconY;
		private final int halfScreenWidth;
		private final int halfScreenHeight;
		private final int newRecordSize;
		private final float flashTime;
		
		private OESSprite monsterIcon;
		private OESSprite targetIcon;
		private OESSprite newHeightSprite;
		private AlphaAnimator alphaAnimator;
		
		private Texture lineTexture;
		private final float[] lineTextureCoords;
		private final FloatBuffer lineTextureCoordsBuffer;
		
		private float accumulatedTime;
		private boolean flashing;	
		
		public HeightBar()
		{
			// On a 720 by 1280 screen these come to about thick 21, length 512, barX 678, barTopY
			// 128 and targetIconY 107. The target icon sits one thickness above the top of the
			// bar.
			thick = GraphicsManager.screenWidth(0.03f);
			length = GraphicsManager.screenHeight(0.4f);
			barX = GraphicsManager.screenWidth() - thick * 2;
			barTopY = GraphicsManager.screenHeight(0.1f);
			targetIconY = barTopY - thick;
			halfScreenWidth = GraphicsManager.screenWidth(0.5f);
			halfScreenHeight = GraphicsManager.screenHeight(0.5f);
			newRecordSize = GraphicsManager.screenWidth(0.6f);
			flashTime = 1.5f;
			
			lineTextureCoords = new float[]{ 0, 0, 0, 1, 1, 0, 1, 1 };
			lineTextureCoordsBuffer = IOUtility.createFloatBuffer(lineTextureCoords);
			lineTexture = TextureManager.getInstance().getTexture(R.drawable.graduated);
			lineTexture.setGLPara(GL10.GL_NEAREST, GL10.GL_NEAREST, GL10.GL_CLAMP_TO_EDGE, GL10.GL_REPEAT);			
			
			monsterIcon = new OESSprite();
			monsterIcon.setTexId(R.array.altas1_monster_normal);
			monsterIcon.setWidthConstrainProportion(thick * 2);
			
			targetIcon = new OESSprite();
			targetIcon.setTexId(R.array.altas1_newrecord_icon);
			targetIcon.setWidthConstrainProportion(thick * 2);
			
			// The texture v coordinate of the far vertices becomes length times 0.09, so the
			// graduated texture repeats about 46 times along a 512-pixel bar.
			lineTextureCoordsBuffer.put(3, length * 0.09f);
			lineTextureCoordsBuffer.put(7, length * 0.09f);
		}
		
		public void render(GL10 gl, float elapsedTime)
		{
			// While flashing, the sprite first grows and moves for up to 1.5 s, then shrinks over
			// 0.2 s. For example, at t = 1.6 the rate is 0.1, so the width is a tenth of
			// newRecordSize. Once the rate reaches zero, play resumes, a StarAction is added if
			// the monster's action priority is below 3, and the bar removes itself.
			if (flashing)
			{
				if (accumulatedTime > flashTime)
				{
					float rate = (flashTime + 0.2f) - accumulatedTime;
					if (rate > 0)
						newHeightSprite.setWidthConstrainProportion(newRecordSize * rate);
					else
					{
						GameManager.getInstance().setPlaying();
						if (3 > ItemManager.monster.getActionPriority())
							ItemManager.monster.attachAction(new StarAction());
						
						heightBar = null;
						return;
					}
				}
				else
				{
					// Over the first 0.4 s the sprite moves from the bar's target icon to the
					// screen center. For example, at t = 0.2 the rate is 0.5, which puts the
					// sprite halfway along in both size and position.
					float rate = Math.min(1, accumulatedTime / 0.4f);
					newHeightSprite.setWidthConstrainProportion((newRecordSize - thick * 2) * rate + thick * 2);
					newHeightSprite.setPosition((int)((halfScreenWidth - barX) * rate) + barX,
							(int)((halfScreenHeight - targetIconY) * rate) + targetIconY);
				}
				
				newHeightSprite.drawOES();
				alphaAnimator.update(elapsedTime);
				alphaAnimator.prepareRender(gl, 1.5f, 1.5f, 1.5f);
				accumulatedTime += elapsedTime;
				// After flashTime the alpha pulse stops looping.
				if (accumulatedTime > flashTime)
					alphaAnimator.setLoop(false);
			}
			else
			{
				// Progress is the current score divided by the stored record. For example, a
				// record of 1000 and a score of 250 give a rate of 0.25, so the monster icon sits
				// 384 pixels below the top of a 512-pixel bar. reset stores a record above 100
				// right after building the bar, so the divisor is never zero.
				int currentRecord = ScoreManager.convertToScore(coinCount.number, jumpHeight.number);
				float achivementRate = (float)currentRecord / hightRecord;
				int notFinishedLength = (int)(length * (1 - achivementRate));
				// When the record is reached, the game posts Arrive, pauses and plays the record
				// sound. The bar is still drawn for this frame with the icon at the top, and the
				// flash phase starts on the next frame.
				if (achivementRate >= 1)
				{
					EventManager.getInstance().postEvent(EventType.Arrive);
					
					notFinishedLength = 0;
					
					newHeightSprite = new OESSprite();
					newHeightSprite.setTexId(R.drawable.new_record);
					newHeightSprite.setWidthConstrainProportion(thick * 2);
					newHeightSprite.setPosition(barX, targetIconY);
					
					alphaAnimator = new AlphaAnimator();
					alphaAnimator.setFold(true);
					alphaAnimator.setLoop(true);
					alphaAnimator.setChangeTime(0.05f);
					alphaAnimator.setScaleInfo(1.2f, 0.8f, 0.05f);
					alphaAnimator.setCurrentScale(1);
					
					GameManager.getInstance().setPause();
					
					SoundManager.getInstance().newRecord();
					flashing = true;
				}
				
				lineTexture.bindTexture();
				// The bar is drawn additively in a dim grey, and its center is mapped from screen
				// to world Y through the monster camera.
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				gl.glColor4f(0.4f, 0.4f, 0.4f, 0.4f);
				gl.glPushMatrix();
				gl.glTranslatef(barX - 1, Monster.camera.screenToWorldY(barTopY + length * 0.5f), 0);
				gl.glScalef(thick * 2, length, 1);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, lineTextureCoordsBuffer);
				gl.glVertexPointer(2, GL10.GL_FLOAT, 0, GraphicsManager.getInstance().getDefaultVertexBuffer());
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				gl.glPopMatrix();
				
				gl.glColor4f(1, 1, 1, 1);
				targetIcon.setPosition(barX, targetIconY);
				targetIcon.drawOES();
				
				monsterIcon.setPosition(barX, barTopY + notFinishedLength + thick);
				monsterIcon.drawOES();
				// Restores the default blend mode and color for whatever draws next.
				gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
				gl.glColor4f(1, 1, 1, 1);
			}
		}
		
		private int hightRecord;
		public void setPreviousRecord(int record)
		{
			hightRecord = record;
		}
	}
}
