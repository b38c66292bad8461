/*
 * Shows the death-ending text "scene040", marks scene 40 as visited, plays the death theme and
 * fades all top-level actors in over one second. The top-right button gets one of two click
 * listeners, picked from the session's alive state. If the player is alive, it shows an
 * interstitial ad and goes to scene 22. Otherwise it goes to the death flow.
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

public class Scene040 extends GameScene {

    public Scene040(Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene040");
        initTextures();
    }

    @Override
    public void initSceneSpecific() {
        setSceneText(_l18nBundle.get("scene040"));

        // Установка активности кнопок
        setTopRightTextForDeathScene();

        _settingsGame.setSceneVisited(40);

        setActionButtonsVisibility(0, false, true);

        // Установка обработчиков событий
        ClickListener menuBtnClickListener;
        // This check runs once, at init, so the chosen listener stays fixed for this scene even if
        // the alive state changes later.
        if(_gameSession.isPlayerAlive()){
            menuBtnClickListener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The shared interfaceLocker flag lets only the first click act, and later
                    // clicks in this scene are ignored while it stays true.
                    if(!interfaceLocker) {
                        interfaceLocker = true;
                        _settingsGame.adsShowInterstatial();
                        setSceneForPlayerChoice(22);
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
        // Shifts the button down by its own height and keeps x, so y 700 with height 80 becomes y
        // 620.
        imageButtonTopRight.setPosition(imageButtonTopRight.getX(), imageButtonTopRight.getY() - imageButtonTopRight.getHeight());
        imageButtonTopRight.addListener(menuBtnClickListener);

        // Анимация
        setLivesAnimationForDeathScene();

        // Анимация
        for (final Actor actor: getActors()) {
            // Alpha is zeroed first because fadeIn animates from the current alpha up to 1, so an
            // opaque actor would show no fade.
            actor.getColor().a = 0;
            actor.addAction(Actions.fadeIn(1));
        }
    }

    @Override
    public void initSceneMusic() {
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.DEATH_THEME);
    }
}
