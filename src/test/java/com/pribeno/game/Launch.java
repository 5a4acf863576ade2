/*
 * Boots the app's launcher activity under Robolectric the way a home screen would and returns its
 * controller, which the other tests use as their starting point. The test here only prints what
 * the main screen shows.
 */
package com.pribeno.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.GridView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would: the launcher activity named in the manifest, then the splash
 * time, then prints what the main screen shows. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	static ActivityController<? extends Activity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// The first activity in this package that answers MAIN and LAUNCHER is taken. If the
		// manifest names none, get(0) throws IndexOutOfBoundsException.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(app, launcher.activityInfo.name);
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// setup takes the activity through create, start and resume with the launch intent.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, main).setup();
		// Runs the main-looper tasks that fall due within the next three seconds, so delayed work
		// such as hiding the splash is done before a caller looks at the screen.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return controller;
	}

	@Test
	public void start() throws Exception {
		Activity a = launch().get();
		System.out.println("Started " + a.getClass().getName());
		System.out.println("Balance: " + ((TextView) a.findViewById(R.id.scores)).getText());
		System.out.println("Bet:     " + ((TextView) a.findViewById(R.id.credit)).getText());
		System.out.println("Offer:   " + ((TextView) a.findViewById(R.id.offer)).getText());
		System.out.println("Board:   " + ((GridView) a.findViewById(R.id.gridview)).getAdapter().getCount() + " cells");
	}
}
