/*
 * Shows a death scene. initSceneSpecific loads the scene079 text plus the death-scene top-right
 * text, marks scene 79 visited, attaches one listener to the top-right button, starts the lives
 * animation and fades the top-level actors in over 1.0 second. The listener is fixed by
 * isPlayerAlive at setup: a living player sees an interstitial ad and scene 53 is requested, while
 * otherwise setSceneForPlayerDeath runs. The music switches to the death theme, and no session
 * save is made here.
 */
package com.zalnolia.game.scenes;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalnolia.game.GameScene;
import com.zalnolia.game.SettingsGame;

public class Scene079 extends GameScene {

    public Scene079(Viewport viewport, Batch batch) {
        super(viewport, batch);
        this.setSceneName("scene079");
        this.initTextures();
    }

    @Override
    public void initSceneSpecific() {

        setSceneText(_l18nBundle.get("scene079"));
        setTopRightTextForDeathScene();

        _settingsGame.setSceneVisited(79);

        setActionButtonsVisibility(0, false, true);

        ClickListener menuBtnClickListener;

        // Read once when the scene initialises, so the branch taken cannot change on a later
        // click.
        if (_gameSession.isPlayerAlive()) {
            menuBtnClickListener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // This check and set keep a double tap from showing the ad twice or requesting
                    // two scene changes.
                    if (!interfaceLocker) {
                        interfaceLocker = true;
                        _settingsGame.adsShowInterstatial();
                        setSceneForPlayerChoice(53);
                    }
                }
            };
        } else {
            menuBtnClickListener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    if (!interfaceLocker) {
                        interfaceLocker = true;
                        setSceneForPlayerDeath();
                    }
                }
            };
        }

        ImageTextButton imageButtonTopRight = (ImageTextButton) this.getRoot().findActor("TopRightButton");
        // Moves the button down by one button height immediately, with no animation; a 60-high
        // button at y 900 lands at y 840.
        imageButtonTopRight.setPosition(imageButtonTopRight.getX(), imageButtonTopRight.getY() -imageButtonTopRight.getHeight());
        imageButtonTopRight.addListener(menuBtnClickListener);

        this.setLivesAnimationForDeathScene();

        for (Actor actor: this.getActors()) {
            actor.getColor().a = 0.0f;
            actor.addAction(Actions.fadeIn(1.0f));
        }

    }

    @Override
    public void initSceneMusic() {
        this._settingsGame.changeSceneMusic(SettingsGame.MusicTypes.DEATH_THEME);
    }
}
