/*
 * Shows a death screen whose single top-right button decides what happens next, based on whether
 * the session says the player is still alive. initSceneSpecific sets the text and top-right label,
 * records visit 37, hides the choice buttons and picks one of two listeners. It then lowers the
 * top-right button, starts the lives animation and fades the actors in over one second.
 */
package com.zalnolia.game.scenes;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalnolia.game.GameScene;
import com.zalnolia.game.SettingsGame;

public class Scene037 extends GameScene {

  public Scene037(Viewport _viewport, Batch _batch) {
    super(_viewport, _batch);

    setSceneName("scene037");

    initTextures();
  }

  @Override
  public void initSceneSpecific() {
      setSceneText(_l18nBundle.get("scene037"));
      setTopRightTextForDeathScene();
      _settingsGame.setSceneVisited(37);
      // 0 action buttons, so only the top-right button is left to continue.
      setActionButtonsVisibility(0, false, true);

      ClickListener menuBtnClickListener;

      // The listener is chosen once, here, from the alive state at scene start; later changes to
      // that state do not swap it.
      if (_gameSession.isPlayerAlive()) {
         menuBtnClickListener = new ClickListener() {
              @Override
              public void clicked(InputEvent event, float x, float y) {
                  if (!interfaceLocker) {
                      interfaceLocker = true;
                      // A living player sees an interstitial ad and then returns to scene 19.
                      _settingsGame.adsShowInterstatial();
                      setSceneForPlayerChoice(19);
                  }
              }
          };
      } else {
         menuBtnClickListener = new ClickListener() {
              @Override
              public void clicked(InputEvent event, float x, float y) {
                  if (!interfaceLocker) {
                      interfaceLocker = true;
                      // With no life left, control passes to the common death handling instead of
                      // a numbered scene.
                      setSceneForPlayerDeath();
                  }
              }
          };
      }

      ImageTextButton imgBtnTopRight = getRoot().findActor("TopRightButton");

      // The button moves down by its own height: a button at y 700 with height 60 ends at y 640.
      imgBtnTopRight.setPosition(imgBtnTopRight.getX(), imgBtnTopRight.getY() - imgBtnTopRight.getHeight());
      imgBtnTopRight.addListener(menuBtnClickListener);

      setLivesAnimationForDeathScene();

    for (Actor a : getActors()) {
      a.getColor().a = 0;
      a.addAction(Actions.fadeIn(1f));
    }
  }

  @Override
  public void initSceneMusic() {
    _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.DEATH_THEME);
  }
}
