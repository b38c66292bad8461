/*
 * Shows a fixed story node where each choice sets the player's karma before moving on. Choice one
 * records COWARD and goes to scene 61; choice two records KILLER and goes to scene 62.
 * initSceneSpecific sets the text, saves the session, records visit 36, wires the two buttons and
 * fades the actors in. The inherited interfaceLocker flag lets only the first click act.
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

public class Scene036 extends GameScene {

    public Scene036(Viewport _viewport, Batch _batch) {
        super(_viewport, _batch);
        setSceneName("scene036");

        initTextures();

    }
    @Override
    public void initSceneSpecific() {
        setSceneText(_l18nBundle.get("scene036"));
        // This save runs before any karma is set, so it stores the session as it stood on entry to
        // this scene.
        _settingsGame.saveGameSession();
        _settingsGame.setSceneVisited(36);
        setInputListeners();
        // Two visible choices, matching the two listeners attached below.
        setActionButtonsVisibility(2, false, false);


        // fadein specific elements
        for (Actor a : getActors()) {
            // A zero alpha followed by a 1.5 second fadeIn makes each actor appear gradually.
            a.getColor().a = 0;
            a.addAction(Actions.fadeIn(1.5f));
        }
    }

    @Override
    public void initSceneMusic() {
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.GAME_THEME);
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
                // The lock is set first, so a second click cannot overwrite the karma with the
                // other choice.
                if (!interfaceLocker) {
                    interfaceLocker = true;
                    // Karma is changed in the session without a save here, so it is persisted only
                    // when a later save runs.
                    _gameSession.setKarma(GameSession.KarmaTypes.COWARD);
                    setSceneForPlayerChoice(61);
                }
            }
        });

        imgBtnChoose02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!interfaceLocker) {
                    interfaceLocker = true;
                    _gameSession.setKarma(GameSession.KarmaTypes.KILLER);
                    setSceneForPlayerChoice(62);
                }
            }
        });
    }
}
