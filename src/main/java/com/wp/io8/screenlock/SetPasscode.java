/*
 * Lets the user type a four-digit passcode on an on-screen keypad, then hands it to SetCPasscode
 * for the next step. onCreate loads a banner ad, then setcontent binds the views, picks the lock
 * background from the "positionid" preference and attaches every click listener. Each digit key
 * appends to the shared passcode string and calls FeelDot so the four indicator dots follow its
 * length. Clear empties the string and resets the dots, and Next forwards the code only once four
 * digits are in, then closes this screen.
 */
package com.wp.io8.screenlock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SetPasscode extends Activity {
	// Control
	RelativeLayout lout_num0, lout_num1, lout_num2, lout_num3, lout_num4,
			lout_num5, lout_num6, lout_num7, lout_num8, lout_num9;
	/**
	 * lout_lock_bg is an ImageView despite its prefix; it shows the lock background chosen in
	 * setcontent.
	 */
	ImageView img_dot1, img_dot2, img_dot3, img_dot4, lout_lock_bg;
	TextView txt_next, txt_clear;
	// Variable
	String passcode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_passcode);
		AdView view = (AdView) findViewById(R.id.adView);

		// The request marks the emulator as a test device, so ads served there are test ads.
		AdRequest adRequest_banner = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();

		view.loadAd(adRequest_banner);
		// setcontent must run after setContentView, because every findViewById in it looks up
		// views in that layout.
		setcontent();
	}

	private void setcontent() {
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
		// getpreferences returns "0" when "positionid" was never saved, so a missing key and a
		// stored "0" both fall through to background1. Any other value is parsed as a drawable
		// resource id.
		if (!getpreferences("positionid").equalsIgnoreCase("0")) {
			int img_id = Integer.parseInt(getpreferences("positionid"));
			Drawable d = this.getResources().getDrawable(img_id);
			// The cast assumes the resource is a bitmap image, so its Bitmap can be copied into
			// the ImageView.
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			lout_lock_bg.setImageBitmap(bitmap);
		}else{
			Drawable d = this.getResources().getDrawable(R.drawable.background1);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			lout_lock_bg.setImageBitmap(bitmap);
		}

		txt_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Keys stop at four digits, so this check passes only at exactly four. For
				// example, "123" shows the toast and stays here.
				if (passcode.length() < 4) {
					Toast.makeText(SetPasscode.this, "4 Digit Please",
							Toast.LENGTH_LONG).show();
				} else {
					Intent i = new Intent(SetPasscode.this, SetCPasscode.class);
					// The next screen reads the code from the "Passcode" extra. Calling finish
					// removes this screen, so Back from there does not return to a half-typed
					// entry.
					i.putExtra("Passcode", passcode);
					startActivity(i);
					finish();
				}
			}
		});
		txt_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Resetting the string alone would leave filled dots on screen; FeelDot with an
				// empty string turns all four back to open.
				passcode = "";
				FeelDot(passcode);
			}
		});

		lout_num1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The check runs before the append, so a fourth digit is still accepted. For
				// example, "123" becomes "1234", and the next press shows "4 Digit Only" while the
				// code stays unchanged. The nine other digit listeners below repeat this logic
				// with their own digit.
				if (passcode.length() > 3) {
					Toast.makeText(SetPasscode.this, "4 Digit Only",
							Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "1";
					FeelDot(passcode);
				}
			}
		});
		lout_num2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (passcode.length() > 3) {
					Toast.makeText(SetPasscode.this, "4 Digit Only",
							Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "2";
					FeelDot(passcode);
				}
			}
		});
		lout_num3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (passcode.length() > 3) {
					Toast.makeText(SetPasscode.this, "4 Digit Only",
							Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "3";
					FeelDot(passcode);
				}
			}
		});

		lout_num4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (passcode.length() > 3) {
					Toast.makeText(SetPasscode.this, "4 Digit Only",
							Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "4";
					FeelDot(passcode);
				}
			}
		});

		lout_num5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (passcode.length() > 3) {
					Toast.makeText(SetPasscode.this, "4 Digit Only",
							Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "5";
					FeelDot(passcode);
				}
			}
		});
		lout_num6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (passcode.length() > 3) {
					Toast.makeText(SetPasscode.this, "4 Digit Only",
							Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "6";
					FeelDot(passcode);
				}
			}
		});
		lout_num7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (passcode.length() > 3) {
					Toast.makeText(SetPasscode.this, "4 Digit Only",
							Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "7";
					FeelDot(passcode);
				}
			}
		});

		lout_num8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (passcode.length() > 3) {
					Toast.makeText(SetPasscode.this, "4 Digit Only",
							Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "8";
					FeelDot(passcode);
				}
			}
		});
		lout_num9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (passcode.length() > 3) {
					Toast.makeText(SetPasscode.this, "4 Digit Only",
							Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "9";
					FeelDot(passcode);
				}
			}
		});
		lout_num0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (passcode.length() > 3) {
					Toast.makeText(SetPasscode.this, "4 Digit Only",
							Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "0";
					FeelDot(passcode);
				}
			}
		});

	}

	// Shows one filled dot per entered digit; an empty passcode resets all dots.
	private void FeelDot(String pass) {
		Log.i("String Lenght", "" + pass.length());

		// The reset runs first and on its own, because the else-if chain below does not handle
		// length zero.
		if (pass.length() == 0) {
			Drawable d = this.getResources().getDrawable(R.drawable.open_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot1.setImageBitmap(bitmap);
			img_dot2.setImageBitmap(bitmap);
			img_dot3.setImageBitmap(bitmap);
			img_dot4.setImageBitmap(bitmap);
		}

		// Only the dot at index equal to the new length is filled. The earlier dots are already
		// filled from previous presses, since digits are added one at a time. For example, going
		// from "1" to "12" sets img_dot2 alone. A longer string matches no branch and leaves the
		// dots as they are.
		if (pass.length() == 1) {
			Drawable d = this.getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot1.setImageBitmap(bitmap);
		} else if (pass.length() == 2) {
			Drawable d = this.getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot2.setImageBitmap(bitmap);
		} else if (pass.length() == 3) {
			Drawable d = this.getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot3.setImageBitmap(bitmap);
		} else if (pass.length() == 4) {
			Drawable d = this.getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot4.setImageBitmap(bitmap);
		}
	}

	private void SavePreferences(String key, String value) {
		// getpreferences reads from this same "pref" file, so both must keep the same name.
		SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
		// Edits are staged on the Editor and written only by the commit call below.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		// commit writes synchronously and returns whether the write succeeded; that result is not
		// checked here.
		editor.commit();

	}

	private String getpreferences(String key) {
		SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
		// The "0" default is the sentinel that setcontent tests for to choose the built-in
		// background.
		return sharedPreferences.getString(key, "0");
	}

}
