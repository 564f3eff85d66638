/*
 * Starts a round on a coin layout and applies each power-up and hazard to the monster directly
 * through action(monster). For each one it checks its sound, its effect on the monster's physics,
 * size, render type or action priority, and that it ends by itself on time. The fields are shared
 * with the helpers: lasts checks that the attached action ends on time, played checks the sound
 * pool, and hudIcon reads the item indicator. The power-up items are polled once, up front, and
 * reused in sequence, each applied after the previous one has ended.
 */
package com.brarotra.megajump.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.brarotra.framework.sounds.SoundManagerBase;
import com.brarotra.framework.utilities.CirculateList;
import com.brarotra.hyperjump.Phone;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.actions.RandomAction;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.entities.monster.Monster.RenderType;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.megajump.ui.PlayingUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class PowerUpsTest
{
	private Phone phone;
	private Monster monster;
	/**
	 * The shadow of the private sound pool, so any later check can ask whether a resource was
	 * played.
	 */
	private ShadowSoundPool sounds;

	/** Each power-up and hazard acts on the monster as its action says and ends by itself. */
	@Test
	public void powerUpsAndHazardsActOnTheMonster()
	{
		phone = new Phone();
		sounds = shadowOf((SoundPool)Phone.get(SoundManagerBase.class, SoundManager.getInstance(), "soundPool"));
		ItemManager items = ItemManager.getInstance();
		// A ladder of coins under the monster keeps it climbing; coins at the left edge for the magnet
		byte[][] layout = new byte[1][10];
		// Columns 0, 4 and 5 hold coins; the one at column 0 is the item the magnet should pull.
		layout[0][0] = layout[0][4] = layout[0][5] = ItemManager.money;
		items.loadLayout(layout, items.new NormalItemTypeTranslator());
		phone.tap(Phone.width() * 0.5f, Phone.height() * 0.55f);
		phone.frames(20);
		monster = ItemManager.monster;
		assertTrue(GameManager.getInstance().isPlaying());
		// Whatever action is attached after the start must end within about a second.
		lasts(1);
		Item umbrella = items.poll(ItemManager.umbrella), balloon = items.poll(ItemManager.balloon), magnet = items.poll(ItemManager.magent),
				wing = items.poll(ItemManager.wing), blueRocket = items.poll(ItemManager.blueRocket), redRocket = items.poll(ItemManager.redRocket),
				star = items.poll(ItemManager.star), questionMark = items.poll(ItemManager.questionMark);
		Item block = new Block(), iron = new Iron(), enemy = new Badbody();

		umbrella.action(monster);
		assertTrue(played(R.raw.eat) && hudIcon());
		// velocityY 1 puts the monster in the falling case, where the umbrella lowers its
		// acceleration to -0.7 gravity.
		monster.velocityY = 1;
		phone.frames(1);
		assertEquals(-0.7f * Monster.gravity, monster.accelerateY, 0.01f);
		monster.jump();
		lasts(6);
		assertEquals(0, monster.accelerateY, 0);
		assertFalse(hudIcon());

		wing.action(monster);
		assertEquals(Monster.wingJumpVelocity, monster.jumpVelocity, 0);
		// The boots sound is expected within 10 frames, once the monster jumps with the new
		// velocity.
		phone.frames(10);
		assertTrue(played(R.raw.bootsjump));
		lasts(6);
		assertEquals(Monster.normalJumpVelocity, monster.jumpVelocity, 0);

		// Hurt by the enemy: the wings are lost and the climb stops; jumped on, it dies
		wing.action(monster);
		// Moving up (negative velocityY) into the enemy hurts: the wings are removed, priority
		// drops to 0 and the climb stops.
		monster.velocityY = -1;
		enemy.action(monster);
		assertEquals(0, monster.getActionPriority());
		assertEquals(Monster.normalJumpVelocity, monster.jumpVelocity, 0);
		assertEquals(0, monster.velocityY, 0);
		assertTrue(played(R.raw.hurt));
		// Falling fast onto the enemy kills it, counts one badbody, and bounces the monster at the
		// wing jump velocity.
		monster.velocityY = Phone.width();
		enemy.action(monster);
		assertEquals(Monster.wingJumpVelocity, monster.velocityY, 0);
		assertEquals(1, items.getItemCount(ItemManager.badbody));
		monster.velocityY = -1;
		block.action(monster);
		assertEquals(0, monster.velocityY, 0);
		assertTrue(played(R.raw.block));
		monster.velocityY = Phone.width();
		// Landing on a block also bounces the monster, but does not restore the wings.
		block.action(monster);
		assertEquals(Monster.wingJumpVelocity, monster.velocityY, 0);
		assertEquals(Monster.normalJumpVelocity, monster.jumpVelocity, 0);

		iron.action(monster);
		assertTrue(played(R.raw.iron) && hudIcon());
		monster.velocityY = 1;
		phone.frames(1);
		// While falling, iron raises the acceleration to 1.2 gravity.
		assertEquals(1.2f * Monster.gravity, monster.accelerateY, 0.01f);
		monster.jump();
		lasts(6);
		assertEquals(0, monster.accelerateY, 0);

		balloon.action(monster);
		assertEquals(Monster.largeRadius, monster.getRadius(), 0);
		assertTrue(played(R.raw.balloon));
		phone.frames(30);
		assertEquals(RenderType.Flowup, monster.getRenderType());
		lasts(5.5f);
		assertEquals(Monster.radius, monster.getRadius(), 0);
		// The monster stays immutable just after the balloon ends, and the Flowup render ends
		// within 30 more frames.
		assertTrue(monster.isImmutable());
		assertFalse(hudIcon());
		phone.frames(30);
		assertNotEquals(RenderType.Flowup, monster.getRenderType());

		// Neither a hazard nor an eaten coin ahead in the list stops the pull or its end
		CirculateList<Item> active = items.getActiveItems();
		Item eaten = items.poll(ItemManager.money);
		eaten.action(monster);
		active.addFirst(eaten);
		active.addFirst(new Iron());
		magnet.action(monster);
		assertTrue(played(R.raw.black_whole));
		phone.frames(3);
		boolean pulled = false;
		for (int i = 0; i < active.getCount(); i++)
		{
			Item item = active.indexOf(i);
			// Pulled means an untouched item left of 10% of the width moving right, which is the
			// coin at column 0.
			pulled |= !item.isTouched && item.getX() < Phone.width() * 0.1f && item.velocityX > 0;
		}
		assertTrue(pulled);
		lasts(6);
		for (int i = 0; i < active.getCount(); i++)
		{
			Item item = active.indexOf(i);
			// Once the magnet ends, every untouched item must have stopped.
			assertTrue(item.isTouched || item.velocityX == 0 && item.velocityY == 0);
		}

		blueRocket.action(monster);
		assertTrue(played(R.raw.superrocket));
		phone.frames(30);
		assertEquals(RenderType.Boost, monster.getRenderType());
		// The blue rocket cancels gravity exactly.
		assertEquals(-Monster.gravity, monster.accelerateY, 0);
		// Rockets are locked for a while after one is taken
		assertFalse(items.poll(ItemManager.redRocket) instanceof RedRocket);
		lasts(3.5f);
		assertTrue(monster.isImmutable());
		assertEquals(0, monster.accelerateY, 0);

		redRocket.action(monster);
		assertTrue(played(R.raw.red_rocket));
		lasts(4);

		star.action(monster);
		assertTrue(played(R.raw.starjump));
		lasts(1);

		// The roulette stops after 1.3 s and hands over another action
		questionMark.action(monster);
		assertTrue(played(R.raw.random));
		assertEquals(RandomAction.priority, monster.getActionPriority());
		phone.frames(90);
		// Reads the private attached-action list; its last entry must be a real action rather than
		// the roulette itself, after 90 frames (about 1.44 s).
		Object chosen = ((CirculateList<?>)Phone.get(Monster.class, monster, "actionsAttached")).getLast();
		assertTrue(chosen != null && !(chosen instanceof RandomAction));
	}

	/** The attached action, with this many seconds left, still runs shortly before they are up and is gone shortly after. */
	private void lasts(float seconds)
	{
		// Assumes 0.016 s per frame; for 1 second that is 62 - 15 = 47 frames with the action
		// still attached, then 30 more frames after which it must be gone.
		phone.frames((int)(seconds / 0.016f) - 15);
		assertTrue(monster.getActionPriority() > 0);
		phone.frames(30);
		assertEquals(0, monster.getActionPriority());
	}

	private boolean played(int resId)
	{
		return sounds.wasResourcePlayed(resId);
	}

	private static boolean hudIcon()
	{
		// Reads the private flag that shows the item icon on the HUD.
		return (Boolean)Phone.get(PlayingUI.class, PlayingUI.getInstance(), "showItem");
	}
}
