/*
 * Builds a game-theme choice scene whose text gets an extra opening when the session records the
 * "slug_is_killed" decision. On entry it saves the session, marks scene 61 as visited and fades
 * all top-level actors in over 1.5 seconds. The first choice goes to scene 87. The second sets
 * COWARD karma and goes to scene 32. Both share the inherited interfaceLocker flag, so only one
 * choice is taken.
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

public class Scene061 extends GameScene {

    public Scene061(Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene061");
        initTextures();
    }

    @Override
    public void initSceneSpecific() {
        StringBuilder stringSceneText = new StringBuilder();
        // The optional part is prepended, so with the decision set the text reads scene061ch01 +
        // scene061, and without it only scene061.
        if(_gameSession.getDecision("slug_is_killed")){
            stringSceneText.append(_l18nBundle.get("scene061ch01"));
        }
        stringSceneText.append(_l18nBundle.get("scene061"));
        setSceneText(stringSceneText.toString());

        // Сохранение сессии
        _settingsGame.saveGameSession();
        // Saving comes before the listeners are attached, so the stored session reflects the state
        // on entry.
        _settingsGame.setSceneVisited(61);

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
                // Setting the lock first means only one transition can start from this scene.
                if(!interfaceLocker) {
                    interfaceLocker = true;
                    setSceneForPlayerChoice(87);
                }
            }
        });
        imageButtonChoose02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!interfaceLocker) {
                    interfaceLocker = true;
                    // Karma is changed before the transition, so scene 32 sees COWARD already set.
                    // The session is not saved again here.
                    _gameSession.setKarma(GameSession.KarmaTypes.COWARD);
                    setSceneForPlayerChoice(32);
                }
            }
        });
    }
}
