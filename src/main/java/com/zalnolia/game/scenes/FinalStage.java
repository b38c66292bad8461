/*
 * Builds the closing scene of the game on a fixed 1920x1080 layout, using the shared asset manager
 * and i18n bundle from SettingsGame. The constructor only queues fonts and textures for loading.
 * initScene must run after those assets have finished loading, because it fetches them with get.
 * initScene adds the background, social icons, Continue button, labels, logo and platform badges,
 * fades every actor in, and then sets stateReady. The Continue button clears all loaded assets,
 * switches to the main menu stage and disposes this stage.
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
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalnolia.game.SettingsGame;

public class FinalStage extends Stage
{
    /**
     * Fade-in duration in seconds, applied to every actor at the end of initScene.
     */
    public final float TIME_SCENE_FADE_IN = 1.0f;
    public final float TIME_SCENE_FADE_OUT = 1.0f;
    public boolean stateInitialized;
    /**
     * Set to true only as the last step of initScene, after every actor has been created and
     * added.
     */
    public boolean stateReady;

    SettingsGame _settingsGame;
    I18NBundle _l18nBundle;
    AssetManager _assetManager;

    /**
     * The assets are only queued here, so none of them can be fetched until the asset manager
     * reports that loading is complete.
     */
    public FinalStage(Viewport viewport, Batch batch)
    {
        super(viewport, batch);

        stateInitialized = false;
        stateReady = false;

        _settingsGame = SettingsGame.getInstance();
        _l18nBundle = _settingsGame.getI18nBundle();
        _assetManager = _settingsGame.getAssetManager();

        initTextures();
    }

    public void initScene()
    {
        // The click sound is queued here rather than in initTextures. Every touch handler fetches
        // it with get, so it must be loaded before any of them fire.
        _assetManager.load("sounds/btn_click_02.mp3", Sound.class);

        initSceneBackground();
        initSceneButtons();
        initSceneLabels();
        initSceneOtherResources();

        // Плавное появление всех актёров сцены
        for (Actor a : getActors())
        {
            // Alpha is forced to zero first because fadeIn animates from the current alpha to 1.
            // An actor that is already opaque would show no fade.
            a.getColor().a = 0.0f;
            a.addAction(Actions.fadeIn(TIME_SCENE_FADE_IN));
        }

        _settingsGame.getMemoryInfo(null);
        stateReady = true;
    }

    /**
     * Called from the constructor and only queues load requests; it does not wait for them to
     * finish.
     */
    public void initTextures()
    {
        initSceneFonts();
        initSceneTextures();
    }

    private void initSceneFonts()
    {
        // The glyph set is code points 32–126 (95 printable ASCII characters) plus 1024–1103 (80
        // characters from the Unicode Cyrillic block), 175 characters in all. Only these
        // characters get glyphs in the generated fonts.
        String RUS_ENG_CHARS = "";
        for (int i = 32; i < 127; i++)
            RUS_ENG_CHARS += (char) i;
        for (int i = 1024; i < 1104; i++)
            RUS_ENG_CHARS += (char) i;

        // These loaders must be registered before any .ttf load is queued. The second registration
        // routes BitmapFont requests whose name ends in ".ttf" to the FreeType loader.
        FileHandleResolver resolver = new InternalFileHandleResolver();
        _assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        _assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        FreetypeFontLoader.FreeTypeFontLoaderParameter severina72Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        severina72Params.fontFileName = "fonts/severina.ttf";
        severina72Params.fontParameters.size = 72;
        severina72Params.fontParameters.characters = RUS_ENG_CHARS;
        severina72Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        severina72Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        // "severina72.ttf" is only the lookup key for this size; the real file is fontFileName.
        // Both sizes share one font file under different keys.
        _assetManager.load("severina72.ttf", BitmapFont.class, severina72Params);

        FreetypeFontLoader.FreeTypeFontLoaderParameter severina60Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        severina60Params.fontFileName = "fonts/severina.ttf";
        severina60Params.fontParameters.size = 60;
        severina60Params.fontParameters.characters = RUS_ENG_CHARS;
        severina60Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        severina60Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        // The 60 px font is used by the Continue button and the upper label; the 72 px font is
        // used by the site label.
        _assetManager.load("severina60.ttf", BitmapFont.class, severina60Params);
    }

    private void initSceneTextures()
    {
        // One parameter object is shared by all the textures. Linear filtering smooths them when
        // the viewport scales the 1920x1080 layout.
        TextureLoader.TextureParameter textureParam = new TextureLoader.TextureParameter();
        textureParam.minFilter = Texture.TextureFilter.Linear;
        textureParam.magFilter = Texture.TextureFilter.Linear;

        _assetManager.load("finalstage/scene_final.jpg", Texture.class, textureParam);
        _assetManager.load("finalstage/game_logo.png", Texture.class, textureParam);
        _assetManager.load("finalstage/platforms_android.png", Texture.class, textureParam);
        _assetManager.load("finalstage/platforms_ios.png", Texture.class, textureParam);
        _assetManager.load("finalstage/platforms_winphone.png", Texture.class, textureParam);
        _assetManager.load("finalstage/social_facebook.png", Texture.class, textureParam);
        _assetManager.load("finalstage/social_tweeter.png", Texture.class, textureParam);
        _assetManager.load("finalstage/social_vk.png", Texture.class, textureParam);
        // Borrowed from the main menu folder. In the button style below, this image is the normal
        // state and the hover image is the pressed state.
        _assetManager.load("mainmenu/menu-btn-down.png", Texture.class, textureParam);
        _assetManager.load("mainmenu/menu-btn-down-hover.png", Texture.class, textureParam);
    }

    private void initSceneBackground()
    {
        // Фон
        final Image imageBackground = new Image(_assetManager.get("finalstage/scene_final.jpg", Texture.class));
        // Stretched to the full layout size whatever the image's own dimensions are.
        imageBackground.setSize(1920.0f, 1080.0f);

        this.addActor(imageBackground);
    }

    private void initSceneButtons()
    {
        // Соцсети
        final Image imageSocialFacebook = new Image(_assetManager.get("finalstage/social_facebook.png", Texture.class));
        final Image imageSocialTweeter = new Image(_assetManager.get("finalstage/social_tweeter.png", Texture.class));
        final Image imageSocialVk = new Image(_assetManager.get("finalstage/social_vk.png", Texture.class));
        // Each icon is right-aligned 10 units from the right edge, at x = 1920 − width − 10; a
        // 128-wide icon lands at x 1782. The icons are stacked at y 690, 535 and 385.
        imageSocialFacebook.setPosition(1920.0f - imageSocialFacebook.getWidth() - 10.0f, 690.0f);
        imageSocialTweeter.setPosition(1920.0f - imageSocialTweeter.getWidth() - 10.0f, 535.0f);
        imageSocialVk.setPosition(1920.0f - imageSocialVk.getWidth() - 10.0f, 385.0f);

        imageSocialFacebook.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // Returning true makes this listener receive the matching touchUp. The icon drops
                // 5 units while pressed, and touchUp raises it back by the same amount.
                imageSocialFacebook.setPosition(imageSocialFacebook.getX(), imageSocialFacebook.getY() - 5.0f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                _assetManager.get("sounds/btn_click_02.mp3", Sound.class).play();
                imageSocialFacebook.setPosition(imageSocialFacebook.getX(), imageSocialFacebook.getY() + 5.0f);
                // Opens the social-network page in the platform's default handler.
                Gdx.net.openURI("https://www.facebook.com/groups/000000000000000/");
            }
        });
        imageSocialTweeter.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                imageSocialTweeter.setPosition(imageSocialTweeter.getX(), imageSocialTweeter.getY() - 5.0f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                // Same press-and-release pattern as the first icon: play the click sound, restore
                // the 5-unit offset, then open the page.
                _assetManager.get("sounds/btn_click_02.mp3", Sound.class).play();
                imageSocialTweeter.setPosition(imageSocialTweeter.getX(), imageSocialTweeter.getY() + 5.0f);
                Gdx.net.openURI("http://twitter.com/ExampleStudio");
            }
        });
        imageSocialVk.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                imageSocialVk.setPosition(imageSocialVk.getX(), imageSocialVk.getY() - 5.0f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                _assetManager.get("sounds/btn_click_02.mp3", Sound.class).play();
                imageSocialVk.setPosition(imageSocialVk.getX(), imageSocialVk.getY() + 5.0f);
                Gdx.net.openURI("http://vk.com/examplegame");
            }
        });

        this.addActor(imageSocialFacebook);
        this.addActor(imageSocialTweeter);
        this.addActor(imageSocialVk);

        // Кнопка "Продолжить"
        ImageTextButton imageBtnContinue = new ImageTextButton(_l18nBundle.get("fsContinue"),
                new ImageTextButton.ImageTextButtonStyle(
                        new SpriteDrawable(new Sprite(_assetManager.get("mainmenu/menu-btn-down.png", Texture.class))),
                        new SpriteDrawable(new Sprite(_assetManager.get("mainmenu/menu-btn-down-hover.png", Texture.class))),
                        null,
                        _assetManager.get("severina60.ttf", BitmapFont.class)
                )
        );
        // Height is reduced to 70% of the style's natural height.
        imageBtnContinue.setHeight(imageBtnContinue.getHeight() * 0.7f);
        imageBtnContinue.setWidth(imageBtnContinue.getWidth() * 1.0f);
        // Bottom padding lifts the text inside the shortened button.
        imageBtnContinue.padBottom(15.0f);

        // Right edge inset by 15 units; the top edge sits flush with y 1080, so y = 1080 − height.
        final float btnContinuePosX = (1920.0f - imageBtnContinue.getWidth() - 15.0f);
        final float btnContinuePosY = (1080.0f - imageBtnContinue.getHeight());

        imageBtnContinue.setPosition(btnContinuePosX, btnContinuePosY);
        imageBtnContinue.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // The sound is fetched and played before clear, because clear unloads every asset,
                // including this sound, the fonts and the textures. After clear the stage must not
                // be drawn again, and the next stage has to queue its own assets.
                _assetManager.get("sounds/btn_click_02.mp3", Sound.class).play();
                _assetManager.clear();
                // Переходим в главное меню игры
                _settingsGame.setActiveGameStage("MainGameMenu", FinalStage.this.getViewport(), FinalStage.this.getBatch());
                // Диспоузим этап
                FinalStage.this.dispose();
            }
        });

        this.addActor(imageBtnContinue);
    }

    private void initSceneLabels()
    {
        // The text comes from the i18n bundle, so both fonts must already be loaded when this
        // runs.
        Label labelToBeContinued = new Label(_l18nBundle.get("fsToBeContinued"),
                new Label.LabelStyle(_assetManager.get("severina60.ttf", BitmapFont.class), Color.WHITE));
        Label labelVisitOurSite = new Label(_l18nBundle.get("fsVisitOurSite"),
                new Label.LabelStyle(_assetManager.get("severina72.ttf", BitmapFont.class), Color.WHITE));

        labelToBeContinued.setWidth(1200.0f);
        // Alignment 1 centres the text within a 1200-wide box starting at x 0. The text is centred
        // around x 600, on the left part of the screen.
        labelToBeContinued.setAlignment(1);
        labelToBeContinued.setPosition(0.0f, 730.0f);

        labelVisitOurSite.setWidth(1200.0f);
        labelVisitOurSite.setAlignment(1);
        labelVisitOurSite.setPosition(0.0f, 475.0f);
        labelVisitOurSite.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // Turns gray while pressed; touchUp restores white before opening the site.
                labelVisitOurSite.setColor(Color.GRAY);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                _assetManager.get("sounds/btn_click_02.mp3", Sound.class).play();
                labelVisitOurSite.setColor(Color.WHITE);
                Gdx.net.openURI("http://studio.example/game/");
            }
        });

        this.addActor(labelToBeContinued);
        this.addActor(labelVisitOurSite);
    }

    private void initSceneOtherResources()
    {
        Image imageLogo = new Image(_assetManager.get("finalstage/game_logo.png", Texture.class));
        // Placed 30 units from the left with its top edge flush with the top of the layout.
        imageLogo.setPosition(30.0f, 1080.0f - imageLogo.getHeight());

        Image imagePlatformsAndroid = new Image(_assetManager.get("finalstage/platforms_android.png", Texture.class));
        Image imagePlatformsIOs = new Image(_assetManager.get("finalstage/platforms_ios.png", Texture.class));
        Image imagePlatformsWinPhone = new Image(_assetManager.get("finalstage/platforms_winphone.png", Texture.class));

        // Platform badges sit in a row along the lower left at fixed coordinates.
        imagePlatformsAndroid.setPosition(170.0f, 40.0f);
        imagePlatformsIOs.setPosition(340.0f, 60.0f);
        imagePlatformsWinPhone.setPosition(550.0f, 70.0f);

        this.addActor(imageLogo);
        this.addActor(imagePlatformsAndroid);
        this.addActor(imagePlatformsIOs);
        this.addActor(imagePlatformsWinPhone);
    }
}
