/*
 * Drives the game's secondary screens under Robolectric: the About screen reached from Info, the
 * quit dialog raised by Back, and the Facebook share that runs through FbActivity. Started
 * activities are not run; the tests read them back with getNextStartedActivity, and market links
 * are checked by their data strings. Once checkActivities(true) is set, starting an intent that no
 * app resolves fails, which is how the tests reach the "No market app found" toast.
 */
package com.pribeno.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.android.Facebook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The info screen, the quit dialog and sharing on Facebook. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static void touch(View button, int action, int image) {
		// The event has zero times and coordinates because only its action matters. The check then
		// reads which drawable resource the button's background was made from after the touch.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
		assertEquals(image, shadowOf(button.getBackground()).getCreatedFromResId());
	}

	@Test
	public void infoOpensAboutWithMarketLinks() throws Exception {
		CasinoKeno game = (CasinoKeno) Launch.launch().get();
		game.findViewById(R.id.info).performClick();
		Intent info = shadowOf(game).getNextStartedActivity();
		assertEquals(About.class.getName(), info.getComponent().getClassName());

		// About is built from the intent the game sent, so the screen sees what Info passed to it.
		About about = Robolectric.buildActivity(About.class, info).setup().get();
		View more = about.findViewById(R.id.explore_more);
		View rate = about.findViewById(R.id.rateit);
		touch(more, MotionEvent.ACTION_DOWN, R.drawable.more_onclick);
		touch(more, MotionEvent.ACTION_UP, R.drawable.more);
		touch(rate, MotionEvent.ACTION_DOWN, R.drawable.rate_it_onclick);
		touch(rate, MotionEvent.ACTION_UP, R.drawable.rate_it);
		more.performClick();
		assertEquals("market://details?id=com.pribeno.bingo", shadowOf(about).getNextStartedActivity().getDataString());
		rate.performClick();
		assertEquals("market://details?id=com.pribeno.game", shadowOf(about).getNextStartedActivity().getDataString());

		// With no app for market links the screen says so and stays.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		more.performClick();
		rate.performClick();
		assertEquals("No market app found", ShadowToast.getTextOfLatestToast());
		assertFalse(about.isFinishing());
	}

	/** Presses Back and answers the quit dialog with the given button. */
	private static void back(CasinoKeno game, int button) {
		// Only the key-down event is sent, so the dialog must appear on the key-down alone.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to quit", shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		// Lets whatever the button posted run before the test checks the result.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void backAsksBeforeQuitting() throws Exception {
		CasinoKeno game = (CasinoKeno) Launch.launch().get();
		back(game, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		// The positive button opens the game's market page and leaves the game running. Only the
		// neutral button finishes it.
		back(game, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.pribeno.game", shadowOf(game).getNextStartedActivity().getDataString());
		assertFalse(game.isFinishing());
		// checkActivities stays on for the rest of this test, so the next positive answer fails to
		// open the market and only shows the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		back(game, DialogInterface.BUTTON_POSITIVE);
		assertEquals("No market app found", ShadowToast.getTextOfLatestToast());
		back(game, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(game.isFinishing());
	}

	@Test
	public void facebookSignsInOnceAndPostsTheBalance() throws Exception {
		// The saved balance of 345 is the score the share message must carry.
		RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).edit().putInt("Credits", 345).commit();
		CasinoKeno game = (CasinoKeno) Launch.launch().get();
		game.findViewById(R.id.fb).performClick();
		Intent share = shadowOf(game).getNextStartedActivity();
		String message = share.getStringExtra("facebookMessage");
		// The message is compared exactly as it stands, including "345i".
		assertTrue(message, message.startsWith("I registered my personal best score 345i suggest"));

		FbActivity first = Robolectric.buildActivity(FbActivity.class, share).setup().get();
		// FbActivity posts during setup and finishes at once. The Facebook class used here signs
		// in without a network and records the post in its static fields.
		assertTrue(first.isFinishing());
		assertEquals("stream.publish", Facebook.lastDialogAction);
		assertEquals(message, Facebook.lastDialogParameters.getString("message"));
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("facebook-credentials", 0);
		String token = saved.getString("access_token", null);
		assertNotNull(token);
		// The saved expiry is an absolute time in milliseconds, an hour ahead when the sign-in has
		// just happened.
		assertTrue(saved.getLong("expires_in", 0) > System.currentTimeMillis());

		// The saved session is valid: no new sign-in, which would save a new token.
		Facebook.lastDialogParameters = null;
		FbActivity second = Robolectric.buildActivity(FbActivity.class, share).setup().get();
		assertEquals(message, Facebook.lastDialogParameters.getString("message"));
		// authorize makes a new random token every time, so the unchanged saved token shows that
		// the second FbActivity reused the session.
		assertEquals(token, saved.getString("access_token", null));

		// The buttons are found by their place. They sit in the first child of the content view,
		// where child 1 posts nothing and child 0 posts the message again.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) second.findViewById(android.R.id.content)).getChildAt(0);
		Facebook.lastDialogParameters = null;
		buttons.getChildAt(1).performClick();
		assertNull(Facebook.lastDialogParameters);
		buttons.getChildAt(0).performClick();
		assertEquals(message, Facebook.lastDialogParameters.getString("message"));
	}
}
