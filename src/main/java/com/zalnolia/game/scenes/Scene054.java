/*
 * Shows the death-ending text "scene054", marks scene 54 as visited, plays the death theme and
 * fades all top-level actors in over one second. The top-right button's single listener depends on
 * the alive state at init. Alive leads to an interstitial ad and scene 31, and dead leads to the
 * death flow. Both variants share the interfaceLocker flag.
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

public class Scene054 extends GameScene {

    public Scene054(Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene054");
        initTextures();
    }

    @Override
    public void initSceneSpecific() {
        setSceneText(_l18nBundle.get("scene054"));

        // Установка активности кнопок
        setTopRightTextForDeathScene();

        _settingsGame.setSceneVisited(54);

        setActionButtonsVisibility(0, false, true);

        // Установка обработчиков событий
        ClickListener menuBtnClickListener;
        // The branch is decided once, when the scene is built, and is not rechecked on click.
        if(_gameSession.isPlayerAlive()){
            menuBtnClickListener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Only the first click passes the lock, and any later click in this scene does
                    // nothing while it is true.
                    if(!interfaceLocker) {
                        interfaceLocker = true;
                        _settingsGame.adsShowInterstatial();
                        setSceneForPlayerChoice(31);
                    }
                }
            };
        }
        else{
            menuBtnClickListener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(!interfaceLocker) {
                        interfaceLocker = true;
                        setSceneForPlayerDeath();
                    }
                }
            };
        }
        ImageTextButton imageButtonTopRight = (ImageTextButton)getRoot().findActor("TopRightButton");
        // Moves the button down by its own height with x unchanged, e.g. y 700 and height 80 give
        // y 620.
        imageButtonTopRight.setPosition(imageButtonTopRight.getX(), imageButtonTopRight.getY() - imageButtonTopRight.getHeight());
        imageButtonTopRight.addListener(menuBtnClickListener);

        // Анимация
        setLivesAnimationForDeathScene();

        // Анимация
        for (final Actor actor: getActors()) {
            // Alpha is set to 0 first because fadeIn runs from the current alpha to 1 and would
            // show no change on an opaque actor.
            actor.getColor().a = 0;
            actor.addAction(Actions.fadeIn(1));
        }
    }

    @Override
    public void initSceneMusic() {
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.DEATH_THEME);
    }

}
