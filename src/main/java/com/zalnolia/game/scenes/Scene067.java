/*
 * Shows a death scene. initSceneSpecific loads the scene067 text with the death-scene top-right
 * text and lives animation, marks scene 67 visited, and fades all top-level actors in over 1.0
 * second under the death theme. The top-right button's listener is chosen once, from
 * isPlayerAlive. While the player is alive, a click shows an interstitial ad and requests scene
 * 41; otherwise it calls setSceneForPlayerDeath. Unlike the choice scenes, this scene never saves
 * the session.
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

public class Scene067 extends GameScene {

    public Scene067(Viewport viewport, Batch batch) {
        super(viewport, batch);
        this.setSceneName("scene067");
        this.initTextures();
    }

    @Override
    public void initSceneSpecific() {

        this.setSceneText(_l18nBundle.get("scene067"));
        this.setTopRightTextForDeathScene();

        this._settingsGame.setSceneVisited(67);

        setActionButtonsVisibility(0, false, true);

        ClickListener menuBtnClickListener;

        // This is evaluated once at setup, not at click time, so a later change in the player's
        // state does not swap the listener.
        if (_gameSession.isPlayerAlive()) {
            menuBtnClickListener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    if (!interfaceLocker) {
                        interfaceLocker = true;
                        _settingsGame.adsShowInterstatial();
                        setSceneForPlayerChoice(41);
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
        // Shifts the button down by its own height at once. For example, a button 80 high at y
        // 1000 ends at y 920.
        imageButtonTopRight.setPosition(imageButtonTopRight.getX(), imageButtonTopRight.getY() -imageButtonTopRight.getHeight());
        imageButtonTopRight.addListener(menuBtnClickListener);

        this.setLivesAnimationForDeathScene();

        // Each actor is zeroed before fadeIn so that it fades from fully transparent.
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
