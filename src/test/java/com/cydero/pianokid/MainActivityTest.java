package com.cydero.pianokid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cydero.pianokid.ads.AdBanner;
import com.cydero.pianokid.ads.FullScreenAd;
import com.facebook.android.AsyncFacebookRunner;

import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts MainActivity as Android does; no GL frame is drawn, so the handler is called directly.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;
	ViewGroup rlMain;

	@Before
	public void start() {
		// setup runs onCreate through onResume, so the layout and FBShare exist before each test.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		rlMain = (ViewGroup) activity.findViewById(R.id.rlMain);
	}

	/** Waits for a dialog with this title, letting the stand-in's background request answer. */
	static AlertDialog awaitDialog(String title) throws InterruptedException {
		// Up to 100 rounds 50 ms apart, about five seconds. Each round idles the main looper so
		// that posted work and callbacks from other threads get to run.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The title is compared as a string because the shadow returns a CharSequence, and a
			// dialog that is no longer showing is skipped.
			if (dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()))) {
				return dialog;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	static void press(AlertDialog dialog, int button) {
		// The idle after the click lets work the button posted to the main thread finish before
		// the caller checks its effects.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsTheGameViewAndAHiddenBanner() {
		assertEquals(2, rlMain.getChildCount());
		assertTrue(rlMain.getChildAt(0) instanceof GLSurfaceView);
		assertTrue(rlMain.getChildAt(1) instanceof AdBanner);
		assertEquals(View.GONE, rlMain.getChildAt(1).getVisibility());
	}

	@Test
	public void exitGameFinishesTheActivity() {
		activity.exitGame();
		// The idle lets anything exit posted to the main thread run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void openMoreGameViewsTheMakersStorePage() {
		activity.openMoreGame();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/developer"));
	}

	@Test
	public void openInfoShowsTheNameAndVersion() throws InterruptedException {
		activity.openInfo();
		// awaitDialog also covers a dialog whose runnable has not yet run.
		AlertDialog dialog = awaitDialog("Piano Kid");
		assertEquals("Version 1.0", String.valueOf(shadowOf(dialog).getMessage()));
	}

	@Test
	public void adsShowAndHideTheBannerAndShowTheFullScreenAd() {
		// These calls come from the main thread, where runOnUiThread runs the work at once, so no
		// idle is needed before the checks.
		activity.showAd(true);
		assertEquals(View.VISIBLE, rlMain.getChildAt(1).getVisibility());
		activity.showAd(false);
		assertEquals(View.GONE, rlMain.getChildAt(1).getVisibility());
		activity.showFullBanner();
		assertTrue(ShadowDialog.getLatestDialog() instanceof FullScreenAd);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void shareOfflineShowsTheConnectionError() throws InterruptedException {
		// A null active network makes the device look offline, and the test expects FBShare to
		// answer with a Connection Error dialog.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.shareFacebook();
		awaitDialog("Connection Error");
	}

	@Test
	public void shareLogsInPostsAndReusesTheSavedToken() throws InterruptedException {
		activity.shareFacebook();
		// The first share finds no saved token, so the stub's login dialog comes first; pressing
		// Log in leads on to the feed dialog.
		press(awaitDialog("Log in to Facebook"), DialogInterface.BUTTON_POSITIVE);
		AlertDialog feed = awaitDialog("Facebook feed");
		assertTrue(String.valueOf(shadowOf(feed).getMessage()).contains("description: My kid is playing the piano with Piano Kid!"));
		press(feed, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Share Successed.", ShadowToast.getTextOfLatestToast());
		// The file and key names must match the ones FBShare writes.
		SharedPreferences preferences = activity.getSharedPreferences("DATA_FB_BAPK", Context.MODE_PRIVATE);
		assertTrue(preferences.getString("ACCESS_TOKEN", null) != null);
		// The stub sets the expiry 60 days ahead of the login, so it lies after the current time.
		assertTrue(preferences.getLong("EXPERIES", 0) > System.currentTimeMillis());

		ShadowToast.reset();
		// The second share reuses the saved token, so the feed dialog comes with no login before
		// it.
		activity.shareFacebook();
		press(awaitDialog("Facebook feed"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Share Canceled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCancelledLoginIsReported() throws InterruptedException {
		activity.shareFacebook();
		press(awaitDialog("Log in to Facebook"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Can not Login.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.getSharedPreferences("DATA_FB_BAPK", Context.MODE_PRIVATE).contains("ACCESS_TOKEN"));
	}

	@Test
	public void sharePicturePostsThePicture() throws InterruptedException {
		FBShare share = new FBShare("id", activity, "Piano Kid");
		share.sharePicture("Look", "https://example.org/kid.png");
		press(awaitDialog("Log in to Facebook"), DialogInterface.BUTTON_POSITIVE);
		AlertDialog feed = awaitDialog("Facebook feed");
		assertTrue(String.valueOf(shadowOf(feed).getMessage()).contains("picture: https://example.org/kid.png"));
		press(feed, DialogInterface.BUTTON_POSITIVE);
		// The second post carries only the description, which shows that the picture from the
		// first call is not kept.
		share.shareScoreFacebook("Score");
		feed = awaitDialog("Facebook feed");
		assertTrue(String.valueOf(shadowOf(feed).getMessage()).contains("description: Score"));
		assertFalse(String.valueOf(shadowOf(feed).getMessage()).contains("kid.png"));
	}

	/** Makes the "me" request answer with this response, or fail as on a dropped network when it is null. */
	static void answerProfile(FBShare share, final String response) throws Exception {
		// The test depends on FBShare keeping a field of exactly this name; otherwise
		// getDeclaredField throws NoSuchFieldException.
		Field runner = FBShare.class.getDeclaredField("asyncFacebookRunner");
		runner.setAccessible(true);
		// The runner is built with a null Facebook that the override never touches, and it answers
		// on the calling thread rather than a new one.
		runner.set(share, new AsyncFacebookRunner(null) {
			@Override
			public void request(String graphPath, RequestListener listener) {
				if (response == null) {
					listener.onIOException(new IOException("Network is unreachable"), null);
				} else {
					listener.onComplete(response, null);
				}
			}
		});
	}

	@Test
	public void aProfileWithoutANameStillPostsAndAFailedProfileRequestIsReported() throws Exception {
		FBShare share = new FBShare("id", activity, "Piano Kid");
		// The profile "{}" has no name field, yet the post is still expected to go through.
		answerProfile(share, "{}");
		share.shareScoreFacebook("Score");
		press(awaitDialog("Log in to Facebook"), DialogInterface.BUTTON_POSITIVE);
		press(awaitDialog("Facebook feed"), DialogInterface.BUTTON_POSITIVE);

		ShadowToast.reset();
		// Here the token saved by the first share skips the login, and the failed request is
		// expected to end in the try-again toast.
		answerProfile(share, null);
		share.shareScoreFacebook("Score");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Cannot share. Please try again.", ShadowToast.getTextOfLatestToast());
	}
}
