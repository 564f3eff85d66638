/*
 * Builds two Scene entities, each visible and listening for AttachRagdoll, and each counting its
 * updates, renders, events and disposals; one unregisters in its constructor. After
 * clearTemporary, one update, one render pass and one dispatched event, the registered one must be
 * disposed once and reached by nothing. The unregistered one must be drawn and sent the event, but
 * neither updated nor disposed.
 */
package com.brarotra.framework.entities;

import static org.junit.Assert.assertEquals;

import com.brarotra.framework.Skeleton.RenderableListenerEntity;
import com.brarotra.framework.Skeleton.RenderableUtil;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;

/**
 * clearTemporary, as the main menu runs it: the scene's entities (an old Monster) stop being
 * updated, drawn and sent events; unregistered ones (pooled Items, ItemManager) are kept whole.
 */
public class EntityManagerTest
{
	private static class Scene extends RenderableListenerEntity
	{
		int updates, renders, events, disposals;

		Scene(boolean registered)
		{
			// Going by the asserts, unregister drops only the entity-manager registration: the
			// render and event registrations made after it still hold.
			if (!registered)
				unregister();
			setVisible(true);
			addEventType(EventType.AttachRagdoll);
			addListener();
		}

		public void update(float elapsedTime)
		{
			updates++;
		}

		public void render(GL10 gl, float elapsedTime)
		{
			renders++;
		}

		public void HandleEvent(AbstractEvent e)
		{
			events++;
		}

		@Override
		protected void disposeInternal()
		{
			disposals++;
			// Calls super so the base disposal still runs; the counter only records that it
			// happened.
			super.disposeInternal();
		}
	}

	@Test
	public void clearTemporaryKeepsUnregistered()
	{
		Scene monster = new Scene(true), item = new Scene(false);
		// Runs before any update, render or dispatch, so any call reaching monster afterwards
		// would show in its counters.
		EntityManager.getInstance().clearTemporary();
		EntityManager.getInstance().update(1);
		RenderableUtil.render(null, 1);
		EventManager.getInstance().postEvent(EventType.AttachRagdoll);
		EventManager.getInstance().dispatchEvents();
		// The counters are joined into one string so a single assert reports all four, in the
		// order updates, renders, events, disposals.
		assertEquals("0 0 0 1", monster.updates + " " + monster.renders + " " + monster.events + " " + monster.disposals);
		assertEquals("0 1 1 0", item.updates + " " + item.renders + " " + item.events + " " + item.disposals);
	}
}
