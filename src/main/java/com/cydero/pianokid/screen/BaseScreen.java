/*
 * Gives each screen its own stage and batch, made in the constructor and freed in dispose. show
 * clears the stage, calls loadTextures and installs a multiplexer with the screen ahead of the
 * stage. Subclasses call super.render first to clear the frame and aim the batch, then draw their
 * own content.
 */
package com.cydero.pianokid.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.cydero.pianokid.PianoKid;

/**
 * Common base of the screens: an 800x480 stage stretched over the window, a batch for the
 * background, and input routed to the screen before its stage; input it does not use is left
 * to the stage
 */
public abstract class BaseScreen implements Screen, InputProcessor {

    protected Stage stage;
    protected SpriteBatch spriteBatch;

    /**
     * The game is not kept here; subclasses store it themselves.
     */
    public BaseScreen(PianoKid game) {
        spriteBatch = new SpriteBatch();
        // The stage is given this batch and so does not own it, which is why dispose frees the
        // batch on its own.
        stage = new Stage(new StretchViewport(800, 480), spriteBatch);
    }

    /**
     * The stage is emptied on every show, so a screen adds its actors anew each time.
     */
    @Override
    public void show() {
        stage.clear();
        loadTextures();
        Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
        // Catching Back keeps Android from closing the activity and leaves the key to the screen's
        // keyDown.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    public abstract void loadTextures();

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so stage point (0,0) stays at the window's lower-left
        // corner.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The background is drawn in stage units, so it lines up with the actors on any window.
        spriteBatch.setProjectionMatrix(stage.getCamera().combined);
    }

    @Override
    public void dispose() {
        stage.dispose();
        spriteBatch.dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
