/*
 * Builds and runs the title menu: show creates the logo, four buttons and six note images, places
 * them on an 800-wide layout, starts their looping animations and adds them to the stage. render
 * draws the menu background with the sprite batch and then the stage on top, while resize starts
 * the fourth song looping and hide stops it. Buttons hand off to the platform handler or switch to
 * the game screen, and the back or escape key exits.
 */
package com.cydero.pianokid.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cydero.pianokid.PianoKid;
import com.cydero.pianokid.resource.Assets;

/**
 * This class is for menu screen , highest window that you  first see
 * when you open game
 */
public class MenuScreen extends BaseScreen {

    Button btPlay;
    PianoKid game;
    Button btInfo, btFace, btMore;
    Image logo;
    Image not1, not2, not3, not4, not5, not6;

    public MenuScreen(PianoKid game) {
        super(game);
        this.game = game;
    }

    @Override
    public void show() {
        super.show();
        // The banner request runs each time the screen is shown.
        game.myHandler.showFullBanner();
        logo = new Image(Assets.pianokid);

        not1 = new Image(Assets.not1);
        not2 = new Image(Assets.not2);
        not3 = new Image(Assets.not3);
        not4 = new Image(Assets.not4);
        not5 = new Image(Assets.not5);
        not6 = new Image(Assets.not6);

        btPlay = new Button(new TextureRegionDrawable(Assets.play1), new TextureRegionDrawable(Assets.play2));

        btInfo = new Button(new TextureRegionDrawable(Assets.info1), new TextureRegionDrawable(Assets.info2));

        btFace = new Button(new TextureRegionDrawable(Assets.face1), new TextureRegionDrawable(Assets.face2));

        btMore = new Button(new TextureRegionDrawable(Assets.more1), new TextureRegionDrawable(Assets.more2));

        // (800 - width) / 2 centers an actor on the 800-wide layout; e.g. a 400-wide logo lands at
        // x = 200.
        logo.setPosition((800 - logo.getWidth()) / 2, 110);
        btPlay.setPosition((800 - btPlay.getWidth()) / 2, 30);
        btInfo.setPosition(35, 25);
        btFace.setPosition(705, 25);
        // Places the button's right edge 20 units from the 800 edge, whatever the texture width.
        btMore.setPosition(800 - btMore.getWidth() - 20, 435);

        // Listener
        btMore.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.myHandler.openMoreGame();
            }
        });
        btPlay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // In libGDX, setScreen calls hide on this screen before showing the game screen,
                // so the menu music stops on the way.
                game.setScreen(game.gameScreen);
            }
        });
        btInfo.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.myHandler.openInfo();
            }
        });
        btFace.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.myHandler.shareFacebook();
            }
        });

        // Logo anim
        logo.setOrigin(logo.getWidth() / 2, logo.getHeight() / 2);
        // The origin set just above makes the pulse grow from the center; without it, scaling
        // would grow up and right from the bottom-left corner. Each cycle takes 2 seconds: 1
        // second up to 110% and 1 second back.
        logo.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 1f), Actions.scaleTo(1f, 1f, 1f))));
        // Play button anim
        btPlay.setOrigin(btPlay.getWidth() / 2, btPlay.getHeight() / 2);
        btPlay.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 1f), Actions.scaleTo(1f, 1f, 1f))));

        not1.setPosition(179, 197);
        not2.setPosition(111, 288);
        not3.setPosition(288, 400);
        not4.setPosition(529, 357);
        not5.setPosition(597, 349);
        not6.setPosition(625, 215);

        // Chỗ anim cho nốt
        not1.setOrigin(not1.getWidth() / 2, not1.getHeight() / 2);
        not2.setOrigin(not2.getWidth() / 2, not2.getHeight() / 2);
        not3.setOrigin(not3.getWidth() / 2, not3.getHeight() / 2);
        not4.setOrigin(not4.getWidth() / 2, not4.getHeight() / 2);
        not5.setOrigin(not5.getWidth() / 2, not5.getHeight() / 2);
        not6.setOrigin(not6.getWidth() / 2, not6.getHeight() / 2);
        // anim
        not1.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-20, 0.2f), Actions.rotateBy(20, 0.2f))));
        // Each note turns back by exactly the angle it turned, so the rocking never drifts; only
        // the angle and the half-period differ per note, e.g. 15 degrees over 0.4 seconds each way
        // here.
        not2.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-15, 0.4f), Actions.rotateBy(15, 0.4f))));
        not3.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-10, 0.2f), Actions.rotateBy(10, 0.2f))));
        not4.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-20, 0.5f), Actions.rotateBy(20, 0.5f))));
        not5.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-15, 0.2f), Actions.rotateBy(15, 0.2f))));
        not6.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-20, 0.3f), Actions.rotateBy(20, 0.3f))));

        // Add
        stage.addActor(logo);
        // The stage draws actors in the order they are added, so the notes are drawn over the logo
        // and buttons.
        stage.addActor(btPlay);
        stage.addActor(btInfo);
        stage.addActor(btFace);
        stage.addActor(btMore);
        stage.addActor(not1);
        stage.addActor(not2);
        stage.addActor(not3);
        stage.addActor(not4);
        stage.addActor(not5);
        stage.addActor(not6);

    }

    @Override
    public void loadTextures() {

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // Starts the fourth song, bai4, with looping on; it runs on resize, which libGDX calls
        // after show and on every window size change.
        Assets.musicBai[3].setLooping(true);
        Assets.musicBai[3].play();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // The background is drawn before stage.draw so the actors appear over it; stage.act
        // advances the pulse and rocking actions by delta.
        spriteBatch.begin();
        spriteBatch.draw(Assets.bg_menu, 0, 0);
        spriteBatch.end();
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void hide() {
        // Stops the song started in resize; this runs when the game screen replaces the menu.
        Assets.musicBai[3].setLooping(false);
        Assets.musicBai[3].stop();
    }

    @Override
    public boolean keyDown(int keycode) {

        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            game.myHandler.exitGame();
        }
        // Returns true for every key, marking each key event as handled, not only back and escape.
        return true;
    }
}
