/*
 * Stand-in for the Facebook SDK's sign-in and wall post, with no network: authorize signs in at
 * once with a new token valid for an hour, and dialog keeps the post's action and parameters in
 * lastDialogAction and lastDialogParameters, where a caller can read them.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class Facebook {

	public static String lastDialogAction;
	public static Bundle lastDialogParameters;
	private static int sPosts;

	private String mAccessToken;
	private long mAccessExpires;

	/**
	 * The app id is dropped here and a null id is accepted, whereas the SDK's Facebook constructor
	 * stores the id and throws IllegalArgumentException on null.
	 */
	public Facebook(String appId) {
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	public boolean isSessionValid() {
		return mAccessToken != null
				&& (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		mAccessToken = UUID.randomUUID().toString();
		mAccessExpires = System.currentTimeMillis() + 3600 * 1000L;
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		listener.onComplete(values);
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		lastDialogAction = action;
		lastDialogParameters = parameters;
		Bundle values = new Bundle();
		values.putString("post_id", "post-" + (++sPosts));
		listener.onComplete(values);
	}

	public static interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
