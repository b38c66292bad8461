/*
 * Runs a choice scene: on setup it saves the session, marks scene 95 visited, wires two choice
 * buttons and fades every actor in over 1.5 seconds. The first choice branches on an earlier
 * decision, and the second records the player's death and moves to scene 124.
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
import com.zalnolia.game.GameSession;
import com.zalnolia.game.SettingsGame;

public class Scene095 extends GameScene {

	public Scene095(Viewport viewport, Batch batch) {
		super(viewport, batch);
		setSceneName("scene095");
		initTextures();
	}
	
	@Override
	public void initSceneSpecific() {
		setSceneText(_l18nBundle.get("scene095"));
		// Saving happens on entry, before any button is wired, so the stored session is the one
		// the scene opened with.
		_settingsGame.saveGameSession();
		_settingsGame.setSceneVisited(95);
		setChoiceInputListeners();
		setActionButtonsVisibility(2, false, false);
		
    	for (Actor actor : getActors()) {
    		// Alpha is forced to 0 first because fadeIn animates from the actor's current alpha,
    		// so without it visible actors would not fade at all.
    		actor.getColor().a = 0;
			actor.addAction(Actions.fadeIn(1.5F));			
		}
	}

	@Override
	public void initSceneMusic() {
		_settingsGame.changeSceneMusic(SettingsGame.MusicTypes.GAME_THEME);
	}
	
	private void setChoiceInputListeners() {
		
		Group root = getRoot();
		
		ImageButton imageButtonChoose01 = (ImageButton)root.findActor("imgBtnChoose01");
		ImageButton imageButtonChoose02 = (ImageButton)root.findActor("imgBtnChoose02");
		ImageButton imageButtonChoose03 = (ImageButton)root.findActor("imgBtnChoose03");
		ImageButton imageButtonChoose04 = (ImageButton)root.findActor("imgBtnChoose04");
		ImageButton imageButtonChoose05 = (ImageButton)root.findActor("imgBtnChoose05");
		
		imageButtonChoose01.addListener(new ClickListener() {
			@Override
		    public void clicked(InputEvent event, float x, float y) {
		    	// The first click sets the inherited lock, so further taps skip the body while it
		    	// stays true and only one scene change is requested.
		    	if (interfaceLocker == false) {
		    		interfaceLocker = true;
		    		
			    	_gameSession.setDecision("kill_rats_in_sewage");
			    	// Example: with talk_with_stinky recorded, karma becomes HERO and play goes to
			    	// scene 83; otherwise it goes to scene 32 and karma is left as it was.
			    	if(_gameSession.getDecision("talk_with_stinky")) {
			    		_gameSession.setKarma(GameSession.KarmaTypes.HERO);
			    		setSceneForPlayerChoice(83);
			    	} else {
			    		setSceneForPlayerChoice(32);
			    	}
		    	}
		    }
		});
		
		imageButtonChoose02.addListener(new ClickListener() {
			@Override
		    public void clicked(InputEvent event, float x, float y) {
		    	if (interfaceLocker == false) {
		    		interfaceLocker = true;
		    		
			    	_gameSession.setPlayerDie();
			    	// Saved straight after the death is recorded so the stored session already
			    	// holds it before scene 124 opens.
			    	_settingsGame.saveGameSession();
			    	setSceneForPlayerChoice(124);
		    	}
		    }
		});
	}
	
}
