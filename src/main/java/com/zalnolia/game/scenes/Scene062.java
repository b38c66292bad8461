/*
 * Runs a two-choice fight scene. initSceneSpecific loads the scene062 text, saves the session,
 * marks scene 62 visited, wires the first two choice buttons and fades every top-level actor in
 * over 1.5 seconds. Each listener sets the shared interfaceLocker flag before acting, so once one
 * choice is taken the other does nothing. The first choice records the player's death and saves
 * before requesting scene 88. The second choice records a decision and requests scene 61.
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

public class Scene062 extends GameScene {

    public Scene062 (Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene062");
        initTextures();
    }

    @Override
    public void initSceneSpecific(){

        setSceneText(_l18nBundle.get("scene062"));
        _settingsGame.saveGameSession();

        _settingsGame.setSceneVisited(62);

        setInputListeners();
        setActionButtonsVisibility(2,false, false);

        // Alpha must be zeroed first, because fadeIn animates from the current alpha up to 1; an
        // actor that is already opaque would show no fade.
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

                    // The lock is set before any state changes, so a second tap during the scene
                    // change cannot record a choice twice. Nothing in this class clears it.
                    interfaceLocker = true;

                    _gameSession.setPlayerDie();
                    // Saving right after setPlayerDie stores the death before the scene change is
                    // requested.
                    _settingsGame.saveGameSession();
                    setSceneForPlayerChoice(88);
                }
            }
        });

        imageButtonChoose02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (!interfaceLocker) {

                 interfaceLocker = true;

                 // Unlike the first choice, this one does not call saveGameSession, so the
                 // decision is stored only by a later save.
                 _gameSession.setDecision("slug_is_killed");
                 setSceneForPlayerChoice(61);
                    
                }

            }
        });

    }

}
