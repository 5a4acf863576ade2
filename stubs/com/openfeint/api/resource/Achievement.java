/*
 * Stand-in for OpenFeint's achievements, kept in memory: unlock remembers the achievement and
 * list gives those unlocked so far.
 */
package com.openfeint.api.resource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps unlocked achievements in a static in-memory map keyed by resource ID, and calls back at
 * once, never through onFailure.
 */
public class Achievement {

	private static final Map<String, Achievement> sUnlocked = new LinkedHashMap<String, Achievement>();

	public final String resourceID;

	public Achievement(String resourceID) {
		this.resourceID = resourceID;
	}

	public void unlock(UnlockCB cb) {
		boolean newUnlock = !sUnlocked.containsKey(resourceID);
		if (newUnlock) {
			sUnlocked.put(resourceID, this);
		}
		cb.onSuccess(newUnlock);
	}

	public static void list(ListCB cb) {
		cb.onSuccess(new ArrayList<Achievement>(sUnlocked.values()));
	}

	public abstract static class UnlockCB {
		public abstract void onSuccess(boolean newUnlock);

		public void onFailure(String exceptionMessage) {
		}
	}

	public abstract static class ListCB {
		public abstract void onSuccess(List<Achievement> achievements);

		public void onFailure(String exceptionMessage) {
		}
	}
}
