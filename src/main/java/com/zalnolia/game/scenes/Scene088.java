/*
 * Shows a death scene. initSceneSpecific loads the scene088 text and the death-scene top-right
 * text, marks scene 88 visited, lowers and wires the top-right button, starts the lives animation
 * and fades the top-level actors in over 1.0 second. The button's listener is picked once from
 * isPlayerAlive. If the player is alive, a click shows an interstitial ad and requests scene 62;
 * otherwise setSceneForPlayerDeath runs. No session save happens in this scene.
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

public class Scene088 extends GameScene {

    public Scene088(Viewport viewport, Batch batch) {
        super(viewport, batch);
        this.setSceneName("scene088");
        this.initTextures();
    }

    @Override
    public void initSceneSpecific() {

        this.setSceneText(_l18nBundle.get("scene088"));
        this.setTopRightTextForDeathScene();

        this._settingsGame.setSceneVisited(88);

        setActionButtonsVisibility(0, false, true);

        ClickListener menuBtnClickListener;

        // This is checked only here, at setup, so the chosen listener stays fixed for the life of
        // the scene.
        if (_gameSession.isPlayerAlive()) {
            menuBtnClickListener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    if (!interfaceLocker) {
                        interfaceLocker = true;
                        _settingsGame.adsShowInterstatial();
                        setSceneForPlayerChoice(62);
                    }
                }
            };
        } else {
            menuBtnClickListener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // The lock keeps a double tap from calling setSceneForPlayerDeath twice.
                    if (!interfaceLocker) {
                        interfaceLocker = true;
                        setSceneForPlayerDeath();
                    }
                }
            };
        }

        ImageTextButton imageButtonTopRight = (ImageTextButton) this.getRoot().findActor("TopRightButton");
        // Places the button one height lower without animation; at y 1000 with height 80 it ends
        // at y 920.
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
