/*
 * Runs a two-choice fight scene. initSceneSpecific loads the scene081 text, saves the session,
 * marks scene 81 visited, wires the first two choice buttons and fades every top-level actor in
 * over 1.5 seconds. The two listeners share interfaceLocker, so the first click wins. The first
 * choice records the player's death and saves before requesting scene 106. The second choice sets
 * KILLER karma and the kill_stinky decision, then requests scene 38 without saving.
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

public class Scene081 extends GameScene {

    public Scene081 (Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene081");
        initTextures();
    }

    @Override
    public void initSceneSpecific(){

        setSceneText(_l18nBundle.get("scene081"));
        _settingsGame.saveGameSession();

        _settingsGame.setSceneVisited(81);

        setInputListeners();
        setActionButtonsVisibility(2,false, false);

        // Alpha is set to 0 first because fadeIn starts from the current alpha, so opaque actors
        // would otherwise not fade.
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

                    // The flag is set before any state change, so a double tap cannot apply a
                    // choice twice; it is not cleared in this class.
                    interfaceLocker = true;

                    _gameSession.setPlayerDie();
                    // Saving here, after setPlayerDie, makes the death part of the stored session
                    // before scene 106 is requested.
                    _settingsGame.saveGameSession();
                    setSceneForPlayerChoice(106);

                }

            }
        });

        imageButtonChoose02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (!interfaceLocker) {

                    interfaceLocker = true;

                    // Both karma and decision are written before the scene change, but neither is
                    // saved by this listener.
                    _gameSession.setKarma(GameSession.KarmaTypes.KILLER);
                    _gameSession.setDecision("kill_stinky");
                    setSceneForPlayerChoice(38);

                }

            }
        });

    }

}
