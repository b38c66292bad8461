/*
 * Ends a run: any of the three choices replaces the session with a new one and hands control to
 * the "FinalStage" stage. initSceneSpecific builds the text, which may start with a recap of the
 * "kill_stinky" decision, then saves, records visit 38, starts the game theme, wires the buttons
 * and fades the actors in. One listener instance is shared by all three buttons, and
 * interfaceLocker lets only the first click act.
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

public class Scene038 extends GameScene {
    private boolean warningInAction;
    public Scene038(Viewport _viewport, Batch _batch) {
        super(_viewport, _batch);
        setSceneName("scene038");

        initTextures();
    }

    @Override
    public void initSceneSpecific() {
      StringBuilder strScene038 = new StringBuilder();

      // When the decision is true, chunk "scene081ch01" is placed before the base text. When it is
      // false, only "scene038" shows.
      if (_gameSession.getDecision("kill_stinky")) {
          strScene038.append(_l18nBundle.get("scene081ch01"));
      }

      strScene038.append(_l18nBundle.get("scene038"));

      setSceneText(strScene038.toString());
      _settingsGame.saveGameSession();
      _settingsGame.setSceneVisited(38);
      _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.GAME_THEME);
      setInputListeners();
      setActionButtonsVisibility(3, false, false);


      // fadein specific elements
      for (Actor a : getActors()) {
          // Actors start transparent and fade in over 1.5 seconds.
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

      // Every choice leads to the same outcome, so one shared listener serves all three buttons.
      ClickListener clickListener = new ClickListener() {
          @Override
          public void clicked(InputEvent event, float x, float y) {
              if (!interfaceLocker) {
                interfaceLocker = true;
                  // A fresh session is created and then read back into the field, so _gameSession
                  // refers to the new session before it is saved.
                  _settingsGame.getNewGameSession();
                  _gameSession = _settingsGame.getGameSession();
                  _settingsGame.saveGameSession();

                  // Clearing the asset manager unloads every asset it holds before the next stage
                  // is created.
                  assetManager.clear();
                  _settingsGame.setActiveGameStage("FinalStage", getViewport(), getBatch());
                  // Disposal comes last because this scene's viewport and batch are handed to the
                  // new stage first.
                  dispose();
              }
          }
      };

      imgBtnChoose01.addListener(clickListener);
      imgBtnChoose02.addListener(clickListener);
      imgBtnChoose03.addListener(clickListener);
   
    }
}
