/*
 * Scene with no choice buttons: the only way forward is TopRightButton, relabelled with the
 * continue text, which slides into view after a delay and opens scene 38 when clicked. Setup sets
 * both texts, saves, records the visit, wires the click and fades all actors in before scheduling
 * the slide.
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

public class Scene020 extends GameScene {
  public Scene020(Viewport viewport, Batch batch) {
    super(viewport, batch);
    setSceneName("scene020");

    initTextures();
  }

  @Override
  public void initSceneSpecific() {
    setSceneText(_l18nBundle.get("scene020"));
    // Gives TopRightButton continue text instead of a warning.
    setTopRightLabelText(_l18nBundle.get("inGameMenuWarningLabelContinue"));

    _settingsGame.saveGameSession();
    _settingsGame.setSceneVisited(20);
    setInputListeners();
    // Zero choice buttons, so TopRightButton is the sole exit.
    setActionButtonsVisibility(0, false, true);

    for (Actor actor : getActors()) {
      actor.getColor().a = 0f;
      actor.addAction(Actions.fadeIn(1.5f));
    }

    // After a 2-second delay on the scene itself, the button slides down by its own height over 1
    // second. Unlike scene 8's warning, it never slides back.
    addAction(Actions.sequence(Actions.delay(2),
        Actions.run(new Runnable() {
      @Override
      public void run() {
        ImageTextButton imageTextBtnTopRight =
            (ImageTextButton) getRoot().findActor("TopRightButton");

        imageTextBtnTopRight
            .addAction(Actions.sequence(Actions.moveBy(0, -1 * imageTextBtnTopRight.getHeight(),
                1)));
      }
    })));
  }

  @Override
  public void initSceneMusic() {
    _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.GAME_THEME);
  }

  private void setInputListeners() {
    ImageTextButton imageTextBtnTopRight =(ImageTextButton) getRoot().findActor
        ("TopRightButton");

    imageTextBtnTopRight.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // The lock keeps repeated clicks from starting a second change to scene 38.
        if(!interfaceLocker) {
          interfaceLocker = true;
          setSceneForPlayerChoice(38);
        }
      }
    });
  }
}
