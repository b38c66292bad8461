/*
 * Builds the main menu screen as a scene2d Stage: the constructor queues every texture, the music
 * and four FreeType font sizes on the shared AssetManager, and once loading has finished a caller
 * runs initScene to turn those assets into actors. The top-level buttons, the social images and a
 * slide-down settings panel are all added to this stage, and the settings and language handlers
 * later find them again by the names set here. Leaving for a game or the authors screen fades the
 * whole stage out, then hands off through the shared settings object and disposes the click sound
 * and this stage.
 */
package com.zalnolia.game.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalnolia.game.GameProgress;
import com.zalnolia.game.GameSession;
import com.zalnolia.game.SettingsGame;

/**
 * Main menu stage whose work is split in two: construction only queues assets, and initScene,
 * which may run only after the AssetManager has loaded them, builds the actors and fades them in.
 */
public class MainGameMenuStage extends Stage {

	/**
	 * stateReady is set true as the last step of initScene, once every actor, the click sound and
	 * the music change are in place.
	 */
	public boolean stateInitialized = false, stateReady = false;

    /**
     * Shared game settings, fetched once in the constructor; it supplies the asset manager, the
     * language bundle, music control, saved progress and the stage switching used by the click
     * handlers.
     */
    SettingsGame _settingsGame;
	
	/**
	 * Assigned in initTextures from the settings object, so it stays null until the constructor's
	 * call to initTextures has run.
	 */
	AssetManager _assetManager;
	/**
	 * Cached language bundle; the language label handler replaces it after switching language so
	 * that updateSceneLanguage reads the new strings.
	 */
	I18NBundle _l18nBundle;

    /**
     * Created in initScene rather than queued on the asset manager, so the handlers that leave
     * this stage dispose it themselves.
     */
    private Sound soundClickSfx;


    /**
     * The viewport and batch passed here are handed on to the next stage when a button switches
     * scenes, so that stage draws with the same ones.
     */
    public MainGameMenuStage(Viewport viewport, Batch batch) {
        super(viewport, batch);
        _settingsGame = SettingsGame.getInstance();
        _l18nBundle = _settingsGame.getI18nBundle();
        // Only queues loads; a get on any of these assets before loading completes would fail,
        // which is why actor building waits for initScene.
        initTextures();
    }
	
	/**
	 * Starts the scene music and queues the fonts and all fourteen textures under their internal
	 * paths, each with the same linear filtering parameters; nothing is loaded synchronously here.
	 */
	public void initTextures(){
		_assetManager = _settingsGame.getAssetManager();

        //init main theme
        _settingsGame.initSceneMusic();

        // queue the scene fonts for loading
		initSceneFonts();

        // load textures
        TextureLoader.TextureParameter textureParam = new TextureLoader.TextureParameter();
        // Linear min and mag filtering keeps the images smooth when the viewport scales the 1920
        // by 1080 layout up or down.
        textureParam.minFilter = Texture.TextureFilter.Linear;
        textureParam.magFilter = Texture.TextureFilter.Linear;

        // the main menu background image
        _assetManager.load("scenes/scene000.jpg", Texture.class, textureParam);
        // logo
        _assetManager.load("mainmenu/logo.png", Texture.class, textureParam);
        // menu top button
        _assetManager.load("mainmenu/menu-btn-top.png", Texture.class, textureParam);
        // menu top button hover
        _assetManager.load("mainmenu/menu-btn-top-hover.png", Texture.class, textureParam);
        // menu center button
        _assetManager.load("mainmenu/menu-btn-center.png", Texture.class, textureParam);
        // menu center button hover
        _assetManager.load("mainmenu/menu-btn-center-hover.png", Texture.class, textureParam);
        // menu down button
        _assetManager.load("mainmenu/menu-btn-down.png", Texture.class, textureParam);
        // menu down button hover
        _assetManager.load("mainmenu/menu-btn-down-hover.png", Texture.class, textureParam);
        // social facebook button
        _assetManager.load("finalstage/social_facebook.png", Texture.class, textureParam);
        // social tweeter button
        _assetManager.load("finalstage/social_tweeter.png", Texture.class, textureParam);
        // social vk button
        _assetManager.load("finalstage/social_vk.png", Texture.class, textureParam);
        // neutral social media text en
        _assetManager.load("mainmenu/visit_us_in-social_label_eng.png", Texture.class, textureParam);
        // neutral social media text ru
        _assetManager.load("mainmenu/visit_us_in-social_label_ru.png", Texture.class, textureParam);
        // background 01 gameMenu
        _assetManager.load("gamemenu/background.png", Texture.class, textureParam);
	}


	/**
	 * Registers FreeType loaders on the asset manager and queues one font file at sizes 60, 65, 78
	 * and 82, each under its own asset name so the sizes are cached separately.
	 */
	private void initSceneFonts(){
        // Holds every glyph the generated fonts will contain; characters outside this set cannot
        // be drawn by those fonts.
        String RUS_ENG_CHARS = "";
        // Codes 32 to 126 are the printable ASCII characters, 95 of them starting with the space.
        for (int i = 32; i < 127; i++) {
            RUS_ENG_CHARS += (char)i;
        }
        // Codes 1024 to 1103 are the first 80 code points of the Unicode Cyrillic block, which
        // gives the font Russian letters; the final set holds 95 + 80 = 175 characters.
        for (int i = 1024; i < 1104; i++) {
            RUS_ENG_CHARS += (char)i;
        }

        // Internal resolution makes both loaders look up the font file inside the packaged assets.
        FileHandleResolver resolver = new InternalFileHandleResolver();
        _assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // Binding the BitmapFont loader to the ".ttf" suffix is what makes asset names such as
        // "severina60.ttf" go through FreeType generation; other BitmapFont names keep the default
        // loader.
        _assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        // The asset name is only a cache key, while fontFileName points to the real file, so all
        // four sizes are generated from the same TTF.
        FreetypeFontLoader.FreeTypeFontLoaderParameter severina60Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        severina60Params.fontFileName = "fonts/severina.ttf";
        severina60Params.fontParameters.size = 60;
        severina60Params.fontParameters.characters = RUS_ENG_CHARS;
        severina60Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        severina60Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        // Retrieved later with the same name and BitmapFont.class; the name and the type must both
        // match for the get to succeed.
        _assetManager.load("severina60.ttf", BitmapFont.class, severina60Params);

        FreetypeFontLoader.FreeTypeFontLoaderParameter severina65Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        severina65Params.fontFileName = "fonts/severina.ttf";
        severina65Params.fontParameters.size = 65;
        severina65Params.fontParameters.characters = RUS_ENG_CHARS;
        severina65Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        severina65Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        _assetManager.load("severina65.ttf", BitmapFont.class, severina65Params);

        FreetypeFontLoader.FreeTypeFontLoaderParameter severina78Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        severina78Params.fontFileName = "fonts/severina.ttf";
        severina78Params.fontParameters.size = 78;
        severina78Params.fontParameters.characters = RUS_ENG_CHARS;
        severina78Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        severina78Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        _assetManager.load("severina78.ttf", BitmapFont.class, severina78Params);

        FreetypeFontLoader.FreeTypeFontLoaderParameter severina82Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        severina82Params.fontFileName = "fonts/severina.ttf";
        severina82Params.fontParameters.size = 82;
        severina82Params.fontParameters.characters = RUS_ENG_CHARS;
        severina82Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        severina82Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        _assetManager.load("severina82.ttf", BitmapFont.class, severina82Params);
    }
	
	/**
     * After loading the textures, initialize the game screen
     */
	public void initScene(){
        // Every get below assumes the asset manager has already finished loading what the
        // constructor queued.
        Texture textureBackground   = _assetManager.get("scenes/scene000.jpg", Texture.class);
        Texture textureLogo         = _assetManager.get("mainmenu/logo.png", Texture.class);

        // place the main menu background and logo on a scene
        Image imageBackground   = new Image(textureBackground);
        // The background is stretched to the full 1920 by 1080 layout size whatever the image's
        // own pixel size.
        imageBackground.setSize(1920, 1080);
        Image imageLogo         = new Image(textureLogo);
        imageLogo.setPosition(780, 800);

        // Actors are drawn in the order added, so the background goes first and everything added
        // later appears on top of it.
        this.addActor(imageBackground);
        this.addActor(imageLogo);

    	// Initialize general fonts
        initSceneFonts();
        // Set up new game button
        setButtonNewGame();
        // Set up continue game button
        setButtonContinue();
        // Set up settings menu button
        setButtonSettings();
        // Set up visit site button
        setButtonVisitSite();
        // Set up exit button
        setButtonExitToDesktop();
        // Set up social buttons
        setSocialBtns();
        // init semitransparent background for a game menu
        initShadow();
        //Init the main game menu
        initGameMenu();

        // Runs after all builders so every actor, including the hidden shadow and the off-screen
        // settings group, starts fully transparent and fades in over 1.5 seconds.
        for (Actor actor : this.getActors()){
    		actor.getColor().a = 0;
    		actor.addAction(Actions.fadeIn(1.5f));
        }

        // The click sound is used by nearly every handler, and each handler that leaves the stage
        // disposes it before disposing the stage.
        soundClickSfx = Gdx.audio.newSound(Gdx.files.internal("sounds/btn_click_02.mp3"));

        //init main theme
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.MAIN_THEME);

        _settingsGame.getMemoryInfo(null);
		// Set last so stateReady is true only after the whole scene has been built.
		stateReady = true;
	}
   
    /**
     * Builds the top button with the 65-size font and a padding of 25 on top; a click starts a new
     * game after the stage has faded out.
     */
    private void setButtonNewGame(){
        Texture textureButtonTop        = _assetManager.get("mainmenu/menu-btn-top.png", Texture.class);
        Texture textureButtonTopHover   = _assetManager.get("mainmenu/menu-btn-top-hover.png", Texture.class);

        // Create a top button for a main menu with new game button styles
        ImageTextButton imageTextButtonNewGame = new ImageTextButton(
                _l18nBundle.get("mainMenuNewGame"),
                // Use the button styles
                new ImageTextButton.ImageTextButtonStyle(
                        new SpriteDrawable(new Sprite(textureButtonTop)),
                        new SpriteDrawable(new Sprite(textureButtonTopHover)),
                        null,
                        _assetManager.get("severina65.ttf", BitmapFont.class)
                ));
        // The name lets updateSceneLanguage find this button again when the language changes.
        imageTextButtonNewGame.setName("mainMenuNewGame");
        imageTextButtonNewGame.setPosition(990, 675);
        imageTextButtonNewGame.padTop(25.0f);

        // Add listener to waiting clicks on the buttons
        imageTextButtonNewGame.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The sound starts before the two-second fade, so it plays while the menu is still
                // visible.
                soundClickSfx.play();
                // The action is added to the stage root, so fadeOut lowers the alpha of every
                // actor at once while the second branch steps the music volume down in parallel.
                addAction(Actions.parallel(
                    Actions.sequence(
                        Actions.fadeOut(2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Runs only after the fade has finished, so nothing on this stage
                                // is drawn once the asset manager has been cleared.
                                _assetManager.clear();
                                _settingsGame.setMusicOff();
                                _settingsGame.getNewGameSession();
                                // Switches to stage 1 with this stage's viewport and batch, which
                                // the next stage reuses.
                                _settingsGame.setActiveGameStage(1, getViewport(), getBatch());
                                soundClickSfx.dispose();
                                // The click sound is disposed first and the stage last, as nothing
                                // on this stage is used after the switch.
                                dispose();
                            }
                        })
                    ),
                    Actions.sequence(
                            Actions.delay(0.8f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Fires 0.8 seconds after the click, dropping the music to
                                    // half volume while the fade is still running.
                                    _settingsGame.setMusicVolume(0.5f);
                                }
                            }),
                            Actions.delay(0.6f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Fires 0.6 seconds later, 1.4 seconds after the click,
                                    // lowering the volume to 0.2 before the 2-second fade
                                    // finishes.
                                    _settingsGame.setMusicVolume(0.2f);
                                }
                            })
                    )
                ));
            }
        });
        // Add the button to the screen in any corner you need
        this.addActor(imageTextButtonNewGame);
    }
    
    /**
     * Builds the first center button with the 60-size font; a click fades out like the new game
     * button but resumes the saved session instead of starting a fresh one.
     */
    private void setButtonContinue(){
        Texture textureButtonCenter         = _assetManager.get("mainmenu/menu-btn-center.png", Texture.class);
        Texture textureButtonCenterHover    = _assetManager.get("mainmenu/menu-btn-center-hover.png", Texture.class);

        // Create a center button with the continue game button styles
        ImageTextButton imageTextButtonContinue = new ImageTextButton(
                _l18nBundle.get("mainMenuContinueGame"),
                // Use the button styles
                new ImageTextButton.ImageTextButtonStyle(
                        new SpriteDrawable(new Sprite(textureButtonCenter)),
                        new SpriteDrawable(new Sprite(textureButtonCenterHover)),
                        null,
                        _assetManager.get("severina60.ttf", BitmapFont.class)
                ));
        // Named so updateSceneLanguage can relabel it.
        imageTextButtonContinue.setName("mainMenuContinueGame");
        imageTextButtonContinue.setPosition(995, 588);

        // Add listener to waiting clicks on the buttons
        imageTextButtonContinue.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
                soundClickSfx.play();
                addAction(Actions.parallel(
                    Actions.sequence(
                        Actions.fadeOut(2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                _settingsGame.setMusicOff();
                                _settingsGame.loadGameSession();

                                GameSession gs = _settingsGame.getGameSession();
                                // The stage to open comes from the scene stored in the loaded
                                // session, so loadGameSession must run before getGameSession is
                                // read here.
                                _settingsGame.setActiveGameStage(gs.getGameScene(), getViewport(), getBatch());
                                soundClickSfx.dispose();
                                dispose();
                            }
                        })
                    ),
                    Actions.sequence(
                            Actions.delay(0.8f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    _settingsGame.setMusicVolume(0.5f);
                                }
                            }),
                            Actions.delay(0.6f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    _settingsGame.setMusicVolume(0.2f);
                                }
                            })
                    )
                ));
	        }
      	});
        // Add the button to the screen in any corner you need
        this.addActor(imageTextButtonContinue);
    }

    /**
     * Builds the settings button; a click fades in the dimming shadow and slides the settings
     * group down, while the stage itself stays active.
     */
    private void setButtonSettings(){
        Texture textureButtonCenter         = _assetManager.get("mainmenu/menu-btn-center.png", Texture.class);
        Texture textureButtonCenterHover    = _assetManager.get("mainmenu/menu-btn-center-hover.png", Texture.class);

        // Create a center button with the settings menu button styles
        ImageTextButton imageTextButtonSettings = new ImageTextButton(
                _l18nBundle.get("mainMenuSettings"),
                // Use the button styles
                new ImageTextButton.ImageTextButtonStyle(
                        new SpriteDrawable(new Sprite(textureButtonCenter)),
                        new SpriteDrawable(new Sprite(textureButtonCenterHover)),
                        null,
                    _assetManager.get("severina60.ttf", BitmapFont.class)
                ));
        imageTextButtonSettings.setName("mainMenuSettings");
        imageTextButtonSettings.setPosition(995, 500);

        // Add listener to waiting clicks on the buttons
        imageTextButtonSettings.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                soundClickSfx.play();
                // Both actors are found by the names given in initGameMenu and initShadow, so
                // those builders must have run before any click.
                Group gameMenuGroup = (Group) getRoot().findActor("SettingsMenuGroup");
                Image imageShadow = (Image) getRoot().findActor("ShadowImageWrapper");
                // Clearing first drops an unfinished fade from initScene or from the back button,
                // so the two fade sequences never run on the shadow at once.
                imageShadow.clearActions();
                // The shadow is set to alpha 0 before it is made visible, so it fades in from
                // transparent instead of appearing at full strength.
                imageShadow.addAction(Actions.sequence(Actions.alpha(0f), Actions.visible(true), Actions.fadeIn(1f)));
                // The group starts at y 1080, above the screen, so moving it to 0 over one second
                // slides the panel down into view.
                gameMenuGroup.addAction(Actions.moveTo(0, 0, 1f));
            }
        });
        this.addActor(imageTextButtonSettings);
    }
    
    /**
     * Builds the visit site button; a click plays the sound and asks the platform to open the
     * studio web page, with no change of stage.
     */
    private void setButtonVisitSite(){
        Texture textureButtonCenter         = _assetManager.get("mainmenu/menu-btn-center.png", Texture.class);
        Texture textureButtonCenterHover    = _assetManager.get("mainmenu/menu-btn-center-hover.png", Texture.class);

        // Create a center button with the visit site button styles
        ImageTextButton imageTextButtonVisitSite = new ImageTextButton(
                _l18nBundle.get("mainMenuVisitSite"),
                // Use the button styles
                new ImageTextButton.ImageTextButtonStyle(
                        new SpriteDrawable(new Sprite(textureButtonCenter)),
                        new SpriteDrawable(new Sprite(textureButtonCenterHover)),
                        null,
                        _assetManager.get("severina60.ttf", BitmapFont.class)
                ));
         imageTextButtonVisitSite.setName("mainMenuVisitSite");
         imageTextButtonVisitSite.setPosition(995, 413);

        // Add listener to waiting clicks on the buttons
        imageTextButtonVisitSite.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
                soundClickSfx.play();
                Gdx.net.openURI("http://studio.example/game/");
			}
        });
        // Add the button to the screen in any corner you need
        this.addActor(imageTextButtonVisitSite);
    }
    
    @SuppressWarnings("unused")
	private void setButtonAuthors(){
    	Texture textureButtonCenter         = _assetManager.get("mainmenu/menu-btn-center.png", Texture.class);
        Texture textureButtonCenterHover    = _assetManager.get("mainmenu/menu-btn-center-hover.png", Texture.class);

    	// Create a center button for authors with the button styles
    	ImageTextButton imageTextButtonAuthors = new ImageTextButton(
                _l18nBundle.get("mainMenuAuthors"),
                // Use the button styles
                new ImageTextButton.ImageTextButtonStyle(
                        new SpriteDrawable(new Sprite(textureButtonCenter)),
                        new SpriteDrawable(new Sprite(textureButtonCenterHover)),
                        null,
                        _assetManager.get("severina60.ttf", BitmapFont.class)
                ));
         imageTextButtonAuthors.setPosition(995,326);

        // Add listener to waiting clicks on the buttons
         imageTextButtonAuthors.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
                soundClickSfx.play();
                Gdx.app.log("imageTextButtonAuthors", "hey you clicked Authors!");
			}
        });

        // Add the button to the screen in any corner you need
        this.addActor(imageTextButtonAuthors);
    }
    
    /**
     * Builds the bottom button with the 65-size font and a padding of 25 below; a click ends the
     * application.
     */
    private void setButtonExitToDesktop(){
        Texture textureButtonBottom        = _assetManager.get("mainmenu/menu-btn-down.png", Texture.class);
        Texture textureButtonBottomHover   = _assetManager.get("mainmenu/menu-btn-down-hover.png", Texture.class);

        // Create a bottom button with exit button styles
        ImageTextButton imageTextButtonExit = new ImageTextButton(
                _l18nBundle.get("mainMenuExit"),
                // Use the button styles
                new ImageTextButton.ImageTextButtonStyle(
                        new SpriteDrawable(new Sprite(textureButtonBottom)),
                        new SpriteDrawable(new Sprite(textureButtonBottomHover)),
                        null,
                        _assetManager.get("severina65.ttf", BitmapFont.class)
                ));
        imageTextButtonExit.setName("mainMenuExit");
        imageTextButtonExit.padBottom(25.0f);
        imageTextButtonExit.setPosition(990, 274);

        // Add listener to waiting for clicks on the buttons
        imageTextButtonExit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
                // Gdx.app.exit asks the application to shut down instead of switching stages, so
                // none of the fade and dispose steps used by the other buttons run here.
                Gdx.app.exit();
			}
        });
        // Add the button to the screen in any corner you need
        this.addActor(imageTextButtonExit);
    }

	/**
	 * Adds three social network images stacked at x 40, each acting as a link, plus two caption
	 * images of which only the one for the current language is shown.
	 */
	private void setSocialBtns(){
		Image imageSocialFacebook   = new Image(_assetManager.get("finalstage/social_facebook.png", Texture.class));
		Image imageSocialTweeter    = new Image(_assetManager.get("finalstage/social_tweeter.png", Texture.class));
		Image imageSocialVk         = new Image(_assetManager.get("finalstage/social_vk.png", Texture.class));

		Image socialBtnLabelEng     = new Image(_assetManager.get("mainmenu/visit_us_in-social_label_eng.png", Texture.class));
		Image socialBtnLabelRu      = new Image(_assetManager.get("mainmenu/visit_us_in-social_label_ru.png", Texture.class));

		// The captions are named so updateSceneLanguage can switch which one is visible after a
		// language change.
		socialBtnLabelEng.setName("socialBtnLabelEng");
		socialBtnLabelRu.setName("socialBtnLabelRu");

		imageSocialFacebook.setPosition(40,525);
		imageSocialTweeter.setPosition(40,370);
		imageSocialVk.setPosition(40, 220);

		// Both captions sit at almost the same spot, so showing only one of them keeps the text
		// from overlapping.
		socialBtnLabelEng.setPosition(100, 22);
        socialBtnLabelRu.setPosition(100, 20);

        // Any language value other than the Russian name shown here, compared without regard to
        // case, shows the English caption.
        String settingsLang = _settingsGame.getSettingsLang();
        if (settingsLang.equalsIgnoreCase("Русский")){
            socialBtnLabelRu.setVisible(true);
            socialBtnLabelEng.setVisible(false);
        } else {
            socialBtnLabelRu.setVisible(false);
            socialBtnLabelEng.setVisible(true);
        }

		//move buttons by Y - 5 pixels on click
		imageSocialFacebook.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Moving the image down 5 pixels on press gives the look of a pushed button.
				imageSocialFacebook.setPosition(imageSocialFacebook.getX(), imageSocialFacebook.getY() - 5);
				// Returning true claims the touch, so this listener also receives the matching
				// touchUp for the same pointer.
				return true;
			}

			@Override
	        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                soundClickSfx.play();
				// Moves the image back up by the same 5 pixels before opening the page, so the
				// press and release offsets cancel out.
				imageSocialFacebook.setPosition(imageSocialFacebook.getX(), imageSocialFacebook.getY() + 5);
				Gdx.net.openURI("https://www.facebook.com/groups/000000000000000/");
	        }
		});

		imageSocialTweeter.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				imageSocialTweeter.setPosition(imageSocialTweeter.getX(), imageSocialTweeter.getY() - 5);
				return true;
			}

			@Override
	        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                soundClickSfx.play();
				imageSocialTweeter.setPosition(imageSocialTweeter.getX(), imageSocialTweeter.getY() + 5);
				Gdx.net.openURI("http://twitter.com/ExampleStudio");
	        }
		});

		imageSocialVk.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				imageSocialVk.setPosition(imageSocialVk.getX(), imageSocialVk.getY() - 5);
				return true;
			}

			@Override
	        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                soundClickSfx.play();
				imageSocialVk.setPosition(imageSocialVk.getX(), imageSocialVk.getY() + 5);
				Gdx.net.openURI("http://vk.com/examplestudiogame");
	        }
		});

		this.addActor(imageSocialFacebook);
		this.addActor(imageSocialTweeter);
		this.addActor(imageSocialVk);
		this.addActor(socialBtnLabelEng);
		this.addActor(socialBtnLabelRu);
	}

	/**
	 * Create a screen shader, which becomes visible after turning on the settings menu
	 */
    private void initShadow(){
        // A 20 by 20 pixmap filled with black at alpha 0.6 becomes a texture that is stretched
        // over the whole screen to dim the menu behind the settings panel.
        com.badlogic.gdx.graphics.Pixmap pixmap = new com.badlogic.gdx.graphics.Pixmap(20,20, com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888);
        pixmap.setColor(0, 0, 0, 0.6f);
        pixmap.fill();

        Texture textureBackground01   = new Texture(pixmap);
        // The texture holds its own copy of the pixel data once built, so the pixmap can be
        // disposed at this point.
        pixmap.dispose();
        Image shadowImage             = new Image(textureBackground01);
        // Hidden at first; the settings button shows it and fades it in, and the back button fades
        // it out and hides it again.
        shadowImage.setVisible(false); // set invisible
        // This name is how both the settings and back handlers find the shadow.
        shadowImage.setName("ShadowImageWrapper");
        shadowImage.setSize(1920, 1080);
        this.addActor(shadowImage);
    }

    /**
     * Create a source for the main menu settings
     */
    private void initGameMenu(){
        // The saved progress supplies the language name shown on the language label.
        GameProgress gameProgress = _settingsGame.getGameProgress();

        Texture textureBackground02         = _assetManager.get("gamemenu/background.png", Texture.class);
        Image imageBackground02             = new Image(textureBackground02);
        // 1536 by 864 is 80 percent of 1920 by 1080, so the panel background has the same aspect
        // ratio as the screen.
        imageBackground02.setSize(1536,864);
        imageBackground02.setPosition(230,115);

        // Create settings menu labels
        Label labelTitle = new Label(_l18nBundle.get("mainMenuSettingsTitle"), new Label.LabelStyle(_assetManager.get("severina82.ttf", BitmapFont.class), Color.WHITE));
        Label labelSoundTitle = new Label(_l18nBundle.get("mainMenuSettingsSoundLevel"), new Label.LabelStyle(_assetManager.get("severina82.ttf", BitmapFont.class), Color.WHITE));
        // The starting text follows the current music state, so the label reads correctly before
        // its first click.
        Label labelSoundState = new Label(_l18nBundle.get(_settingsGame.getSceneMusicIsOn() ? "mainMenuSettingsSoundOn" : "mainMenuSettingsSoundOff"), new Label.LabelStyle(_assetManager.get("severina82.ttf", BitmapFont.class), Color.WHITE));
        Label labelLangTitle = new Label(_l18nBundle.get("mainMenuSettingsLanguage"), new Label.LabelStyle(_assetManager.get("severina82.ttf", BitmapFont.class), Color.WHITE));
        // Unlike the other labels, this text is the language name itself taken from the progress
        // data, not a bundle string.
        Label labelLang = new Label(gameProgress.getSettingsLang(), new Label.LabelStyle(_assetManager.get("severina82.ttf", BitmapFont.class), Color.WHITE));
        Label labelScreenResolution = new Label(_l18nBundle.get("mainMenuSettingsScreenResolution"), new Label.LabelStyle(_assetManager.get("severina82.ttf", BitmapFont.class), Color.WHITE));
        Label labelFullScreen = new Label(_l18nBundle.get("mainMenuSettingsFullScreen"), new Label.LabelStyle(_assetManager.get("severina82.ttf", BitmapFont.class), Color.WHITE));
        Label labelAuthors = new Label(_l18nBundle.get("mainMenuAuthors"), new Label.LabelStyle(_assetManager.get("severina82.ttf", BitmapFont.class), Color.WHITE));

        //pass names to labels
        labelTitle.setName("settingsLabelTitle");
        // These names are the keys used by the click handlers and by updateSceneLanguage to find
        // the labels again.
        labelSoundTitle.setName("settingsLabelSoundTitle");
        labelSoundState.setName("settingsLabelSoundState");
        labelLangTitle.setName("settingsLabelLanguageTitle");
        labelLang.setName("settingsLabelLanguage");
        labelScreenResolution.setName("settingsLabelResolution");
        labelFullScreen.setName("settingsLabelSetFullScreen");
        labelAuthors.setName("settingsLabelAuthors");

        // Setting a fixed width makes the center alignment below work within that width: the
        // 1200-wide labels span from x 380 to 1580, and the 640-wide ones form two columns at 380
        // and 1020.
        labelTitle.setWidth(1200);
        labelSoundTitle.setWidth(640);
        labelSoundState.setWidth(640);
        labelLangTitle.setWidth(640);
        labelLang.setWidth(640);
        labelScreenResolution.setWidth(640);
        labelFullScreen.setWidth(640);
        labelAuthors.setWidth(1200);

        labelTitle.setAlignment(Align.center);
        labelSoundTitle.setAlignment(Align.center);
        labelSoundState.setAlignment(Align.center);
        labelLangTitle.setAlignment(Align.center);
        labelLang.setAlignment(Align.center);
        labelScreenResolution.setAlignment(Align.center);
        labelFullScreen.setAlignment(Align.center);
        labelAuthors.setAlignment(Align.center);

        labelTitle.setPosition(380,820);
        labelSoundTitle.setPosition(380,705);
        labelSoundState.setPosition(1020,705);
        labelLangTitle.setPosition(380,600);
        labelLang.setPosition(1020,600);
        labelAuthors.setPosition(380,470);
        labelScreenResolution.setPosition(185,470);
        labelFullScreen.setPosition(185,320);

	    Texture textureButtonCenter         = _assetManager.get("mainmenu/menu-btn-center.png", Texture.class);
        Texture textureButtonCenterHover    = _assetManager.get("mainmenu/menu-btn-center-hover.png", Texture.class);

        ImageTextButton imageTextBtnBack = new ImageTextButton(
                _l18nBundle.get("mainMenuSettingsCancel"),
                new ImageTextButton.ImageTextButtonStyle(
                        new SpriteDrawable(new Sprite(textureButtonCenter)),
                        new SpriteDrawable(new Sprite(textureButtonCenterHover)),
                        null,
                        _assetManager.get("severina78.ttf", BitmapFont.class)
                ));
        // Named so the language update can relabel it.
        imageTextBtnBack.setName("settingsImageBtnBack");
        imageTextBtnBack.setSize(552, 106);
        imageTextBtnBack.setPosition(1080,192);

        //Add game menu into group
        Group group = new Group();
        // The settings and back handlers look the group up by this name to slide it in and out.
        group.setName("SettingsMenuGroup");
        group.addActor(imageBackground02);
        group.addActor(labelTitle);
        group.addActor(labelSoundTitle);
        group.addActor(labelSoundState);
        group.addActor(labelLangTitle);
        group.addActor(labelLang);
        group.addActor(labelAuthors);
        group.addActor(imageTextBtnBack);
        // the group starts above the screen
        group.setPosition(0, 1080);

        //add listener to the authors label
        labelAuthors.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
                // Like the new game button, the whole stage fades out over two seconds before the
                // switch to the authors stage.
                soundClickSfx.play();
                addAction(
                    Actions.sequence(
                        Actions.fadeOut(2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Chooses the next stage by a name rather than by number, again
                                // passing on this stage's viewport and batch.
                                _settingsGame.setActiveGameStage("AuthorsStage", getViewport(), getBatch());
                                soundClickSfx.dispose();
                                dispose();
                            }
                        })
                ));
            }
        });

        //add listener to the sound state label for change music state
        labelSoundState.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                soundClickSfx.play();
                // switch music on/off
                if (_settingsGame.getSceneMusicIsOn()){
                    // The music flag is flipped first and the label then shows the new state, so
                    // the text always matches what was just set.
                    _settingsGame.setSceneMusicOnOff(false);
                    ((Label) getRoot().findActor("settingsLabelSoundState")).setText(_l18nBundle.get("mainMenuSettingsSoundOff"));
                } else{
                    _settingsGame.setSceneMusicOnOff(true);
                    ((Label) getRoot().findActor("settingsLabelSoundState")).setText(_l18nBundle.get("mainMenuSettingsSoundOn"));
                }
            }
        });

        //add listener to the language label for change language
        labelLang.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                soundClickSfx.play();
                // Reads the progress object again on each click, and after the language switch its
                // language name is used for the label.
                GameProgress gameProgress = _settingsGame.getGameProgress();
                //switch localise
                _settingsGame.setSettingsLang();
                // The cached bundle must be swapped before updateSceneLanguage, or every label
                // would keep the old language's text.
                _l18nBundle     = _settingsGame.getI18nBundle();

                Label label = ((Label) getRoot().findActor("settingsLabelLanguage"));
                label.setText(gameProgress.getSettingsLang());

                // Relabels the whole stage, the top-level buttons as well as this panel.
                updateSceneLanguage();

                // Saves the new language choice in the game progress.
                _settingsGame.saveGameProgress();
            }
        });
        
        //add listener to the back button
        imageTextBtnBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                soundClickSfx.play();
                Group gameMenuGroup = (Group) getRoot().findActor("SettingsMenuGroup");
                Image imageShadow = (Image) getRoot().findActor("ShadowImageWrapper");
                // Removes an unfinished fade-in so the fade-out below is the only action running
                // on the shadow.
                imageShadow.clearActions();
                imageShadow.addAction(Actions.sequence(Actions.fadeOut(1f), Actions.visible(false)));
                // Sliding back to y 1080 parks the panel above the screen again, where it began.
                gameMenuGroup.addAction(Actions.moveTo(0, 1080, 1f));
            }
        });

        // Added after the shadow so the panel draws above the dimmed layer.
        this.addActor(group);
    }

	/**
	 * Update label language on a main game menu
	 */
	private void updateSceneLanguage(){
        // findActor on the root also searches nested groups, so the labels inside the settings
        // group are found by name as well.
        Group root = this.getRoot();

        ((ImageTextButton)root.findActor("mainMenuNewGame")).setText(_l18nBundle.get("mainMenuNewGame"));
        ((ImageTextButton)root.findActor("mainMenuContinueGame")).setText(_l18nBundle.get("mainMenuContinueGame"));
        ((ImageTextButton)root.findActor("mainMenuSettings")).setText(_l18nBundle.get("mainMenuSettings"));
        ((ImageTextButton)root.findActor("mainMenuVisitSite")).setText(_l18nBundle.get("mainMenuVisitSite"));
        ((ImageTextButton)root.findActor("mainMenuExit")).setText(_l18nBundle.get("mainMenuExit"));

        ((Label)root.findActor("settingsLabelTitle")).setText(_l18nBundle.get("mainMenuSettingsTitle"));
        ((Label)root.findActor("settingsLabelSoundTitle")).setText(_l18nBundle.get("mainMenuSettingsSoundLevel"));
        ((Label)root.findActor("settingsLabelLanguageTitle")).setText(_l18nBundle.get("mainMenuSettingsLanguage"));
        ((Label)root.findActor("settingsLabelAuthors")).setText(_l18nBundle.get("mainMenuAuthors"));
        ((ImageTextButton)root.findActor("settingsImageBtnBack")).setText(_l18nBundle.get("mainMenuSettingsCancel"));

        // The sound label's text follows the current music state rather than a fixed key, so it is
        // refreshed by that state here.
        Label labelSoundState = (Label)root.findActor("settingsLabelSoundState");
        if (_settingsGame.getSceneMusicIsOn()) labelSoundState.setText(_l18nBundle.get("mainMenuSettingsSoundOn"));
        else labelSoundState.setText(_l18nBundle.get("mainMenuSettingsSoundOff"));

        // Uses the same rule as setSocialBtns: the Russian name, compared without regard to case,
        // shows the Russian caption and any other value shows the English one.
        String settingsLang = _settingsGame.getSettingsLang();
        Image socialBtnLabelEng = ((Image)root.findActor("socialBtnLabelEng"));
        Image socialBtnLabelRu = ((Image)root.findActor("socialBtnLabelRu"));
        if (settingsLang.equalsIgnoreCase("Русский")){
            socialBtnLabelRu.setVisible(true);
            socialBtnLabelEng.setVisible(false);
        } else {
            socialBtnLabelRu.setVisible(false);
            socialBtnLabelEng.setVisible(true);
        }
	}

}
