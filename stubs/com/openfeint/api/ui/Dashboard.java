/*
 * Stand-in for OpenFeint's dashboard screen: it only logs that it was opened.
 */
package com.openfeint.api.ui;

import android.util.Log;

public class Dashboard {

	public static void open() {
		// Only logs here, whereas OpenFeint opens its dashboard screen.
		Log.i("Dashboard", "open");
	}
}
