/*
 * Builds a choice scene whose text depends on whether the session holds the "ring" item. It saves
 * the session, marks scene 55 as visited, plays the game theme and fades all top-level actors in
 * over 1.5 seconds. The first choice always goes to scene 81. The second choice branches on the
 * same item. With the ring it sets HERO karma and goes to scene 83. Without it, it records the
 * "talk_with_stinky" decision and goes to scene 4.
 */
package com.zalnolia.game.scenes;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalnolia.game.GameScene;
import com.zalnolia.game.GameSession;
import com.zalnolia.game.SettingsGame;

public class Scene055 extends GameScene {

    public Scene055(Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene055");
        initTextures();
    }

    @Override
    public void initSceneSpecific() {
        // The text is the base "scene055" string followed by exactly one suffix. With the ring it
        // reads scene055 + scene055ch01, and without the ring it reads scene055 + scene055ch02.
        StringBuilder stringSceneText = new StringBuilder();
        stringSceneText.append(_l18nBundle.get("scene055"));
        if(_gameSession.getItem("ring")){
            stringSceneText.append(_l18nBundle.get("scene055ch01"));
        }
        else{
            stringSceneText.append(_l18nBundle.get("scene055ch02"));
        }
        setSceneText(stringSceneText.toString());

        // Сохранение сессии
        _settingsGame.saveGameSession();
        // The session is saved before the listeners exist, so it holds the state from entering
        // this scene.
        _settingsGame.setSceneVisited(55);

        // Установка обработчиков событий
        setInputListeners();

        // Установка активности кнопок
        setActionButtonsVisibility(2, false, false);

        // Анимация
        for (final Actor actor: getActors()) {
            actor.getColor().a = 0;
            actor.addAction(Actions.fadeIn(1.5f));
        }
    }

    @Override
    public void initSceneMusic() {
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.GAME_THEME);
    }

    private void setInputListeners() {
        // The actors named imgBtnChoose01 and imgBtnChoose02 must exist and be ImageButtons, or
        // the cast or addListener call fails.
        Group root = getRoot();
        // Объявление кнопок
        ImageButton imageButtonChoose01 = (ImageButton) root.findActor("imgBtnChoose01");
        ImageButton imageButtonChoose02 = (ImageButton) root.findActor("imgBtnChoose02");
        ImageButton imageButtonChoose03 = (ImageButton) root.findActor("imgBtnChoose03");
        ImageButton imageButtonChoose04 = (ImageButton) root.findActor("imgBtnChoose04");
        ImageButton imageButtonChoose05 = (ImageButton) root.findActor("imgBtnChoose05");

        // Установка обработчиков событий
        imageButtonChoose01.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The shared lock lets only the first click act, so a double tap cannot set karma
                // or a decision twice.
                if(!interfaceLocker) {
                    interfaceLocker = true;
                    setSceneForPlayerChoice(81);
                }
            }
        });
        imageButtonChoose02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!interfaceLocker) {
                    interfaceLocker = true;
                    // The ring is checked again at click time, so the outcome follows the item
                    // state then, which matches the text only if the item is unchanged since init.
                    if(_gameSession.getItem("ring")) {
                        // Karma is set before the transition, so scene 83 starts with HERO already
                        // recorded.
                        _gameSession.setKarma(GameSession.KarmaTypes.HERO);
                        setSceneForPlayerChoice(83);
                    }
                    else{
                        // The decision is recorded before leaving, so the session carries it into
                        // scene 4.
                        _gameSession.setDecision("talk_with_stinky");
                        setSceneForPlayerChoice(4);
                    }
                }
            }
        });
    }
}
