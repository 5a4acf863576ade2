/*
 * Runs the Twitter share end to end against a local TwitterServer. The game starts an OAuth
 * browser intent, and the test follows the authorize page itself to get the callback. It then
 * feeds that callback back as a new intent and checks that one status with the balance was posted.
 * The server and the proxy settings are set up before every test and taken down after it.
 */
package com.pribeno.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import twitterstub.TwitterServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest {

	private TwitterServer server;

	@Before
	public void pointAtStandIn() throws Exception {
		server = new TwitterServer();
		// These JVM-wide properties send plain-http HttpURLConnection traffic through the local
		// server; they do not cover https traffic.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopStandIn() {
		// Clearing them keeps later tests in the same JVM off the proxy.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	@Test
	public void shareGoesThroughOAuthAndPostsStatus() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).edit().putInt("Credits", 345).commit();
		// The game is built directly rather than through Launch, so no splash time passes before
		// the tap.
		ActivityController<CasinoKeno> controller = Robolectric.buildActivity(CasinoKeno.class).setup();
		CasinoKeno game = controller.get();
		game.findViewById(R.id.twi).performClick();
		Intent browser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());

		// The browser opens the authorize page and is sent back to the app's callback.
		HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
		// Redirects are not followed, so the 302 response and its Location header, which holds the
		// app's callback, can be read.
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")));
		assertEquals(CasinoKeno.class.getName(),
				game.getPackageManager().resolveActivity(callback, 0).activityInfo.name);
		// newIntent hands the callback to the running game, which finishes the sign-in and posts
		// the status before this call returns.
		controller.newIntent(callback);

		// Takes the first list of posted statuses the server holds, and exactly one post is
		// expected in it.
		List<String> posted = server.statuses.values().iterator().next();
		assertEquals(1, posted.size());
		assertTrue(posted.get(0), posted.get(0).startsWith("I registered my personal best score 345i suggest"));
	}
}
