/*
 * Stand-in for OpenFeint's leaderboards, kept in memory: a leaderboard is listed once a score
 * was submitted to it, with the best score so far.
 */
package com.openfeint.api.resource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Leaderboard {

	static final Map<String, Leaderboard> sBoards = new LinkedHashMap<String, Leaderboard>();

	public final String resourceID;
	public Score localUserScore;

	public Leaderboard(String resourceID) {
		this.resourceID = resourceID;
	}

	public static void list(ListCB cb) {
		cb.onSuccess(new ArrayList<Leaderboard>(sBoards.values()));
	}

	public abstract static class ListCB {
		public abstract void onSuccess(List<Leaderboard> leaderboards);

		public void onFailure(String exceptionMessage) {
		}
	}
}
