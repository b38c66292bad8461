/*
 * Story scene 2 on top of GameScene. initSceneSpecific sets the localized "scene002" text, saves
 * the session, marks scene 2 as visited, wires the choice buttons and fades every root actor in
 * over one second under the game theme. The choices are the reverse of scene 1: the first slides
 * the "TopRightButton" actor down and back up as a warning, and the second passes 4 to
 * setSceneForPlayerChoice behind the interfaceLocker guard.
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

public class Scene002 extends GameScene {
    /**
     * True during the top-right slide animation; it stops repeated clicks from stacking moves
     * until the final run action clears it.
     */
    private boolean warningInAction;

    public Scene002 (Viewport viewport, Batch batch) {
        super(viewport, batch);
        setSceneName("scene002");
        initTextures();
    }

    @Override
    public void initSceneSpecific () {
        setSceneText(_l18nBundle.get("scene002"));
        _settingsGame.saveGameSession();
        _settingsGame.setSceneVisited(2);

        setChoiceInputListeners();

        setActionButtonsVisibility(2, false, true);

        // Each actor is made fully transparent and then faded in over one second.
        for (Actor actor: this.getActors()) {
            actor.getColor().a = 0f;
            actor.addAction(Actions.fadeIn(1f));
        }
    }

    @Override
    public void initSceneMusic () {
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.GAME_THEME);
    }

    /**
     * Precondition: the root holds ImageButtons with these names; findActor returns null
     * otherwise, and adding a listener to null throws.
     */
    private void setChoiceInputListeners() {
        Group root = this.getRoot();

        final ImageButton
                imageButtonChoose01 = root.findActor("imgBtnChoose01"),
                imageButtonChoose02 = root.findActor("imgBtnChoose02"),
                imageButtonChoose03 = root.findActor("imgBtnChoose03"),
                imageButtonChoose04 = root.findActor("imgBtnChoose04"),
                imageButtonChoose05 = root.findActor("imgBtnChoose05");

        imageButtonChoose01.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The sequence lasts 1 + 6 + 1 = 8 s: down by the button's height, hold, back up,
                // then the flag clears. A click during those 8 s is ignored, so the offsets cannot
                // accumulate.
                if (!Scene002.this.warningInAction) {
                    final float animationTime = 1f;
                    Scene002.this.warningInAction = true;
                    final ImageTextButton imageTextBtnTopRight = (ImageTextButton) Scene002.this.getRoot().findActor("TopRightButton");

                    imageTextBtnTopRight.addAction(Actions.sequence(
                            Actions.moveBy(0, -1 * imageTextBtnTopRight.getHeight(), animationTime),
                            Actions.delay(6f),
                            Actions.moveBy(0, imageTextBtnTopRight.getHeight(), animationTime),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    Scene002.this.warningInAction = false;
                                }
                            })
                    ));
                }
            }
        });

        imageButtonChoose02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The lock is set before the transition so that further clicks on any guarded
                // button are ignored.
                if (!Scene002.this.interfaceLocker) {
                    Scene002.this.interfaceLocker = true;
                    setSceneForPlayerChoice(4);
                }
            }
        });
    }
}
