/*
 * Single instance that loads the game's effects into the base class soundPool when
 * initiateInternal runs, then plays each through its own method. Only the button sound is tied to
 * events, through a DefaultSoundEventHandler for EventType.Button; every other effect plays on a
 * direct call, and internalHandleEvent ignores events. Eight tones play in turn through playTone,
 * and resetTone returns to the first.
 */
package com.brarotra.megajump.sound;

import android.content.Context;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.sounds.DefaultSoundEventHandler;
import com.brarotra.framework.sounds.SoundManagerBase;
import com.brarotra.hyperjump.R;

public class SoundManager extends SoundManagerBase
{
	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static SoundManager instance = new SoundManager();
	
	public static SoundManager getInstance()
	{
		return instance;
	}

	@Override
	protected void initiateInternal(Context context)
	{
		loadSoundFromContext(context);
		registSounds();
	}
	
	private void registSounds()
	{
		addSoundEventHandler(new DefaultSoundEventHandler(EventType.Button, button));
		button.volume = 1;
	}

	/**
	 * Index of the tone playTone plays next; it stays within 0 to 7.
	 */
	private int toneIndex;
	private Sound button = new Sound();
	private Sound block = new Sound();
	private Sound bootsJump = new Sound();
	private Sound eat = new Sound();
	private Sound fail = new Sound();
	private Sound hidingMoney = new Sound();
	private Sound hurt = new Sound();
	private Sound iron = new Sound();
	private Sound starJump = new Sound();
	private Sound superRocket = new Sound();
	private Sound balloon = new Sound();
	private Sound black_whole = new Sound();
	private Sound die = new Sound();
	private Sound new_record = new Sound();
	private Sound redRocket = new Sound();
	private Sound openning = new Sound();
	private Sound random = new Sound();
	/**
	 * Each slot gets its Sound in the constructor, before loadSoundFromContext initiates it.
	 */
	private Sound[] tones = new Sound[8];
	
	@Override
	protected void internalHandleEvent(AbstractEvent e)
	{
	}
	
	private SoundManager()
	{
		for (int i = 0; i < tones.length; i++)
		{
			tones[i] = new Sound();
		}
	}

	private void loadSoundFromContext(Context context)
	{
		// The id order is the order playTone cycles through, and there must be at least
		// tones.length ids.
		int[] tonId = { R.raw.tone1, R.raw.tone2, R.raw.tone3, R.raw.tone4, R.raw.tone5, R.raw.tone6, R.raw.tone7, R.raw.tone8, };
		for (int i = 0; i < tones.length; i++)
		{
			// Tones use the two-argument initiate and play at volume 0.3, below the button's 1.
			tones[i].initiate(soundPool.load(context, tonId[i], 1), 0);
			tones[i].volume = 0.3f;
		}
		
		block.initiate(soundPool.load(context, R.raw.block, 1), 50, 1);
		bootsJump.initiate(soundPool.load(context, R.raw.bootsjump, 1), 50, 1);
		eat.initiate(soundPool.load(context, R.raw.eat, 1), 50, 1);
		hurt.initiate(soundPool.load(context, R.raw.hurt, 1), 50, 1);
		iron.initiate(soundPool.load(context, R.raw.iron, 1), 50, 1);
		
		hidingMoney.initiate(soundPool.load(context, R.raw.hidingmoney, 1), 50, 2);
		starJump.initiate(soundPool.load(context, R.raw.starjump, 1), 50, 2);
		
		superRocket.initiate(soundPool.load(context, R.raw.superrocket, 1), 50, 3);
		fail.initiate(soundPool.load(context, R.raw.gameover, 1), 50, 3);
		button.initiate(soundPool.load(context, R.raw.button, 1), 50, 1);
		balloon.initiate(soundPool.load(context, R.raw.balloon, 1), 50, 1);
		black_whole.initiate(soundPool.load(context, R.raw.black_whole, 1), 50, 2);
		die.initiate(soundPool.load(context, R.raw.die, 1), 50, 3);
		new_record.initiate(soundPool.load(context, R.raw.new_record, 1), 50, 3);
		
		redRocket.initiate(soundPool.load(context, R.raw.red_rocket, 1), 50, 3);
		openning.initiate(soundPool.load(context, R.raw.openning, 1), 5000, 3);
		random.initiate(soundPool.load(context, R.raw.random, 1), 50, 2);
	}
	
	public void playTone()
	{
		// Play, then advance and wrap: after tones[7], toneIndex goes to 8 and is reset to 0.
		tones[toneIndex].play();
		toneIndex++;
		if (toneIndex >= tones.length)
			toneIndex = 0;
	}
	
	public void resetTone()
	{
		// The next playTone starts again from tones[0].
		toneIndex = 0;
	}
	
	public void block()
	{
		block.play();
	}
	
	public void bootsJump()
	{
		bootsJump.play();
	}
	
	public void eat()
	{
		eat.play();
	}
	
	public void hidingMoney()
	{
		hidingMoney.play();
	}
	
	public void hurt()
	{
		hurt.play();
	}
	
	public void iron()
	{
		iron.play();
	}
	
	public void starJump()
	{
		starJump.play();
	}
	
	public void superRocket()
	{
		superRocket.play();
	}
	
	public void redRocket()
	{
		redRocket.play();
	}
	
	public void button()
	{
		button.play();
	}
	
	public void balloon()
	{
		balloon.play();
	}
	
	public void blackWhole()
	{
		black_whole.play();
	}
	
	public void die()
	{
		die.play();
	}
	
	public void newRecord()
	{
		new_record.play();
	}
	
	public void openning()
	{
		openning.play();
	}

	/**
	 * Plays the fail sound, which loadSoundFromContext filled from the gameover resource.
	 */
	public void gameOver()
	{
		fail.play();
	}
	
	public void random()
	{
		random.play();
	}
}
