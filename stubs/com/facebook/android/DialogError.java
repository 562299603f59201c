/*
 * A checked exception holding only a message.
 */
package com.facebook.android;

/**
 * Stand-in for the Facebook SDK's error of the same name, which is not served.
 */
public class DialogError extends Exception {

	public DialogError(String message) {
		super(message);
	}
}
