/*
 * Plays one full Normal round on a Robolectric phone from a hand-made layout, so the coin count is
 * known in advance, then starts a second round. Sounds are counted through the ShadowSoundPool
 * wrapped around SoundManager's pool. The end numbers are compared across the HUD, ScoreManager,
 * the local high score string and the four GameOverUI fields. The second start forces a new record
 * to check the pause and sound it triggers.
 */
package com.brarotra.megajump.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.brarotra.framework.sounds.SoundManagerBase;
import com.brarotra.hyperjump.Phone;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.GLScreenView;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.entities.actions.StarAction;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.entities.monster.Monster.RenderType;
import com.brarotra.megajump.score.ScoreManager;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.megajump.ui.FontNumber;
import com.brarotra.megajump.ui.GameOverUI;
import com.brarotra.megajump.ui.MainMenu;
import com.brarotra.megajump.ui.PlayingUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.EnumSet;

@RunWith(RobolectricTestRunner.class)
public class RoundTest
{
	/**
	 * Ordered tone1 to tone8; the asserts expect each tone to be played at least as often as the
	 * next one.
	 */
	private static final int[] TONES = { R.raw.tone1, R.raw.tone2, R.raw.tone3, R.raw.tone4, R.raw.tone5, R.raw.tone6, R.raw.tone7, R.raw.tone8 };

	/**
	 * Start boosts, coins ring cycling tones, tilt steers, the fall ends the run; the
	 * board and records take score = 5 x coins + height; Retry scrolls back; a record over 100 flashes.
	 */
	@Test
	public void roundFromStartToGameOverAndRetry()
	{
		Phone phone = new Phone();
		// A shadow of the pool SoundManager plays through, so playbacks can be counted per
		// resource id.
		ShadowSoundPool sounds = shadowOf((SoundPool)Phone.get(SoundManagerBase.class, SoundManager.getInstance(), "soundPool"));
		GameManager game = GameManager.getInstance();
		PlayingUI hud = PlayingUI.getInstance();
		phone.frames(10);
		// No height bar before any round has been played.
		assertNull(Phone.get(PlayingUI.class, hud, "heightBar"));
		// A column of coins under the monster for 40 rows, then nothing
		byte[][] layout = new byte[100][10];
		// Columns 4 and 5 in rows 0 to 39 give 2 x 40 = 80 coins, the count checked once the climb
		// ends.
		for (int row = 0; row < 40; row++)
			layout[row][4] = layout[row][5] = ItemManager.money;
		// Loaded before the start tap, so the round uses this layout with the Normal translator.
		ItemManager.getInstance().loadLayout(layout, ItemManager.getInstance().new NormalItemTypeTranslator());

		phone.tap(Phone.width() * 0.5f, Phone.height() * 0.55f);
		Monster monster = ItemManager.monster;
		// Waits at most 30 frames for the game to enter play.
		for (int i = 0; i < 30 && !game.isPlaying(); i++)
			phone.frames(1);
		assertEquals(StarAction.priority, monster.getActionPriority());
		assertTrue(Phone.shows("PlayingUI"));
		float y = monster.getY();
		phone.frames(30);
		assertEquals(RenderType.Boost, monster.getRenderType());
		// Over 30 frames of 0.016 s (0.48 s), Y must drop by more than 1.6 x gravity x 0.48.
		assertTrue(monster.getY() - y < -1.6f * Monster.gravity * 30 * 0.016f);

		// Steps until velocityY is no longer negative, which is the top of the climb, for at most
		// 600 frames.
		for (int i = 0; i < 600 && monster.velocityY < 0; i++)
			phone.frames(1);
		EnumSet<RenderType> seen = EnumSet.of(monster.getRenderType());
		// All 80 coins are taken, and the height exceeds the 40 rows of the column.
		assertEquals(80, hud.getCoins());
		assertTrue(hud.getHeight() > 40);
		// Play counts never rise from one tone to the next, and the eighth tone is played at least
		// once.
		for (int i = 0; i < TONES.length - 1; i++)
			assertTrue(sounds.getResourcePlaybacks(TONES[i]).size() >= sounds.getResourcePlaybacks(TONES[i + 1]).size());
		assertTrue(sounds.getResourcePlaybacks(TONES[7]).size() > 0);

		// A positive tilt must drive velocityX below -steerSpeed, and a negative tilt must push it
		// above steerSpeed.
		phone.tilt(5);
		phone.frames(30);
		assertTrue(monster.velocityX < -Monster.steerSpeed);
		phone.tilt(-5);
		phone.frames(30);
		assertTrue(monster.velocityX > Monster.steerSpeed);

		// Collects every render type until GameOverUI shows, for at most 600 frames; the fall must
		// pass through Fall and Tumble.
		for (int i = 0; i < 600 && !Phone.shows("GameOverUI"); i++)
		{
			phone.frames(1);
			seen.add(monster.getRenderType());
		}
		assertTrue(seen.containsAll(EnumSet.of(RenderType.Fall, RenderType.Tumble)));
		assertTrue(sounds.wasResourcePlayed(R.raw.die) && sounds.wasResourcePlayed(R.raw.gameover));
		// Example: 80 coins and a height of 50 give score = 5 x 80 + 50 = 450.
		int coins = hud.getCoins(), height = hud.getHeight(), score = 5 * coins + height;
		ScoreManager scores = ScoreManager.getInstance();
		assertEquals(score, scores.getPreviousRecord());
		assertEquals(score, scores.getScore(0));
		assertEquals(height, scores.getHeightRecord());
		// The mode 0 record string carries the score between &score= and &.
		assertTrue(scores.getProfileStorage().getLocalHighScore().getRecordString(0).contains("&score=" + score + "&"));
		// Passed with no instance; the value is the board whose four FontNumber fields are read
		// below.
		Object board = Phone.get(GLScreenView.class, null, "manipulator");
		int[] shown = new int[4];
		String[] fields = { "coinNumber", "heightNumber", "scoreNumber", "highScoreNumber" };
		for (int i = 0; i < 4; i++)
			shown[i] = ((FontNumber)Phone.get(GameOverUI.class, board, fields[i])).number;
		// As this is the first round, the high score shown equals this score.
		assertArrayEquals(new int[] { coins, height, score, score }, shown);

		phone.frames(30);
		// The tap at 92% of the height is Retry; 120 frames let the camera scroll back to
		// MainMenu.Y.
		phone.tap(Phone.width() * 0.5f, Phone.height() * 0.92f);
		phone.frames(120);
		assertTrue(game.isMainMenu());
		assertTrue(Phone.shows("MainMenu"));
		assertEquals(MainMenu.Y, Monster.camera.getCameraY(), 0);
		assertEquals(0, hud.getCoins());
		// After a Normal round, the main menu has a height bar.
		assertNotNull(Phone.get(PlayingUI.class, hud, "heightBar"));

		phone.tap(Phone.width() * 0.5f, Phone.height() * 0.55f);
		for (int i = 0; i < 30 && !game.isPlaying(); i++)
			phone.frames(1);
		// Coins alone give 5 x (score / 5 + 1), which is more than score; for example, 450 gives
		// 91 coins and 455.
		hud.addCoins(score / 5 + 1);
		phone.frames(2);
		// Beating the record pauses the game and plays new_record; 120 frames later, play resumes.
		assertTrue(game.isPaused());
		assertTrue(sounds.wasResourcePlayed(R.raw.new_record));
		phone.frames(120);
		assertTrue(game.isPlaying());
		assertNull(Phone.get(PlayingUI.class, hud, "heightBar"));
		// The star action, or a higher-priority one, still drives the monster after that pause.
		assertTrue(ItemManager.monster.getActionPriority() >= StarAction.priority);
	}
}
