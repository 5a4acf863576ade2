/*
 * Stand-in for the ad SDK: it serves no ad. It reports the smart wall as cached when asked to
 * start it, and as showing and then closed when asked to show it.
 */
package com.evmelor.lrlynoux84083;

import android.app.Activity;
import android.util.Log;

public class AirPlay {

	private static final String TAG = "AirPlay";
	private final AdCallbackListener mListener;

	public AirPlay(Activity activity, AdCallbackListener listener, boolean caching) {
		mListener = listener;
	}

	public void startSmartWallAd() {
		Log.i(TAG, "onAdCached smartwall");
		mListener.onAdCached(AdCallbackListener.AdType.smartwall);
	}

	public void showCachedAd(Activity activity, AdCallbackListener.AdType type) {
		Log.i(TAG, "onSmartWallAdShowing");
		mListener.onSmartWallAdShowing();
		Log.i(TAG, "onSmartWallAdClosed");
		mListener.onSmartWallAdClosed();
	}
}
