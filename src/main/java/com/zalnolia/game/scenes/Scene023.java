/*
 * Shows a fixed story node with two choices. One goes straight to scene 41; the other marks the
 * player dead, saves, and goes to scene 42. initSceneSpecific sets the text, saves the session,
 * records visit 23, starts the fight theme, attaches the listeners and fades the actors in. Both
 * listeners share the inherited interfaceLocker flag, so only one choice is ever taken.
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

public class Scene023 extends GameScene {

    public Scene023(Viewport _viewport, Batch _batch) {
        super(_viewport, _batch);
        setSceneName("scene023");

        initTextures();
    }

     @Override
    public void initSceneSpecific() {
        setSceneText(_l18nBundle.get("scene023"));

        _settingsGame.saveGameSession();
        _settingsGame.setSceneVisited(23);
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.FIGHT_THEME);
        // Only the first two buttons get listeners, matching the 2 passed to
        // setActionButtonsVisibility on the next line.
        setInputListeners();
        setActionButtonsVisibility(2, false, false);

        // fadein specific elements
        for (Actor a : getActors()) {
            // Alpha is zeroed first so that fadeIn animates from invisible: each actor goes to
            // fully opaque over 1.5 seconds.
            a.getColor().a = 0;
            a.addAction(Actions.fadeIn(1.5f));
        }

    }

    @Override
    public void initSceneMusic() {
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.FIGHT_THEME);
    }

    private void setInputListeners() {
        Group root = getRoot();

        ImageButton imgBtnChoose01 = root.findActor("imgBtnChoose01");
        ImageButton imgBtnChoose02 = root.findActor("imgBtnChoose02");
        ImageButton imgBtnChoose03 = root.findActor("imgBtnChoose03");
        ImageButton imgBtnChoose04 = root.findActor("imgBtnChoose04");
        ImageButton imgBtnChoose05 = root.findActor("imgBtnChoose05");

        imgBtnChoose01.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The lock is taken before the transition, so a second click cannot start another
                // scene change.
                if (!interfaceLocker) {
                    interfaceLocker = true;
                    setSceneForPlayerChoice(41);
                }
            }
        });

        imgBtnChoose02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!interfaceLocker) {
                    interfaceLocker = true;
                    _gameSession.setPlayerDie();
                    // Death is saved before leaving, so the stored session already reflects it
                    // when the scene change to 42 is requested.
                    _settingsGame.saveGameSession();

                    setSceneForPlayerChoice(42);
                }
            }
        });
    }

    
}
