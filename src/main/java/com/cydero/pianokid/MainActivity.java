/*
 * Sets up the Android window as a RelativeLayout holding the libGDX view and, pinned to its
 * bottom, an ad banner that stays hidden until the game asks for it. The game reaches the platform
 * through IRequestHandler: ads and the info dialog change the UI, the store page opens through an
 * intent, and sharing is handed to FBShare, which also receives the activity's results.
 */
package com.cydero.pianokid;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.cydero.pianokid.ads.AdBanner;
import com.cydero.pianokid.ads.FullScreenAd;

/**
 * The Android start: the game view with the ad banner below it. The handler's calls come from the
 * render thread, so UI work goes through runOnUiThread.
 */
public class MainActivity extends AndroidApplication implements IRequestHandler {
	private static final String FACEBOOK_APP_ID = "com.cydero.pianokid";
	private static final String MORE_GAMES = "https://play.google.com/store/apps/developer?id=Cydero";
	private AdBanner adBanner;
	private FBShare fbShare;
	private String gameName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		RelativeLayout rlMain = findViewById(R.id.rlMain);
		// The game view becomes child 0 of rlMain and the banner child 1; MainActivityTest relies
		// on that order.
		rlMain.addView(initializeForView(new PianoKid(this), new AndroidApplicationConfiguration()));

		adBanner = new AdBanner(this);
		// GONE also frees the banner's space until showAd(true) makes it visible.
		adBanner.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlMain.addView(adBanner, params);

		// The app's label serves as the game name in the share text and as the title of the info
		// dialog.
		gameName = getApplicationInfo().loadLabel(getPackageManager()).toString();
		fbShare = new FBShare(FACEBOOK_APP_ID, this, gameName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to FBShare, whatever its request code.
		fbShare.callback(requestCode, resultCode, data);
	}

	@Override
	public void exitGame() {
		exit();
	}

	@Override
	public void showAd(final boolean show) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adBanner.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void openMoreGame() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_GAMES)));
	}

	@Override
	public void shareFacebook() {
		// With the label Piano Kid, the text reads: My kid is playing the piano with Piano Kid!
		fbShare.shareScoreFacebook("My kid is playing the piano with " + gameName + "!");
	}

	@Override
	public void showFullBanner() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A new ad dialog is built on each call.
				new FullScreenAd(MainActivity.this).show();
			}
		});
	}

	@Override
	public void openInfo() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String version = "";
				// If the package lookup fails, the dialog still shows, with nothing after the word
				// Version.
				try {
					version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {

				}
				new AlertDialog.Builder(MainActivity.this).setTitle(gameName).setMessage("Version " + version)
						.setIcon(R.drawable.ic_launcher).setPositiveButton("OK", null).show();
			}
		});
	}
}
