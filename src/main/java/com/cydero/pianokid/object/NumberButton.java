/*
 * Builds a clickable numbered tile by stacking a text label over a two-state button inside one
 * group, so the label moves, scales and rotates with the button. The button images and the font
 * come from Assets, so Assets.setupTexture must have run before any instance is made.
 */
package com.cydero.pianokid.object;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cydero.pianokid.resource.Assets;

/**
 * A note button with its number drawn centered on top of it
 */
public class NumberButton extends Group {

    Button btNumber;
    Label lblText;
    Label.LabelStyle style;

    public NumberButton(int number) {
        btNumber = new Button(new TextureRegionDrawable(Assets.number1),new TextureRegionDrawable(Assets.number2));
        style = new Label.LabelStyle();
        style.font = Assets.numberFont;
        lblText = new Label("" + number, style);
        btNumber.setPosition(0, 0);
        // Without this, a touch on the digit would hit the label instead of the button under it.
        lblText.setTouchable(Touchable.disabled);
        // Centers the label once, from the sizes known at construction; e.g. a 100x80 button and a
        // 20x30 label put the label at (40, 25). setText does not recompute this.
        lblText.setPosition((btNumber.getWidth() - lblText.getWidth()) / 2, (btNumber.getHeight() - lblText.getHeight()) / 2);
        addActor(btNumber);
        addActor(lblText);
        // Centers the group's pivot on the button, so scaling or rotating the group turns it about
        // its middle.
        setOrigin(btNumber.getWidth()/2,btNumber.getHeight()/2);

    }

    public void setText(String text) {
        lblText.setText(text);
    }

    public String getText() {
        return lblText.getText().toString();
    }

    public void show() {
        setVisible(true);
    }

    public void addToStage(Stage stage){
        stage.addActor(this);
    }
}
