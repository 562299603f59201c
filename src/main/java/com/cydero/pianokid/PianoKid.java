/*
 * Root game object: it keeps the platform handler and, in create, loads the assets before building
 * both screens and opening the menu.
 */
package com.cydero.pianokid;

import com.badlogic.gdx.Game;
import com.cydero.pianokid.resource.Assets;
import com.cydero.pianokid.screen.GameScreen;
import com.cydero.pianokid.screen.MenuScreen;

public class PianoKid extends Game {
	public GameScreen gameScreen;
	public MenuScreen menuScreen;

	public IRequestHandler myHandler;

	public PianoKid(IRequestHandler handler) {
		this.myHandler = handler;
	}

	@Override
	public void create() {
		Assets.loadAssets();
		// Blocks until every queued asset has loaded, so setupTexture and the screens can use
		// them.
		Assets.assetManager.finishLoading();
		Assets.setupTexture();

		menuScreen = new MenuScreen(this);
		gameScreen = new GameScreen(this);
		setScreen(menuScreen);
	}
}
