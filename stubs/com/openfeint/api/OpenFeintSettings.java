/*
 * Stand-in for OpenFeint's settings: the in-memory game network needs none of them.
 */
package com.openfeint.api;

public class OpenFeintSettings {

	public OpenFeintSettings(String name, String key, String secret, String id) {
	}
}
