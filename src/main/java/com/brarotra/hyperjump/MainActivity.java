/*
 * Hosts a full-screen OpenGL game view, passes the accelerometer's X reading to the game's
 * monster, and starts a license check at startup. onCreate sets the window flags, loads the
 * layout, finds the view and launches the check. onResume and onPause forward to the view and
 * attach or detach the sensor listener, so tilt input arrives only while the activity is in the
 * foreground.
 */
package com.brarotra.hyperjump;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings.Secure;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;
import com.brarotra.megajump.GLScreenView;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.game.MyUtility;

public class MainActivity extends Activity implements SensorEventListener
{
	public static final int NO_RESOURCE_ID = 1;
	public static final int LVL_ID = 2;
	
	private GLScreenView mainScreen;
	private SensorManager sensorMgr;
	private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;

	private Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because the platform rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.glview);
		
		mainScreen = (GLScreenView)findViewById(R.id.gl_screen_view);
			
		// Volume keys control the music stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		initiateLicenseChecker();
	}
	
	public Handler getHandler()
	{
		return handler;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		mainScreen.onResume();
		// Hiding the view and showing it again asks the view to lay itself out again after it
		// resumes.
		mainScreen.setVisibility(View.GONE);   
        mainScreen.setVisibility(View.VISIBLE);
		attachToSensor();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mainScreen.onPause();
		deattachSensor();
	}

	private void attachToSensor()
	{
		// The null check keeps the listener from being registered twice, and deattachSensor clears
		// the field so that the next resume registers it again.
		if (sensorMgr == null) 
	    {
			 sensorMgr = (SensorManager)getSystemService(SENSOR_SERVICE);
			 Sensor sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			 sensorMgr.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	    }
	}
	
	private void deattachSensor()
	{
		if(sensorMgr != null)
    	{
    		sensorMgr.unregisterListener(this);
    		sensorMgr = null;
    	}	
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{		
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		float xA = event.values[0];
		// The monster is a static field and may still be null when the first readings arrive, so
		// those readings are dropped.
		if (null != ItemManager.monster)
			ItemManager.monster.setAccelerateX(xA);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// mChecker is always set in onCreate, so it is not null here.
		mChecker.onDestroy();
	}
	
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	private static final byte[] SALT = new byte[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private void initiateLicenseChecker()
	{
		// The device ID and package name are used to encrypt the stored license responses, so
		// cached data only works for this device and app.
		String deviceId = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
		mLicenseCheckerCallback = new MyUtility.MyLicenseCheckerCallback(this);
		
	    mChecker = new LicenseChecker(this,
	            new ServerManagedPolicy(this,
	                    new AESObfuscator(SALT, getPackageName(), deviceId)),
	                    BASE64_PUBLIC_KEY);
	    // checkAccess reports its result later through the callback, so onCreate does not wait for
	    // it.
	    mChecker.checkAccess(mLicenseCheckerCallback);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
    	// Any unknown ID returns null, which tells the platform that no dialog exists for that ID.
    	switch(id)
    	{
    	    case LVL_ID:
    	    	return MyUtility.showLVLDialog(this);
    	    case NO_RESOURCE_ID:
    	    	return MyUtility.showNoResourceDialog(this);
    	    default:
    	    	return null;
    	}
	}
}
