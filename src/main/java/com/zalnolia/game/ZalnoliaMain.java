/*
 * Runs the libGDX application for the game and drives every screen from one render loop. create
 * links the shared SettingsGame singleton to this application and the ad resolver, then builds one
 * 1920x1080 FitViewport and SpriteBatch that the loading stage and the first active stage
 * ("IntroStage") share. Each frame, render lets the AssetManager load another chunk of queued
 * assets and shows the loading stage until nothing is left. After that it picks the active stage
 * by its type. On the first loaded frame it calls initScene, and on later frames it acts and draws
 * the stage once the stage reports it is ready, falling back to the loading stage until then.
 */
package com.zalnolia.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.zalnolia.game.scenes.AuthorsStage;
import com.zalnolia.game.scenes.FinalStage;
import com.zalnolia.game.scenes.MainGameMenuStage;
import com.zalnolia.game.scenes.PlayerDeathStatsScene;
import com.zalnolia.game.scenes.Scene000;

public class ZalnoliaMain extends ApplicationAdapter {
	SettingsGame _settingsGame;
	private ActionResolver actionResolver;

	SpriteBatch mainBatch;
	FitViewport mainViewport;
	AssetManager assetManager;
	/**
	 * Shown whenever the asset manager still has pending loads or the active stage is not ready.
	 * Its isInitialState flag records whether it has been reset since the last loading phase
	 * ended.
	 */
	LoadingStage loadingStage;

	public ZalnoliaMain(ActionResolver actionResolver) {
		this.actionResolver = actionResolver;
	}

	@Override
	public void create () {
		Gdx.app.log("app state", "create");

		_settingsGame = SettingsGame.getInstance();
		_settingsGame.setBaseApplication(this);
		_settingsGame.setAdsResolver(actionResolver);
		// The interstitial ad is requested at startup, before any stage exists.
		_settingsGame.adsLoadInterstatial();

		assetManager = _settingsGame.getAssetManager();

		// Design resolution
		mainViewport = new FitViewport(1920, 1080);
        // The viewport and batch are passed to every stage, so the batch is disposed only here,
        // when the application ends.
        mainBatch = new SpriteBatch();
		loadingStage = new LoadingStage(mainViewport, mainBatch);

		// Stages are chosen by string name. Later screens switch the same way, passing along this
		// viewport and batch.
		_settingsGame.setActiveGameStage("IntroStage", mainViewport, mainBatch);
	}
	
	@Override
	public void resize (int width, int height) {
		Gdx.app.log("app state", "resize");
		// Passing true centres the camera on the 1920x1080 design area after FitViewport
		// letterboxes it into the new window size.
		_settingsGame.getActiveGameStage().getViewport().update(width, height, true);
	}

	@Override
	public void dispose () {
		Gdx.app.log("app state", "dispose");
		// The active stage is released before the assets it drew. The shared batch goes last
		// because both the active stage and the loading stage draw with it.
		_settingsGame.getActiveGameStage().dispose();
		assetManager.dispose();
		loadingStage.dispose();
		mainBatch.dispose();
	}

	@Override
	public void pause() {
		Gdx.app.log("app state", "pause");
	}

	@Override
	public void resume() {
		Gdx.app.log("app state", "resume");
		Stage stage = _settingsGame.getActiveGameStage();

		// Re-queues the menu's or game scene's textures on resume. If that adds loads, render
		// shows the loading stage until the asset manager finishes again.
		if (stage instanceof MainGameMenuStage) {
			MainGameMenuStage mgmStage = (MainGameMenuStage)stage;
			mgmStage.initTextures();
		}
		else if (!(stage instanceof Scene000) && stage instanceof GameScene) {
			GameScene gameScene = (GameScene)stage;
			gameScene.initTextures();
		}
	}

    @Override public void render () {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Each type branch breaks out of this label once it has handled the frame. Only a stage
		// that matches none of the types reaches the generic act and draw at the end.
		labelRenderingLabel:
		if (assetManager.update()) {
			// Resets the loading stage once per finished loading phase. The else branch below
			// clears the flag whenever loading starts again.
			if (!loadingStage.isInitialState) {
				loadingStage.isInitialState = true;
				loadingStage.reset();
			}

			Stage stage = _settingsGame.getActiveGameStage();

			if (stage instanceof MainGameMenuStage) {
				MainGameMenuStage mgmStage = (MainGameMenuStage)stage;

				// A two-phase start. The first loaded frame only calls initScene, which may build
				// actors or queue more loads. Later frames draw the stage once stateReady is set.
				// Here the flag is set before initScene, while the death-stats, final and authors
				// branches set it after.
				if (!mgmStage.stateInitialized) {
					mgmStage.stateInitialized = true;
					mgmStage.initScene();
				} else {
					if (mgmStage.stateReady) {
						mgmStage.act(Gdx.graphics.getDeltaTime());
						mgmStage.draw();
					} else {
						loadingStage.act();
						loadingStage.draw();
					}
				}

				break labelRenderingLabel;
			}

			if (stage instanceof Scene000) {
				Scene000 stage000 = (Scene000) stage;

				if (!stage000.stateInitialized) {
					stage000.stateInitialized = true;
					stage000.initScene();
				} else {
					if (stage000.stateReady) {
						stage000.act(Gdx.graphics.getDeltaTime());
						stage000.draw();
					} else {
						loadingStage.act();
						loadingStage.draw();
					}
				}

				break labelRenderingLabel;
			}

			if (stage instanceof GameScene) {
				GameScene gameScene = (GameScene) stage;

				// Same pattern, but GameScene uses its own flags: stateAssetsReady gates initScene
				// and stateStageResourcesReady gates drawing.
				if (!gameScene.stateAssetsReady) {
					gameScene.initScene();

					gameScene.stateAssetsReady = true;
				} else {
					if (gameScene.stateStageResourcesReady) {
						gameScene.act(Gdx.graphics.getDeltaTime());
						gameScene.draw();
					} else {
						loadingStage.act();
						loadingStage.draw();
					}
				}

				break labelRenderingLabel;
			}

			if (stage instanceof PlayerDeathStatsScene) {
				PlayerDeathStatsScene deathStatsScene = (PlayerDeathStatsScene) stage;

				if (!deathStatsScene.stateInitialized) {
					deathStatsScene.initScene();

					deathStatsScene.stateInitialized = true;
				} else {
					if (deathStatsScene.stateReady) {
						deathStatsScene.act(Gdx.graphics.getDeltaTime());
						deathStatsScene.draw();
					} else {
						loadingStage.act();
						loadingStage.draw();
					}
				}

				break labelRenderingLabel;
			}

			if (stage instanceof FinalStage) {
				FinalStage finalStage = (FinalStage) stage;

				if (!finalStage.stateInitialized) {
					finalStage.initScene();

					finalStage.stateInitialized = true;
				} else {
					if (finalStage.stateReady) {
						finalStage.act(Gdx.graphics.getDeltaTime());
						finalStage.draw();
					} else {
						loadingStage.act();
						loadingStage.draw();
					}
				}

				break labelRenderingLabel;
			}

			if (stage instanceof AuthorsStage) {
				AuthorsStage authorsStage = (AuthorsStage) stage;

				if (!authorsStage.stateInitialized) {
					authorsStage.initScene();

					authorsStage.stateInitialized = true;
				} else {
					if (authorsStage.stateReady) {
						authorsStage.act(Gdx.graphics.getDeltaTime());
						authorsStage.draw();
					} else {
						loadingStage.act();
						loadingStage.draw();
					}
				}

				break labelRenderingLabel;
			}

			// Any other stage type is acted on and drawn every frame, with no initialisation
			// phase.
			_settingsGame.getActiveGameStage().act(Gdx.graphics.getDeltaTime());
			_settingsGame.getActiveGameStage().draw();
		} else {
			// Loading is in progress, so the loading stage will be reset the next time loading
			// completes.
			loadingStage.isInitialState = false;
			loadingStage.act();
			loadingStage.draw();
		}
	}
}
