/*
 * Shows a death screen that offers only the top-right button, with an action that depends on
 * whether the session reports the player alive. initSceneSpecific sets the text and death label,
 * records visit 39, hides the action buttons and builds the matching listener. It then shifts the
 * button down, plays the lives animation and fades everything in over one second.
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

public class Scene039 extends GameScene {

  public Scene039(Viewport _viewport, Batch _batch) {
      super(_viewport, _batch);

      setSceneName("scene039");

      initTextures();
  }

  @Override
  public void initSceneSpecific() {
      setSceneText(_l18nBundle.get("scene039"));
      setTopRightTextForDeathScene();
      _settingsGame.setSceneVisited(39);
      // No action buttons are shown; the top-right button is the only way forward.
      setActionButtonsVisibility(0, false, true);

      ClickListener menuBtnClickListener;

      // The alive check runs once at scene start, and the chosen listener stays fixed for the
      // scene's lifetime.
      if (_gameSession.isPlayerAlive()) {
         menuBtnClickListener = new ClickListener() {
              @Override
              public void clicked(InputEvent event, float x, float y) {
                  if (!interfaceLocker) {
                      interfaceLocker = true;
                      // If a life remains, an interstitial ad is shown and the player returns to
                      // scene 22.
                      _settingsGame.adsShowInterstatial();
                      setSceneForPlayerChoice(22);
                  }
              }
          };
      } else {
         menuBtnClickListener = new ClickListener() {
              @Override
              public void clicked(InputEvent event, float x, float y) {
                  if (!interfaceLocker) {
                      interfaceLocker = true;
                      // No life left, so the shared death flow takes over.
                      setSceneForPlayerDeath();
                  }
              }
          };
      }

      ImageTextButton imgBtnTopRight = getRoot().findActor("TopRightButton");

      // The button is lowered by its own height, for example from y 700 with height 60 to y 640.
      imgBtnTopRight.setPosition(imgBtnTopRight.getX(), imgBtnTopRight.getY() - imgBtnTopRight.getHeight());
      imgBtnTopRight.addListener(menuBtnClickListener);

      setLivesAnimationForDeathScene();


       // fadein specific elements
      for (Actor a : getActors()) {
          // Actors start at zero alpha and reach full opacity after one second.
          a.getColor().a = 0;
          a.addAction(Actions.fadeIn(1f));
      }
  }

  @Override
  public void initSceneMusic() {
      _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.DEATH_THEME);
  }

}
