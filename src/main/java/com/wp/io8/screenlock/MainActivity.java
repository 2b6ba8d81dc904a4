/*
 * Runs a full-screen lock screen built from a two-page ViewPager: page 0 is a four-digit passcode
 * keypad and page 1 shows the clock, date, new missed-call and unread-SMS counts, battery state
 * and a sliding drawer of quick toggles. Every setting comes from the "pref" SharedPreferences
 * file through getpreferences, which returns "0" for an unset key, so "0" is treated as "not set"
 * throughout. The inner fragments store their views in activity fields, and FeelDot, the page
 * listener and the broadcast receivers read those fields afterwards. Keypad presses build up the
 * shared passcode field, and FeelDot finishes the activity when four digits match the stored code.
 * The three receivers are registered when the slider page builds its view and are unregistered in
 * onDestroy. While the window has lost focus but is not paused, collapseNow keeps collapsing the
 * status bar panel through reflection.
 */
package com.wp.io8.screenlock;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Views live in activity fields rather than fragment fields, so the fragments, FeelDot and the
 * receivers can all reach them; any of them used before its fragment's onCreateView has run is
 * still null.
 */
public class MainActivity extends FragmentActivity {

	private View mDecorView;
	ViewPager myPager;
	ViewPagerAdapter adapter;
	RelativeLayout lout_num1, lout_num2, lout_num3, lout_num4, lout_num5,
			lout_num6, lout_num7, lout_num8, lout_num9, lout_num0;

	ImageView img_dot1, img_dot2, img_dot3, img_dot4, img_msg, img_misscall,
			lout_lock_bg, img_battery_status;
	TextView txt_emergency, txt_delete, txt_msg, txt_misscall, txt_time,
			txt_day, txt_battery_status, txt_operator, batteryTxt;
	/**
	 * Digits typed so far, from zero to four characters. It is reset to "" after a wrong code, on
	 * delete, and whenever FeelDot fails to load a drawable.
	 */
	String passcode = "";
	String btryp;
	List<String> data = new ArrayList<String>();
	List<String> data1 = new ArrayList<String>();

	// 1 -page
	SlidingDrawer slider;
	ToggleButton tg_wifi, tg_bluetooth, tg_mute, tg_lock, tg_flight, tg_flash;
	Typeface clock, clock1;
	Button btn_calcultor, btn_stopwatch, btn_camera;
	SeekBar seekbar_brightness;
	/**
	 * Window brightness from 0 to 1, set to seekbar progress / 100, but only for progress above
	 * 10.
	 */
	float BackLightValue = 0.5f;
	WifiManager wifiManager;
	BluetoothAdapter mBluetoothAdapter;

	AudioManager audio_mngr;
	/**
	 * Held so the slider fragment can reach the activity's PackageManager.
	 */
	private final Context context = this;
	/**
	 * Opened by the flash toggle to drive the torch. It is released when the toggle goes off and
	 * again in onStop.
	 */
	private Camera camera;

	// 2-page
	BroadcastReceiver mBatInfoReceiver, m_timeChangedReceiver, m_batcharge;
	private HomeKeyLocker mHomeKeyLocker;
	ProgressDialog progress;

	private ImageView loadigIcon;
	private AnimationDrawable loadingViewAnim;

	// special
	private static final String ACTION_EMERGENCY_DIAL = "com.android.phone.EmergencyDialer.DIAL";

	/**
	 * Delay in milliseconds before the first collapse attempt after focus is lost; later retries
	 * use 100 ms.
	 */
	private static final int INITIAL_HIDE_DELAY = 300;

	/**
	 * Created lazily by collapseNow on the UI thread, so its runnables run on the main looper.
	 */
	Handler collapseNotificationHandler;
	/**
	 * Last value given to onWindowFocusChanged. The collapse runnable checks it to decide whether
	 * to post itself again.
	 */
	boolean currentFocus;
	/**
	 * Set in onPause and cleared in onResume. A paused activity stops the collapse loop, so
	 * leaving the app normally does not keep collapsing the panel.
	 */
	boolean isPaused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_main);

		mDecorView = getWindow().getDecorView();

		// Locked here and unlocked in onDestroy, so the pairing lasts for the whole life of the
		// activity.
		mHomeKeyLocker = new HomeKeyLocker();
		mHomeKeyLocker.lock(this);
		// clock is used only for the large time text; clock1 is used for the operator, battery and
		// date text.
		clock = Typeface.createFromAsset(getAssets(), "lightfont.otf");
		clock1 = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLTStd-Lt-large-less-greater.otf");
		myPager = (ViewPager) findViewById(R.id.view_pager);
		lout_lock_bg = (ImageView) findViewById(R.id.img_lock_bg);

		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		audio_mngr = (AudioManager) getBaseContext().getSystemService(
				Context.AUDIO_SERVICE);

		txt_operator = (TextView) findViewById(R.id.txt_operator);
		TelephonyManager mTeleManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		Log.i("getSimOperatorName", "" + mTeleManager.getSimOperatorName());

		// Shows the network operator name; the SIM operator name is only logged.
		txt_operator.setText(mTeleManager.getNetworkOperatorName().toString());
		txt_operator.setTypeface(clock1);

		batteryTxt = (TextView) findViewById(R.id.txt_btry);
		batteryTxt.setTypeface(clock1);

		startService(new Intent(MainActivity.this, MyService.class));

		// A "FromGallery" value of "True" loads LockscreenBackground.jpg from the root of external
		// storage. Otherwise "positionid" holds a drawable resource id stored as a decimal string,
		// and its default "0" means none was chosen, so background1 is used.
		if (getpreferences("FromGallery").equalsIgnoreCase("True")) {
			/* convert path into bitmap */
			String filePath = Environment.getExternalStorageDirectory()
					+ "/LockscreenBackground.jpg";
			System.out.println("path " + filePath);
			// decodeFile returns null when the file is absent or cannot be decoded, and the
			// ImageView is then left without an image.
			Bitmap selectedImageb = BitmapFactory.decodeFile(filePath);
			lout_lock_bg.setImageBitmap(selectedImageb);

		} else {

			if (!getpreferences("positionid").equalsIgnoreCase("0")) {
				int img_id = (Integer
						.parseInt(getpreferences("positionid")));
				Drawable d = getResources().getDrawable(img_id);
				// The cast works only if the resource is a plain bitmap drawable; any other
				// drawable type throws ClassCastException here.
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				lout_lock_bg.setImageBitmap(bitmap);// full size image set
													// background of device screen
			} else {

				Drawable d = getResources().getDrawable(
						R.drawable.background1);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				lout_lock_bg.setImageBitmap(bitmap);// full size image set background of device screen

			}
		}

		adapter = new ViewPagerAdapter(getSupportFragmentManager());

		myPager.setAdapter(adapter);
		// Starts on the slider page, so the user swipes toward page 0 to reach the keypad.
		myPager.setCurrentItem(1);

		// An unset ("0") or "None" value keeps the pager's default slide, as does any value not
		// matched below. Passing true draws pages in reverse order, which these transformers
		// assume when pages overlap.
		if (!getpreferences("Animation").equalsIgnoreCase("0")
				&& (!getpreferences("Animation").equalsIgnoreCase("None"))) {
			if (getpreferences("Animation").equalsIgnoreCase("Zoom")) {

				myPager.setPageTransformer(true, new ZoomOutPageTransformer());
			} else if (getpreferences("Animation").equalsIgnoreCase("Depth")) {
				myPager.setPageTransformer(true, new DepthPageTransformer());
			} else if (getpreferences("Animation").equalsIgnoreCase("3D")) {
				myPager.setPageTransformer(true, new three_d_effect());
			} else if (getpreferences("Animation").equalsIgnoreCase("Scale")) {
				myPager.setPageTransformer(true, new scale());
			} else if (getpreferences("Animation").equalsIgnoreCase("Fade")) {
				myPager.setPageTransformer(true, new fade());
			} else if (getpreferences("Animation").equalsIgnoreCase("Pivot")) {
				myPager.setPageTransformer(true, new Pivot(MainActivity.this));
			}
		}

		myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int arg0) {

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// slider is assigned in SliderFragment.onCreateView, and any scroll of the pager
				// shuts the drawer.
				slider.close();// to close slider while swipe

			}

			@Override
			public void onPageSelected(int position) {
				// With no passcode set ("NO", or unset "0"), reaching page 0 unlocks at once. When
				// a code is set, this branch is skipped and FeelDot decides after four digits.
				if (position == 0) {
					// without a passcode, reaching the passcode page unlocks
					if (getpreferences("SetPasscode").toString()
							.equalsIgnoreCase("NO")
							|| getpreferences("SetPasscode").toString()
									.equalsIgnoreCase("0")) {

						if (getpreferences("Sound").equalsIgnoreCase("Yes")) {

							// create returns null if the sound cannot be prepared. The completion
							// listener releases the player after playback, even though finish has
							// already been called.
							MediaPlayer mPlayer = MediaPlayer.create(
									MainActivity.this, R.raw.lock_sound);
							if (mPlayer != null) {
								mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									public void onCompletion(MediaPlayer mp) {
										mp.release();
									}
								});
								mPlayer.start();
							}
						}

						// Goes through the overridden finish, so the exit uses the fade
						// animations.
						finish();

					}

				}

			}
		});

	}

	// feel Dot
	private void FeelDot(String pass) {
		// Updates the four dot images from the length of pass and, at length 4, checks the code.
		// Lengths 1 to 4 fill only the dot at that index, relying on the earlier presses to have
		// filled the lower ones. For example, "1" fills dot 1, then "12" fills dot 2. Length 0
		// redraws all four as open. Each catch clears the passcode and redraws the empty state.
		Log.i("String Lenght", "" + pass.length());
		if (pass.length() == 0) {
			try {
				Drawable d = getResources().getDrawable(R.drawable.open_dot);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap);
				img_dot3.setImageBitmap(bitmap);
				img_dot4.setImageBitmap(bitmap);
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
		}
		// Each branch below needs img_dot1 to img_dot4 to be set, which only happens once
		// Passcode.onCreateView has run.
		if (pass.length() == 1) {
			try {
				Drawable d = getResources().getDrawable(R.drawable.feel_dot);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap(); // images set
																	// in
																	// images
																	// view
				img_dot1.setImageBitmap(bitmap);
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
		}
		if (pass.length() == 2) {
			try {
				Drawable d = getResources().getDrawable(R.drawable.feel_dot);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				img_dot2.setImageBitmap(bitmap);
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}

		}

		if (pass.length() == 3) {
			try {
				Drawable d = getResources().getDrawable(R.drawable.feel_dot);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				img_dot3.setImageBitmap(bitmap);
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
		}

		if (pass.length() == 4) {
			try {
				Drawable d = getResources().getDrawable(R.drawable.feel_dot);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				img_dot4.setImageBitmap(bitmap);
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}

			// Compares the field, not pass; every caller passes the field, so the two agree. An
			// unset "Passcode" reads as "0", which a four-digit entry can never equal.
			if (passcode.equalsIgnoreCase(getpreferences("Passcode"))) {

				if (getpreferences("Sound").equalsIgnoreCase("Yes")) {

					MediaPlayer mPlayer = MediaPlayer.create(
							MainActivity.this, R.raw.lock_sound);
					if (mPlayer != null) {
						mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}
						});
						mPlayer.start();
					}
				}

				finish();

			} else {
				// if Password is wrong than image set in a empty circle
				try {
					// lout_shake is looked up through the activity, whose findViewById searches
					// the whole window, including fragment views.
					Animation shake = AnimationUtils.loadAnimation(
							MainActivity.this, R.anim.shake);
					findViewById(R.id.lout_shake).startAnimation(shake);

					if (getpreferences("Vibration").equalsIgnoreCase("Yes")) {
						Vibrator v = (Vibrator) getApplicationContext()
								.getSystemService(VIBRATOR_SERVICE);
						// A 500 ms buzz for a wrong code, longer than the 50 ms given on each key
						// press.
						v.vibrate(500);
					}
					// Clearing and redrawing makes the next digit start a fresh four-digit
					// attempt.
					passcode = "";
					FeelDot(passcode);
				} catch (Exception e) {
					passcode = "";
					FeelDot(passcode);
				}
			}

		}

	}

	// The pages are inner fragments, which the fragment manager can't rebuild
	// from saved state: save none, and onCreate builds them afresh
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Guards the case where the flash toggle was never switched on.
		if (camera != null) {
			camera.release();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the Activity's default key handling, including
		// Back starting the finish, does not run; keys are only logged.
		Log.i("keyCode", "" + keyCode);
		return false;
	}

	// For Receiver on Distroy
	public void onDestroy() {
		// Unregisters the receivers that the slider fragment registered against this activity,
		// then unlocks the home-key locker taken in onCreate.
		unregisterReceiver(mBatInfoReceiver);
		unregisterReceiver(m_timeChangedReceiver);
		unregisterReceiver(m_batcharge);
		mHomeKeyLocker.unlock();
		mHomeKeyLocker = null;
		super.onDestroy();
	};

	@Override
	public void finish() {
		super.finish();
		// Every exit path calls finish, so this fade pair replaces the default closing transition
		// each time.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

	}

	/**
	 * Writes to the same "pref" file that getpreferences reads; commit writes to disk
	 * synchronously before returning.
	 */
	private void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putString(key, value);
		editor.commit();
	}

	private String getpreferences(String key) {
		SharedPreferences sharedPreferences = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		// The "0" default is the "unset" marker that all callers compare against.
		return sharedPreferences.getString(key, "0");
	}

	// SPECIAL
	public void onWindowFocusChanged(boolean hasFocus) {
		// Stores focus first, because the collapse runnable reads currentFocus on every pass.
		currentFocus = hasFocus;
		if (!hasFocus) {
			collapseNow();
		}

	}

	protected void onPause() {
		super.onPause();
		isPaused = true;
	}

	protected void onResume() {
		super.onResume();
		isPaused = false;
	};

	@SuppressWarnings("rawtypes")
	public void collapseNow() {

		// Initialize 'collapseNotificationHandler'
		if (collapseNotificationHandler == null) {
			// Handler() binds to the looper of the calling thread; this is called from the focus
			// callback on the UI thread.
			collapseNotificationHandler = new Handler();
		}

		// If window focus has been lost && activity is not in a paused state
		// Its a valid check because showing of notification panel
		// steals the focus from current activity's window, but does not
		// 'pause' the activity
		if (!currentFocus && !isPaused) {

			// Post a Runnable with some delay - currently set to 300
			// ms
			collapseNotificationHandler.postDelayed(new Runnable() {

				@SuppressWarnings("unchecked")
				@Override
				public void run() {

					// StatusBarManager is not in the public SDK, so both the class and its
					// collapse method are looked up by name. Either lookup failing ends this
					// attempt without reposting.
					Object statusBarService = getSystemService("statusbar");
					Class statusbarManager = null;

					try {
						statusbarManager = Class
								.forName("android.app.StatusBarManager");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						return;
					}

					Method collapseStatusBar = null;

					try {

						// Prior to API 17, the method to call is
						// 'collapse()'
						// API 17 onwards, the method to call is
						// `collapsePanels()`

						if (Build.VERSION.SDK_INT > 16) {
							collapseStatusBar = statusbarManager
									.getMethod("collapsePanels");
						} else {
							collapseStatusBar = statusbarManager
									.getMethod("collapse");
						}

					} catch (NoSuchMethodException e) {
						e.printStackTrace();
						return;
					}

					// Allows the call even when the method is not public.
					collapseStatusBar.setAccessible(true);

					try {
						// Invocation errors are only printed. The focus check below still runs, so
						// the loop keeps retrying every 100 ms.
						collapseStatusBar.invoke(statusBarService);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}

					// Check if the window focus has been returned
					// If it hasn't been returned, post this Runnable again
					// Currently, the delay is 100 ms.
					if (!currentFocus && !isPaused) {
						collapseNotificationHandler.postDelayed(this, 100L);
					}

				}
			}, INITIAL_HIDE_DELAY);
		}
	}

	// PASSCODE PAGE
	@SuppressLint("ValidFragment")
	public class Passcode extends Fragment {

		/**
		 * Passcode is an inner fragment bound to this activity. newInstance is an instance method,
		 * so the adapter builds one Passcode only to call it.
		 */
		public Passcode newInstance() {
			return new Passcode();
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			// Inflates with no parent, so layout parameters from the root element are not applied.
			View view = inflater.inflate(R.layout.passcode, null);

			// With no code set, the keypad is hidden; the page still exists, and onPageSelected
			// finishes the activity as soon as it is reached.
			if (getpreferences("SetPasscode").toString()
					.equalsIgnoreCase("NO")
					|| getpreferences("SetPasscode").toString()
							.equalsIgnoreCase("0")) {

				view.setVisibility(View.GONE);

			} else {
				view.setVisibility(View.VISIBLE);

			}

			// Overwrites the activity fields on each view creation, so FeelDot always draws into
			// the newest keypad.
			lout_num1 = (RelativeLayout) view.findViewById(R.id.lout_num1);
			lout_num2 = (RelativeLayout) view.findViewById(R.id.lout_num2);
			lout_num3 = (RelativeLayout) view.findViewById(R.id.lout_num3);
			lout_num4 = (RelativeLayout) view.findViewById(R.id.lout_num4);
			lout_num5 = (RelativeLayout) view.findViewById(R.id.lout_num5);
			lout_num6 = (RelativeLayout) view.findViewById(R.id.lout_num6);
			lout_num7 = (RelativeLayout) view.findViewById(R.id.lout_num7);
			lout_num8 = (RelativeLayout) view.findViewById(R.id.lout_num8);
			lout_num9 = (RelativeLayout) view.findViewById(R.id.lout_num9);
			lout_num0 = (RelativeLayout) view.findViewById(R.id.lout_num0);

			img_dot1 = (ImageView) view.findViewById(R.id.img_dot1);
			img_dot2 = (ImageView) view.findViewById(R.id.img_dot2);
			img_dot3 = (ImageView) view.findViewById(R.id.img_dot3);
			img_dot4 = (ImageView) view.findViewById(R.id.img_dot4);

			txt_emergency = (TextView) view.findViewById(R.id.txt_emergency);
			txt_delete = (TextView) view.findViewById(R.id.txt_delete);
			// Final, so the click listeners below can capture it.
			final Vibrator vibrator = (Vibrator) getApplicationContext()
					.getSystemService(VIBRATOR_SERVICE);

			// A "Home" value of "Yes" hides and disables the emergency entry; any other value,
			// including unset, shows it.
			if (getpreferences("Home").equalsIgnoreCase("Yes")) {

				txt_emergency.setEnabled(false);
				txt_emergency.setVisibility(View.GONE);
			} else {
				txt_emergency.setEnabled(true);
				txt_emergency.setVisibility(View.VISIBLE);
			}

			txt_emergency.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(ACTION_EMERGENCY_DIAL);
					// NEW_TASK starts the dialer in its own task, and EXCLUDE_FROM_RECENTS keeps
					// that task out of the recent-apps list.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					startActivity(intent);

					if (getpreferences("Vibration").equalsIgnoreCase("Yes")) {

						vibrator.vibrate(50);

					}

				}
			});

			txt_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Delete clears the whole entry rather than one digit ("123" becomes ""); with
					// nothing typed, it returns to the slider page instead.
					if (passcode.equalsIgnoreCase("")) {
						myPager.setCurrentItem(1);
					} else {
						passcode = "";
						FeelDot(passcode);
					}

					if (getpreferences("Vibration").equalsIgnoreCase("Yes")) {

						vibrator.vibrate(50);

					}

				}
			});

			lout_num1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The limit of three lets at most a fourth digit in, and FeelDot then either
					// finishes the activity or clears the entry. For example, "123" plus "1" gives
					// "1231", which is checked. The other nine digit keys repeat this pattern with
					// their own digit.
					if (passcode.length() <= 3) {
						passcode = passcode + "1";
						FeelDot(passcode);
					}

					// The 50 ms tap buzz fires even when the digit was not added.
					if (getpreferences("Vibration").equalsIgnoreCase("Yes")) {

						vibrator.vibrate(50);

					}

				}
			});

			lout_num2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (passcode.length() <= 3) {
						passcode = passcode + "2";
						FeelDot(passcode);
					}

					if (getpreferences("Vibration").equalsIgnoreCase("Yes")) {

						vibrator.vibrate(50);

					}

				}
			});

			lout_num3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (passcode.length() <= 3) {
						passcode = passcode + "3";
						FeelDot(passcode);
					}

					if (getpreferences("Vibration").equalsIgnoreCase("Yes")) {

						vibrator.vibrate(50);

					}

				}
			});

			lout_num4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (passcode.length() <= 3) {
						passcode = passcode + "4";
						FeelDot(passcode);
					}

					if (getpreferences("Vibration").equalsIgnoreCase("Yes")) {

						vibrator.vibrate(50);

					}

				}
			});
			lout_num5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (passcode.length() <= 3) {
						passcode = passcode + "5";
						FeelDot(passcode);
					}

					if (getpreferences("Vibration").equalsIgnoreCase("Yes")) {

						vibrator.vibrate(50);

					}

				}
			});

			lout_num6.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (passcode.length() <= 3) {
						passcode = passcode + "6";
						FeelDot(passcode);
					}

					if (getpreferences("Vibration").equalsIgnoreCase("Yes")) {

						vibrator.vibrate(50);

					}

				}
			});

			lout_num7.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (passcode.length() <= 3) {
						passcode = passcode + "7";
						FeelDot(passcode);
					}

					if (getpreferences("Vibration").equalsIgnoreCase("Yes")) {

						vibrator.vibrate(50);

					}

				}
			});

			lout_num8.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (passcode.length() <= 3) {
						passcode = passcode + "8";
						FeelDot(passcode);
					}

					if (getpreferences("Vibration").equalsIgnoreCase("Yes")) {

						vibrator.vibrate(50);

					}

				}
			});

			lout_num9.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (passcode.length() <= 3) {
						passcode = passcode + "9";
						FeelDot(passcode);
					}

					if (getpreferences("Vibration").equalsIgnoreCase("Yes")) {

						vibrator.vibrate(50);

					}

				}
			});

			lout_num0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (passcode.length() <= 3) {
						passcode = passcode + "0";
						FeelDot(passcode);
					}

					if (getpreferences("Vibration").equalsIgnoreCase("Yes")) {

						vibrator.vibrate(50);

					}

				}
			});

			return view;
		}
	};

	// SLIDER PAGE
	@SuppressLint("ValidFragment")
	public class SliderFragment extends Fragment {

		/**
		 * SliderFragment is an inner fragment that builds the clock page, fills its toggles from
		 * current system state, then attaches listeners and registers the activity's receivers.
		 */
		public SliderFragment newInstance() {
			return new SliderFragment();
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			View view = inflater.inflate(R.layout.slider, null);
			// tapping the page closes the drawer
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					slider.close();
				}
			});

			// The loading icon's background is an animation-list, so getBackground yields the
			// AnimationDrawable that the task starts.
			loadigIcon = (ImageView) view.findViewById(R.id.imageView111);
			loadigIcon.setVisibility(View.GONE);
			loadigIcon.setBackgroundResource(R.anim.loading_animation);

			loadingViewAnim = (AnimationDrawable) loadigIcon.getBackground();

			// execute runs onPreExecute on this thread before returning, so the icon is already
			// visible and animating here.
			new LoadingAnimationTask().execute();

			seekbar_brightness = (SeekBar) view
					.findViewById(R.id.seekbar_birghtness);

			slider = (SlidingDrawer) view.findViewById(R.id.SlidingDrawer);
			tg_flash = (ToggleButton) view.findViewById(R.id.img_flash);

			tg_wifi = (ToggleButton) view.findViewById(R.id.img_wifi);
			tg_bluetooth = (ToggleButton) view
					.findViewById(R.id.img_bluethooth);
			tg_mute = (ToggleButton) view.findViewById(R.id.img_mute);
			tg_lock = (ToggleButton) view.findViewById(R.id.img_lock);
			tg_flight = (ToggleButton) view.findViewById(R.id.img_flightmode);
			btn_calcultor = (Button) view.findViewById(R.id.img_calcultor);
			btn_stopwatch = (Button) view.findViewById(R.id.img_stopwatch);
			btn_camera = (Button) view.findViewById(R.id.img_camera);

			// A "Home" value of "Yes" hides the flight, calculator, stopwatch and camera controls.
			if (getpreferences("Home").equalsIgnoreCase("Yes")) {

				tg_flight.setEnabled(false);
				btn_calcultor.setEnabled(false);
				btn_stopwatch.setEnabled(false);
				btn_camera.setEnabled(false);

				tg_flight.setVisibility(View.GONE);
				btn_calcultor.setVisibility(View.GONE);
				btn_stopwatch.setVisibility(View.GONE);
				btn_camera.setVisibility(View.GONE);

			} else {
				tg_flight.setEnabled(true);
				btn_calcultor.setEnabled(true);
				btn_stopwatch.setEnabled(true);
				btn_camera.setEnabled(true);

				tg_flight.setVisibility(View.VISIBLE);
				btn_calcultor.setVisibility(View.VISIBLE);
				btn_stopwatch.setVisibility(View.VISIBLE);
				btn_camera.setVisibility(View.VISIBLE);

			}

			txt_misscall = (TextView) view.findViewById(R.id.txt_misscall_count);
			img_misscall = (ImageView) view.findViewById(R.id.img_misscall);
			img_msg = (ImageView) view.findViewById(R.id.img_msg);
			txt_msg = (TextView) view.findViewById(R.id.txt_msg_count);

			txt_battery_status = (TextView) view
					.findViewById(R.id.txt_battery_text);

			img_battery_status = (ImageView) view
					.findViewById(R.id.img_battery_status);


			txt_battery_status.setTypeface(clock1);

			// Misscall method
			String where = android.provider.CallLog.Calls.TYPE + "="
					+ android.provider.CallLog.Calls.MISSED_TYPE + " AND "
					+ android.provider.CallLog.Calls.NEW;
			// The filter keeps calls whose type is MISSED_TYPE and whose NEW column is non-zero,
			// so the count is new missed calls only.
			Cursor c = getContentResolver().query(
					CallLog.Calls.CONTENT_URI, null, where, null, null);
			txt_misscall.setText(String.valueOf(c.getCount()));
			Log.e("", "CALL - " + c.getCount());
			c.close();

			// Counts are still queried and set when hidden, so turning the setting on shows them
			// without another query.
			if (getpreferences("Notification").equalsIgnoreCase("No")
					|| getpreferences("Notification").equalsIgnoreCase("0")) {

				txt_misscall.setVisibility(View.GONE);
				img_misscall.setVisibility(View.GONE);

				img_msg.setVisibility(View.GONE);
				txt_msg.setVisibility(View.GONE);

			} else {
				txt_misscall.setVisibility(View.VISIBLE);
				img_misscall.setVisibility(View.VISIBLE);

				img_msg.setVisibility(View.VISIBLE);
				txt_msg.setVisibility(View.VISIBLE);
			}

			// msgcount
			Uri sms_content = Uri.parse("content://sms/inbox");
			// Counts inbox messages whose read flag is 0.
			Cursor c1 = getContentResolver().query(sms_content, null,
					"read = 0", null, null);

			txt_msg.setText(String.valueOf(c1.getCount()));
			Log.e("", "SMS COUNT - " + c1.getCount());
			c1.close();

			// check wifi state
			if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
				tg_wifi.setChecked(false);
			} else {
				tg_wifi.setChecked(true);
			}

			// check Bluetooth state
			if (mBluetoothAdapter.isEnabled()) {
				tg_bluetooth.setChecked(true);
			} else {
				tg_bluetooth.setChecked(false);
			}

			// check Muted

			if (audio_mngr.getRingerMode() == AudioManager.RINGER_MODE_SILENT) { // muted
				tg_mute.setChecked(true);
			} else {
				tg_mute.setChecked(false);
			}

			// check auto rotate state

			int val;
			// A rotation value of 1 checks the lock toggle. If the setting cannot be read, the
			// exception is ignored and the toggle keeps its layout default.
			try {
				val = Settings.System.getInt(getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION);

				if (val == 1) {
					tg_lock.setChecked(true);
				} else {
					tg_lock.setChecked(false);

				}

			} catch (Exception e) {
			}

			// Check Back-light Value
			try {

				int val2 = Settings.System.getInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS);

				// Converts the system range 0–255 to a 0–100 seekbar with integer division; for
				// example, 128 × 100 / 255 = 50. This runs before the listener is attached, so it
				// writes nothing back.
				int seekval = val2 * 100 / 255;
				seekbar_brightness.setProgress(seekval);

			} catch (Exception e) {
			}

			loadigIcon.setVisibility(View.GONE);

			// The icon shows while the drawer is closed; the listeners below hide it on open and
			// show it on close.
			loadigIcon.setVisibility(View.VISIBLE);
			slider.setOnDrawerOpenListener(new OnDrawerOpenListener() {

				@Override
				public void onDrawerOpened() {
					loadigIcon.setVisibility(View.GONE);

				}
			});

			slider.setOnDrawerCloseListener(new OnDrawerCloseListener() {

				@Override
				public void onDrawerClosed() {
					loadigIcon.setVisibility(View.VISIBLE);
				}
			});

			PackageManager pm = context.getPackageManager();
			// Only logs. The flash toggle still tries Camera.open and shows a toast on failure.
			if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
				Log.e("err", "Device has no camera!");
			}

			tg_flash.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {

						Log.i("info", "torch is turn off!");
						try {
							// The torch needs an open camera with FLASH_MODE_TORCH and a running
							// preview, and it stays lit until stopPreview and release.
							camera = Camera.open();
							Parameters p = camera.getParameters();
							p.setFlashMode(Parameters.FLASH_MODE_TORCH);
							camera.setParameters(p);
							camera.startPreview();
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									"Flash not support", Toast.LENGTH_LONG)
									.show();
						}

					} else {

						try {
							// Throws if the camera never opened; the catch shows the same toast.
							camera.stopPreview();
							camera.release();
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									"Flash not support", Toast.LENGTH_LONG)
									.show();
						}

					}
				}
			});

			tg_wifi.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						wifiManager.setWifiEnabled(true);
					} else {
						wifiManager.setWifiEnabled(false);
					}
				}
			});

			tg_bluetooth.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						mBluetoothAdapter.enable();
					} else {
						mBluetoothAdapter.disable();
					}
				}
			});

			tg_lock.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					if (isChecked) {

						// Checked pins this activity to portrait and writes ACCELEROMETER_ROTATION
						// as 1; unchecked follows the sensor and writes 0. Writing system settings
						// needs the WRITE_SETTINGS permission.
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						Settings.System.putInt(getContentResolver(),
								Settings.System.ACCELEROMETER_ROTATION, 1);

					} else {

						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						Settings.System.putInt(getContentResolver(),
								Settings.System.ACCELEROMETER_ROTATION, 0);

					}

				}
			});

			tg_mute.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					if (isChecked) {

						// Checked sets silent mode; unchecked always restores NORMAL, not whatever
						// mode was set before.
						audio_mngr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					} else {
						audio_mngr
								.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

					}

				}
			});

			tg_flight.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					if (isChecked) {
						modifyAirplanemode(true);

						// Flight MOde ON
					} else {
						modifyAirplanemode(false);

						// Flight Mode Off

					}

				}
			});

			seekbar_brightness
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						public void onStopTrackingTouch(SeekBar seekBar) {
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							Log.i("Seekval", "" + progress);
							// Progress of 10 or less is ignored. For 40, the window brightness
							// becomes 0.4 and the system value becomes (int)(0.4 × 255) = 102.
							if (progress > 10) {
								BackLightValue = (float) progress / 100;
								WindowManager.LayoutParams layoutParams = getWindow()
										.getAttributes();
								layoutParams.screenBrightness = BackLightValue;
								getWindow().setAttributes(layoutParams);
								int SysBackLightValue = (int) (BackLightValue * 255);
								Settings.System.putInt(getContentResolver(),
										Settings.System.SCREEN_BRIGHTNESS,
										SysBackLightValue);
							}

						}
					});

			txt_time = (TextView) view.findViewById(R.id.txt_time);
			txt_day = (TextView) view.findViewById(R.id.txt_day);

			// Runs on each minute tick to redraw the time, date and both counts. Until the first
			// tick, the values set at the end of onCreateView are shown.
			m_timeChangedReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (action.equals(Intent.ACTION_TIME_TICK)) {
						Calendar c = Calendar.getInstance();
						// HOUR is 0–11, padded to two digits, and "00" is shown as "12".
						int hours = c.get(Calendar.HOUR);
						int minut = c.get(Calendar.MINUTE);
						int am_pm = c.get(Calendar.AM_PM);
						int date = c.get(Calendar.DAY_OF_MONTH);
						Log.i("AM PM", "" + am_pm);

						String dt = String.valueOf(date);
						String hrs = String.valueOf(hours);
						String mnt = String.valueOf(minut);
						if (mnt.length() < 2) {
							mnt = "0" + mnt;
						}
						if (hrs.length() < 2) {
							hrs = "0" + hrs;
						}
						if (hrs.equalsIgnoreCase("00")) {
							hrs = "12";
						}

						if (getpreferences("Hours")
								.equalsIgnoreCase("Yes")) {
							Log.i("hrs1", "" + Integer.parseInt(hrs));

							// With "Hours" set to "Yes": at midnight "12" AM becomes "00"; PM
							// hours add 12, so 3 PM gives "03" and then 15; noon, already shown as
							// "12", stays 12. Other AM hours keep their padded form, such as "09".
							if (am_pm == Calendar.AM && (hrs.trim().equalsIgnoreCase("12"))) {
								hrs = "00";
							} else if (am_pm == Calendar.PM) {
								Log.i("hrs2", "" + Integer.parseInt(hrs));

								if (hrs.trim().equalsIgnoreCase("12")) {
									hrs = "12";

								} else {
									hrs = String
											.valueOf(Integer.parseInt(hrs) + 12);
								}
							}

						}

						txt_time.setTypeface(clock);
						txt_day.setTypeface(clock1);
						txt_time.setText(hrs + ":" + mnt);

						// Four or more M letters give the full month name.
						SimpleDateFormat month_date = new SimpleDateFormat(
								"MMMMMMMMM");
						String month_name = month_date.format(c.getTime());

						SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
						Date d = new Date();
						String dayOfTheWeek = sdf.format(d);

						txt_day.setText(dayOfTheWeek + ", " + month_name + " "
								+ dt);

						// Misscall method
						String where = android.provider.CallLog.Calls.TYPE
								+ "="
								+ android.provider.CallLog.Calls.MISSED_TYPE
								+ " AND " + android.provider.CallLog.Calls.NEW;
						// Repeats the missed-call and unread-SMS queries from onCreateView so the
						// counts refresh every minute.
						Cursor c1 = getContentResolver().query(
								CallLog.Calls.CONTENT_URI, null, where, null,
								null);
						txt_misscall.setText(String.valueOf(c1.getCount()));
						Log.e("", "CALL - " + c1.getCount());
						c1.close();

						// msgcount
						Uri sms_content = Uri.parse("content://sms/inbox");
						Cursor c11 = getContentResolver().query(sms_content,
								null, "read = 0", null, null);

						txt_msg.setText(String.valueOf(c11.getCount()));
						Log.e("", "SMS COUNT - " + c11.getCount());
						c11.close();

					}

				}
			};

			// For Battery Check Status

			m_batcharge = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					// CHARGING or FULL shows the battery icon and text; any other status, or a
					// missing extra (-1), hides them.
					int status = intent.getIntExtra("status", -1);
					boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
							|| status == BatteryManager.BATTERY_STATUS_FULL;

					if (isCharging == true) {
						img_battery_status.setVisibility(View.VISIBLE);
						txt_battery_status.setVisibility(View.VISIBLE);

					} else {
						img_battery_status.setVisibility(View.GONE);
						txt_battery_status.setVisibility(View.GONE);

					}
				}
			};

			// Battery Info
			mBatInfoReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context ctxt, Intent intent) {
					int level = intent.getIntExtra(
							android.os.BatteryManager.EXTRA_LEVEL, 0);

					// Levels map to bands: 1–10, 11–30, 31–50, 51–70, 71–98, and 99–100 for the
					// full image. For example, 45 picks battery_50. A level of 0 or a missing
					// extra leaves the image unchanged.
					if (level > 0 && level <= 10) {
						Drawable d = getResources().getDrawable(
								R.drawable.battery_10);
						Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
						img_battery_status.setImageBitmap(bitmap);
					} else if (level > 10 && level <= 30) {

						Drawable d = getResources().getDrawable(
								R.drawable.battery_30);
						Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
						img_battery_status.setImageBitmap(bitmap);
					} else if (level > 30 && level <= 50) {

						Drawable d = getResources().getDrawable(
								R.drawable.battery_50);
						Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
						img_battery_status.setImageBitmap(bitmap);
					} else if (level > 50 && level <= 70) {

						Drawable d = getResources().getDrawable(
								R.drawable.battery_70);
						Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
						img_battery_status.setImageBitmap(bitmap);
					} else if (level > 70 && level <= 98) {

						Drawable d = getResources().getDrawable(
								R.drawable.battery_90);
						Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
						img_battery_status.setImageBitmap(bitmap);
					} else if (level > 98 && level <= 100) {

						Drawable d = getResources().getDrawable(
								R.drawable.battery_100);
						Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
						img_battery_status.setImageBitmap(bitmap);
					}

					if (level == 100) {

						// Only exactly 100 reads "Full Charged"; for example, 99 shows "99%
						// Charged".
						txt_battery_status.setText("Full Charged");
					} else {

						txt_battery_status.setText(String.valueOf(level)
								+ "% Charged");
					}

					// batteryTxt belongs to the activity layout, so the percentage updates even
					// while the slider page is off screen.
					batteryTxt.setText(String.valueOf(level) + "%");

				}
			};

			// ACTION_BATTERY_CHANGED is sticky, so both battery receivers get the current state as
			// soon as they are registered. Registration is on the activity, which unregisters them
			// in onDestroy.
			registerReceiver(mBatInfoReceiver, new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED));

			registerReceiver(m_timeChangedReceiver, new IntentFilter(
					Intent.ACTION_TIME_TICK));

			registerReceiver(m_batcharge, new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED));

			btn_calcultor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Launches the first installed package whose name contains "calcul", in
					// whatever order the package manager lists them. With no match, or no launch
					// intent, nothing happens.
					final ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

					PackageManager pmmgr = getPackageManager();
					List<PackageInfo> packs = pmmgr.getInstalledPackages(0);
					for (PackageInfo pi : packs) {
						if (pi.packageName.toString().toLowerCase()
								.contains("calcul")) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("appName",
									pi.applicationInfo.loadLabel(pmmgr));
							map.put("packageName", pi.packageName);
							items.add(map);
						}
					}

					if (items.size() >= 1) {
						String packageName = (String) items.get(0).get(
								"packageName");
						Intent i = pmmgr.getLaunchIntentForPackage(packageName);
						if (i != null) {
							startActivity(i);
						}

					}

				}
			});

			btn_camera.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Starts image capture without asking for a result, so any photo is handled by
					// the camera app alone.
					Intent intent = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					startActivity(intent);

				}
			});

			btn_stopwatch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Tries the store app's scheme first; if no activity handles it, the same
						// page opens through the web address.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details")));
					} catch (ActivityNotFoundException anfe) {

						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details")));
					}

				}
			});

			// time First Set
			Calendar c2 = Calendar.getInstance();
			// Sets the clock at once, using the same formatting as the tick receiver, since the
			// first tick can be up to a minute away.
			int hours = c2.get(Calendar.HOUR);
			int minut = c2.get(Calendar.MINUTE);
			int am_pm = c2.get(Calendar.AM_PM);
			int date = c2.get(Calendar.DAY_OF_MONTH);
			Log.i("AM PM", "" + am_pm);

			String dt = String.valueOf(date);
			String hrs = String.valueOf(hours);
			String mnt = String.valueOf(minut);
			if (mnt.length() < 2) {
				mnt = "0" + mnt;
			}
			if (hrs.length() < 2) {
				hrs = "0" + hrs;
			}
			if (hrs.equalsIgnoreCase("00")) {
				hrs = "12";
			}

			if (getpreferences("Hours").equalsIgnoreCase("Yes")) {

				Log.i("hrs1", "" + Integer.parseInt(hrs));

				if (am_pm == Calendar.AM && (hrs.trim().equalsIgnoreCase("12"))) {
					hrs = "00";
				} else if (am_pm == Calendar.PM) {
					Log.i("hrs2", "" + Integer.parseInt(hrs));

					if (hrs.trim().equalsIgnoreCase("12")) {
						hrs = "12";

					} else {
						hrs = String.valueOf(Integer.parseInt(hrs) + 12);
					}
				}

			}

			txt_time.setTypeface(clock);
			txt_day.setTypeface(clock1);
			txt_time.setText(hrs + ":" + mnt);

			SimpleDateFormat month_date = new SimpleDateFormat("MMMMMMMMM");
			String month_name = month_date.format(c2.getTime());

			SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
			Date d = new Date();
			String dayOfTheWeek = sdf.format(d);

			txt_day.setText(dayOfTheWeek + ", " + month_name + " " + dt);

			return view;
		}

		/**
		 * All visible work happens in onPreExecute; doInBackground returns at once and
		 * onPostExecute does nothing, so the animation keeps running.
		 */
		public class LoadingAnimationTask extends
				AsyncTask<Void, Integer, Void> {

			protected void onPreExecute() {

				loadigIcon.setVisibility(View.VISIBLE);
				loadingViewAnim.start();

			}

			protected Void doInBackground(Void... params) {

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

			}
		}

		public void modifyAirplanemode(boolean mode) {

			try {
				// Writes the global airplane flag and broadcasts the change. If anything throws,
				// such as a missing permission, the wireless settings screen opens so the user can
				// switch it by hand.
				Settings.Global.putInt(getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, mode ? 1 : 0);
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				sendBroadcast(intent);
			} catch (Exception e) {
				Intent intent = new Intent(
						Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			}
		}

	};

	// Pager Adapter
	public class ViewPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Two pages: 0 is the keypad and 1 is the slider page. getItem builds a new fragment on
		 * every call, and the state adapter may destroy pages and ask again.
		 */
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f = null;

			if (position == 0) {
				f = new Passcode().newInstance();
			} else {
				f = new SliderFragment().newInstance();
			}

			return f;
		}

	}

	// Animation Effect
	public class DepthPageTransformer implements ViewPager.PageTransformer {

		/**
		 * The smallest scale a page shrinks to as it moves fully off to the right.
		 */
		private static final float MIN_SCALE = 0.75f;

		@Override
		public void transformPage(View view, float position) {
			// Position is 0 for the centred page, -1 for one page left and 1 for one page right.
			int pageWidth = view.getWidth();

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);

			} else if (position <= 0) { // [-1,0]
				// Use the default slide transition when moving to the left page
				view.setAlpha(1);
				view.setTranslationX(0);
				view.setScaleX(1);
				view.setScaleY(1);

			} else if (position <= 1) { // (0,1]
				// Fade the page out.
				view.setAlpha(1 - position);

				// Counteract the default slide transition
				view.setTranslationX(pageWidth * -position);

				// Scale the page down (between MIN_SCALE and 1)
				float scaleFactor = MIN_SCALE + (1 - MIN_SCALE)
						* (1 - Math.abs(position));
				// At position 0.5, the scale is 0.75 + 0.25 × 0.5 = 0.875 and the alpha is 0.5,
				// while the translation keeps the page in place.
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	};

	// Animation Effect
	public class scale implements ViewPager.PageTransformer {

		@Override
		public void transformPage(View view, float position) {
			// Maps position 0 to a scale of 1 and ±1 to 0.5. For position 0.5, the value is |0.5 −
			// 1| = 0.5, giving a scale of 0.75. Beyond ±1 the value grows again, reaching scale 1
			// at ±2.
			float normalizedposition = Math.abs(Math.abs(position) - 1);
			view.setScaleX(normalizedposition / 2 + 0.5f);
			view.setScaleY(normalizedposition / 2 + 0.5f);
		}
	};

	// Animation Effect
	public class Pivot implements ViewPager.PageTransformer {
		private int mScreenXOffset;

		public Pivot(Context context) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Half the display width; for example, a 1080 px display gives 540.
			mScreenXOffset = display.getWidth() / 2;
		}

		@Override
		public void transformPage(View page, float position) {

			float transformValue = Math.abs(Math.abs(position) - 1);
			// The alpha follows the same curve as in fade: 1 at the centre and 0 at ±1.
			page.setAlpha(transformValue); // fade animation

			if (position > 0) { // Bring the views immediately on the right side
								// of the left page up
				page.setScaleX(transformValue);// scale animation
				page.setScaleY(transformValue);// scale animation

				// setPivotX takes pixels, so the scale pivots half a pixel from the page's left
				// edge.
				page.setPivotX(0.5f); // Adjust the location of the rotation axis
				float translateValue = position * -mScreenXOffset;
				// With an offset of 540, position 0.5 moves the page by -270; at position 1 the
				// value is -540, which is not greater than -540, so the translation resets to 0.
				if (translateValue > -mScreenXOffset) {
					page.setTranslationX(translateValue);
				} else {
					page.setTranslationX(0);
				}

			}

		}
	}

	// Animation Effect
	public class three_d_effect implements ViewPager.PageTransformer {

		@Override
		public void transformPage(View view, float position) {
			// Tilts around the vertical axis: position 1 gives -30 degrees and -1 gives 30
			// degrees.
			view.setRotationY(position * -30);
		}
	};

	// Animation Effect
	public class fade implements ViewPager.PageTransformer {

		@Override
		public void transformPage(View view, float position) {
			// Position 0 is opaque, 0.5 is half transparent, and ±1 is invisible.
			float normalizedposition = Math.abs(Math.abs(position) - 1);
			view.setAlpha(normalizedposition);
		}
	};

	// Animation Effect
	public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
		private static final float MIN_SCALE = 0.85f;
		private static final float MIN_ALPHA = 0.5f;

		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();
			int pageHeight = view.getHeight();

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);

			} else if (position <= 1) { // [-1,1]
				// Modify the default slide transition to shrink the page as
				// well
				float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
				float vertMargin = pageHeight * (1 - scaleFactor) / 2;
				float horzMargin = pageWidth * (1 - scaleFactor) / 2;
				if (position < 0) {
					// The shift pulls the shrunk page back toward the centre. For a 1080 × 1920
					// page at scale 0.85, horzMargin is 81 and vertMargin is 144, so a page on the
					// right moves by -81 + 72 = -9.
					view.setTranslationX(horzMargin - vertMargin / 2);
				} else {
					view.setTranslationX(-horzMargin + vertMargin / 2);
				}

				// Scale the page down (between MIN_SCALE and 1)
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

				// Fade the page relative to its size.
				view.setAlpha(MIN_ALPHA
						+ (scaleFactor - MIN_SCALE)
						/ (1 - MIN_SCALE)
						* (1 - MIN_ALPHA));

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}

}
