/*
 * Builds a choice scene whose text and active buttons depend on whether the session records scenes
 * 17 and 19 as visited. Button 1 never leaves the scene: it briefly slides TopRightButton down as
 * a warning. The remaining buttons lead to scene 17 or 19. Scene 19 can send the player back here,
 * so a return visit offers fewer routes.
 */
package com.zalnolia.game.scenes;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalnolia.game.GameScene;
import com.zalnolia.game.SettingsGame;

public class Scene008 extends GameScene {

  /**
   * True while the warning slide runs. It is set on click and cleared by the last step of that
   * sequence, so overlapping clicks cannot stack moves that would push the button down by more
   * than its height.
   */
  private boolean warningInAction;

  public Scene008(Viewport viewport, Batch batch) {
    super(viewport, batch);
    setSceneName("scene008");

    initTextures();
  }

  @Override
  public void initSceneSpecific() {
    Group root = getRoot();

    ImageButton imageButtonChoose01, imageButtonChoose02, imageButtonChoose03, imageButton04, imageButton05;
    imageButtonChoose01 = root.findActor("imgBtnChoose01");
    imageButtonChoose02 = root.findActor("imgBtnChoose02");
    imageButtonChoose03 = root.findActor("imgBtnChoose03");
    imageButton04 = root.findActor("imgBtnChoose04");
    imageButton05 = root.findActor("imgBtnChoose05");

    // Text is assembled as the scene's own entry followed by one numbered line per offered choice,
    // with numbers matching button order.
    StringBuilder sb = new StringBuilder();
    sb.append(_l18nBundle.get("scene008"));
    sb.append("\n[1] - " + _l18nBundle.get("scene008ch02"));

    imageButtonChoose01.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if (!warningInAction) {
          final float animationTime = 1;
          warningInAction = true;
          ImageTextButton imageTextBtnTopRight = (ImageTextButton) getRoot().findActor
              ("TopRightButton");

          // For a button 80 units tall, it moves down 80 over 1 second, waits 6 seconds, then
          // moves up 80 over 1 second before the flag clears, so the warning is locked for about 8
          // seconds.
          imageTextBtnTopRight
              .addAction(Actions.sequence(Actions.moveBy(0, -1 * imageTextBtnTopRight.getHeight
                  (), animationTime), Actions.delay(6), Actions.moveBy(0, imageTextBtnTopRight
                  .getHeight(), animationTime), Actions.run(new Runnable() {
                @Override
                public void run() {
                  warningInAction = false;
                }
              })));
        }
      }
    });

    // Starts at 1 for the warning button and grows by one per route added below.
    int buttonsVisibleCount = 1;

    boolean choiceVisible1 = _gameSession.getIsSceneVisited(17);
    boolean choiceVisible2 = _gameSession.getIsSceneVisited(19);

    // With neither scene visited, scene 17 goes on button 2 and scene 19 on button 3, making 3
    // buttons. If both are visited, no branch runs and only button 1 remains.
    if (!choiceVisible1 && !choiceVisible2) {
      sb.append("\n[2] - " + _l18nBundle.get("scene008ch01"));
      sb.append("\n[3] - " + _l18nBundle.get("scene008ch03"));

      imageButtonChoose02.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          if (!interfaceLocker) {
            interfaceLocker = true;
            // Scene 17's visit is recorded here before leaving, while scene 19 records its own
            // visit in two of its three choices.
            _gameSession.setIsSceneVisited(17);
            setSceneForPlayerChoice(17);
          }
        }
      });

      imageButtonChoose03.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          if (!interfaceLocker) {
            interfaceLocker = true;
            setSceneForPlayerChoice(19);
          }
        }
      });

      buttonsVisibleCount += 2;
    } else if (!choiceVisible1 && choiceVisible2) {
      sb.append("\n[2] - " + _l18nBundle.get("scene008ch01"));

      imageButtonChoose02.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          if (!interfaceLocker) {
            interfaceLocker = true;
            _gameSession.setIsSceneVisited(17);
            setSceneForPlayerChoice(17);
          }
        }
      });
      buttonsVisibleCount += 1;
    } else if (choiceVisible1 && !choiceVisible2) {
      // With only scene 17 visited, the scene 19 route moves to button 2, so button 3 gets no
      // listener.
      sb.append("\n[2] - " + _l18nBundle.get("scene008ch03"));

      imageButtonChoose02.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          if (!interfaceLocker) {
            interfaceLocker = true;
            setSceneForPlayerChoice(19);
          }
        }
      });

      buttonsVisibleCount += 1;
    }

    setSceneText(sb.toString());
    _settingsGame.saveGameSession();
    _settingsGame.setSceneVisited(8);


    setActionButtonsVisibility(buttonsVisibleCount, false, true);

    // Alpha is zeroed first because fadeIn animates from the current alpha to 1; actors already at
    // full alpha would show no fade.
    for (Actor actor : getActors()) {
      actor.getColor().a = 0f;
      actor.addAction(Actions.fadeIn(1.5f));
    }
  }

  @Override
  public void initSceneMusic() {
    _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.GAME_THEME);
  }
}
