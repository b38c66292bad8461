/*
 * Shows the death-ending text "scene056", marks scene 56 as visited, plays the death theme and
 * fades all top-level actors in over one second. The top-right button gets a listener chosen at
 * init from the alive state. An alive player sees an interstitial ad and goes on to scene 32, and
 * a dead player goes to the death flow.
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

public class Scene056 extends GameScene {

    public Scene056(Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene056");
        initTextures();
    }

    @Override
    public void initSceneSpecific() {
        setSceneText(_l18nBundle.get("scene056"));

        // Установка активности кнопок
        setTopRightTextForDeathScene();

        _settingsGame.setSceneVisited(56);

        setActionButtonsVisibility(0, false, true);

        // Установка обработчиков событий
        ClickListener menuBtnClickListener;
        // This check is made only while the scene is built, so the listener cannot switch later.
        if(_gameSession.isPlayerAlive()){
            menuBtnClickListener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The inherited interfaceLocker flag makes later clicks do nothing once the
                    // first one has set it.
                    if(!interfaceLocker) {
                        interfaceLocker = true;
                        _settingsGame.adsShowInterstatial();
                        setSceneForPlayerChoice(32);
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
        // Lowers the button by its height, e.g. from y 640 to y 560 for a height of 80.
        imageButtonTopRight.setPosition(imageButtonTopRight.getX(), imageButtonTopRight.getY() - imageButtonTopRight.getHeight());
        imageButtonTopRight.addListener(menuBtnClickListener);

        // Анимация
        setLivesAnimationForDeathScene();

        // Анимация
        for (final Actor actor: getActors()) {
            // Zeroing alpha first gives fadeIn a transparent start, since it animates from the
            // current alpha up to 1.
            actor.getColor().a = 0;
            actor.addAction(Actions.fadeIn(1));
        }
    }

    @Override
    public void initSceneMusic() {
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.DEATH_THEME);
    }

}
