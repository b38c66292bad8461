/*
 * Runs a two-choice fight scene in which both choices request scene 95 and differ only in the
 * karma they write to the game session. initSceneSpecific loads the scene066 text, saves the
 * session, marks scene 66 visited, attaches the listeners and fades every top-level actor in from
 * transparent over 1.5 seconds. Each listener checks and sets the shared interfaceLocker flag, so
 * only the first click has an effect.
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

public class Scene066 extends GameScene {

    public Scene066 (Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene066");
        initTextures();
    }

    @Override
    public void initSceneSpecific(){

        setSceneText(_l18nBundle.get("scene066"));
        _settingsGame.saveGameSession();

        _settingsGame.setSceneVisited(66);

        setInputListeners();
        setActionButtonsVisibility(2,false, false);

        // Alpha is zeroed because fadeIn runs from the actor's current alpha to 1. Without this,
        // opaque actors would not visibly fade.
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

                    // The flag is set first and never cleared here, so a quick second tap on
                    // either button is ignored.
                    interfaceLocker = true;

                    // KILLER here versus HERO in the other listener is the only difference between
                    // the two choices, since both go to scene 95.
                    _gameSession.setKarma(GameSession.KarmaTypes.KILLER);
                    setSceneForPlayerChoice(95);

                }

            }
        });

        imageButtonChoose02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (!interfaceLocker) {

                    interfaceLocker = true;

                    // No saveGameSession call follows, so this karma change is persisted only by a
                    // later save.
                    _gameSession.setKarma(GameSession.KarmaTypes.HERO);
                    setSceneForPlayerChoice(95);

                }

                }
        });

    }

}
