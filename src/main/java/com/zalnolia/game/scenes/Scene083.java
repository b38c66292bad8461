/*
 * Shows a narrative scene whose text is assembled from optional fragments picked by earlier
 * decisions. After the text is set, the continue label is applied, the session is saved, scene 83
 * is marked visited, and the top-right button gets a listener that requests scene 38. All
 * top-level actors fade in over 1.5 seconds, and after 2 seconds the top-right button slides down
 * by its own height over 1 second. The music switches to the game theme.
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

public class Scene083 extends GameScene {

    public Scene083 (Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene083");
        initTextures();
    }

    @Override
    public void initSceneSpecific(){

        // Fragments are joined with no separator, in a fixed order. If both decisions are true,
        // the text is scene095ch01 + scene083ch1 + scene083ch2. If neither is true, it is only
        // scene083ch2.
        StringBuilder stringBuilder = new StringBuilder();
        
        if (_gameSession.getDecision("kill_rats_in_sewage"))
            stringBuilder.append(_l18nBundle.get("scene095ch01"));
        
        if (_gameSession.getDecision("talk_with_stinky"))
            stringBuilder.append(_l18nBundle.get("scene083ch1"));
        
        // This fragment is appended unconditionally, so the text is never empty of it.
        stringBuilder.append(_l18nBundle.get("scene083ch2"));
        
        setSceneText(stringBuilder.toString());
        
        setTopRightLabelText(_l18nBundle.get("inGameMenuWarningLabelContinue"));

        _settingsGame.saveGameSession();

        _settingsGame.setSceneVisited(83);

        setInputListeners();
        setActionButtonsVisibility(0,false, true);

        for (Actor actor: this.getActors()) {
            actor.getColor().a = 0.0f;
            actor.addAction(Actions.fadeIn(1.5f));
        }

        // Slide the continue button down into view after a short delay
        this.addAction(Actions.sequence(Actions.delay(2.0f), Actions.run(new Runnable() {
            // This runs once the 2-second delay ends, by which time the 1.5-second fade-in has
            // finished.
            @Override
            public void run() {
                // The button is looked up again at run time. moveBy with the negated height lowers
                // it by exactly one button height, for example 80 units, over 1 second.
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

                    // Setting the lock first means repeated taps on the continue button request
                    // scene 38 only once.
                    interfaceLocker = true;
                    setSceneForPlayerChoice(38);

                }
            }
        });

    }

}
