/*
 * Shows scene 9's text with two choices. The first continues to scene 20; the second marks the
 * player dead, saves, and opens scene 21. Setup saves the session, records the visit, wires both
 * listeners, shows two buttons and fades every actor in.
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

public class Scene009 extends GameScene {

  public String _sceneName = "";

    public Scene009(Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene009");

        initTextures();

      }

    @Override
    public void initSceneMusic() {
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.GAME_THEME);
    }

    @Override
    public void initSceneSpecific() {
      setSceneText(_l18nBundle.get("scene009"));
      _settingsGame.saveGameSession();
      _settingsGame.setSceneVisited(9);
      setInputListeners();
      // Two buttons, matching the two listeners wired just before.
      setActionButtonsVisibility(2, false, false);

      for (Actor actor : getActors()) {
        actor.getColor().a = 0f;
        actor.addAction(Actions.fadeIn(1.5f));
      }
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
          // The first accepted click sets interfaceLocker, so later clicks on either button, while
          // it stays set, start no second scene change.
          if(!interfaceLocker){
            interfaceLocker = true;
            setSceneForPlayerChoice(20);
          }
        }
      });
      imageButtonChoose02.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if(!interfaceLocker){
              interfaceLocker = true;
              // Death is recorded and saved before leaving. Scene 21 then reads isPlayerAlive to
              // choose between returning here and the death path.
              _gameSession.setPlayerDie();
              _settingsGame.saveGameSession();
              setSceneForPlayerChoice(21);
            }
        }
      });
        }
}
