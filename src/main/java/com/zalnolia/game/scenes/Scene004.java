/*
 * Story scene 4 on top of GameScene. The text depends on the session's "talk_with_stinky"
 * decision, after which the session is saved, scene 4 is marked as visited, three choice buttons
 * are wired and every root actor fades in over 1.5 seconds. The choices pass 8, 9 or 10 to
 * setSceneForPlayerChoice, each behind the shared interfaceLocker guard.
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

public class Scene004 extends GameScene {
    public Scene004 (Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene004");
        initTextures();
    }

    @Override
    public void initSceneMusic () {
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.GAME_THEME);
    }

    @Override
    public void initSceneSpecific () {
        // A true decision selects the "scene004ch02" text; false selects "scene004ch01".
        if (_gameSession.getDecision("talk_with_stinky")) {
            setSceneText(_l18nBundle.get("scene004ch02"));
        } else {
            setSceneText(_l18nBundle.get("scene004ch01"));
        }

        // Saving happens after the text is chosen but before the listeners exist, so no click can
        // trigger a transition before the save.
        _settingsGame.saveGameSession();
        _settingsGame.setSceneVisited(4);

        setChoiceInputListeners();
        setActionButtonsVisibility(3, false, false);

        // Alpha is reset to 0 first so the 1.5-second fade always starts from transparent.
        for (Actor actor: this.getActors()) {
            actor.getColor().a = 0f;
            actor.addAction(Actions.fadeIn(1.5f));
        }
    }

    /**
     * Precondition: buttons named imgBtnChoose01 to imgBtnChoose03 exist in the root; findActor
     * returns null for a missing name and addListener would then throw.
     */
    private void setChoiceInputListeners() {
        Group root = this.getRoot();

        final ImageButton
                imageButtonChoose01 = root.findActor("imgBtnChoose01"),
                imageButtonChoose02 = root.findActor("imgBtnChoose02"),
                imageButtonChoose03 = root.findActor("imgBtnChoose03"),
                imageButtonChoose04 = root.findActor("imgBtnChoose04"),
                imageButtonChoose05 = root.findActor("imgBtnChoose05");

        imageButtonChoose01.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The first click on any of the three buttons sets the shared lock, so only one of
                // 8, 9 or 10 is ever passed on.
                if (!interfaceLocker) {
                    interfaceLocker = true;
                    setSceneForPlayerChoice(8);
                }
            }
        });

        imageButtonChoose02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!interfaceLocker) {
                    interfaceLocker = true;
                    setSceneForPlayerChoice(9);
                }
            }
        });

        imageButtonChoose03.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!interfaceLocker) {
                    interfaceLocker = true;
                    setSceneForPlayerChoice(10);
                }
            }
        });
    }
}
