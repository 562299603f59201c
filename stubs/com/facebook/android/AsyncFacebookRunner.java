package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's AsyncFacebookRunner, which is not served. It answers a request
 * for "me" on a background thread with the profile of the stand-in's signed-in user.
 */
public class AsyncFacebookRunner {

	public interface RequestListener {
		public void onComplete(String response, Object state);

		public void onIOException(IOException e, Object state);

		public void onFileNotFoundException(FileNotFoundException e, Object state);

		public void onMalformedURLException(MalformedURLException e, Object state);

		public void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final RequestListener listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (!facebook.isSessionValid()) {
					listener.onFacebookError(new FacebookError("No valid session for " + graphPath), null);
					return;
				}
				try {
					// Any path gets the same profile holding only a name, whereas the SDK sends
					// the request to the Graph API.
					JSONObject profile = new JSONObject();
					profile.put("name", Facebook.USER_NAME);
					listener.onComplete(profile.toString(), null);
				} catch (JSONException e) {
					listener.onIOException(new IOException(e), null);
				}
			}
		}).start();
	}
}
