/*
 * Presents a fight-theme choice scene with the "scene053" text. On entry it saves the session,
 * marks scene 53 as visited and fades all top-level actors in over 1.5 seconds. The first choice
 * marks the player dead, saves the session again and goes to scene 79. The second goes straight to
 * scene 80. The inherited interfaceLocker flag lets only one click act.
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

public class Scene053 extends GameScene {

    public Scene053(Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene053");
        initTextures();
    }

    @Override
    public void initSceneSpecific() {
        setSceneText(_l18nBundle.get("scene053"));

        // Сохранение сессии
        _settingsGame.saveGameSession();
        // The entry save happens before the listeners are attached, so the saved state is the one
        // from entering this scene.
        _settingsGame.setSceneVisited(53);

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
     * The actors named imgBtnChoose01 and imgBtnChoose02 must exist and be ImageButtons, or the
     * cast or addListener call fails.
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
                // The lock is checked and set before any session change, so a repeated tap cannot
                // mark the death or save twice.
                if(!interfaceLocker) {
                    interfaceLocker = true;
                    _gameSession.setPlayerDie();
                    // This second save stores the death, replacing the alive state saved on entry.
                    _settingsGame.saveGameSession();
                    setSceneForPlayerChoice(79);
                }
            }
        });
        imageButtonChoose02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!interfaceLocker) {
                    interfaceLocker = true;
                    // This path leaves the session unchanged and saves nothing more before the
                    // transition.
                    setSceneForPlayerChoice(80);
                }
            }
        });
    }
}
