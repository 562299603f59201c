package com.facebook;

/**
 * Stand-in for the Facebook SDK's Session, which is not served. The stand-in keeps its login in
 * {@link com.facebook.android.Facebook}, so no Session is ever active.
 */
public class Session {

	/**
	 * Always null here, unlike the SDK.
	 */
	public static Session getActiveSession() {
		return null;
	}

	public void closeAndClearTokenInformation() {
	}
}
