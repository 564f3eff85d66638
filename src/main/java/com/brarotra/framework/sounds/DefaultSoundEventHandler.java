/*
 * Ties one sound to one event type: every delivered event plays it whatever its contents, and
 * stopSounds stops it.
 */
package com.brarotra.framework.sounds;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventType;

/**
 * Plays one sound whenever its event arrives.
 */
public class DefaultSoundEventHandler implements SoundEventHandler
{
    private EventType eventType;
    private SoundManagerBase.Sound sound;

    public DefaultSoundEventHandler(EventType eventType, SoundManagerBase.Sound sound)
    {
        this.eventType = eventType;
        this.sound = sound;
    }

    public EventType getEventType()
    {
        return eventType;
    }

    /**
     * The event's fields are not read.
     */
    public void HandleEvent(AbstractEvent e)
    {
        sound.play();
    }

    public void stopSounds()
    {
        sound.stop();
    }
}
