/*
 * Scene reached from scene 8, whose button 2 marks it visited before opening it. It offers two
 * choices that each set the player's karma and branch: HERO leads to scene 31 and COWARD to scene
 * 32. Setup sets the text, saves, records the visit on the settings object, wires both listeners,
 * shows two buttons and fades every actor in.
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

public class Scene017 extends GameScene {

  public Scene017(Viewport viewport, Batch batch) {
    super(viewport, batch);
    setSceneName("scene017");

    initTextures();
  }

  @Override
  public void initSceneSpecific() {
    setSceneText(_l18nBundle.get("scene017"));
    _settingsGame.saveGameSession();
    _settingsGame.setSceneVisited(17);
    setInputListeners();
    // Two buttons, one per karma choice wired above.
    setActionButtonsVisibility(2, false, false);

    for (Actor actor : getActors()) {
      actor.getColor().a = 0f;
      actor.addAction(Actions.fadeIn(1.5f));
    }
  }

  @Override
  public void initSceneMusic() {
    _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.GAME_THEME);
  }

  private void setInputListeners() {
    Group root = getRoot();
    ImageButton imageButtonChoose01, imageButtonChoose02, imageButtonChoose03, imageButton04, imageButton05;
    imageButtonChoose01 = root.findActor("imgBtnChoose01");
    imageButtonChoose02 = root.findActor("imgBtnChoose02");
    imageButtonChoose03 = root.findActor("imgBtnChoose03");
    imageButton04 = root.findActor("imgBtnChoose04");
    imageButton05 = root.findActor("imgBtnChoose05");

    imageButtonChoose01.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // interfaceLocker makes the first accepted click final; a second click cannot overwrite
        // the karma chosen by the first.
        if (!interfaceLocker) {
          interfaceLocker = true;
          // Karma is stored before the transition, and each path sets exactly one karma value.
          _gameSession.setKarma(GameSession.KarmaTypes.HERO);
          setSceneForPlayerChoice(31);
        }
      }
    });
    imageButtonChoose02.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if (!interfaceLocker) {
          interfaceLocker = true;
          _gameSession.setKarma(GameSession.KarmaTypes.COWARD);
          setSceneForPlayerChoice(32);
        }
      }
      });
  }
}
