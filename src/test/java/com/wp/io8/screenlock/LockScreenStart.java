package com.wp.io8.screenlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric is the host, and this class does the host's part. It installs the app
 * (grants its permissions), gives the device's data, opens the launcher activity, runs the service
 * it starts, turns the screen off and opens the lock screen that follows, and draws each screen
 * to a PNG under target/. Run alone by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LockScreenStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		// Grants every permission the manifest requests, as an install would, so the app's
		// permission checks pass.
		shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);

		shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Host Mobile");
		DeviceData.install();
		DeviceData.addCall(app, CallLog.Calls.MISSED_TYPE, 1);
		DeviceData.addSms(app, 0);
		// Sent sticky, so a battery receiver registered later still gets this 64% charging state
		// straight away.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 64)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));

		// Builds whatever activity the manifest marks as launcher, not a fixed class.
		Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
		Activity settings = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
				launch).setup().get();
		snapshot(settings, "setting");

		// The service the launcher asked for in its onCreate. The host builds and runs it itself.
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(MyService.class, service).create().startCommand(0, 1);

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Runs the queued receiver, so the lock screen's start is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent lock = shadowOf(app).getNextStartedActivity();
		Activity lockScreen = Robolectric.buildActivity(MainActivity.class, lock).setup().get();
		snapshot(lockScreen, "lockscreen");
	}

	private static void snapshot(Activity activity, String name) throws Exception {
		// Lets pending layout run first. A decor of width or height 0 would make createBitmap
		// throw.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The target directory must already exist, because FileOutputStream does not create it.
		File file = new File("target", name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file.getAbsolutePath());
	}
}
