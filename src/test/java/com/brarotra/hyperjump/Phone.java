package com.brarotra.hyperjump;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.megajump.GLDevice;
import com.brarotra.megajump.GLScreenView;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.ui.PlayingUI;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Does what the phone would for MainActivity under Robolectric: the GL thread's part (surface,
 * frames of 16 ms) and the user's (taps, tilt, keys).
 */
public class Phone
{
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final GLScreenView view;
	public final GL10 gl = GLDevice.create();

	public Phone()
	{
		// Frames then take 16 ms each: view animations advance with the clock instead of jumping it.
		ShadowChoreographer.setPaused(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = (GLScreenView)activity.findViewById(R.id.gl_screen_view);
		surface();
	}

	/** The surface is made anew, as after every resume. */
	public void surface()
	{
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, width(), height());
		idle();
	}

	public static int width()
	{
		return GraphicsManager.screenWidth();
	}

	public static int height()
	{
		return GraphicsManager.screenHeight();
	}

	public void frames(int count)
	{
		for (int i = 0; i < count; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			view.onDrawFrame(gl);
		}
	}

	/** One frame of the UI thread: runs what was posted to it and lays out its views. */
	public void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	public void tap(float x, float y)
	{
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** An accelerometer reading: positive x tilts the phone to the left. */
	public void tilt(float x)
	{
		activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, 0, 9.8f }).build());
	}

	public void key(int keyCode)
	{
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** The class names of what is drawn, in drawing order. */
	public static List<String> screen()
	{
		List<String> names = new ArrayList<String>();
		for (Renderable renderable : (List<Renderable>)get(com.brarotra.framework.Skeleton.RenderableUtil.class, null, "renderables"))
			names.add(renderable.getClass().getSimpleName());
		return names;
	}

	public static boolean shows(String name)
	{
		return screen().contains(name);
	}

	public static String scene()
	{
		GameManager game = GameManager.getInstance();
		return (game.isMainMenu() ? "main menu" : game.isPaused() ? "paused" : "playing") + " " + screen()
				+ " monster " + ItemManager.monster.getRenderType() + " y=" + (int)ItemManager.monster.getY()
				+ " coins=" + PlayingUI.getInstance().getCoins() + " height=" + PlayingUI.getInstance().getHeight();
	}

	/** Reads a private field, for what only the screen would show. */
	public static Object get(Class<?> type, Object owner, String name)
	{
		try
		{
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/** Sets a private field, as a restart of the process would. */
	public static void set(Class<?> type, Object owner, String name, Object value)
	{
		try
		{
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(owner, value);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}
}
