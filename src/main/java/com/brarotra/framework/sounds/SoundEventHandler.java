package com.brarotra.framework.sounds;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventType;

/**
 * Plays sounds for one event type.
 */
public interface SoundEventHandler
{
    EventType getEventType();

    void HandleEvent(AbstractEvent e);

    void stopSounds();
}
