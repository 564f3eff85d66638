/*
 * Stores a muted flag in the MainActivity shared preferences, starts the phone and checks that the
 * setting is honoured. It then toggles mute through SoundManager, checking the stored preference
 * and what the ShadowSoundPool records. Button sounds come from posting EventType.Button and
 * running frames, while eat() is called directly.
 */
package com.brarotra.megajump.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;

import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.sounds.SoundManagerBase;
import com.brarotra.hyperjump.Phone;
import com.brarotra.hyperjump.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundTest
{
	/** Effects play through the SoundPool; the mute setting is saved and read at the next start. */
	@Test
	public void muteIsKeptAcrossARestart()
	{
		// The previous run turned the sound off
		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
		// commit writes the flag before the Phone starts, and isMute reads true right after the
		// start.
		preferences.edit().putBoolean(SoundManagerBase.SOUND_CONFIG, true).commit();
		Phone phone = new Phone();
		SoundManager sound = SoundManager.getInstance();
		ShadowSoundPool pool = shadowOf((SoundPool)Phone.get(SoundManagerBase.class, sound, "soundPool"));
		assertTrue(sound.isMute());
		phone.tap(Phone.width() * 0.5f, Phone.height() * 0.55f);
		phone.frames(20);
		// None of these sounds may play while muted, through the start tap and 20 frames.
		assertFalse(pool.wasResourcePlayed(R.raw.openning) || pool.wasResourcePlayed(R.raw.button) || pool.wasResourcePlayed(R.raw.starjump));

		sound.setMute(false);
		// The default of true means this passes only if setMute stored false at once.
		assertFalse(preferences.getBoolean(SoundManagerBase.SOUND_CONFIG, true));
		EventManager.getInstance().postEvent(EventType.Button);
		// One frame is enough for the posted Button event to play.
		phone.frames(1);
		sound.eat();
		assertTrue(pool.wasResourcePlayed(R.raw.button) && pool.wasResourcePlayed(R.raw.eat));

		sound.setMute(true);
		// The default of false means this passes only if true was stored.
		assertTrue(preferences.getBoolean(SoundManagerBase.SOUND_CONFIG, false));
		// Clears earlier playbacks, so the count below covers only the muted calls.
		pool.clearPlayed();
		EventManager.getInstance().postEvent(EventType.Button);
		phone.frames(60);
		sound.eat();
		assertEquals(0, pool.getResourcePlaybacks(R.raw.button).size() + pool.getResourcePlaybacks(R.raw.eat).size());
	}
}
