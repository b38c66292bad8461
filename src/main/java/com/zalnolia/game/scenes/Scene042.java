/*
 * Shows the death-ending text "scene042", records scene 42 as visited, plays the death theme and
 * fades all top-level actors in over one second. The top-right button's listener is picked from
 * the alive state when the scene is built. An alive player sees an interstitial ad and continues
 * to scene 23, and a dead player is sent to the death flow.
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

public class Scene042 extends GameScene {

    public Scene042(Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene042");
        initTextures();
    }

    @Override
    public void initSceneSpecific() {
        setSceneText(_l18nBundle.get("scene042"));

        // Установка активности кнопок
        setTopRightTextForDeathScene();

        _settingsGame.setSceneVisited(42);

        setActionButtonsVisibility(0, false, true);

        // Установка обработчиков событий
        ClickListener menuBtnClickListener;
        // Evaluated only here, so the listener reflects the alive state at init, not at the time
        // of the click.
        if(_gameSession.isPlayerAlive()){
            menuBtnClickListener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(!interfaceLocker) {
                        interfaceLocker = true;
                        // The ad call comes before the scene change, and only on the alive path.
                        _settingsGame.adsShowInterstatial();
                        setSceneForPlayerChoice(23);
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
        // Lowers the button by exactly its height, for example from y 640 to y 560 when the height
        // is 80.
        imageButtonTopRight.setPosition(imageButtonTopRight.getX(), imageButtonTopRight.getY() - imageButtonTopRight.getHeight());
        imageButtonTopRight.addListener(menuBtnClickListener);

        // Анимация
        setLivesAnimationForDeathScene();

        // Анимация
        for (final Actor actor: getActors()) {
            // Starting from alpha 0 is what makes fadeIn visible, since fadeIn only animates
            // toward alpha 1 from the current value.
            actor.getColor().a = 0;
            actor.addAction(Actions.fadeIn(1));
        }
    }

    @Override
    public void initSceneMusic() {
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.DEATH_THEME);
    }

}
