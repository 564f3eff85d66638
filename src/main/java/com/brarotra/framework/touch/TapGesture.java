/*
 * Turns raw down and up touches into SingleTap and DoubleTap events posted to EventManager. A down
 * stores its position and time. An up within radius of that down and within 300 ms counts as a
 * tap. If that tap also lands within twice the radius and 600 ms of the previous tap, a DoubleTap
 * is posted after the SingleTap. Events are reused from a fixed pool, so taps do not allocate new
 * events.
 */
package com.brarotra.framework.touch;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.TapEvent;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;

import java.util.LinkedList;

public class TapGesture
{
    private final float tapLifeTime = 300;
    /**
     * Computed when the object is built, so the screen width must be known by then: a width of
     * 1080 gives 43 px.
     */
    private final int radius = (int) (0.04f * GraphicsManager.screenWidth());
    private float[] downTouch = new float[2];
    private float[] previousTap = new float[2];
    // Kept as long: after days of uptime a float would round them by hundreds of milliseconds.
    private long downTime;
    private long previousTapTime;

    private LinkedList<TapEvent> tapEventsPool = new LinkedList<TapEvent>();

    public TapGesture()
    {
        setTouchEventPoolSize(64);
    }

    public void cancel()
    {
        // Zeroing both times makes the next up fail the time checks, once the device has been up
        // longer than those windows.
        previousTapTime = downTime = 0;
    }

    public void setTouchEventPoolSize(int size)
    {
        tapEventsPool.clear();
        for (int i = 0; i < size; i++)
        {
            tapEventsPool.add(new TapEvent(EventType.SingleTap, 0, 0));
        }
    }

    /**
     * Example: a down at (100,100) at 1000 ms and an up at (110,105) at 1200 ms gives a distance
     * of about 11 and a time of 200, which posts a SingleTap. Another tap whose up comes at 1500
     * ms nearby also posts a DoubleTap, since 300 < 600. Actions other than up and down are
     * ignored.
     */
    public void touchAction(int x, int y, int action)
    {
        long currentTime = SystemClock.elapsedRealtime();
        if (action == MotionEvent.ACTION_UP)
        {
            if (MathUtils.length(x - downTouch[0], y - downTouch[1]) < radius
                    && currentTime - downTime < tapLifeTime)
            {
                postEvent(EventType.SingleTap, x, y);
                if (MathUtils.length(x - previousTap[0], y - previousTap[1]) < radius * 2
                        && currentTime - previousTapTime < tapLifeTime * 2)
                {
                    postEvent(EventType.DoubleTap, x, y);
                }

                // Only real taps update the previous tap, so a third quick tap also pairs with the
                // second as a double tap.
                previousTap[0] = x;
                previousTap[1] = y;
                previousTapTime = currentTime;
            }
        }
        else if (action == MotionEvent.ACTION_DOWN)
        {
            downTouch[0] = x;
            downTouch[1] = y;
            downTime = currentTime;
        }
    }

    private void postEvent(EventType type, float x, float y)
    {
        TapEvent e = pollTapEvent();
        e.set(type, x, y);
        EventManager.getInstance().postEvent(e);
    }

    // Events are recycled round-robin from a fixed pool
    private TapEvent pollTapEvent()
    {
        TapEvent e = tapEventsPool.poll();
        e.setCancel(false);
        tapEventsPool.add(e);
        return e;
    }
}
