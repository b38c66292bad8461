/*
 * Runs a two-choice fight scene. initSceneSpecific loads the scene080 text, saves the session,
 * marks scene 80 visited, attaches listeners to the first two choice buttons and fades all
 * top-level actors in over 1.5 seconds. Both listeners share the interfaceLocker flag, so only one
 * choice can fire. The first choice records the player's death and saves before requesting scene
 * 105. The second choice requests scene 32 without touching the game session.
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

public class Scene080 extends GameScene {

    public Scene080 (Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene080");
        initTextures();
    }

    @Override
    public void initSceneSpecific(){

        setSceneText(_l18nBundle.get("scene080"));
        _settingsGame.saveGameSession();

        _settingsGame.setSceneVisited(80);

        setInputListeners();
        setActionButtonsVisibility(2,false, false);

        // Alpha is zeroed so that fadeIn, which animates from the current alpha to 1, produces a
        // visible 1.5-second fade.
        for (Actor actor: this.getActors()) {
            actor.getColor().a = 0.0f;
            actor.addAction(Actions.fadeIn(1.5f));
        }
    }

    @Override
    public void initSceneMusic(){
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.FIGHT_THEME);
    }

    private void setInputListeners(){

        Group root = this.getRoot();
        ImageButton imageButtonChoose01 = (ImageButton) root.findActor("imgBtnChoose01");
        ImageButton imageButtonChoose02 = (ImageButton) root.findActor("imgBtnChoose02");
        ImageButton imageButtonChoose03 = (ImageButton) root.findActor("imgBtnChoose03");
        ImageButton imageButtonChoose04 = (ImageButton) root.findActor("imgBtnChoose04");
        ImageButton imageButtonChoose05 = (ImageButton) root.findActor("imgBtnChoose05");

        imageButtonChoose01.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (!interfaceLocker) {

                    // Locking before anything else stops a repeated tap from recording the death
                    // or requesting the scene twice.
                    interfaceLocker = true;

                    _gameSession.setPlayerDie();
                    // The save follows setPlayerDie, so the stored session already holds the death
                    // when scene 105 is requested.
                    _settingsGame.saveGameSession();
                    setSceneForPlayerChoice(105);

                }

            }
        });

        imageButtonChoose02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (!interfaceLocker) {

                 interfaceLocker = true;

                 // No session change is made on this path; the player moves to scene 32 as they
                 // are.
                 setSceneForPlayerChoice(32);

                }

            }
        });

    }

}
