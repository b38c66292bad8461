/*
 * Shows a looping loading indicator: a blood splash, a skull and three dots placed near the right
 * edge. The constructor builds the actors and starts a chain in which each dot fades in and its
 * completion callback starts the next one. After the third dot, all dots are hidden and the chain
 * restarts. reset stops the chain and starts it again from hidden dots.
 */
package com.zalnolia.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.Viewport;

public class LoadingStage extends Stage {
	/**
	 * One full cycle lasts three times this value, so 3 seconds at 1f.
	 */
	final float FADE_IN_TIME = 1f;
	public boolean isInitialState = false;
	SettingsGame _settingsGame;

	public LoadingStage(Viewport viewport, Batch batch) {
		super(viewport, batch);
		_settingsGame = SettingsGame.getInstance();

		Texture tBlood = new Texture("loading/blood.png");
		Texture tDot = new Texture("loading/dot.png");
		Texture tSkull = new Texture("loading/skull.png");

		tBlood.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		tDot.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		tSkull.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		Image blood = new Image(tBlood);
		Image dot01 = new Image(tDot);
		Image dot02 = new Image(tDot);
		Image dot03 = new Image(tDot);
		Image skull = new Image(tSkull);

		// The animation methods look the dots up by these names, so renaming one here breaks the
		// chain.
		dot01.setName("dot01");
		dot02.setName("dot02");
		dot03.setName("dot03");

		dot01.setScale(1.5f);
		dot02.setScale(1.5f);
		dot03.setScale(1.5f);

		// libGDX copies the passed color, so one zeroed color sets all three dots fully
		// transparent, which gives fadeIn something to reveal.
		Color color = dot01.getColor();
		color.a = 0;
		dot01.setColor(color);
		dot02.setColor(color);
		dot03.setColor(color);

		// positions are measured from the right edge of a 1920 wide screen
		blood.setPosition(1920f - 197, 104);
		dot01.setPosition(1920f - 183, 195);
		dot02.setPosition(1920f - 163, 195);
		dot03.setPosition(1920f - 143, 195);
		skull.setPosition(1920f - 170, 131);

		this.addActor(blood);
		this.addActor(dot01);
		this.addActor(dot02);
		this.addActor(dot03);
		this.addActor(skull);

		// Starts the endless chain; without this call the dots stay invisible.
		dot01Action();
	}

	private void dot01Action() {
		Image dot01 = (Image) this.getRoot().findActor("dot01");

		dot01.addAction(Actions.sequence(
				Actions.fadeIn(FADE_IN_TIME), Actions.run(new Runnable() {
					@Override
					public void run() {
						dot02Action();
					}
				})));
	}

	private void dot02Action() {
		Image dot02 = (Image) this.getRoot().findActor("dot02");

		dot02.addAction(Actions.sequence(Actions.fadeIn(FADE_IN_TIME), Actions.run(new Runnable() {
			@Override
			public void run() {
				dot03Action();
			}
		})));
	}

	private void dot03Action() {
		Image dot01 = (Image) this.getRoot().findActor("dot01");
		Image dot02 = (Image) this.getRoot().findActor("dot02");
		Image dot03 = (Image) this.getRoot().findActor("dot03");

		dot03.addAction(Actions.sequence(Actions.fadeIn(FADE_IN_TIME), Actions.run(new Runnable() {
			@Override
			public void run() {
				// hide all dots again and restart the cycle
				Color color = dot01.getColor();
				color.a = 0;
				dot01.setColor(color);
				dot02.setColor(color);
				dot03.setColor(color);

				dot01Action();
			}
		})));
	}

	public void reset() {
		Gdx.app.log("", "reset");
		Image dot01 = (Image) this.getRoot().findActor("dot01");
		Image dot02 = (Image) this.getRoot().findActor("dot02");
		Image dot03 = (Image) this.getRoot().findActor("dot03");

		// Clearing the pending actions first keeps the old chain from running alongside the new
		// one, which would make the dots fade out of order.
		dot01.clearActions();
		dot02.clearActions();
		dot03.clearActions();

		Color color = dot01.getColor();
		color.a = 0;
		dot01.setColor(color);
		dot02.setColor(color);
		dot03.setColor(color);

		dot01Action();
	}
}
