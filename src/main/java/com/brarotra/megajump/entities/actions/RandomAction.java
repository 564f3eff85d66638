/*
 * Defines an item roulette. Attaching picks a random starting option and plays a sound, then
 * update moves to the next option every 0.1 s while more than 0.2 s of the 1.3 s remain. When time
 * runs out it posts an event carrying a new action built from the option on show. render previews
 * that option through static drawing helpers, so no real action runs during the roulette.
 */
package com.brarotra.megajump.entities.actions;

import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.megajump.entities.monster.FlowupRenderState;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.events.ContinuateActionEvent;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.ndk.graphics.SequentialSprite;

public class RandomAction extends ContinuateAction
{
	public static final int id = 1;
	public static final int priority = 3;
	public static final int idMask = 0;
	
	/**
	 * Pairs a factory for the real action with a drawing of its preview on the monster.
	 */
	private interface ActionOption
	{
		ContinuateAction create();
		
		void render(Monster monster);
	}
	
	/**
	 * Eight entries. Their order is the order the roulette cycles through.
	 */
	private static ActionOption[] options = new ActionOption[]
			{
				new ActionOption()
				{	
					@Override
					public ContinuateAction create()
					{
						return new FlowupAction();
					}

					@Override
					public void render(Monster monster)
					{
						// Borrows the Flowup render state's shared sprite and sets frame 3 on it
						// before every preview draw.
						SequentialSprite texture = FlowupRenderState.texture;
						texture.setCurrentFrame(3);
						texture.setPosition(monster.getX(), monster.getY(), 0);
						texture.render(0);	
					}
				},
				new ActionOption()
				{	
					@Override
					public ContinuateAction create()
					{
						return new IronAction();
					}

					@Override
					public void render(Monster monster)
					{
						IronAction.render(monster);
					}
				},
				new ActionOption()
				{	
					@Override
					public ContinuateAction create()
					{
						return new MagentAction();
					}

					@Override
					public void render(Monster monster)
					{
						MagentAction.render(monster);
					}
				},
				new ActionOption()
				{	
					@Override
					public ContinuateAction create()
					{
						return new RocketAction();
					}

					@Override
					public void render(Monster monster)
					{
						RocketAction.render(monster);
					}
				},
				new ActionOption()
				{	
					@Override
					public ContinuateAction create()
					{
						return new SuperRocketAction();
					}

					@Override
					public void render(Monster monster)
					{
						SuperRocketAction.render(monster);
					}
				},
				new ActionOption()
				{	
					@Override
					public ContinuateAction create()
					{
						return new StarAction();
					}

					@Override
					public void render(Monster monster)
					{
						StarAction.render(monster);
					}
				},
				new ActionOption()
				{	
					@Override
					public ContinuateAction create()
					{
						return new UmbrellaAction();
					}

					@Override
					public void render(Monster monster)
					{
						UmbrellaAction.render(monster);
					}
				},
				new ActionOption()
				{	
					@Override
					public ContinuateAction create()
					{
						return new WingAction();
					}

					@Override
					public void render(Monster monster)
					{
						WingAction.render(monster);
					}
				},
			};
	
	private float timeLeft;
	private float changeTime;
	
	private int currentIndex;
	
	@Override
	public void attachToMonster(Monster monster)
	{
		super.attachToMonster(monster);
		
		timeLeft = 1.3f;
		changeTime = 0.1f;
		// Used as the first index into options.
		currentIndex = MathUtils.randomInt(options.length);
		SoundManager.getInstance().random();
	}
	
	@Override
	public boolean update(float elapsedTime)
	{	
		// Cycle through the options until shortly before the end, then apply the chosen one
		changeTime -= elapsedTime;
		// The time check happens before the decrement below. Cycling stops once 0.2 s or less
		// remains, so the final option stays on show during that time and is the one created.
		if (changeTime <= 0 && timeLeft > 0.2f)
		{
			// Set back to 0.1 rather than having 0.1 added, so any overshoot past zero is dropped.
			changeTime = 0.1f;
			currentIndex += 1;
			// Wraps from the last entry, 7, back to 0.
			currentIndex %= options.length;
		}
		
		timeLeft -= elapsedTime;
		if (timeLeft <= 0)
		{
			// The chosen action is posted as an event rather than attached here. Returning false
			// then ends this roulette.
			EventManager.getInstance().postEvent(new ContinuateActionEvent(options[currentIndex].create()));
			return false;
		}
		return true;
	}
	
	@Override
	public void render(float elapsedTime)
	{	
		// Calls the static preview of the option that is currently selected.
		options[currentIndex].render(monster);
	}

	@Override
	public int getPriority()
	{
		return priority;
	}

	@Override
	public int getIdMask()
	{
		return idMask;
	}

	@Override
	public int getId()
	{
		return id;
	}
}
