package com.wp.io8.screenlock;

import android.app.StatusBarManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's status bar, counting the times that it is asked to collapse. */
@Implements(StatusBarManager.class)
public class CollapseRecorder {
	/**
	 * Static so that tests can read it and reset it before counting.
	 */
	static int collapses;

	@Implementation
	protected void collapsePanels() {
		collapses++;
	}
}
