/*
 * Checks that a launch ends on CasinoKeno with the splash gone and the board showing a first-run
 * balance of 200, a bet of 5 and the offer heading.
 */
package com.pribeno.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsBoardAfterSplash() throws Exception {
		Activity a = Launch.launch().get();
		assertTrue(a instanceof CasinoKeno);
		assertEquals(View.GONE, a.findViewById(R.id.splash).getVisibility());
		// No prefs are saved in a fresh test, so these are the starting values.
		assertEquals("200", ((TextView) a.findViewById(R.id.scores)).getText().toString());
		assertEquals("5", ((TextView) a.findViewById(R.id.credit)).getText().toString());
		assertEquals("*** Offer for this Session ***", ((TextView) a.findViewById(R.id.offer)).getText().toString());
	}
}
