/*
 * Starts the real desktop game on its own thread and drives it from the JUnit thread. Every action
 * is posted with onGdx to the render thread and awaited there, so screen changes and input happen
 * where libGDX expects them. All tests share one game and window, so each begins by showing the
 * screen it needs and clearing calls. The AfterClass method ends the app through Escape on the
 * menu.
 */
package com.cydero.pianokid.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cydero.pianokid.DesktopLauncher;
import com.cydero.pianokid.IRequestHandler;
import com.cydero.pianokid.PianoKid;
import com.cydero.pianokid.resource.Assets;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the game through DesktopLauncher.main in a real window (Xvfb) and drives it through its
 * input processor on the render thread. The handler is swapped for a recorder after the start.
 */
public class DesktopGameTest {
	static Thread desktop;
	static PianoKid game;
	static IRequestHandler launcher;
	/**
	 * Copy-on-write lists, because the render thread adds entries while the test thread reads
	 * them.
	 */
	static final List<String> calls = new CopyOnWriteArrayList<>();
	static final List<Object> played = new CopyOnWriteArrayList<>();

	@BeforeClass
	public static void start() throws Exception {
		desktop = new Thread(() -> DesktopLauncher.main(new String[0]));
		desktop.start();
		// Waits up to 300 × 100 ms, 30 seconds, for the application to set Gdx.app.
		for (int i = 0; i < 300 && Gdx.app == null; i++) {
			Thread.sleep(100);
		}
		// Runnables run after the first frame, which creates the game.
		game = onGdx(() -> (PianoKid) Gdx.app.getApplicationListener());
		launcher = game.myHandler;
		game.myHandler = (IRequestHandler) Proxy.newProxyInstance(IRequestHandler.class.getClassLoader(),
				new Class<?>[] { IRequestHandler.class }, (proxy, method, args) -> {
					// A call with no arguments is recorded as its bare name, such as exitGame;
					// showAd(true) is recorded as showAd[true].
					calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
					return null;
				});
	}

	@AfterClass
	public static void escapeOnTheMenuEndsTheApp() throws Exception {
		// The launcher is restored so that exitGame really calls Gdx.app.exit and the window
		// thread can end.
		game.myHandler = launcher;
		onGdx(() -> {
			game.setScreen(game.menuScreen);
			// Escape on the menu is expected to reach exitGame, ending the loop, so that main
			// returns and the thread dies within the 10-second join.
			return Gdx.input.getInputProcessor().keyDown(Input.Keys.ESCAPE);
		});
		desktop.join(10000);
		assertFalse(desktop.isAlive());
	}

	static <T> T onGdx(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		// postRunnable runs the task at the start of a later frame; get waits up to 10 seconds and
		// rethrows any failure of the task wrapped in an ExecutionException.
		Gdx.app.postRunnable(future);
		return future.get(10, TimeUnit.SECONDS);
	}

	static void show(BaseScreen screen) throws Exception {
		onGdx(() -> {
			game.setScreen(screen);
			// The add returns a value only because Callable needs one. It leaves a shown marker in
			// calls, so tests that compare calls exactly clear them afterwards.
			return calls.add("shown");
		});
	}

	/** Presses and releases the mouse on the actor's centre, in window coordinates. */
	static void click(Actor actor) throws Exception {
		onGdx(() -> {
			// The centre is taken in the actor's own coordinates and mapped to stage units, then
			// to window pixels with y counted from the top, which is what the input processor
			// takes.
			Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			((BaseScreen) game.getScreen()).stage.stageToScreenCoordinates(point);
			// Calling the installed processor directly goes through the screen first and then the
			// stage, as real input does.
			Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
			return Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
		});
	}

	static void press(int keycode) throws Exception {
		onGdx(() -> Gdx.input.getInputProcessor().keyDown(keycode));
	}

	static Sound recording(Sound sound) {
		return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
				(proxy, method, args) -> {
					if (method.getName().equals("play")) {
						played.add(sound);
					}
					// The call still reaches the real sound, so it is heard and play returns the
					// real sound id.
					return method.invoke(sound, args);
				});
	}

	static boolean playing(int song) throws Exception {
		return onGdx(() -> Assets.musicBai[song].isPlaying());
	}

	@Test
	public void startLoadsEveryAssetAndLoopsTheMenuSong() throws Exception {
		// Only public fields of type TextureRegion or Sound are checked; the songs are checked
		// through musicBai below.
		for (Field field : Assets.class.getFields()) {
			if (field.getType() == TextureRegion.class || field.getType() == Sound.class) {
				assertNotNull(field.getName(), field.get(null));
			}
		}
		for (Music music : Assets.musicBai) {
			assertNotNull(music);
		}
		// The window size is read on the render thread and should match the 800x480 set in main.
		assertEquals(800, (int) onGdx(() -> Gdx.graphics.getWidth()));
		assertEquals(480, (int) onGdx(() -> Gdx.graphics.getHeight()));
		calls.clear();
		show(game.menuScreen);
		assertSame(game.menuScreen, game.getScreen());
		assertTrue(calls.contains("showFullBanner"));
		assertTrue(playing(3));
		assertTrue(Assets.musicBai[3].isLooping());
	}

	@Test
	public void playOpensTheGameWithItsBannerAndStopsTheMenuSong() throws Exception {
		show(game.menuScreen);
		calls.clear();
		click(game.menuScreen.btPlay);
		assertSame(game.gameScreen, game.getScreen());
		assertEquals(Arrays.asList("showAd[true]"), calls);
		assertFalse(playing(3));
	}

	@Test
	public void keysAndAnimalsPlayTheirSoundsAndTheLayoutSwapsThem() throws Exception {
		Sound doSound = Assets.sDo, dogSound = Assets.sDog;
		// The wrappers must be in Assets before the screen is shown, because show captures
		// Assets.sDo and Assets.sDog when it builds the buttons.
		Assets.sDo = recording(doSound);
		Assets.sDog = recording(dogSound);
		show(game.gameScreen);
		GameScreen screen = game.gameScreen;
		// The first key is touched, and then the layout is swapped so that the dog, child 1 of
		// animals, can be touched.
		click(screen.keys.getChild(0));
		click(screen.btLayout);
		assertFalse(screen.keys.isVisible());
		assertTrue(screen.animals.isVisible());
		click(screen.animals.getChild(1));
		assertEquals(Arrays.asList(doSound, dogSound), played);
		click(screen.btLayout);
		assertTrue(screen.keys.isVisible());
		assertFalse(screen.animals.isVisible());
	}

	@Test
	public void aNumberPlaysItsSongAndTheNextStopsIt() throws Exception {
		show(game.gameScreen);
		click(game.gameScreen.numbers[0].getChildren().first());
		assertTrue(playing(0));
		click(game.gameScreen.numbers[7].getChildren().first());
		// Starting song 8 stops song 1, because GameScreen stops the current song before starting
		// the next one.
		assertFalse(playing(0));
		assertTrue(playing(7));
	}

	@Test
	public void closeAndBackReturnToTheMenuAndStopTheSong() throws Exception {
		show(game.gameScreen);
		click(game.gameScreen.numbers[2].getChildren().first());
		calls.clear();
		click(game.gameScreen.btClose);
		assertSame(game.menuScreen, game.getScreen());
		// Leaving by the close button runs hide, which stops the song and withdraws the banner.
		assertFalse(playing(2));
		assertTrue(calls.contains("showAd[false]"));
		show(game.gameScreen);
		press(Input.Keys.BACK);
		assertSame(game.menuScreen, game.getScreen());
	}

	@Test
	public void menuButtonsAndBackReachTheHandler() throws Exception {
		show(game.menuScreen);
		calls.clear();
		click(game.menuScreen.btInfo);
		click(game.menuScreen.btFace);
		click(game.menuScreen.btMore);
		press(Input.Keys.BACK);
		// Back on the menu is expected to call exitGame, which the proxy records instead of ending
		// the app.
		assertEquals(Arrays.asList("openInfo", "shareFacebook", "openMoreGame", "exitGame"), calls);
	}
}
