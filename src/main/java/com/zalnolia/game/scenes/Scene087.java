/*
 * Shows a narrative scene. initSceneSpecific loads the scene087 text and the continue label, saves
 * the session, marks scene 87 visited and attaches a listener to the top-right button. All
 * top-level actors fade in over 1.5 seconds, and 2 seconds in, the button slides down by its
 * height over 1 second. The one click that gets through the interfaceLocker check sets HERO karma
 * and requests scene 32.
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
import com.zalnolia.game.GameSession;
import com.zalnolia.game.SettingsGame;

public class Scene087 extends GameScene {

    public Scene087 (Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene087");
        initTextures();
    }

    @Override
    public void initSceneSpecific(){

        setSceneText(_l18nBundle.get("scene087"));

        setTopRightLabelText(_l18nBundle.get("inGameMenuWarningLabelContinue"));

        _settingsGame.saveGameSession();

        _settingsGame.setSceneVisited(87);

        setInputListeners();
        setActionButtonsVisibility(0,false, true);

        // Each actor's alpha is zeroed so that the 1.5-second fadeIn, which runs from the current
        // alpha, is visible.
        for (Actor actor: this.getActors()) {
            actor.getColor().a = 0.0f;
            actor.addAction(Actions.fadeIn(1.5f));
        }

        // Slide the continue button down into view after a short delay
        this.addAction(Actions.sequence(Actions.delay(2.0f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Fetched again when the delayed action runs; with a height of 80 the button moves
                // 80 units down.
                ImageTextButton imageTextBtnTopRight = (ImageTextButton) getRoot().findActor("TopRightButton");
                imageTextBtnTopRight.addAction(Actions.sequence(Actions.moveBy(0, imageTextBtnTopRight.getHeight() * -1, 1.0f)));
            }
        })));

    }

    @Override
    public void initSceneMusic(){
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.GAME_THEME);
    }

    private void setInputListeners(){

        ImageTextButton imageTextBtnTopRight = (ImageTextButton) this.getRoot().findActor("TopRightButton");

        imageTextBtnTopRight.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                
                if (!interfaceLocker) {

                    interfaceLocker = true;

                    // The karma is written before the scene change, but this listener does not
                    // save it.
                    _gameSession.setKarma(GameSession.KarmaTypes.HERO);
                    setSceneForPlayerChoice(32);

                }
            }
        });

    }

}
