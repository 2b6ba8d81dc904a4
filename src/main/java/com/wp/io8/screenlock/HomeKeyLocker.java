package com.wp.io8.screenlock;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * While the lock screen shows, keeps the Home, Back and Recent-apps keys from taking the user
 * away: one transparent full-screen overlay window takes those key presses and consumes them,
 * and lets touches pass through to the lock screen.
 */
public class HomeKeyLocker {
	private WindowManager mWindowManager;
	private View mOverlayView;

	public void lock(Activity activity) {
		// Calling lock again while an overlay is shown adds no second window, so one unlock call
		// always removes it.
		if (mOverlayView != null) {
			return;
		}
		mOverlayView = new OverlayView(activity);
		int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		// FLAG_NOT_TOUCHABLE passes touches to the lock screen below. FLAG_NOT_FOCUSABLE is not
		// set, so the window can still take key focus and get the key events.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, type,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSPARENT);
		mWindowManager = activity.getWindowManager();
		mWindowManager.addView(mOverlayView, params);
	}

	/**
	 * Does nothing when no overlay is shown, so calling it more than once is harmless.
	 */
	public void unlock() {
		if (mOverlayView != null) {
			mWindowManager.removeView(mOverlayView);
			mOverlayView = null;
		}
	}

	private static class OverlayView extends View {

		public OverlayView(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			// Only these three keys are consumed. Every other key goes on through the normal
			// dispatch.
			int keyCode = event.getKeyCode();
			if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK
					|| keyCode == KeyEvent.KEYCODE_APP_SWITCH) {
				Log.i("HomeKeyLocker", "consumed keyCode " + keyCode);
				return true;
			}
			return super.dispatchKeyEvent(event);
		}
	}
}
