// Stand-in for the ad service's interstitial: the ad service is not rebuilt here and has no
// network, so it loads nothing, is never loaded, and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	/**
	 * The unit ID is not kept here, unlike the real class.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
