/*
 * Routes framework events to sound playback: SoundOn and SoundOff toggle a mute flag, and every
 * other event goes to each registered handler whose event type matches, then to the subclass hook.
 * load builds one shared SoundPool, lets the subclass create its sounds through initiateInternal,
 * and restores the saved mute flag from configuration. The inner Sound and RandomSounds classes
 * play short clips through that pool, so their resource-loading constructors need load to have run
 * first. BackgroundSound wraps a looping MediaPlayer that registers itself with the manager, so
 * mute changes and activity pause or resume reach it.
 */
package com.brarotra.framework.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.brarotra.framework.ConfigurationManager;
import com.brarotra.framework.Skeleton.EventListenerUtil;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.ui.UIUtility;

import java.io.IOException;
import java.util.ArrayList;

public abstract class SoundManagerBase implements EventListener
{
    public static final String SOUND_CONFIG = "SoundConfig";
    public static final int MAX_STREAMS = 8;

    protected SoundPool soundPool;

    private boolean isMute;
    protected EventListenerUtil eventListenerUtil = new EventListenerUtil();
    private ArrayList<SoundEventHandler> soundEventHandlers = new ArrayList<SoundEventHandler>();
    private ArrayList<BackgroundSound> backgroundSounds = new ArrayList<BackgroundSound>();

    /**
     * The soundPool null check makes repeat calls do nothing. SoundOn and SoundOff are registered
     * with the helper before setMute runs, because setMute adds or removes this listener through
     * that helper. When nothing is saved, the default of false starts with sound on.
     */
    public void load(Context context)
    {
        if (soundPool == null)
        {
            eventListenerUtil.addEventType(EventType.SoundOn);
            eventListenerUtil.addEventType(EventType.SoundOff);

            // Up to MAX_STREAMS clips can sound at once, all on the music stream.
            soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
            initiateInternal(context);
            setMute(ConfigurationManager.getInstance().getBoolean(SOUND_CONFIG, false));
        }
    }

    protected abstract void initiateInternal(Context context);

    public void HandleEvent(AbstractEvent e)
    {
        // Events that arrive before load are ignored.
        if (soundPool == null)
            return;

        switch (e.getType())
        {
        case SoundOff:
            setMute(true);
            break;
        case SoundOn:
            setMute(false);
            break;
        default:
            // Matching sound handlers run before the subclass hook.
            dispatchSoundEffect(e);
            internalHandleEvent(e);
            break;
        }
    }

    protected abstract void internalHandleEvent(AbstractEvent e);

    public void filpMute()
    {
        setMute(!isMute);
    }

    /**
     * The flag is saved under SOUND_CONFIG, so the next load restores it.
     */
    public void setMute(boolean isMute)
    {
        if (isMute)
        {
            // While muted, only keep listening for the event that turns sound back on
            eventListenerUtil.removeListener(this);
            EventManager.getInstance().addListener(EventType.SoundOn, this);
        }
        else
        {
            eventListenerUtil.addListener(this);
        }

        this.isMute = isMute;
        ConfigurationManager.getInstance().pubBoolean(SOUND_CONFIG, this.isMute);
        setMuteForBackgroundSounds(this.isMute);
    }

    /**
     * If the user has muted, background music stays stopped whatever the activity state. If not,
     * leaving the activity stops it and coming back restarts it. The isMute flag and the saved
     * setting are not changed here.
     */
    public void setActivityState(boolean isRunning)
    {
        if (isRunning)
        {
            if (!isMute)
                setMuteForBackgroundSounds(false);
        }
        else
        {
            if (!isMute)
                setMuteForBackgroundSounds(true);
        }
    }

    /**
     * Unmuting restarts only background sounds whose play was requested and not stopped.
     */
    private void setMuteForBackgroundSounds(boolean isMute)
    {
        for (int i = 0; i < backgroundSounds.size(); i++)
        {
            backgroundSounds.get(i).setMute(isMute);
        }
    }

    public boolean isMute()
    {
        return isMute;
    }

    /**
     * This stops only handler-driven sounds; background music keeps playing.
     */
    public void stopSound()
    {
        for (int i = 0; i < soundEventHandlers.size(); i++)
        {
            soundEventHandlers.get(i).stopSounds();
        }
    }

    public void addSoundEventHandler(EventType eventType, Sound sound)
    {
        addSoundEventHandler(new DefaultSoundEventHandler(eventType, sound));
    }

    public void addSoundEventHandler(SoundEventHandler soundEventHandler)
    {
        soundEventHandlers.add(soundEventHandler);
        // Registering the type lets events of that type reach HandleEvent.
        eventListenerUtil.addEventType(soundEventHandler.getEventType());
    }

    public void addBackgroundSound(BackgroundSound backgroundSound)
    {
        // The contains check keeps each background sound listed once, since its constructor
        // already adds it.
        if (!backgroundSounds.contains(backgroundSound))
            backgroundSounds.add(backgroundSound);
    }

    public void removeBackgroundSound(BackgroundSound backgroundSound)
    {
        backgroundSounds.remove(backgroundSound);
    }

    private void dispatchSoundEffect(AbstractEvent e)
    {
        // Every handler with a matching type gets the event, not just the first.
        for (int i = 0; i < soundEventHandlers.size(); i++)
        {
            SoundEventHandler handler = soundEventHandlers.get(i);
            if (handler.getEventType().equals(e.getType()))
            {
                handler.HandleEvent(e);
            }
        }
    }

    /**
     * One pooled clip. stopDurartion is the least gap in milliseconds between starts: with a gap
     * of 200 and a last start at 1000, a play at 1150 is dropped and one at 1201 plays.
     */
    public class Sound
    {
    	public int soundId;
        public float volume = 0.5f;
        public int priority;
        public long stopDurartion;
        public int streamId;
        public long lastPlayedTime;

        public Sound()
        {
        }

        public Sound(int resId, long stopDurartion, int priority)
        {
            // The clip is loaded with the main activity as context.
            int soundId = soundPool.load(UIUtility.getMainAcitvity(), resId, 1);
            initiate(soundId, stopDurartion, priority);
        }

        public void initiate(int soundId, long stopDurartion)
        {
            initiate(soundId, stopDurartion, 0);
        }

        public void initiate(int soundId, long stopDurartion, int priority)
        {
            this.soundId = soundId;
            this.stopDurartion = stopDurartion;
            this.priority = priority;
        }

        public void play()
        {
            // A play while muted is dropped, not queued, and does not move lastPlayedTime.
            if (isMute)
                return;

            long curTime = System.currentTimeMillis();
            if (curTime > lastPlayedTime + stopDurartion)
            {
                streamId = soundPool.play(soundId, volume, volume, priority, 0, 1);
                lastPlayedTime = curTime;
            }
        }

        /**
         * Only the stream from the latest start is stopped; streamId stays 0 until a play
         * succeeds.
         */
        public void stop()
        {
            if (streamId > 0)
                soundPool.stop(streamId);
        }
    }

    /**
     * Holds several loaded clips and plays a random one on each allowed play, with the same gap
     * and mute rules as Sound.
     */
    public class RandomSounds extends Sound
    {
        private int[] soundIds;
        private int previousRandom = -1;

        public RandomSounds(int[] resIds, long stopDurartion, int priority)
        {
            super();

            this.stopDurartion = stopDurartion;
            this.priority = priority;
            soundIds = new int[resIds.length];
            for (int i = 0; i < resIds.length; i++)
                soundIds[i] = soundPool.load(UIUtility.getMainAcitvity(), resIds[i], 1);
        }

        @Override
        public void play()
        {
            if (isMute)
                return;

            long curTime = System.currentTimeMillis();
            if (curTime > lastPlayedTime + stopDurartion)
            {
                // Avoid playing the same sound twice in a row
                int random = MathUtils.randomInt(soundIds.length);
                // With only one clip there is nothing else to pick, so the loop is skipped.
                while (soundIds.length > 1 && random == previousRandom)
                {
                    random = MathUtils.randomInt(soundIds.length);
                }

                // soundId is set to the chosen clip, so the inherited fields describe the last
                // clip played.
                soundId = soundIds[random];
                streamId = soundPool.play(soundId, volume, volume, priority, 0, 1);
                lastPlayedTime = curTime;
                previousRandom = random;
            }
        }
    }

    public class BackgroundSound
    {
        private MediaPlayer mediaPlayer;
        /**
         * Records that play was requested, separately from the player's own state, so mute can
         * stop the player and unmute can tell which sounds to restart.
         */
        private boolean isPlaying;

        public BackgroundSound(int resId)
        {
            mediaPlayer = MediaPlayer.create(UIUtility.getMainAcitvity(), resId);
            mediaPlayer.setLooping(true);

            addBackgroundSound(this);
        }

        public void dispose()
        {
            removeBackgroundSound(this);
            if (mediaPlayer != null)
            {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        /**
         * A play while muted only records the request; the music starts when sound is unmuted.
         */
        public void play()
        {
            if (!isMute)
            {
                prepareAndPlay();
            }

            isPlaying = true;
        }

        public void stop()
        {
            // Clearing the flag keeps a later unmute or activity resume from restarting this
            // sound.
            isPlaying = false;
            mediaPlayer.stop();
        }

        public void setMute(boolean isMute)
        {
            if (isMute)
            {
                // Muting stops the player instead of pausing it, so unmuting goes through
                // prepareAndPlay again.
                if (mediaPlayer.isPlaying())
                {
                    mediaPlayer.stop();
                }
            }
            else
            {
                if (isPlaying && !mediaPlayer.isPlaying())
                {
                    prepareAndPlay();
                }
            }
        }

        private void prepareAndPlay()
        {
            // A MediaPlayer must be prepared again after stop before it can start. Stopping first
            // makes prepare valid whether the player was playing or had just been created.
            mediaPlayer.stop();
            try
            {
                mediaPlayer.prepare();
            }
            catch (IllegalStateException e)
            {
            }
            catch (IOException e)
            {
            }

            mediaPlayer.start();
        }
    }
}
