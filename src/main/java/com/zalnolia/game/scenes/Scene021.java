/*
 * Death scene showing its text, death-specific top-right text and a lives animation.
 * TopRightButton is its only exit. Which listener that button gets is chosen during setup from
 * isPlayerAlive: alive returns to scene 9 after an interstitial ad, and dead calls
 * setSceneForPlayerDeath. Unlike the other scenes shown, setup here does not save the session.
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

public class Scene021 extends GameScene {
  public Scene021(Viewport viewport, Batch batch) {
    super(viewport, batch);
    setSceneName("scene021");

    initTextures();
  }


  @Override
  public void initSceneSpecific() {
    setSceneText(_l18nBundle.get("scene021"));
    setTopRightTextForDeathScene();
    _settingsGame.setSceneVisited(21);
    setActionButtonsVisibility(0, false, true);

    ClickListener listener = null;
    // The branch is decided once at setup; the chosen listener does not re-check the player's
    // state at click time.
    if (_gameSession.isPlayerAlive()) {
      listener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          if(!interfaceLocker){
            interfaceLocker = true;
            // The ad call comes before the scene change on the alive path only.
            _settingsGame.adsShowInterstatial();
            setSceneForPlayerChoice(9);
          }
        }
      };

    } else {
      listener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          if(!interfaceLocker){
            interfaceLocker = true;
            setSceneForPlayerDeath();
          }
        }
      };

    }

    ImageTextButton imageButtonTopRight = (ImageTextButton) getRoot().findActor("TopRightButton");
    // The button is dropped by its own height at once rather than animated, so it is already in
    // place when the fade starts.
    imageButtonTopRight.setPosition(imageButtonTopRight.getX(), imageButtonTopRight.getY() -
        imageButtonTopRight.getHeight());

    imageButtonTopRight.addListener(listener);

    setLivesAnimationForDeathScene();

    for (Actor actor : getActors()) {
      actor.getColor().a = 0f;
      // A 1-second fade, shorter than the 1.5 seconds used by the other scenes.
      actor.addAction(Actions.fadeIn(1f));
    }

  }

  @Override
  public void initSceneMusic() {
    _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.DEATH_THEME);
  }
}
