/*
 * Shows a story node whose text and choices depend on whether the session holds the "bone" item.
 * Each click sends the player to a scene chosen by number. initSceneSpecific reads the item into
 * isBoneInInventory, builds the text, saves the session, records visit 22, attaches the listeners
 * and fades the actors in. The three listeners share the inherited interfaceLocker flag, so only
 * the first accepted click acts. Choices one and three mark the player dead and save before moving
 * on to scene 40 or 39.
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

public class Scene022 extends GameScene {

    /**
     * Cached item flag, false until initSceneSpecific reads it from the session. Both the appended
     * text and the visible button count follow from it.
     */
    boolean isBoneInInventory = false;

    public Scene022(Viewport _viewport, Batch _batch) {
        super(_viewport, _batch);

        // The name is set before initTextures, so it is already in place when textures are set up.
        setSceneName("scene022");

        initTextures();
    }

    @Override
    public void initSceneSpecific() {
        isBoneInInventory = _gameSession.getItem("bone");

        StringBuilder strScene022 = new StringBuilder();
        strScene022.append(_l18nBundle.get("scene022"));
        // With the bone, chunk "scene022ch02" follows the base text. Without it, only the base
        // text is shown.
        if (isBoneInInventory) {
            strScene022.append(_l18nBundle.get("scene022ch02"));
        }
        setSceneText(strScene022.toString());

        _settingsGame.saveGameSession();
        _settingsGame.setSceneVisited(22);
        setInputListeners();

        if (isBoneInInventory) {
            // The first argument is 3 with the bone and 2 without. The third listener below is
            // attached in both cases.
            setActionButtonsVisibility(3, false, false);
        } else {
            setActionButtonsVisibility(2, false, false);
        }

        // fadein specific elements
        for (Actor a : getActors()) {
            // Each stage actor starts fully transparent and reaches full opacity over 1.5 seconds.
            a.getColor().a = 0;
            a.addAction(Actions.fadeIn(1.5f));
        }

    }

    @Override
    public void initSceneMusic() {
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.FIGHT_THEME);
    }

    private void setInputListeners() {
        Group root = getRoot();

        ImageButton imgBtnChoose01 = root.findActor("imgBtnChoose01");
        ImageButton imgBtnChoose02 = root.findActor("imgBtnChoose02");
        ImageButton imgBtnChoose03 = root.findActor("imgBtnChoose03");
        ImageButton imgBtnChoose04 = root.findActor("imgBtnChoose04");
        ImageButton imgBtnChoose05 = root.findActor("imgBtnChoose05");

        imgBtnChoose01.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The first accepted click sets the shared lock, so later clicks on any button in
                // this scene are ignored.
                if (!interfaceLocker) {
                    interfaceLocker = true;
                    _gameSession.setPlayerDie();
                    // Saving after setPlayerDie and before the transition puts the death into the
                    // persisted session.
                    _settingsGame.saveGameSession();

                    setSceneForPlayerChoice(40);
                }
            }
        });

        imgBtnChoose02.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!interfaceLocker) {
                    interfaceLocker = true;
                    setSceneForPlayerChoice(23);
                }
            }
        });

        imgBtnChoose03.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!interfaceLocker) {
                    interfaceLocker = true;
                    _gameSession.setPlayerDie();
                    _settingsGame.saveGameSession();

                    setSceneForPlayerChoice(39);
                }
            }
        });
    }
}
