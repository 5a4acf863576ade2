/*
 * Stand-in for the OpenFeint game network, kept in memory: the session starts logged out and
 * login() signs the player in at once.
 */
package com.openfeint.api;

import android.content.Context;

public class OpenFeint {

	private static boolean sLoggedIn;

	public static void initializeWithoutLoggingIn(Context context, OpenFeintSettings settings,
			OpenFeintDelegate delegate) {
		sLoggedIn = false;
	}

	public static boolean isUserLoggedIn() {
		return sLoggedIn;
	}

	public static void login() {
		sLoggedIn = true;
	}
}
