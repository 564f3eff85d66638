package com.brarotra.megajump;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brarotra.framework.Manipulator;
import com.brarotra.framework.Skeleton.RenderableUtil;
import com.brarotra.framework.entities.EntityManager;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.touch.TouchManager;
import com.brarotra.framework.ui.UIUtility;
import com.brarotra.hyperjump.MainActivity;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.score.ScoreManager;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.ndk.graphics.TextureManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's view and its GL thread: loads what the game needs before the first frame, then each
 * frame hands over input and events, updates the world unless paused and draws by priority.
 */
public class GLScreenView extends GLSurfaceView implements GLSurfaceView.Renderer
{
	/**
	 * The scene that is drawn, updated and touched; one per process.
	 */
	private static Manipulator manipulator;
	private MainActivity mainActivity;
	private long lastFrameTime;

	public GLScreenView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mainActivity = (MainActivity)context;
		UIUtility.setMainActivity(mainActivity);
		// Classes read the screen size into statics when they load, so it is set before any of them.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		GraphicsManager.getInstance().setScreenSize(metrics.widthPixels, metrics.heightPixels);
		ScoreManager.getInstance().load(context);
		SoundManager.getInstance().load(context);
		setRenderer(this);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	/**
	 * Null clears the scene. Safe from inside the scene's own render or touch.
	 */
	public static void changeManipulator(Manipulator newManipulator)
	{
		if (manipulator != null)
		{
			manipulator.setVisible(false);
			TouchManager.getInstace().remove(manipulator);
		}
		manipulator = newManipulator;
		if (manipulator != null)
		{
			manipulator.setVisible(true);
			TouchManager.getInstace().add(manipulator);
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	/**
	 * Runs again after every resume, since the surface is made anew; the game is then set up again
	 * for the new surface.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Screen pixels with the origin at the top left and y growing down, like the world.
		gl.glOrthof(0, width, height, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		GraphicsManager.getInstance().setGL(gl);
		TextureManager.getInstance().initiate(width, height);
		GameManager.getInstance().initiate(mainActivity);
		lastFrameTime = SystemClock.uptimeMillis();
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		long now = SystemClock.uptimeMillis();
		float elapsedTime = (now - lastFrameTime) / 1000f;
		lastFrameTime = now;

		GraphicsManager.getInstance().setGL(gl);
		TouchManager.getInstace().flush();
		EventManager.getInstance().dispatchEvents();
		// While paused the world stands still; the game menu and the record flash render with
		// their own time.
		boolean paused = GameManager.getInstance().isPaused();
		if (!paused)
		{
			EntityManager.getInstance().update(elapsedTime);
			ItemManager.getInstance().update(elapsedTime);
			if (manipulator != null)
				manipulator.update(elapsedTime);
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glLoadIdentity();
		// The camera's Y is the centre of the view.
		gl.glTranslatef(0, GraphicsManager.screenHeight() * 0.5f - Monster.camera.getCameraY(), 0);
		RenderableUtil.render(gl, paused ? 0 : elapsedTime);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		TouchManager.getInstace().addTouch((int)event.getX(), (int)event.getY(), event.getAction());
		return true;
	}

	/**
	 * MENU opens the game menu and C clears the achievements; other keys keep their usual meaning.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_C)
			return super.onKeyDown(keyCode, event);
		TouchManager.getInstace().addKey(keyCode);
		return true;
	}
}
