/*
 * Offers two choices that both continue to scene 22 and differ only in the items they set in the
 * session. The first sets the ring; the second sets the ring and the bone. Setup sets the text,
 * saves, records the visit, wires the listeners, shows two buttons and fades all actors in.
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

public class Scene010 extends GameScene {
  public Scene010(Viewport viewport, Batch batch) {
    super(viewport, batch);
    setSceneName("scene010");

    initTextures();
  }

  @Override
  public void initSceneSpecific() {
    setSceneText(_l18nBundle.get("scene010"));
    _settingsGame.saveGameSession();
    _settingsGame.setSceneVisited(10);
    setChoiceInputListeners();
    setActionButtonsVisibility(2, false, false);

    // Alpha starts at 0 so the 1.5-second fadeIn is visible.
    for (Actor actor : getActors()) {
      actor.getColor().a = 0f;
      actor.addAction(Actions.fadeIn(1.5f));
    }
  }

  @Override
  public void initSceneMusic() {
    _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.GAME_THEME);
  }

  private void setChoiceInputListeners() {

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
        // Each listener checks and sets interfaceLocker, so only the first click on either button
        // grants items and changes scene.
        if(!interfaceLocker){
          interfaceLocker = true;
          // Items are set before setSceneForPlayerChoice, so they are in the session when the
          // transition begins.
          _gameSession.setItem("ring", true);
          setSceneForPlayerChoice(22);
        }
      }
    });
    imageButtonChoose02.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if(!interfaceLocker){
          interfaceLocker = true;
          _gameSession.setItem("ring", true);
          _gameSession.setItem("bone", true);
          setSceneForPlayerChoice(22);
        }
      }
    });
  }

}
