/*
 * Drives the settings activity under Robolectric. It clicks the check boxes, the spinner and the
 * gallery picker, then checks the strings each writes to the shared preferences named pref and the
 * service or activities it starts. The pref field reads from the same application the activity
 * runs in, so the activity's writes show up through it.
 */
package com.wp.io8.screenlock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences pref = app.getSharedPreferences("pref", Context.MODE_PRIVATE);

	@Test
	public void boxesAndSpinnerStoreWhatTheLockScreenReads() {
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity activity = controller.get();
		// Idling the main looper runs work posted during setup, so the started service can be
		// checked.
		shadowOf(getMainLooper()).idle();
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Setup alone writes no preferences; values appear only after user input.
		assertTrue(pref.getAll().isEmpty());

		// Keys and boxes are parallel arrays, so index i pairs a key with its box. Reordering one
		// without the other breaks the test. Each box starts unchecked, so one click stores "Yes".
		String[] keys = { "Sound", "Vibration", "Hours", "Notification", "Home" };
		int[] boxes = { R.id.chk_sound, R.id.chk_vibration, R.id.chk_hours, R.id.chk_notification, R.id.chk_home };
		for (int i = 0; i < keys.length; i++) {
			activity.findViewById(boxes[i]).performClick();
			assertEquals(keys[i], "Yes", pref.getString(keys[i], "0"));
		}
		// A second click on Home unchecks it, which stores "No".
		activity.findViewById(R.id.chk_home).performClick();
		assertEquals("No", pref.getString("Home", "0"));
		((Spinner) activity.findViewById(R.id.spinner_animation)).setSelection(6);
		// The selection callback is delivered through the looper, so it must idle before the read.
		// Position 6 maps to "Pivot".
		shadowOf(getMainLooper()).idle();
		assertEquals("Pivot", pref.getString("Animation", "0"));

		// Pausing and resuming checks that the box and spinner are restored from the stored
		// values.
		controller.pause().resume();
		assertTrue(((CheckBox) activity.findViewById(R.id.chk_sound)).isChecked());
		assertEquals(6, ((Spinner) activity.findViewById(R.id.spinner_animation)).getSelectedItemPosition());
	}

	@Test
	public void passcodeBoxOpensSetPasscodeAndUncheckingStoresNo() {
		// Seeding "Yes" before the activity is built makes the passcode box start checked.
		pref.edit().putString("SetPasscode", "Yes").commit();
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Clearing activities started during setup leaves the click's activity as the next one.
		shadowOf(app).clearNextStartedActivities();
		CheckBox box = (CheckBox) activity.findViewById(R.id.chk_passcode);
		assertTrue(box.isChecked());
		box.performClick();
		// Unchecking stores upper-case "NO", unlike the "No" stored for Home.
		assertEquals("NO", pref.getString("SetPasscode", "0"));
		box.performClick();
		assertEquals(SetPasscode.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pickedImageBecomesTheLockScreenBackground() throws Exception {
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity activity = controller.get();
		activity.findViewById(R.id.chk_gallery).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		File picked = new File(app.getCacheDir(), "picked.png");
		// Only an exact byte copy is checked, so these bytes need not form a valid image.
		byte[] image = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		Files.write(picked.toPath(), image);
		// The result is delivered while the activity is paused, as when a picker covers it.
		controller.pause();
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		controller.resume();
		File background = new File(Environment.getExternalStorageDirectory(), "LockscreenBackground.jpg");
		// The copy keeps the picked bytes unchanged even though the file name ends in .jpg.
		assertArrayEquals(image, Files.readAllBytes(background.toPath()));
		assertEquals("True", pref.getString("FromGallery", "0"));
		assertTrue(((CheckBox) activity.findViewById(R.id.chk_gallery)).isChecked());

		activity.findViewById(R.id.chk_gallery).performClick();
		assertEquals("False", pref.getString("FromGallery", "0"));
	}
}
