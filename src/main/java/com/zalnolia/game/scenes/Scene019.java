/*
 * Offers three choices. Button 1 returns to scene 8 with COWARD karma, button 2 records the
 * player's death and opens scene 37, and button 3 continues to scene 36. Buttons 1 and 3 mark this
 * scene visited in the session, which is the flag scene 8 checks to drop its route here.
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

public class Scene019 extends GameScene {
  public Scene019(Viewport viewport, Batch batch) {
    super(viewport, batch);
    setSceneName("scene019");

    initTextures();
  }

  @Override
  public void initSceneSpecific() {
    setSceneText(_l18nBundle.get("scene019"));
    _settingsGame.saveGameSession();
    _settingsGame.setSceneVisited(19);
    setInputListeners();
    // Three buttons, one per listener wired in setInputListeners.
    setActionButtonsVisibility(3, false, false);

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
        if (!interfaceLocker) {
          interfaceLocker = true;
          _gameSession.setKarma(GameSession.KarmaTypes.COWARD);
          // Recording the visit before returning makes scene 8 offer only its scene 17 route, or
          // just its warning button if scene 17 was also visited.
          _gameSession.setIsSceneVisited(19);
          setSceneForPlayerChoice(8);
        }
      }
    });
    imageButtonChoose02.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if (!interfaceLocker) {
          interfaceLocker = true;
          // This path does not mark the scene visited; it records death and saves before opening
          // scene 37.
          _gameSession.setPlayerDie();
          _settingsGame.saveGameSession();
          setSceneForPlayerChoice(37);
        }
      }
    });
    imageButtonChoose03.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if (!interfaceLocker) {
          interfaceLocker = true;
          // Marked visited so a later pass through scene 8 no longer offers this scene.
          _gameSession.setIsSceneVisited(19);
          setSceneForPlayerChoice(36);
        }
      }
    });
  }
}
