/*
 * Builds the death scene for scene 106: it sets the text and death-scene top-right label, marks
 * the scene visited, shows the lives animation, plays the death theme and fades all actors in over
 * one second. Which listener the top-right button gets depends on whether the player is alive at
 * setup. An alive player sees an interstitial ad and returns to scene 81. Otherwise control passes
 * to setSceneForPlayerDeath.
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

public class Scene106 extends GameScene {

	public Scene106(Viewport viewport, Batch batch) {
		super(viewport, batch);
		setSceneName("scene106");
		initTextures();
	}
	
	@Override
	public void initSceneSpecific() {
		setSceneText(_l18nBundle.get("scene106"));
		setTopRightTextForDeathScene();
		_settingsGame.setSceneVisited(106);
		setActionButtonsVisibility(0, false, true);
		
		ClickListener menuBtnClickListener;
		
		// Evaluated once at setup; the chosen listener stays attached whatever happens to the
		// alive state later.
		if (_gameSession.isPlayerAlive() == true) {
			menuBtnClickListener = new ClickListener() {
				@Override
			    public void clicked(InputEvent event, float x, float y) {
			    	// The lock keeps a double tap from showing the ad twice or requesting two
			    	// scene changes.
			    	if (interfaceLocker == false) {
			    		interfaceLocker = true;
			    		_settingsGame.adsShowInterstatial();
			    		setSceneForPlayerChoice(81);
			    	}
			    }
			};
		}
		else {
			menuBtnClickListener = new ClickListener() {
				@Override
			    public void clicked(InputEvent event, float x, float y) {
			    	if (interfaceLocker == false) {
			    		interfaceLocker = true;
			    		setSceneForPlayerDeath();
			    	}
			    }
			};
		}
		
		ImageTextButton imageButtonTopRight = (ImageTextButton)getRoot().findActor("TopRightButton");
		// Lowers the button by one button height, e.g. from y 500 with height 50 to y 450.
		imageButtonTopRight.setPosition(imageButtonTopRight.getX(), imageButtonTopRight.getY() - imageButtonTopRight.getHeight());
		imageButtonTopRight.addListener(menuBtnClickListener);
		
		setLivesAnimationForDeathScene();
		
    	for (Actor actor : getActors()) {
    		actor.getColor().a = 0;
			actor.addAction(Actions.fadeIn(1.0F));
		}
	}

	@Override
	public void initSceneMusic() {
		_settingsGame.changeSceneMusic(SettingsGame.MusicTypes.DEATH_THEME);
	}
	
}
