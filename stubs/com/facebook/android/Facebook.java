package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's legacy Facebook class, a sign-in service that is not served.
 * Login and the feed dialog are plain dialogs; a login issues a new token valid for 60 days.
 */
public class Facebook {
	public static final String USER_NAME = "Stand-in User";
	private static final long TOKEN_LIFETIME = 60L * 24 * 60 * 60 * 1000;

	public interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long accessExpires) {
		this.accessExpires = accessExpires;
	}

	/**
	 * A token is valid when it never expires (0) or its expiry is still ahead.
	 */
	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, final DialogListener listener) {
		new AlertDialog.Builder(activity).setTitle("Log in to Facebook")
				.setMessage("Log in to app " + appId + " as " + USER_NAME + "?").setCancelable(false)
				.setPositiveButton("Log in", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The token is a random string made on the device, not one the SDK
						// receives from Facebook's servers.
						accessToken = UUID.randomUUID().toString();
						accessExpires = System.currentTimeMillis() + TOKEN_LIFETIME;
						Bundle values = new Bundle();
						values.putString("access_token", accessToken);
						listener.onComplete(values);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).show();
	}

	/**
	 * The login is a dialog here, so no activity result carries it.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Shows the post's fields; Share completes the post.
	 */
	public void dialog(Context context, String action, Bundle parameters, final DialogListener listener) {
		StringBuilder post = new StringBuilder();
		for (String key : parameters.keySet()) {
			post.append(key).append(": ").append(parameters.getString(key)).append('\n');
		}
		new AlertDialog.Builder(context).setTitle("Facebook " + action).setMessage(post).setCancelable(false)
				.setPositiveButton("Share", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Nothing is posted, unlike the SDK's feed dialog, which publishes to
						// Facebook; the listener only gets an empty bundle.
						listener.onComplete(new Bundle());
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).show();
	}
}
