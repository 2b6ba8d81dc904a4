/*
 * Keeps the settings screen in step with the "pref" SharedPreferences. onResume reads every key
 * into the check boxes and the animation spinner, and each tap or choice writes one key back at
 * once. Most boxes store "Yes" or "No" through saveOnClick. The passcode box hands the work to
 * SetPasscode, and the gallery box to an image picker whose result onActivityResult copies to
 * external storage before it stores "True". onResume runs again when those screens close, so the
 * boxes then show what was really stored, not what was tapped.
 */
package com.wp.io8.screenlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: starts MyService, so that the lock screen comes up whenever the screen turns off,
 * and stores in the "pref" preferences the settings that the lock screen reads.
 */
public class SettingActivity extends Activity {
	/**
	 * Request code that ties the answer in onActivityResult to the image picker started by
	 * chk_gallery; answers with any other code are ignored there.
	 */
	private static final int PICK_IMAGE = 1;

	CheckBox chk_passcode, chk_sound, chk_vibration, chk_hours, chk_notification,
			chk_home, chk_gallery;
	Spinner spinner_animation;
	/**
	 * Index of the animation the spinner shows now, set by onResume from the stored name and by
	 * each choice, so the listener can tell a real change from the echo of setSelection.
	 */
	int shownAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		// Runs on every creation of this screen; if the service is already running, it only gets
		// another onStartCommand.
		startService(new Intent(SettingActivity.this, MyService.class));

		chk_passcode = (CheckBox) findViewById(R.id.chk_passcode);
		chk_sound = (CheckBox) findViewById(R.id.chk_sound);
		chk_vibration = (CheckBox) findViewById(R.id.chk_vibration);
		chk_hours = (CheckBox) findViewById(R.id.chk_hours);
		chk_notification = (CheckBox) findViewById(R.id.chk_notification);
		chk_home = (CheckBox) findViewById(R.id.chk_home);
		chk_gallery = (CheckBox) findViewById(R.id.chk_gallery);
		spinner_animation = (Spinner) findViewById(R.id.spinner_animation);

		chk_passcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checking the box stores nothing here: the setup screens store "Yes" only once a
				// code is confirmed, and a cancelled setup leaves the box unchecked again on the
				// next onResume.
				if (chk_passcode.isChecked()) {
					startActivity(new Intent(SettingActivity.this,
							SetPasscode.class));
				} else {
					// Only the flag is switched off; any stored "Passcode" value stays in place.
					SavePreferences("SetPasscode", "NO");
				}
			}
		});

		chk_gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The box looks checked at once, but "FromGallery" becomes "True" only after
				// onActivityResult has copied a picked image, and a cancelled pick leaves the old
				// value for onResume to show.
				if (chk_gallery.isChecked()) {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					startActivityForResult(intent, PICK_IMAGE);
				} else {
					// This key uses "True"/"False", not the "Yes"/"No" of the other boxes, and
					// onResume compares it with "True".
					SavePreferences("FromGallery", "False");
				}
			}
		});

		saveOnClick(chk_sound, "Sound");
		saveOnClick(chk_vibration, "Vibration");
		saveOnClick(chk_hours, "Hours");
		saveOnClick(chk_notification, "Notification");
		saveOnClick(chk_home, "Home");

		spinner_animation.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// the spinner also reports the stored value that onResume shows
				if (position != shownAnimation) {
					// Example: onResume sets shownAnimation to 2 and calls setSelection(2), so the
					// callback with position 2 is skipped; a user's pick of 4 updates the field
					// and stores the name at index 4.
					shownAnimation = position;
					// The item's text is stored, not its index, so onResume finds it again by name
					// in R.array.animations, ignoring case.
					SavePreferences("Animation", parent.getItemAtPosition(position).toString());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getpreferences gives "0" for a key never written, so on a fresh install every box is
		// unchecked.
		chk_passcode.setChecked(getpreferences("SetPasscode").equalsIgnoreCase("Yes"));
		chk_sound.setChecked(getpreferences("Sound").equalsIgnoreCase("Yes"));
		chk_vibration.setChecked(getpreferences("Vibration").equalsIgnoreCase("Yes"));
		chk_hours.setChecked(getpreferences("Hours").equalsIgnoreCase("Yes"));
		chk_notification.setChecked(getpreferences("Notification").equalsIgnoreCase("Yes"));
		chk_home.setChecked(getpreferences("Home").equalsIgnoreCase("Yes"));
		chk_gallery.setChecked(getpreferences("FromGallery").equalsIgnoreCase("True"));
		String animation = getpreferences("Animation");
		String[] animations = getResources().getStringArray(R.array.animations);
		// A missing ("0") or unknown name leaves index 0; if two entries match ignoring case, the
		// later one wins.
		shownAnimation = 0;
		for (int i = 0; i < animations.length; i++) {
			if (animations[i].equalsIgnoreCase(animation)) {
				shownAnimation = i;
			}
		}
		// shownAnimation is already set, so the callback this causes sees no change and writes
		// nothing back.
		spinner_animation.setSelection(shownAnimation);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or an answer without data leaves the preferences untouched.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			// Fixed file that the lock screen decodes while "FromGallery" is "True"; each new pick
			// overwrites it.
			String filePath = Environment.getExternalStorageDirectory()
					+ "/LockscreenBackground.jpg";
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(filePath);
				// Copies in 8 KB chunks: read gives -1 at the end of the stream, and only the
				// bytes read in each pass are written.
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				out.close();
				in.close();
				// Set only after the whole copy, so an IOException skips it and the flag keeps its
				// old value.
				SavePreferences("FromGallery", "True");
			} catch (IOException e) {
				Log.e("SettingActivity", "background not copied", e);
			}
		}
	}

	// a box's tap stores "Yes" or "No" under its key
	private void saveOnClick(final CheckBox box, final String key) {
		box.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isChecked already holds the new state when the click listener runs, so the value
				// stored is the one now shown.
				SavePreferences(key, box.isChecked() ? "Yes" : "No");
			}
		});
	}

	private void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		// commit writes at once, so the value is on disk before this method returns and any screen
		// opened next reads it.
		editor.commit();
	}

	private String getpreferences(String key) {
		SharedPreferences sharedPreferences = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		// A key never written reads as "0", which matches neither "Yes" nor "True".
		return sharedPreferences.getString(key, "0");
	}
}
