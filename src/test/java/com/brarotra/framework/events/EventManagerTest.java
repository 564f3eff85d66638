/*
 * Tests EventManager's queue on its shared instance. Posted events wait until dispatchEvents. A
 * listener added twice for one type runs once. Handlers may remove or add listeners, post new
 * events or cancel the queue while a dispatch is running.
 */
package com.brarotra.framework.events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Queued dispatch, and handlers that change listeners or the queue while being dispatched, as
 * SoundManagerBase.setMute and GameManager.clearScean do.
 */
public class EventManagerTest
{
	/**
	 * The singleton keeps listeners and queued events from one test to the next.
	 */
	private final EventManager events = EventManager.getInstance();
	private final List<String> log = new ArrayList<String>();

	@Test
	public void queuedOnceEach()
	{
		EventListener a = e -> log.add("a");
		events.addListener(EventType.Button, a);
		// Added twice on purpose; the single run after dispatch shows the second add has no
		// effect.
		events.addListener(EventType.Button, a);
		events.postEvent(EventType.Button);
		assertEquals(0, log.size());
		events.dispatchEvents();
		assertEquals(List.of("a"), log);
	}

	@Test
	public void handlersChangeListenersAndQueue()
	{
		EventListener mute = new EventListener()
		{
			public void HandleEvent(AbstractEvent e)
			{
				log.add("mute");
				// Removal takes effect at once: the second queued SoundOff reaches only the other
				// listener.
				events.removeListener(EventType.SoundOff, this);
				events.addListener(EventType.SoundOn, this);
				// Posted during dispatch, this NewGame is cancelled by the MainMenu handler in the
				// first pass. In the last pass it is dispatched after Restart, within the same
				// pass.
				events.postEvent(EventType.NewGame);
			}
		};
		events.addListener(EventType.SoundOff, mute);
		events.addListener(EventType.SoundOff, e -> log.add("other"));
		// Cancelling clears what is still queued, here Restart and the NewGame posted by mute, so
		// neither runs in the first pass.
		events.addListener(EventType.MainMenu, e -> { log.add("menu"); events.cancelAllEvents(); });
		events.addListener(EventType.Restart, e -> log.add("restart"));
		events.addListener(EventType.NewGame, e -> log.add("new"));
		for (EventType type : new EventType[] { EventType.SoundOff, EventType.SoundOff, EventType.MainMenu, EventType.Restart })
			events.postEvent(type);
		events.dispatchEvents();
		assertEquals(List.of("mute", "other", "other", "menu"), log);
		// Nothing is left after the cancel, so this pass adds nothing to the log.
		events.dispatchEvents();
		events.postEvent(EventType.SoundOn);
		events.postEvent(EventType.Restart);
		events.dispatchEvents();
		// mute now answers SoundOn, and its re-add to SoundOn is ignored as a duplicate. The
		// NewGame it posts runs last, as new.
		assertEquals(List.of("mute", "other", "other", "menu", "mute", "restart", "new"), log);
	}
}
