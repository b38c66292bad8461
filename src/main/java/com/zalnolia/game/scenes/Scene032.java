/*
 * Shows a story node whose text can begin with a recap of an earlier decision, then offers two
 * exits. initSceneSpecific builds the text from the session's "kill_rats_in_sewage" decision,
 * saves the session, records visit 32, attaches the listeners and fades the actors in. Choice one
 * goes to scene 55. Choice two marks the player dead, saves, and goes to scene 56. The inherited
 * interfaceLocker flag stops a second click once one has been accepted.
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

public class Scene032 extends GameScene {

    public Scene032(Viewport _viewport, Batch _batch) {
        super(_viewport, _batch);
        setSceneName("scene032");

        initTextures();
    }

    @Override
    public void initSceneSpecific() {
        StringBuilder strScene032 = new StringBuilder();

        // When the decision is true, chunk "scene095ch01" is placed before the base text, so the
        // recap reads first. When it is false, only "scene032" is shown.
        if (_gameSession.getDecision("kill_rats_in_sewage")) {
            strScene032.append(_l18nBundle.get("scene095ch01"));
        }
        strScene032.append(_l18nBundle.get("scene032"));

        setSceneText(strScene032.toString());

        _settingsGame.saveGameSession();
      _settingsGame.setSceneVisited(32);
      setInputListeners();
      // Two visible choices, one for each listener attached in setInputListeners.
      setActionButtonsVisibility(2, false, false);

      // fadein specific elements
      for (Actor a : getActors()) {
          // Each actor is made invisible and then faded to full opacity over 1.5 seconds.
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
                // One accepted click locks out further clicks on either button.
                if (!interfaceLocker) {
                    interfaceLocker = true;
                    setSceneForPlayerChoice(55);
                }
            }
        });

        imgBtnChoose02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!interfaceLocker) {
                    interfaceLocker = true;
                    _gameSession.setPlayerDie();
                    // Persisting right after setPlayerDie keeps the saved session in step with the
                    // death before scene 56 is requested.
                    _settingsGame.saveGameSession();

                    setSceneForPlayerChoice(56);
                }
            }
        });
    }
}
