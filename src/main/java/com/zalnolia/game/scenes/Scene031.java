/*
 * Shows a fixed fight node with two exits. Choice one moves to scene 53 with the session
 * untouched; choice two records the player's death, saves, and moves to scene 54.
 * initSceneSpecific saves the session and records visit 31 before wiring the buttons. The actors
 * then fade in, and the shared interfaceLocker flag lets only the first click through.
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

public class Scene031 extends GameScene {

    public Scene031(Viewport _viewport, Batch _batch) {
        super(_viewport, _batch);
        setSceneName("scene031");

        initTextures();
    }

     @Override
    public void initSceneSpecific() {
      setSceneText(_l18nBundle.get("scene031"));

      _settingsGame.saveGameSession();
      // The visit is recorded after the save call, so it is not part of that save.
      _settingsGame.setSceneVisited(31);
      _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.FIGHT_THEME);
      setInputListeners();
      // 2 matches the two buttons that receive listeners below.
      setActionButtonsVisibility(2, false, false);


        // fadein specific elements
        for (Actor a : getActors()) {
            // A transparent start plus a 1.5 second fadeIn brings every top-level actor into view
            // together.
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
                // The check and set happen before any side effect, so a double tap still triggers
                // a single transition.
                if (!interfaceLocker) {
                    interfaceLocker = true;
                    setSceneForPlayerChoice(53);
                }
            }
        });

        imgBtnChoose02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!interfaceLocker) {
                    interfaceLocker = true;
                    _gameSession.setPlayerDie();
                    // The save follows setPlayerDie so that the persisted session includes the
                    // death before scene 54 is requested.
                    _settingsGame.saveGameSession();

                    setSceneForPlayerChoice(54);
                }
            }
        });
    }
}
