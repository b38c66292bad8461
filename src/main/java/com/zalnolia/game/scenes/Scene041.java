/*
 * Presents a fight-theme choice scene with the "scene041" text. On entry it saves the session,
 * marks scene 41 as visited and fades all top-level actors in over 1.5 seconds. Two choice buttons
 * get listeners. The first goes to scene 66. The second marks the player dead, saves again and
 * goes to scene 67. Both share the interfaceLocker flag, so one click decides the outcome.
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
import com.zalnolia.game.SettingsGame;

public class Scene041 extends GameScene {

    public Scene041(Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene041");
        initTextures();
    }

    @Override
    public void initSceneSpecific() {
        setSceneText(_l18nBundle.get("scene041"));

        // Сохранение сессии
        _settingsGame.saveGameSession();
        // The session is saved before the visit is recorded and before any listener exists, so the
        // stored state is the one from entering this scene.
        _settingsGame.setSceneVisited(41);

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
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.FIGHT_THEME);
    }

    /**
     * The actors named imgBtnChoose01 and imgBtnChoose02 must exist under the root and be
     * ImageButtons, or the cast or addListener call fails.
     */
    private void setInputListeners() {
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
                // Setting the lock before moving on stops a second tap from starting another
                // transition.
                if(!interfaceLocker) {
                    interfaceLocker = true;
                    setSceneForPlayerChoice(66);
                }
            }
        });
        imageButtonChoose02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!interfaceLocker) {
                    interfaceLocker = true;
                    _gameSession.setPlayerDie();
                    // Saving right after setPlayerDie makes the stored session record the death
                    // instead of the alive state saved on entry.
                    _settingsGame.saveGameSession();
                    setSceneForPlayerChoice(67);
                }
            }
        });
    }
}
