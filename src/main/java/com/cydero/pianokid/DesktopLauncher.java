/*
 * Builds the LWJGL3 window and hands the game this launcher as its request handler. Exit goes
 * through Gdx.app, and the more-games link opens in the desktop browser through Gdx.net.
 */
package com.cydero.pianokid;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in an 800x480 desktop window. What only the phone does is written to the log.
 */
public class DesktopLauncher implements IRequestHandler {
	private static final String TAG = "PianoKid";

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Piano Kid");
		config.setWindowedMode(800, 480);
		// The Lwjgl3Application constructor runs the game loop, so main returns only after the
		// window closes or exitGame ends the app.
		new Lwjgl3Application(new PianoKid(new DesktopLauncher()), config);
	}

	@Override
	public void exitGame() {
		Gdx.app.exit();
	}

	@Override
	public void showAd(boolean show) {
		Gdx.app.log(TAG, "showAd " + show);
	}

	@Override
	public void openMoreGame() {
		Gdx.net.openURI("https://play.google.com/store/apps/developer?id=Cydero");
	}

	@Override
	public void shareFacebook() {
		Gdx.app.log(TAG, "shareFacebook");
	}

	@Override
	public void showFullBanner() {
		Gdx.app.log(TAG, "showFullBanner");
	}

	@Override
	public void openInfo() {
		Gdx.app.log(TAG, "openInfo");
	}
}
