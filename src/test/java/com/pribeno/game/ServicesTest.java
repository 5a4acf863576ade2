/*
 * Checks what the game hands to the leaderboard and achievement network, the ad wall and the
 * analytics, by reading back the in-memory state and log lines those libraries keep. best and
 * unlocked read that state through the list calls, whose callbacks run before the call returns,
 * and log collects the messages under one tag in order. Prefs written before launch set the
 * balance and win counts the game starts from.
 */
package com.pribeno.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The leaderboard and achievements, the ads and the analytics, through CasinoKeno. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static long best(String leaderboard) {
		final List<Leaderboard> boards = new ArrayList<Leaderboard>();
		// The list is filled inside the callback, so the loop below sees boards only if the
		// callback runs before list returns.
		Leaderboard.list(new Leaderboard.ListCB() {
			@Override
			public void onSuccess(List<Leaderboard> leaderboards) {
				boards.addAll(leaderboards);
			}
		});
		for (Leaderboard board : boards) {
			if (board.resourceID.equals(leaderboard)) {
				// This is the best score so far on that board.
				return board.localUserScore.score;
			}
		}
		// A board is listed only once a score has been sent to it, so a missing id means nothing
		// was submitted.
		throw new AssertionError("nothing submitted to " + leaderboard);
	}

	private static List<String> unlocked() {
		final List<String> ids = new ArrayList<String>();
		Achievement.list(new Achievement.ListCB() {
			@Override
			public void onSuccess(List<Achievement> achievements) {
				for (Achievement a : achievements) {
					ids.add(a.resourceID);
				}
			}
		});
		return ids;
	}

	private static int balance(CasinoKeno game) {
		return Integer.parseInt(((TextView) game.findViewById(R.id.scores)).getText().toString());
	}

	@Test
	public void leaderboardTakesBalanceAndAchievementsUnlockWithoutClosingTheGame() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).edit()
				.putInt("Credits", 0).putInt("JWINS", 10).putInt("CWINS", 20).commit();
		CasinoKeno game = (CasinoKeno) Launch.launch().get();
		assertFalse(OpenFeint.isUserLoggedIn());
		assertNotNull(CasinoKeno.achievements);
		assertNotNull(CasinoKeno.leaderboards);

		// The first press signs in and submits the balance of 0.
		game.findViewById(R.id.of).performClick();
		assertTrue(OpenFeint.isUserLoggedIn());
		assertEquals(0, best("842806"));

		game.findViewById(R.id.of).performClick();
		assertTrue(unlocked().contains("1114682"));
		assertTrue(unlocked().contains("1114632"));
		assertTrue(log("Dashboard").contains("open"));
		assertFalse(game.isFinishing());

		// Rounds until one wins above every balance submitted so far: that balance is submitted.
		GridView grid = game.findViewById(R.id.gridview);
		for (int number = 1; number <= 10; number++) {
			// Position number * 8 - 1 picks numbers 8, 16, and so on up to 80, which makes ten
			// picks in all.
			grid.getChildAt(number * 8 - 1).performClick();
		}
		int id = R.id.play, before, after;
		do {
			before = balance(game);
			game.findViewById(id).performClick();
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			after = balance(game);
			// The first round is a play, and every later round is a rebet of the same picks.
			id = R.id.rebet;
		} while (after <= before - 5 || after <= 0);
		assertEquals(after, best("842806"));
		assertFalse(game.isFinishing());
	}

	@Test
	public void smartWallAdIsCachedThenShown() throws Exception {
		Launch.launch();
		// The ad is cached and shown during launch alone, with no tap.
		assertEquals(List.of("onAdCached smartwall", "onSmartWallAdShowing", "onSmartWallAdClosed"), log("AirPlay"));
	}

	@Test
	public void analyticsSessionsFollowTheScreens() throws Exception {
		ActivityController<?> game = Launch.launch();
		game.get().findViewById(R.id.info).performClick();
		game.pause().stop();
		ActivityController<About> about = Robolectric.buildActivity(About.class).setup();
		about.get().findViewById(R.id.rateit).performClick();
		about.pause().stop();
		// The order shows each screen's session ending when that screen is stopped, before the
		// next screen's session starts.
		assertEquals(List.of("setReportLocation true", "onStartSession CasinoKeno", "onPageView",
				"onEvent Info clicked", "onEndSession CasinoKeno", "setReportLocation true",
				"onStartSession About", "onPageView", "onEvent Rate App", "onEndSession About"),
				log("FlurryAgent"));
	}
}
