/*
 * Drives MyService through create, start and destroy, and checks that screen-off starts
 * MainActivity only while the service exists.
 */
package com.wp.io8.screenlock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

	@Test
	public void screenOffStartsTheLockScreenWhileTheServiceRuns() {
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
		// onStartCommand does not read the intent, so null is passed; START_STICKY asks the system
		// to restart the service after it is killed.
		assertEquals(Service.START_STICKY, service.get().onStartCommand(null, 0, 1));

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// NEW_TASK is required because a service has no task of its own to start an activity in.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(getMainLooper()).idle();
		// After destroy the receiver is unregistered, so the second broadcast starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
