/*
 * Stand-in for OpenFeint's delegate: the in-memory game network reports nothing through it.
 */
package com.openfeint.api;

public abstract class OpenFeintDelegate {
}
