/*
 * Second step of setting a four-digit lock code: the user re-enters digits on a ten-key pad, and
 * the entry is compared with the code passed in through the intent extra "Passcode". Each digit
 * key appends to the shared passcode string and calls FeelDot to fill the matching indicator dot,
 * and shows a toast once four digits are present. Next either stores the code in the "pref" shared
 * preferences and closes, or shakes the screen, vibrates and resets the entry. The lock background
 * comes from the stored "positionid" preference.
 */
package com.wp.io8.screenlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SetCPasscode extends Activity {
	TextView txt_next, txt_clear;
	RelativeLayout lout_num1, lout_num2, lout_num3, lout_num4, lout_num5,
			lout_num6, lout_num7, lout_num8, lout_num9, lout_num0;
	ImageView lout_lock_bg;
	/**
	 * Digits typed so far on this screen; grows by one character per key press, is capped at four
	 * by the key handlers, and is reset to empty on a mismatch.
	 */
	String passcode = "";
	ImageView img_dot1, img_dot2, img_dot3, img_dot4;
	/**
	 * Code to confirm, taken from the launching intent in setcontent; when the extra is missing it
	 * is null, and equalsIgnoreCase never matches null.
	 */
	String cpasscode = "";
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_cpasscode);
		setcontent();
	}

	/**
	 * Must run after setContentView, because every findViewById here looks up views in that
	 * layout.
	 */
	private void setcontent() {
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest_banner = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		// The banner request is separate from the interstitial request built below.
		adView.loadAd(adRequest_banner);

		// ads
		// interstitial
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		interstitialAd.loadAd(adRequest);

		txt_next = (TextView) findViewById(R.id.txt_password_next);
		txt_clear = (TextView) findViewById(R.id.txt_password_clear);
		lout_num1 = (RelativeLayout) findViewById(R.id.lout_num1);
		lout_num2 = (RelativeLayout) findViewById(R.id.lout_num2);
		lout_num3 = (RelativeLayout) findViewById(R.id.lout_num3);
		lout_num4 = (RelativeLayout) findViewById(R.id.lout_num4);
		lout_num5 = (RelativeLayout) findViewById(R.id.lout_num5);
		lout_num6 = (RelativeLayout) findViewById(R.id.lout_num6);
		lout_num7 = (RelativeLayout) findViewById(R.id.lout_num7);
		lout_num8 = (RelativeLayout) findViewById(R.id.lout_num8);
		lout_num9 = (RelativeLayout) findViewById(R.id.lout_num9);
		lout_num0 = (RelativeLayout) findViewById(R.id.lout_num0);
		lout_lock_bg = (ImageView) findViewById(R.id.img_lock_bg);
		img_dot1 = (ImageView) findViewById(R.id.img_dot1);
		img_dot2 = (ImageView) findViewById(R.id.img_dot2);
		img_dot3 = (ImageView) findViewById(R.id.img_dot3);
		img_dot4 = (ImageView) findViewById(R.id.img_dot4);
// getpreferences returns "0" when positionid was never saved, so that case shows background1; any
// other value is parsed as a drawable resource id and cast to BitmapDrawable, so it must name a
// bitmap image.
if(!getpreferences("positionid").equalsIgnoreCase("0")) {
int img_id=Integer.parseInt(getpreferences("positionid"));
Drawable d = getResources().getDrawable(img_id);
Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			lout_lock_bg.setImageBitmap(bitmap);
}else{
	Drawable d = getResources().getDrawable(R.drawable.background1);
	Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
	lout_lock_bg.setImageBitmap(bitmap);
}
		cpasscode = getIntent().getStringExtra("Passcode");

		txt_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both strings hold only digits, so the case-insensitive compare acts as plain
				// equality; an entry of "12" fails against "1234" and takes the reset branch.
				if (passcode.equalsIgnoreCase(cpasscode)) {
					// These are written before finish, and commit stores them synchronously, so
					// they are saved before the activity closes.
					SavePreferences("SetPasscode", "Yes");
					SavePreferences("Passcode", passcode);

					// The interstitial loads asynchronously from setcontent; if it is not ready
					// yet, it is only logged, and the screen closes either way.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else {
						Log.d("AD", "Interstitial ad was not ready to be shown.");
					}
					finish();

				} else {
					shake();
					// passcode must be cleared before FeelDot runs, because the empty string is
					// the only input that resets all four dots to the open image.
					passcode = "";
					FeelDot(passcode);
				}
			}
		});

		txt_clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves without saving: opens SettingActivity and finishes this screen, so the
				// typed digits are dropped.
				Intent i = new Intent(SetCPasscode.this, SettingActivity.class);
				startActivity(i);
				finish();
			}
		});

		lout_num1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A length above 3 means four digits are already entered. With "1234" the press
				// only shows a toast; with "123" the entry becomes "1231" and the fourth dot
				// fills. The other nine keys repeat this logic with their own digit.
				if (passcode.length() > 3) {
					Toast.makeText(SetCPasscode.this, "4 Digit Only",
							Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "1";
					FeelDot(passcode);
				}
			}
		});
		lout_num2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(SetCPasscode.this, "4 Digit Only",
							Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "2";
					FeelDot(passcode);
				}
			}
		});
		lout_num3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(SetCPasscode.this, "4 Digit Only",Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "3";
					FeelDot(passcode);
				}
			}
		});
		lout_num4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(SetCPasscode.this, "4 Digit Only",
							Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "4";
					FeelDot(passcode);
				}
			}
		});
		lout_num5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(SetCPasscode.this, "4 Digit Only",Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "5";
					FeelDot(passcode);
				}
			}
		});
		lout_num6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(SetCPasscode.this, "4 Digit Only",Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "6";
					FeelDot(passcode);
				}
			}
		});
		lout_num7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(SetCPasscode.this, "4 Digit Only",Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "7";
					FeelDot(passcode);
				}
			}
		});
		lout_num8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(SetCPasscode.this, "4 Digit Only",Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "8";
					FeelDot(passcode);
				}
			}
		});
		lout_num9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(SetCPasscode.this, "4 Digit Only",
							Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "9";
					FeelDot(passcode);
				}
			}
		});
		lout_num0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(SetCPasscode.this, "4 Digit Only",
							Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "0";
					FeelDot(passcode);
				}
			}
		});
	}

	private void shake() {
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		// Only the view with id lout_cpass_shake is animated; the phone then vibrates for 500 ms.
		findViewById(R.id.lout_cpass_shake).startAnimation(shake);
		((Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE)).vibrate(500);
	}

	/**
	 * A length of 0 resets all four dots to open_dot; lengths 1 to 4 fill only the dot at that
	 * position. This relies on digits being added one at a time, so earlier dots were filled by
	 * earlier calls: "12" fills dot2, while dot1 stays filled from the "1" call. Longer strings
	 * change nothing.
	 */
	private void FeelDot(String pass) {
		Log.i("String Lenght", pass.length() + "");
		if (pass.length() == 0) {

			Drawable d = getResources().getDrawable(R.drawable.open_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

			img_dot1.setImageBitmap(bitmap);
			img_dot2.setImageBitmap(bitmap);
			img_dot3.setImageBitmap(bitmap);
			img_dot4.setImageBitmap(bitmap);
		}
		if (pass.length() == 1) {
			Drawable d = getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot1.setImageBitmap(bitmap);

		} else if (pass.length() == 2) {

			Drawable d = getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot2.setImageBitmap(bitmap);

		} else if (pass.length() == 3) {

			Drawable d = getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot3.setImageBitmap(bitmap);

		} else if (pass.length() == 4) {

			Drawable d = getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot4.setImageBitmap(bitmap);

		}
	}

	/**
	 * Writes one string into the "pref" file that getpreferences reads; commit blocks until the
	 * value is stored.
	 */
	private void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = getSharedPreferences("pref",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	private String getpreferences(String key) {
		SharedPreferences preferences = getSharedPreferences("pref",
				MODE_PRIVATE);
		// A missing key yields "0", which setcontent treats as no background chosen.
		return preferences.getString(key, "0");
	}

}
