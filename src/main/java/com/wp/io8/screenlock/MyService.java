package com.wp.io8.screenlock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

/**
 * Keeps the lock on: while it runs, each time the screen turns off it starts MainActivity, so
 * that the lock screen is in front when the screen comes back on.
 */
public class MyService extends Service {
	BroadcastReceiver mScreenOffReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The receiver is registered in code rather than in the manifest. Screen-off therefore
		// starts the lock screen only while this service lives, and onDestroy unregisters it.
		mScreenOffReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Log.i("MyService", "screen off");
				Intent i = new Intent(context, MainActivity.class);
				// The start comes from a broadcast context, not from an activity, so it needs a
				// new task.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		};
		registerReceiver(mScreenOffReceiver, new IntentFilter(
				Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to recreate the service after it is killed, so the lock keeps coming
		// back.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mScreenOffReceiver);
		super.onDestroy();
	}
}
