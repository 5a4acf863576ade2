/*
 * Stand-in for OpenFeint's achievements, kept in memory: unlock remembers the achievement and
 * list gives those unlocked so far.
 */
package com.openfeint.api.resource;

import java.util.ArrayList;
import java.util.List;

public class Achievement {

	private static final List<Achievement> sUnlocked = new ArrayList<Achievement>();

	public final String resourceID;

	public Achievement(String resourceID) {
		this.resourceID = resourceID;
	}

	public void unlock(UnlockCB cb) {
		boolean newUnlock = true;
		for (Achievement a : sUnlocked) {
			if (a.resourceID.equals(resourceID)) {
				newUnlock = false;
			}
		}
		if (newUnlock) {
			sUnlocked.add(this);
		}
		cb.onSuccess(newUnlock);
	}

	public static void list(ListCB cb) {
		cb.onSuccess(new ArrayList<Achievement>(sUnlocked));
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
