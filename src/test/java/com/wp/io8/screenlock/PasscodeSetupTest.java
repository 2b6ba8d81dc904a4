/*
 * Tests the two-step passcode setup that the settings box opens. SetPasscode takes four digits and
 * passes them as the "Passcode" extra to SetCPasscode, which stores "SetPasscode" and "Passcode"
 * in the "pref" preferences only when the same four digits are typed again. Digits are typed by
 * clicking keypad views, and the filled or open dot images show how many have been entered.
 */
package com.wp.io8.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasscodeSetupTest {
	/**
	 * Indexed by digit value, so KEYS[7] is the key view for 7.
	 */
	private static final int[] KEYS = { R.id.lout_num0, R.id.lout_num1, R.id.lout_num2,
			R.id.lout_num3, R.id.lout_num4, R.id.lout_num5, R.id.lout_num6, R.id.lout_num7,
			R.id.lout_num8, R.id.lout_num9 };
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences pref = app.getSharedPreferences("pref", Context.MODE_PRIVATE);

	private static void type(Activity activity, String digits) {
		for (char digit : digits.toCharArray()) {
			// digit - '0' turns '7' into 7; only the characters 0 to 9 give a valid index.
			activity.findViewById(KEYS[digit - '0']).performClick();
		}
	}

	private static int dot(Activity activity, int id) {
		return shadowOf(((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable())
				.getBitmap()).getCreatedFromResId();
	}

	/**
	 * Takes the next started activity, checks its class and builds it, so the flow can go on
	 * there.
	 */
	private Activity next(Class<? extends Activity> expected) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@Test
	public void passcodeSetFromTheSettingsBoxIsConfirmedAndStored() {
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
		// performClick both checks the box and runs its listener, which opens SetPasscode.
		settings.get().findViewById(R.id.chk_passcode).performClick();
		Activity setPasscode = next(SetPasscode.class);
		type(setPasscode, "2580");
		// After four digits the fourth dot is filled.
		assertEquals(R.drawable.feel_dot, dot(setPasscode, R.id.img_dot4));
		setPasscode.findViewById(R.id.txt_password_next).performClick();
		// Next finishes the first screen and passes the code on to the confirm screen.
		assertTrue(setPasscode.isFinishing());

		Activity confirm = next(SetCPasscode.class);
		assertEquals("2580", confirm.getIntent().getStringExtra("Passcode"));
		type(confirm, "2580");
		confirm.findViewById(R.id.txt_password_next).performClick();
		assertTrue(confirm.isFinishing());
		// Both keys are written only once the code is confirmed.
		assertEquals("Yes", pref.getString("SetPasscode", "0"));
		assertEquals("2580", pref.getString("Passcode", "0"));

		// pause and then resume run onResume again, which reads SetPasscode as "Yes" and checks
		// the box.
		settings.pause().resume();
		assertTrue(((android.widget.CheckBox) settings.get().findViewById(R.id.chk_passcode)).isChecked());
	}

	@Test
	public void mismatchOnTheConfirmScreenShakesVibratesAndStartsOver() {
		// The confirm screen is built directly with the extra that SetPasscode would give it.
		Activity confirm = Robolectric.buildActivity(SetCPasscode.class,
				new Intent(app, SetCPasscode.class).putExtra("Passcode", "1234")).setup().get();
		type(confirm, "4321");
		confirm.findViewById(R.id.txt_password_next).performClick();
		// 4321 against 1234: nothing is stored and the screen stays, with a shake, a 500 ms
		// vibration and the dots open again.
		assertFalse(confirm.isFinishing());
		assertEquals("0", pref.getString("Passcode", "0"));
		assertTrue(confirm.findViewById(R.id.lout_cpass_shake).getAnimation() != null);
		assertEquals(500, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
		assertEquals(R.drawable.open_dot, dot(confirm, R.id.img_dot1));

		// The same screen then takes the right code without being rebuilt.
		type(confirm, "1234");
		confirm.findViewById(R.id.txt_password_next).performClick();
		assertEquals("1234", pref.getString("Passcode", "0"));

		// Built without an extra, the screen's clear button finishes it and goes back to
		// SettingActivity.
		confirm = Robolectric.buildActivity(SetCPasscode.class).setup().get();
		confirm.findViewById(R.id.txt_password_clear).performClick();
		assertTrue(confirm.isFinishing());
		next(SettingActivity.class);
	}

	@Test
	public void setPasscodeTakesExactlyFourDigits() {
		// This screen also takes its background from "positionid".
		pref.edit().putString("positionid", String.valueOf(R.drawable.battery_30)).commit();
		Activity activity = Robolectric.buildActivity(SetPasscode.class).setup().get();
		assertEquals(R.drawable.battery_30, dot(activity, R.id.img_lock_bg));

		type(activity, "123");
		activity.findViewById(R.id.txt_password_next).performClick();
		// Three digits are refused with a toast, and no activity is started.
		assertEquals("4 Digit Please", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		// Two more digits make five; the fifth is refused with its own toast, and clear then
		// empties every dot.
		type(activity, "45");
		assertEquals("4 Digit Only", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.txt_password_clear).performClick();
		assertEquals(R.drawable.open_dot, dot(activity, R.id.img_dot4));
		type(activity, "9876");
		activity.findViewById(R.id.txt_password_next).performClick();
		// Exactly four digits are passed on as the extra.
		assertEquals("9876", shadowOf(app).getNextStartedActivity().getStringExtra("Passcode"));
	}
}
