/*
 * Touches and keys are buffered under the instance lock by addTouch and addKey, then drained by
 * flush. flush copies and clears both queues inside the lock and delivers outside it, so handlers
 * never hold the lock while input keeps arriving. Keys go to every key processor as one batch
 * first. Touches then go one by one, in arrival order, to the tap gesture and to the manipulators.
 */
package com.brarotra.framework.touch;

import com.brarotra.framework.Manipulator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Touches and keys arrive on the UI thread and wait until flush, which runs on the game thread.
 */
public class TouchManager
{
    public interface KeyProcessor
    {
        void flushKeys(int[] keys, int keyCount);
    }

    private static TouchManager instance = new TouchManager();

    public static TouchManager getInstace()
    {
        return instance;
    }

    private final ArrayList<KeyProcessor> keyProcessors = new ArrayList<KeyProcessor>();
    private final ArrayList<Manipulator> manipulators = new ArrayList<Manipulator>();
    private final ArrayList<int[]> touches = new ArrayList<int[]>();
    /**
     * Valid keys are the first keyCount entries; the array doubles in addKey when full.
     */
    private int[] keys = new int[8];
    private int keyCount;
    private TapGesture tapGesture;

    public void add(KeyProcessor keyProcessor)
    {
        if (!keyProcessors.contains(keyProcessor))
            keyProcessors.add(keyProcessor);
    }

    public void add(Manipulator manipulator)
    {
        if (!manipulators.contains(manipulator))
            manipulators.add(manipulator);
    }

    public void remove(Manipulator manipulator)
    {
        manipulators.remove(manipulator);
    }

    public synchronized void addTouch(int x, int y, int action)
    {
        touches.add(new int[] { x, y, action });
    }

    public synchronized void addKey(int keyCode)
    {
        // With 8 keys queued, the ninth copies the array into 16 slots.
        if (keyCount == keys.length)
            keys = Arrays.copyOf(keys, keyCount * 2);
        keys[keyCount++] = keyCode;
    }

    /**
     * Hands the queued keys to every KeyProcessor, then each queued touch to the tap gesture and
     * to the manipulators added at that moment.
     */
    public void flush()
    {
        int[] flushedKeys;
        int[][] flushedTouches;
        synchronized (this)
        {
            flushedKeys = Arrays.copyOf(keys, keyCount);
            keyCount = 0;
            flushedTouches = touches.toArray(new int[0][]);
            touches.clear();
        }
        // Walks a copy, so a processor may add processors during its call without breaking the
        // loop.
        for (KeyProcessor keyProcessor : keyProcessors.toArray(new KeyProcessor[0]))
            keyProcessor.flushKeys(flushedKeys, flushedKeys.length);

        // Created on the first flush.
        if (tapGesture == null)
            tapGesture = new TapGesture();
        for (int[] touch : flushedTouches)
        {
            tapGesture.touchAction(touch[0], touch[1], touch[2]);
            // A fresh copy per touch, so a manipulator removed while handling one touch misses the
            // later ones.
            for (Manipulator manipulator : manipulators.toArray(new Manipulator[0]))
                manipulator.touch(touch[0], touch[1], touch[2]);
        }
    }
}
