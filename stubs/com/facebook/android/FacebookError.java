/*
 * Unchecked exception that carries only a message.
 */
package com.facebook.android;

/**
 * Stand-in for the Facebook SDK's error of the same name, which is not served.
 */
public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
