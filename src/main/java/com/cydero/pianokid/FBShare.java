/*
 * Posts a share message to the user's Facebook feed through the older Facebook SDK client and its
 * feed dialog. The public share methods check connectivity, keep the message and picture in
 * fields, and then switch to the UI thread to log in. Login reuses a token and expiry kept in
 * private preferences, and shows the authorize dialog only when the session is not valid. Once
 * logged in, a "me" request runs, and its callback opens the feed dialog on the UI thread. The
 * host activity must forward onActivityResult to callback so that authorization can finish.
 */
package com.cydero.pianokid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

public class FBShare {
	/**
	 * Set by the share methods but read only later, in the profile request callback, so a share
	 * call made before that callback runs replaces the pending message.
	 */
	public String shareMessage;
	private String name;
	/**
	 * Name of the private preferences file that holds the saved access token and expiry under the
	 * two keys below.
	 */
	private final String DATA = "DATA_FB_BAPK";
	private final String KEY_ACCESS_TOKEN = "ACCESS_TOKEN";
	private final String KEY_EXPIRES = "EXPERIES";
	/**
	 * Parameter names for the feed dialog Bundle built in postToWall.
	 */
	private final String KEY_NAME = "name";
	private final String KEY_LINK = "link";
	private final String KEY_ICON = "picture";
	private final String KEY_DESCRIPTION = "description";
	private final String KEY_CAPTION = "caption";
	private final String KEY_MESSAGE = "message";
	private AsyncFacebookRunner asyncFacebookRunner;
	private Activity activity;
	private Facebook facebook;
	private String game_name;
	private String game_link;
	private String game_icon;
	private String share_icon;
	private int m_score;
	private SharedPreferences preferences;

	/**
	 * The async runner wraps the same Facebook client, so a token set on facebook during login is
	 * also used by the runner's requests.
	 */
	public FBShare(String app_id, Activity activity, String game_name) {
		super();
		this.activity = activity;
		this.game_name = game_name;
		facebook = new Facebook(app_id);
		asyncFacebookRunner = new AsyncFacebookRunner(facebook);
		preferences = activity.getSharedPreferences(DATA, Context.MODE_PRIVATE);
		// -GAME INFO
		// If the manifest meta-data is absent, the exception is swallowed. The link and icon then
		// stay null and are posted as null.
		try {
			// GET_META_DATA is needed here, because without it metaData would not be filled in and
			// both lookups would fail.
			ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			game_link = ai.metaData.getString("vn.game.link");
			game_icon = ai.metaData.getString("vn.game.icon");
		} catch (Exception e) {

		}
		// -END GAME INFO

	}

	/**
	 * Returns false when there is no active network (getActiveNetworkInfo gives null) or when it
	 * is not connected.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Checks the connection, then logs in and shares the message.
	 */
	public void shareScoreFacebook(String shareMessage) {
		// When offline, only the alert is shown, and the message is not stored.
		if (!isOnline()) {
			showInConnect();
		} else {
			this.shareMessage = shareMessage;
			this.share_icon = game_icon;
			// loginToFacebook may open the authorize dialog, so it is run on the UI thread.
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					loginToFacebook();
				}
			});
		}
	}

	public void sharePicture(String shareMessage, String pictureURL) {
		if (!isOnline()) {
			showInConnect();
		} else {
			this.shareMessage = shareMessage;
			// Differs from shareScoreFacebook only in posting pictureURL instead of the icon read
			// from the manifest.
			this.share_icon = pictureURL;
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					loginToFacebook();
				}
			});
		}
	}

	/**
	 * Call this in onActivityResult function of your game main activity
	 */
	public void callback(int requestCode, int resultCode, Intent data) {
		// Must receive the activity's results so the authorize call in loginToFacebook can reach
		// its listener; any exception here is swallowed.
		try {
			facebook.authorizeCallback(requestCode, resultCode, data);
		} catch (Exception e) {

		}
	}

	private void loginToFacebook() {
		String access_token = preferences.getString(KEY_ACCESS_TOKEN, null);
		long access_expires = preferences.getLong(KEY_EXPIRES, 0);

		// On first use nothing is stored (null and 0), so the client keeps its own defaults; the
		// check uses ||, so a stored expiry alone still sets a null token.
		if (access_token != null || access_expires != 0) {
			facebook.setAccessToken(access_token);
			facebook.setAccessExpires(access_expires);
		}
		// A valid restored session skips the dialog and posts at once.
		if (!facebook.isSessionValid()) {
			facebook.authorize(activity, new DialogListener() {

				@Override
				public void onFacebookError(FacebookError e) {
					showToast("Cannot connect to Facebook. Please try again.");
					// Also clears the token information of any active Session.
					if (Session.getActiveSession() != null)
						Session.getActiveSession().closeAndClearTokenInformation();
				}

				@Override
				public void onError(DialogError e) {
					showToast("Login Error");
				}

				@Override
				public void onComplete(Bundle values) {
					// The token is saved before posting, so later shares can skip login while the
					// session stays valid.
					saveProfile();
					postToWall();
				}

				@Override
				public void onCancel() {
					showToast("Can not Login.");
				}
			});
		} else {
			postToWall();
		}
	}

	private void saveProfile() {
		String access_token = facebook.getAccessToken();
		long access_expires = facebook.getAccessExpires();

		// commit writes synchronously before the feed request starts.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_ACCESS_TOKEN, access_token);
		editor.putLong(KEY_EXPIRES, access_expires);
		editor.commit();
	}

	private void postToWall() {

		// Reset on every post and replaced by the profile name when the response parses.
		name = "I";

		// If this request fails, the user is told and no feed dialog is shown.
		asyncFacebookRunner.request("me", new RequestListener() {

			@Override
			public void onMalformedURLException(MalformedURLException e, Object state) {
				showToast("Cannot share. Please try again.");
			}

			@Override
			public void onIOException(IOException e, Object state) {
				showToast("Cannot share. Please try again.");
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e, Object state) {
				showToast("Cannot share. Please try again.");
			}

			@Override
			public void onFacebookError(FacebookError e, Object state) {
				showToast("Can not connect to Facebook.");
			}

			@Override
			public void onComplete(String response, Object state) {
				// A response that is not a profile with a "name" keeps the default name and still posts.
				try {
					JSONObject profile = new JSONObject(response);
					name = profile.getString("name");
				} catch (Exception e) {

				}
				// Built from the fields as they are when the response arrives; the caption is
				// always an empty string.
				final Bundle params = new Bundle();
				params.putString(KEY_NAME, game_name);
				params.putString(KEY_LINK, game_link);

				params.putString(KEY_DESCRIPTION, shareMessage);
				params.putString(KEY_CAPTION, "");
				params.putString(KEY_ICON, share_icon);
				params.putString(KEY_MESSAGE, "This app is realy cool.");

				// AsyncFacebookRunner delivers this callback off the UI thread, so postWall
				// switches back to the UI thread to show the dialog.
				postWall(params);
			}
		});
	}

	private void postWall(final Bundle params) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Opens the "feed" dialog with the params, and each outcome shows its own toast.
				facebook.dialog(activity, "feed", params, new DialogListener() {

					@Override
					public void onFacebookError(FacebookError e) {
						showToast("Can not connect to Facebook.");
					}

					@Override
					public void onError(DialogError e) {
						showToast("Cannot share. Please try again.");
					}

					@Override
					public void onComplete(Bundle values) {
						showToast("Share Successed.");
					}

					@Override
					public void onCancel() {
						showToast("Share Canceled");
					}
				});
			}
		});
	}

	/**
	 * Posts to the UI thread so that background callbacks, such as the profile request listener,
	 * can show toasts.
	 */
	private void showToast(final String s) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * A non-cancelable alert whose OK button only dismisses it; the user has to start the share
	 * again.
	 */
	private void showInConnect() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setTitle("Connection Error");
				dialog.setMessage("You don't have network connection. Please try again.");
				dialog.setCancelable(false);
				dialog.setIcon(R.drawable.ic_launcher);
				dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				dialog.show();
			}
		});
	}

}
