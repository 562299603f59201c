/*
 * Rebuilds every actor on each show, because BaseScreen.show empties the stage. Two groups of
 * sound buttons share the same eight places, and the layout button swaps which group is visible.
 * Eight number buttons along the top each start one of Assets.musicBai, and a new song always
 * stops the current one. The banner ad is requested in show and withdrawn in hide. hide also stops
 * any song, so leaving by close, Back or Escape always silences it.
 */
package com.cydero.pianokid.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cydero.pianokid.PianoKid;
import com.cydero.pianokid.object.NumberButton;
import com.cydero.pianokid.resource.Assets;

/**
 * This class is the piano itself: eight keys, or eight animals in their places, and eight
 * numbered songs
 */
public class GameScreen extends BaseScreen {

    PianoKid game;
    Button btLayout, btClose;
    Group keys, animals;
    NumberButton[] numbers;
    // The song started by a number button, stopped when another starts or the screen is left.
    Music song;

    public GameScreen(PianoKid game) {
        super(game);
        this.game = game;
    }

    @Override
    public void show() {
        super.show();
        game.myHandler.showAd(true);

        keys = new Group();
        animals = new Group();
        // The layout toggle flips both groups, so they must start opposite for exactly one to be
        // shown at a time.
        animals.setVisible(false);
        addSoundButton(keys, 0, Assets.do1, Assets.do2, Assets.sDo);
        addSoundButton(keys, 1, Assets.re1, Assets.re2, Assets.sRe);
        addSoundButton(keys, 2, Assets.mi1, Assets.mi2, Assets.sMi);
        addSoundButton(keys, 3, Assets.fa1, Assets.fa2, Assets.sFa);
        addSoundButton(keys, 4, Assets.sol1, Assets.sol2, Assets.sSol);
        addSoundButton(keys, 5, Assets.la1, Assets.la2, Assets.sLa);
        addSoundButton(keys, 6, Assets.si1, Assets.si2, Assets.sSi);
        addSoundButton(keys, 7, Assets.doo1, Assets.doo2, Assets.sDoo);
        addSoundButton(animals, 0, Assets.ga1, Assets.ga2, Assets.sChick);
        addSoundButton(animals, 1, Assets.cho1, Assets.cho2, Assets.sDog);
        addSoundButton(animals, 2, Assets.ech1, Assets.ech2, Assets.sFrog);
        addSoundButton(animals, 3, Assets.ngua1, Assets.ngua2, Assets.sHorse);
        addSoundButton(animals, 4, Assets.sutu1, Assets.sutu2, Assets.sLion);
        addSoundButton(animals, 5, Assets.khi1, Assets.khi2, Assets.sMonkey);
        addSoundButton(animals, 6, Assets.lon1, Assets.lon2, Assets.sPig);
        addSoundButton(animals, 7, Assets.cuu1, Assets.cuu2, Assets.sSheep);

        btLayout = new Button(new TextureRegionDrawable(Assets.layout1), new TextureRegionDrawable(Assets.layout2));
        btClose = new Button(new TextureRegionDrawable(Assets.close1), new TextureRegionDrawable(Assets.close2));
        btLayout.setPosition(20, 405);
        btClose.setPosition(720, 405);
        btLayout.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                keys.setVisible(!keys.isVisible());
                animals.setVisible(!animals.isVisible());
            }
        });
        btClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.setScreen(game.menuScreen);
            }
        });

        numbers = new NumberButton[8];
        for (int i = 0; i < numbers.length; i++) {
            // Each listener captures its song through a final local, because the changing loop
            // index cannot be used inside the anonymous class. musicBai needs at least eight
            // entries.
            final Music music = Assets.musicBai[i];
            numbers[i] = new NumberButton(i + 1);
            // Button i sits at x = 110 + 70·i, so button 1 is at 110 and button 8 at 600. All of
            // them share y 405 with the layout button at x 20 and the close button at x 720.
            numbers[i].setPosition(110 + i * 70, 405);
            numbers[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Stopping first means at most one song plays at a time; pressing the same
                    // number again stops the song and starts it anew.
                    stopSong();
                    song = music;
                    song.play();
                }
            });
            numbers[i].addToStage(stage);
        }

        stage.addActor(keys);
        stage.addActor(animals);
        stage.addActor(btLayout);
        stage.addActor(btClose);
    }

    /**
     * Puts a button in the index-th of the eight key places, centred in it, playing its sound as
     * soon as it is pressed.
     */
    private void addSoundButton(Group group, int index, TextureRegion up, TextureRegion down, final Sound sound) {
        Button button = new Button(new TextureRegionDrawable(up), new TextureRegionDrawable(down));
        // Places are 94 apart starting at x 28, each 88 wide and 300 tall from y 60, and the
        // button is centred in its place. For index 3 and a 60-wide texture: 28 + 282 + (88 − 60)
        // / 2 = 324.
        button.setPosition(28 + index * 94 + (88 - button.getWidth()) / 2, 60 + (300 - button.getHeight()) / 2);
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The sound plays on touchDown rather than on release. Returning true keeps the
                // rest of the touch with this button.
                sound.play();
                return true;
            }
        });
        group.addActor(button);
    }

    private void stopSong() {
        // song is null until the first number is pressed, so hiding the screen before any song
        // plays does nothing here.
        if (song != null) {
            song.stop();
        }
    }

    @Override
    public void loadTextures() {

    }

    @Override
    public void render(float delta) {
        super.render(delta);
        spriteBatch.begin();
        // The background is drawn at its own size from the origin, in the stage units set by
        // super.render, and before the stage so the actors appear over it.
        spriteBatch.draw(Assets.bg_game, 0, 0);
        spriteBatch.end();
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void hide() {
        // Game.setScreen calls hide when another screen replaces this one, so no number song keeps
        // playing on the menu.
        stopSong();
        game.myHandler.showAd(false);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back and Escape return to the menu, as the close button does.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            game.setScreen(game.menuScreen);
        }
        // Every key is reported handled, so the multiplexer never passes a key event on to the
        // stage while this screen is shown.
        return true;
    }
}
