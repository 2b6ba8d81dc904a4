/*
 * Robolectric tests of the lock screen as a user reaches it. Each test writes settings into the
 * "pref" SharedPreferences; lock() then starts MyService, sends screen-off and builds MainActivity
 * from the intent the service started, so every test also runs through the service. DeviceData
 * answers the call and SMS queries, and CollapseRecorder counts status-bar collapses. Where no
 * view shows a state, private fields of MainActivity and ViewPager are read by reflection.
 */
package com.wp.io8.screenlock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * CollapseRecorder replaces StatusBarManager in every test here, so collapse requests are counted
 * rather than performed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CollapseRecorder.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void device() {
		// Runs before each test, so both providers exist before the lock screen first queries
		// them; the operator name is what txt_operator is expected to show.
		DeviceData.install();
		shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Operator");
	}

	/**
	 * Same file and key names that SettingActivity uses; commit makes the value visible to the
	 * next lock screen at once.
	 */
	private void set(String key, String value) {
		app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** The lock screen as MyService brings it up when the screen turns off. */
	private ActivityController<MainActivity> lock() {
		// create registers the screen-off receiver; the broadcast is delivered only when the main
		// looper runs, so it is idled before the started intent is read.
		Robolectric.buildService(MyService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(getMainLooper()).idle();
		// setup runs create, start, resume and visible, so the controller holds a shown lock
		// screen and can still be driven through later lifecycle steps.
		return Robolectric.buildActivity(MainActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
	}

	private static void click(MainActivity activity, int... ids) {
		for (int id : ids) {
			activity.findViewById(id).performClick();
		}
	}

	/**
	 * Works only on an ImageView showing a BitmapDrawable; Robolectric records which resource id
	 * the bitmap was decoded from.
	 */
	private static int resId(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return shadowOf(bitmap).getCreatedFromResId();
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Not sticky, so only receivers already registered get it; idling the looper makes them run
	 * before the caller asserts.
	 */
	private void battery(int level, int status) {
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_STATUS, status));
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void screenShowsBackgroundOperatorBatteryAndTime() throws Exception {
		// before and after bracket the screen's creation, so a minute change in between still
		// passes: with "09:59" before and "10:00" after, either text is accepted.
		String before = new SimpleDateFormat("hh:mm").format(new Date());
		MainActivity activity = lock().get();
		String after = new SimpleDateFormat("hh:mm").format(new Date());
		// With no settings, background1 is the expected background.
		assertEquals(R.drawable.background1, resId((ImageView) activity.findViewById(R.id.img_lock_bg)));
		assertEquals("Operator", text(activity, R.id.txt_operator));
		// Page 1 is where the screen starts; the tests below show that reaching page 0 unlocks.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
		String time = text(activity, R.id.txt_time);
		assertTrue(time, time.equals(before) || time.equals(after));
		assertEquals(new SimpleDateFormat("EEEE, MMMM d").format(new Date()), text(activity, R.id.txt_day));
		battery(42, BatteryManager.BATTERY_STATUS_DISCHARGING);
		// Level 42 while discharging is shown as plain "42%".
		assertEquals("42%", text(activity, R.id.txt_btry));

		set("positionid", String.valueOf(R.drawable.battery_90));
		set("Hours", "Yes");
		// With "Hours" set to "Yes", the clock is expected in 24-hour HH:mm form instead of hh:mm.
		before = new SimpleDateFormat("HH:mm").format(new Date());
		activity = lock().get();
		after = new SimpleDateFormat("HH:mm").format(new Date());
		// "positionid" holds a drawable resource id written as a decimal string, and the
		// background is expected to use that drawable.
		assertEquals(R.drawable.battery_90, resId((ImageView) activity.findViewById(R.id.img_lock_bg)));
		time = text(activity, R.id.txt_time);
		assertTrue(time, time.equals(before) || time.equals(after));

		// Writes a real image at the path that SettingActivity copies picked images to, so the
		// lock screen can decode it once "FromGallery" is "True".
		String path = Environment.getExternalStorageDirectory() + "/LockscreenBackground.jpg";
		Bitmap picked = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(path);
		picked.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		set("FromGallery", "True");
		activity = lock().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_lock_bg)).getDrawable()).getBitmap();
		// getCreatedFromPath shows that the bitmap came from that file rather than from a
		// resource.
		assertEquals(path, shadowOf(shown).getCreatedFromPath());

		// recreate destroys and rebuilds the activity as a configuration change does; the pager
		// must again start on page 1 and the operator must show again.
		activity = lock().recreate().get();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
		assertEquals("Operator", text(activity, R.id.txt_operator));
	}

	@Test
	public void passcodeUnlocksAndWrongDigitsShakeVibrateAndReset() {
		set("SetPasscode", "Yes");
		set("Passcode", "1234");
		set("Sound", "Yes");
		set("Vibration", "Yes");
		// The media info provider gives every player a 200 ms duration so that it can be prepared
		// and started, and the listener keeps each player's shadow for the sound check at the end.
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		MainActivity activity = lock().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		// With a passcode set, moving to page 0 shows the keypad instead of unlocking.
		pager.setCurrentItem(0);
		shadowOf(getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		// The visibility checked is that of the parent of lout_shake, the container of the keypad.
		assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.lout_shake).getParent()).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_emergency).getVisibility());

		click(activity, R.id.lout_num4, R.id.lout_num3);
		// After two digits the second dot is filled.
		assertEquals(R.drawable.feel_dot, resId((ImageView) activity.findViewById(R.id.img_dot2)));
		click(activity, R.id.lout_num2, R.id.lout_num1);
		assertFalse(activity.isFinishing());
		// The wrong code 4321 starts the shake animation and leaves all dots open again.
		assertTrue(activity.findViewById(R.id.lout_shake).getAnimation() != null);
		assertEquals(R.drawable.open_dot, resId((ImageView) activity.findViewById(R.id.img_dot4)));

		// One digit and then two deletes: afterwards no dot is filled and the pager is expected
		// back on page 1.
		click(activity, R.id.lout_num9, R.id.txt_delete, R.id.txt_delete);
		assertEquals(R.drawable.open_dot, resId((ImageView) activity.findViewById(R.id.img_dot1)));
		assertEquals(1, pager.getCurrentItem());

		click(activity, R.id.txt_emergency);
		// The emergency button starts the dialer by its action string.
		assertEquals("com.android.phone.EmergencyDialer.DIAL", shadowOf(app).getNextStartedActivity().getAction());

		// The right code finishes the activity and starts the first player that was created.
		click(activity, R.id.lout_num1, R.id.lout_num2, R.id.lout_num3, R.id.lout_num4);
		assertTrue(activity.isFinishing());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		set("Home", "Yes");
		// With "Home" set, the emergency button is expected to be hidden.
		activity = lock().get();
		assertEquals(View.GONE, activity.findViewById(R.id.txt_emergency).getVisibility());
	}

	@Test
	public void withoutPasscodeReachingPageZeroUnlocks() {
		MainActivity activity = lock().get();
		assertEquals(View.GONE, ((View) activity.findViewById(R.id.lout_shake).getParent()).getVisibility());
		((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0);
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void controlCentreTogglesAndShortcutsChangeTheDevice() {
		// Device state is set before the lock screen opens, so the first state of each toggle can
		// be checked against it.
		WifiManager wifi = app.getSystemService(WifiManager.class);
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		AudioManager audio = app.getSystemService(AudioManager.class);
		wifi.setWifiEnabled(true);
		bluetooth.disable();
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
		// Installs a package with a MAIN/LAUNCHER activity, so the calculator shortcut has an app
		// to resolve.
		PackageInfo calculator = new PackageInfo();
		calculator.packageName = "org.example.calculator";
		calculator.applicationInfo = new ApplicationInfo();
		calculator.applicationInfo.packageName = calculator.packageName;
		shadowOf(app.getPackageManager()).installPackage(calculator);
		ComponentName calculatorMain = new ComponentName(calculator.packageName, "org.example.calculator.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(calculatorMain);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(calculatorMain, launcher);

		MainActivity activity = lock().get();
		ToggleButton wifiToggle = (ToggleButton) activity.findViewById(R.id.img_wifi);
		assertTrue(wifiToggle.isChecked());
		assertFalse(((ToggleButton) activity.findViewById(R.id.img_bluethooth)).isChecked());
		assertFalse(((ToggleButton) activity.findViewById(R.id.img_mute)).isChecked());
		assertTrue(((ToggleButton) activity.findViewById(R.id.img_lock)).isChecked());
		// Brightness 51 of 255 is 20%, so the seek bar starts at 20.
		assertEquals(20, ((SeekBar) activity.findViewById(R.id.seekbar_birghtness)).getProgress());

		// One click on each toggle flips its state, and the flash click opens the camera in torch
		// mode.
		click(activity, R.id.img_wifi, R.id.img_bluethooth, R.id.img_mute, R.id.img_lock,
				R.id.img_flightmode, R.id.img_flash);
		assertFalse(wifi.isWifiEnabled());
		assertTrue(bluetooth.isEnabled());
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		// -1 comes back only if the key is missing, so the check also proves that the value was
		// written.
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
		// Flight mode is expected both in Settings.Global and as the last broadcast sent.
		assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, -1));
		assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
		// The camera lives in a private field named "camera", so it is read by reflection.
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		click(activity, R.id.img_flash);
		// A second flash click is expected to release the camera.
		assertTrue(shadowOf(camera).isReleased());

		((SeekBar) activity.findViewById(R.id.seekbar_birghtness)).setProgress(60);
		// Progress 60 gives a window brightness of 0.6 and a system value of 60% of 255, which is
		// 153.
		assertEquals(0.6f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(153, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

		click(activity, R.id.img_calcultor);
		assertEquals(calculatorMain, shadowOf(app).getNextStartedActivity().getComponent());
		click(activity, R.id.img_stopwatch);
		assertEquals(Uri.parse("market://details"), shadowOf(app).getNextStartedActivity().getData());
		click(activity, R.id.img_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(app).getNextStartedActivity().getAction());

		set("Home", "Yes");
		// With "Home" set, these four controls are expected to be hidden.
		activity = lock().get();
		for (int id : new int[] { R.id.img_flightmode, R.id.img_calcultor, R.id.img_stopwatch, R.id.img_camera }) {
			assertEquals(View.GONE, activity.findViewById(id).getVisibility());
		}
	}

	@Test
	public void missedCallsAndUnreadMessagesAreCountedOnEachTick() {
		// Only a missed call still marked new counts, and only an inbox message with read 0: of
		// these three calls and two messages, one of each.
		DeviceData.addCall(app, CallLog.Calls.MISSED_TYPE, 1);
		DeviceData.addCall(app, CallLog.Calls.MISSED_TYPE, 0);
		DeviceData.addCall(app, CallLog.Calls.INCOMING_TYPE, 1);
		DeviceData.addSms(app, 0);
		DeviceData.addSms(app, 1);
		MainActivity activity = lock().get();
		// The counts stay hidden until "Notification" is "Yes".
		assertEquals(View.GONE, activity.findViewById(R.id.txt_misscall_count).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.img_msg).getVisibility());

		set("Notification", "Yes");
		activity = lock().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_misscall_count).getVisibility());
		assertEquals("1", text(activity, R.id.txt_misscall_count));
		assertEquals("1", text(activity, R.id.txt_msg_count));
		DeviceData.addCall(app, CallLog.Calls.MISSED_TYPE, 1);
		DeviceData.addSms(app, 0);
		DeviceData.addSms(app, 0);
		// Clearing the list first keeps only the cursors opened by the tick, and each of them must
		// be closed.
		DeviceData.cursors.clear();
		// TIME_TICK sets off a recount: now 2 new missed calls and 3 unread messages.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(getMainLooper()).idle();
		for (Cursor cursor : DeviceData.cursors) {
			assertTrue(cursor.isClosed());
		}
		assertEquals("2", text(activity, R.id.txt_misscall_count));
		assertEquals("3", text(activity, R.id.txt_msg_count));
	}

	@Test
	public void batteryIconAndTextFollowTheLevelAndShowOnlyWhileCharging() {
		MainActivity activity = lock().get();
		ImageView icon = (ImageView) activity.findViewById(R.id.img_battery_status);
		battery(64, BatteryManager.BATTERY_STATUS_CHARGING);
		// The icon goes up to the next multiple of ten: 64 gives battery_70, 9 gives battery_10,
		// and 100 stays battery_100.
		assertEquals(R.drawable.battery_70, resId(icon));
		assertEquals("64% Charged", text(activity, R.id.txt_battery_text));
		assertEquals(View.VISIBLE, icon.getVisibility());

		battery(100, BatteryManager.BATTERY_STATUS_FULL);
		assertEquals(R.drawable.battery_100, resId(icon));
		// Status FULL gives "Full Charged" in place of a percentage.
		assertEquals("Full Charged", text(activity, R.id.txt_battery_text));

		battery(9, BatteryManager.BATTERY_STATUS_DISCHARGING);
		assertEquals(R.drawable.battery_10, resId(icon));
		// While discharging, both the icon and the text are hidden.
		assertEquals(View.GONE, icon.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.txt_battery_text).getVisibility());
	}

	@Test
	public void animationSettingChoosesThePageTransformer() {
		// Each stored name is paired with the simple class name of the transformer it should
		// install; "None" installs none.
		String[][] names = { { "None", null }, { "Zoom", "ZoomOutPageTransformer" },
				{ "Depth", "DepthPageTransformer" }, { "3D", "three_d_effect" },
				{ "Scale", "scale" }, { "Fade", "fade" }, { "Pivot", "Pivot" } };
		ViewPager.PageTransformer transformer = null;
		for (String[] name : names) {
			set("Animation", name[0]);
			MainActivity activity = lock().get();
			// ViewPager keeps its transformer in a private field, read by reflection.
			transformer = ReflectionHelpers.getField(activity.findViewById(R.id.view_pager), "mPageTransformer");
			assertEquals(name[1], transformer == null ? null : transformer.getClass().getSimpleName());
		}
		View page = new View(app);
		// The last transformer, the one for "Pivot", moves a page at position 0.5 left by a
		// quarter of the display width, about -80 for a width of 320; the delta of 1 allows for
		// rounding.
		transformer.transformPage(page, 0.5f);
		int width = app.getSystemService(WindowManager.class).getDefaultDisplay().getWidth();
		assertEquals(-width / 4f, page.getTranslationX(), 1f);
	}

	@Test
	public void statusBarCollapsesWhileFocusIsLost() {
		MainActivity activity = lock().get();
		// Reset here because the counter is static and may already count collapses from setup.
		CollapseRecorder.collapses = 0;
		activity.onWindowFocusChanged(false);
		// After focus is lost, the first collapse comes within 350 ms and a second one 100 ms
		// later, so collapses repeat while focus stays away.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(350));
		assertEquals(1, CollapseRecorder.collapses);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(2, CollapseRecorder.collapses);
		// Getting focus back is expected to allow just one more collapse within the next second.
		activity.onWindowFocusChanged(true);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(3, CollapseRecorder.collapses);
	}

	@Test
	public void homeKeyLockerHoldsAnOverlayThatConsumesBackUntilDestroyed() {
		ActivityController<MainActivity> controller = lock();
		View overlay = null;
		// Picks HomeKeyLocker's window out of all views the window manager holds by its overlay
		// type and its touch pass-through flag.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(controller.get().getWindowManager())).getViews()) {
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
			if (params.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					&& (params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
				overlay = view;
			}
		}
		// true means the overlay consumed the Back press.
		assertTrue(overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Destroying the lock screen must take the overlay window away.
		controller.pause().stop().destroy();
		assertFalse(((ShadowWindowManagerImpl) Shadow.extract(controller.get().getWindowManager())).getViews().contains(overlay));
	}
}
