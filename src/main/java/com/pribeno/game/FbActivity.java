/*
 * Posts a message, passed in the launching intent, to the user's Facebook wall through the SDK's
 * stream.publish dialog. onCreate restores a saved access token and expiry from private shared
 * preferences. With a valid session it opens the post dialog at once; otherwise it authorizes
 * first with publish permission, and the login listener saves the new credentials and then opens
 * the dialog. The activity finishes after a completed post or when the user declines, while errors
 * and cancels leave it open, where Share repeats the same session check.
 */
package com.pribeno.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

public class FbActivity extends Activity {

	Facebook facebook;

	private static final String[] PERMISSIONS = new String[] { "publish_stream" };
	private String facebookMessage;
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String KEY = "facebook-credentials";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fba);
		// Null when the launching intent carries no such extra.
		facebookMessage = getIntent().getStringExtra("facebookMessage");

		facebook = new Facebook(APP_ID);
		restoreCredentials(facebook);
		if (facebook.isSessionValid()) {
			// authentication is done, just show the dialog
			postToWall(facebookMessage);
		} else {
			loginAndPost();
		}
	}

	public boolean saveCredentials(Facebook facebook) {
		Editor editor = getApplicationContext().getSharedPreferences(KEY,
				Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, facebook.getAccessToken());
		editor.putLong(EXPIRES, facebook.getAccessExpires());
		return editor.commit();
	}

	public boolean restoreCredentials(Facebook facebook) {
		SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		// With nothing stored yet, the token is set to null and the expiry to 0.
		facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
		facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
		return facebook.isSessionValid();
	}

	/**
	 * Takes a View so it fits the signature of a layout onClick handler.
	 */
	public void doNotShare(View Button) {
		this.finish();
	}

	public void Share(View Button) {
		if (facebook.isSessionValid()) {
			// authentication is done, just show the dialog
			postToWall(facebookMessage);
		} else {
			loginAndPost();
		}
	}

	public void postToWall(String message) {

		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		facebook.dialog(this, "stream.publish", parameters,
				new WallPostDialogListener());

	}

	/**
	 * Check app's authentication. Once authentication is done, post to facebook
	 * wall.
	 */
	public void loginAndPost() {
		facebook.authorize(FbActivity.this, PERMISSIONS,
				new LoginDialogListener());
	}

	class LoginDialogListener implements DialogListener {

		@Override
		public void onComplete(Bundle values) {
			// Saving first lets the next launch restore the session and skip the login.
			saveCredentials(facebook);
			postToWall(facebookMessage);
		}

		@Override
		public void onFacebookError(FacebookError e) {
		}

		@Override
		public void onError(DialogError e) {
		}

		@Override
		public void onCancel() {
		}
	}

	class WallPostDialogListener implements DialogListener {

		@Override
		public void onComplete(Bundle values) {
			FbActivity.this.finish();
		}

		@Override
		public void onFacebookError(FacebookError e) {
		}

		@Override
		public void onError(DialogError e) {
		}

		@Override
		public void onCancel() {
		}
	}

}
