/*
 * Stand-in for OpenFeint's scores, kept in memory: submitTo keeps the best score per leaderboard.
 */
package com.openfeint.api.resource;

public class Score {

	public final long score;

	/**
	 * The displayText argument is dropped in this stub, while OpenFeint's Score keeps it as the
	 * text shown for the score.
	 */
	public Score(long score, String displayText) {
		this.score = score;
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		Leaderboard kept = Leaderboard.sBoards.get(leaderboard.resourceID);
		if (kept == null) {
			kept = leaderboard;
			Leaderboard.sBoards.put(leaderboard.resourceID, kept);
		}
		boolean newHighScore = kept.localUserScore == null || score > kept.localUserScore.score;
		if (newHighScore) {
			kept.localUserScore = this;
		}
		cb.onSuccess(newHighScore);
	}

	public abstract static class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);

		public void onFailure(String exceptionMessage) {
		}
	}
}
