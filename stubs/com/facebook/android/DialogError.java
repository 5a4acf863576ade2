/*
 * Stand-in for the Facebook SDK's dialog error type; the sign-in and post stand-in never raises it.
 */
package com.facebook.android;

public class DialogError extends Exception {
}
