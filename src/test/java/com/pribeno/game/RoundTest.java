/*
 * Plays keno rounds on the launched CasinoKeno through its grid and buttons, and checks each
 * result against ruled, which recomputes the balance from the flags the Gadapter holds after the
 * draw. Every test starts from a fresh launch in start, taps cells by number and presses buttons,
 * idling the main looper after each so that posted draw steps run. The balance is always read
 * before the round and the payout table before play, because both change as the round goes on.
 */
package com.pribeno.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The keno round as a player plays it on CasinoKeno: pick, bet, play, clear, rebet, save. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {

	private ActivityController<?> controller;
	private CasinoKeno game;
	private GridView grid;
	private Gadapter board;

	@Before
	public void start() throws Exception {
		controller = Launch.launch();
		game = (CasinoKeno) controller.get();
		grid = game.findViewById(R.id.gridview);
		board = (Gadapter) grid.getAdapter();
	}

	private void tap(int... numbers) {
		for (int number : numbers) {
			// Number n is the grid's child at n - 1, the same mapping Gadapter uses.
			grid.getChildAt(number - 1).performClick();
			ShadowLooper.idleMainLooper();
		}
	}

	/** Presses an enabled button and lets a whole draw pass. */
	private void press(int id) {
		assertTrue(game.findViewById(id).isEnabled());
		game.findViewById(id).performClick();
		// If a draw took longer than two seconds of looper time, the balance read after press
		// would be from the middle of a round.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	private int number(int id) {
		return Integer.parseInt(((TextView) game.findViewById(id)).getText().toString());
	}

	/**
	 * Each row is the payout list's text in the form "3     94": matches, spaces, credits.
	 */
	private List<String> table() {
		ListView list = game.findViewById(R.id.payout_table);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		return rows;
	}

	/** The balance the rules give for the round the board shows, from the balance before it. */
	private int ruled(int before, List<String> table) {
		// Only drawn cells count toward matches, drawn cavemen and the offer, while power counts
		// on any picked cell.
		int drawn = 0, matches = 0, cavemen = 0, cavemenDrawn = 0;
		boolean offer = false, power = false;
		for (int p = 0; p < 80; p++) {
			if (board.mNumGened[p]) {
				drawn++;
				matches += board.mSelectedPos[p] ? 1 : 0;
				cavemenDrawn += board.mCavemanGened[p] ? 1 : 0;
				offer |= board.mOfferCom[p];
			}
			cavemen += board.mCavemanGened[p] ? 1 : 0;
			power |= board.mPower[p] && board.mSelectedPos[p];
		}
		// Every round draws twenty numbers and places three cavemen on the board.
		assertEquals(20, drawn);
		assertEquals(3, cavemen);
		// Row matches - 1 holds the payout. For example, with "3     94" and three matches,
		// splitting on runs of spaces gives ["3", "94"], so win is 94. No match pays nothing.
		int win = matches == 0 ? 0 : Integer.parseInt(table.get(matches - 1).split(" +")[1]);
		// For example, starting from 200 with a bet of 5, three matches paying 94 and one drawn
		// caveman give 200 - 5 + 94 + 300 = 589. A drawn offer cell adds 1000, and power then
		// multiplies the whole balance, so 589 becomes 5890.
		int balance = before - number(R.id.credit) + win + 300 * cavemenDrawn + (offer ? 1000 : 0);
		return power ? balance * 10 : balance;
	}

	@Test
	public void pickMarksShowsTableAndStopsAtTen() {
		// Three steps down take the bet from the default 5 to 2.
		press(R.id.dec);
		press(R.id.dec);
		press(R.id.dec);
		tap(7);
		String offer = ((TextView) game.findViewById(R.id.offer)).getText().toString();
		assertTrue(offer, offer.matches("JACKPOT on \\d+"));
		// "JACKPOT on " is eleven characters long, so the rest of the text is the number.
		int jackpot = Integer.parseInt(offer.substring(11));
		assertTrue(jackpot >= 1 && jackpot <= 80);

		tap(12, 33);
		assertTrue(board.mSelectedPos[6] && board.mSelectedPos[11] && board.mSelectedPos[32]);
		assertEquals(Arrays.asList("1     0", "2     4", "3     94"), table());
		tap(12);
		assertFalse(board.mSelectedPos[11]);
		assertEquals(2, table().size());

		// This makes ten picks: 7 and 33 plus these eight. The tap on 80 below is then ignored,
		// while unpicking 9 still works.
		tap(1, 2, 3, 4, 5, 6, 8, 9);
		tap(80);
		assertFalse(board.mSelectedPos[79]);
		assertEquals(10, table().size());
		tap(9);
		assertFalse(board.mSelectedPos[8]);
		assertEquals(9, table().size());
	}

	@Test
	public void betStaysWithinOneToTenAndTableFollows() {
		tap(3, 4);
		// Six steps up from 5 would reach 11, but the bet stops at 10, and ten steps down stop at
		// 1. The table scales with the bet: two matches pay 9 at bet 1 and 90 at bet 10.
		for (int i = 0; i < 6; i++) {
			press(R.id.incr);
		}
		assertEquals(10, number(R.id.credit));
		assertEquals(Arrays.asList("1     10", "2     90"), table());
		for (int i = 0; i < 10; i++) {
			press(R.id.dec);
		}
		assertEquals(1, number(R.id.credit));
		assertEquals(Arrays.asList("1     1", "2     9"), table());
	}

	@Test
	public void playDrawsTwentyAndPaysWhatTheRulesGive() {
		tap(5, 15, 25, 35, 45, 55, 65, 75, 76, 77);
		int before = number(R.id.scores);
		List<String> table = table();
		press(R.id.play);
		assertEquals(ruled(before, table), number(R.id.scores));
		assertTrue(game.findViewById(R.id.clear).isEnabled());
		assertTrue(game.findViewById(R.id.rebet).isEnabled());
	}

	@Test
	public void playAgainWithoutClearDrawsANewRound() {
		tap(4, 14, 24, 34);
		press(R.id.play);
		// Unpicks 34 after the draw, so the next round plays three picks without a Clear.
		tap(34);
		int before = number(R.id.scores);
		List<String> table = table();
		press(R.id.play);
		assertEquals(ruled(before, table), number(R.id.scores));

		// Play again while the draw runs: the first round is charged and dropped, one round is paid.
		game.findViewById(R.id.play).performClick();
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		tap(24);
		// One bet comes off before for the dropped round, and ruled takes off the other. Both
		// rounds are charged, but only the second is paid.
		before = number(R.id.scores) - number(R.id.credit);
		table = table();
		game.findViewById(R.id.play).performClick();
		// Forty seconds leaves time for the restarted draw to finish.
		ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
		assertEquals(ruled(before, table), number(R.id.scores));
	}

	@Test
	public void clearEmptiesBoardAndTable() {
		tap(10, 20, 30);
		press(R.id.play);
		press(R.id.clear);
		for (int p = 0; p < 80; p++) {
			assertFalse(board.mSelectedPos[p] || board.mNumGened[p] || board.mCavemanGened[p] || board.mPower[p]);
		}
		assertTrue(table().isEmpty());
		assertFalse(game.findViewById(R.id.play).isEnabled());
	}

	@Test
	public void rebetPlaysLastPicksAgain() {
		tap(2, 22, 42, 62);
		// clone keeps the picks from before play, so the check after rebet compares against a
		// separate array.
		boolean[] picks = board.mSelectedPos.clone();
		press(R.id.play);
		int before = number(R.id.scores);
		List<String> table = table();
		press(R.id.rebet);
		assertArrayEquals(picks, board.mSelectedPos);
		assertEquals(ruled(before, table), number(R.id.scores));
	}

	@Test
	public void balanceAndBetSurviveRestart() throws Exception {
		tap(11, 12);
		press(R.id.incr);
		press(R.id.play);
		int balance = number(R.id.scores);
		// Pausing and stopping lets the game save its state. The new launch reads the balance and
		// bet back, and the bet raised once from 5 is 6.
		controller.pause().stop();
		game = (CasinoKeno) Launch.launch().get();
		assertEquals(balance, number(R.id.scores));
		assertEquals(6, number(R.id.credit));
	}

	@Test
	public void manyRoundsKeepToTheBoardAndTheRules() {
		tap(1, 10, 20, 30, 40, 50, 60, 70, 79, 80);
		List<String> table = table();
		int before = number(R.id.scores);
		press(R.id.play);
		for (int round = 0; round < 150; round++) {
			// The table read once before the loop serves every round, which relies on rebet
			// replaying the same picks at the same bet.
			assertEquals(ruled(before, table), number(R.id.scores));
			before = number(R.id.scores);
			press(R.id.rebet);
		}
	}

	@Test
	public void offerIsOneToEighty() {
		boolean[] seen = new boolean[81];
		for (int i = 0; i < 4000; i++) {
			// Index 0 is set only by a result outside 1..80. With 4000 draws spread evenly over
			// 1..80, the odds of missing one end are about (79/80)^4000, near e^-50.
			seen[game.getOfferNumber(80)] = true;
		}
		assertFalse(seen[0]);
		assertTrue(seen[1] && seen[80]);
	}

	@Test
	public void noMatchPaysNothingAfterAWin() {
		LAdapter payouts = new LAdapter(RuntimeEnvironment.getApplication());
		payouts.setData(3, 2);
		// The value 94 is the same as the third row the game shows for three picks at bet 2 in
		// pickMarksShowsTableAndStopsAtTen. The zero call right after checks that a win leaves
		// nothing behind for the next count.
		assertEquals(94, payouts.giveCredits(3));
		assertEquals(0, payouts.giveCredits(0));
	}
}
