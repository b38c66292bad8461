/*
 * Plays a five-slide intro before the main menu. The constructor queues the slide textures, a
 * shadow overlay and a FreeType font on the AssetManager taken from SettingsGame, and the
 * overridden draw pumps that manager each frame, drawing nothing until loading completes.
 * initScene reads those assets with get, so it must run only after loading finishes; it builds one
 * group per slide, stacking picture, shadow and caption, and chains the groups with nested actions
 * so each slide fades in after the previous one fades out. The end of the last slide, or any click
 * on the stage, clears the manager, activates "MainGameMenu" and disposes this stage.
 */
package com.zalnolia.game.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalnolia.game.SettingsGame;

/**
 * A plain Stage with no actors until initScene runs; until then draw only advances loading.
 */
public class Scene000 extends Stage {
    /**
     * Taken from SettingsGame in InitTextures, so it is the same manager that draw polls and that
     * the skip and end handlers clear.
     */
    public AssetManager assetManager;

    /**
     * Seconds for each fade between slides: a transition is one TIME_FADE_OUT of the old slide
     * followed by one TIME_FADE_IN of the new one, so changing these moves the whole timeline.
     */
    private float TIME_FADE_OUT = 1f;
    private float TIME_FADE_IN = 1f;

    public boolean stateInitialized = false;
    /**
     * Set to true only as the last step of initScene, after every group, listener and timeline
     * action is in place.
     */
    public boolean stateReady = false;

    SettingsGame _settingsGame = SettingsGame.getInstance();
    I18NBundle _l18nBundle = _settingsGame.getI18nBundle();

    /**
     * Only queues loads; the assets are usable once draw has called update and it has returned
     * true.
     */
    public Scene000 (Viewport viewport, Batch batch) {
        super(viewport, batch);
        InitTextures();
    }

    private void InitTextures () {
        // Must be assigned before initFonts runs, because initFonts registers loaders and queues
        // the font on this field.
        assetManager = _settingsGame.getAssetManager();

        // Music setup is started here, before anything is loaded; initScene later switches to the
        // intro theme.
        _settingsGame.initSceneMusic();

        initFonts();
        // Linear min and mag filtering smooths the slides when they are scaled to the 1920x1080
        // actor size.
        TextureLoader.TextureParameter textureParam = new TextureLoader.TextureParameter();

        textureParam.minFilter = Texture.TextureFilter.Linear;
        textureParam.magFilter = Texture.TextureFilter.Linear;

        // load only adds to the queue; nothing is read until AssetManager.update is called from
        // draw.
        assetManager.load("gameintro/intro01.jpg", Texture.class, textureParam);
        assetManager.load("gameintro/intro02.jpg", Texture.class, textureParam);
        assetManager.load("gameintro/intro03.jpg", Texture.class, textureParam);
        assetManager.load("gameintro/intro04.jpg", Texture.class, textureParam);
        assetManager.load("gameintro/intro05.jpg", Texture.class, textureParam);
        assetManager.load("gameintro/intro_shadow.png", Texture.class, textureParam);
    }

    /**
     * Builds the glyph set for the 38-pixel font from code points 32 to 126 and 1024 to 1103,
     * giving 95 + 80 = 175 characters; a bundle string containing any character outside these
     * ranges has no glyph for it in the generated font.
     */
    private void initFonts () {

        String RUS_ENG_CHARS;
        RUS_ENG_CHARS = "";
        int i;

        // Both upper bounds are exclusive: the first loop stops at 126 ('~') and the second at
        // 1103.
        for (i = 32; i < 127; i++) {
            RUS_ENG_CHARS += (char) i;
        }
        for (i = 1024; i < 1104; i++) {
            RUS_ENG_CHARS += (char) i;
        }

        FileHandleResolver resolver = new InternalFileHandleResolver();
        // Both loaders must be registered before the font load below; the ".ttf" suffix routes any
        // BitmapFont request whose name ends in .ttf through FreetypeFontLoader, which in turn
        // loads a FreeTypeFontGenerator for the font file.
        assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        FreetypeFontLoader.FreeTypeFontLoaderParameter roboto38Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        roboto38Params.fontFileName = "fonts/roboto-medium.ttf";
        roboto38Params.fontParameters.size = 38;
        roboto38Params.fontParameters.characters = RUS_ENG_CHARS;
        roboto38Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        roboto38Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        // "roboto38.ttf" is only the asset key that initScene passes to get; the file actually
        // read is fontFileName, so the same font file could be loaded again at another size under
        // a different key.
        assetManager.load("roboto38.ttf", BitmapFont.class, roboto38Params);
    }

    /**
     * Precondition: every asset queued by the constructor is already loaded, because
     * AssetManager.get throws for an asset that has not finished loading. It switches to the intro
     * theme, builds the five slide groups, fades them in, installs the skip handler and starts the
     * timed chain.
     */
    public void initScene () {
        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.INTRO_THEME);

        Texture textureIntro1 = assetManager.get("gameintro/intro01.jpg", Texture.class),
                textureIntro2 = assetManager.get("gameintro/intro02.jpg", Texture.class),
                textureIntro3 = assetManager.get("gameintro/intro03.jpg", Texture.class),
                textureIntro4 = assetManager.get("gameintro/intro04.jpg", Texture.class),
                textureIntro5 = assetManager.get("gameintro/intro05.jpg", Texture.class);

        for (Texture texture: new Texture[] {
            textureIntro1, textureIntro2, textureIntro3, textureIntro4, textureIntro5
            }) {
            // Sets linear filtering on each slide texture directly as well, so the scaled pictures
            // are smoothed.
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        final Image imgIntro1 = new Image(textureIntro1),
                imgIntro2 = new Image(textureIntro2),
                imgIntro3 = new Image(textureIntro3),
                imgIntro4 = new Image(textureIntro4),
                imgIntro5 = new Image(textureIntro5);

        // Each slide is stretched to 1920x1080, the same world size given to the FitViewport
        // created for the menu stage.
        imgIntro1.setSize(1920f, 1080f);
        imgIntro2.setSize(1920f, 1080f);
        imgIntro3.setSize(1920f, 1080f);
        imgIntro4.setSize(1920f, 1080f);
        imgIntro5.setSize(1920f, 1080f);

        // Each caption has its own LabelStyle, but all five use the one font loaded under the
        // "roboto38.ttf" key, and all are white.
        Label labelIntro1 = new Label(_l18nBundle.get("sceneIntro001"), new Label.LabelStyle(assetManager.get("roboto38.ttf", BitmapFont.class), Color.WHITE)),
                labelIntro2 = new Label(_l18nBundle.get("sceneIntro002"), new Label.LabelStyle(assetManager.get("roboto38.ttf", BitmapFont.class), Color.WHITE)),
                labelIntro3 = new Label(_l18nBundle.get("sceneIntro003"), new Label.LabelStyle(assetManager.get("roboto38.ttf", BitmapFont.class), Color.WHITE)),
                labelIntro4 = new Label(_l18nBundle.get("sceneIntro004"), new Label.LabelStyle(assetManager.get("roboto38.ttf", BitmapFont.class), Color.WHITE)),
                labelIntro5 = new Label(_l18nBundle.get("sceneIntro005"), new Label.LabelStyle(assetManager.get("roboto38.ttf", BitmapFont.class), Color.WHITE));
        // Positions are the label's bottom-left corner: 80 pixels from the left edge, with heights
        // of 80, 50 or 30 depending on the slide.
        labelIntro1.setPosition(80, 80);
        labelIntro2.setPosition(80, 50);
        labelIntro3.setPosition(80, 30);
        labelIntro4.setPosition(80, 50);
        labelIntro5.setPosition(80, 30);

        final Group
                groupIntro01 = new Group(),
                groupIntro02 = new Group(),
                groupIntro03 = new Group(),
                groupIntro04 = new Group(),
                groupIntro05 = new Group();

        // Add order is draw order inside a group: the picture first, then the shadow image over
        // it, then the caption on top, so the shadow lies between photo and text. The shadow image
        // keeps its texture size and sits at the group origin.
        groupIntro01.addActor(imgIntro1);
        groupIntro01.addActor(new Image(assetManager.get("gameintro/intro_shadow.png", Texture.class)));
        groupIntro01.addActor(labelIntro1);

        groupIntro02.addActor(imgIntro2);
        groupIntro02.addActor(new Image(assetManager.get("gameintro/intro_shadow.png", Texture.class)));
        groupIntro02.addActor(labelIntro2);

        groupIntro03.addActor(imgIntro3);
        groupIntro03.addActor(new Image(assetManager.get("gameintro/intro_shadow.png", Texture.class)));
        groupIntro03.addActor(labelIntro3);

        groupIntro04.addActor(imgIntro4);
        groupIntro04.addActor(new Image(assetManager.get("gameintro/intro_shadow.png", Texture.class)));
        groupIntro04.addActor(labelIntro4);

        groupIntro05.addActor(imgIntro5);
        groupIntro05.addActor(new Image(assetManager.get("gameintro/intro_shadow.png", Texture.class)));
        groupIntro05.addActor(labelIntro5);

        // The names make each group reachable through findActor on the root.
        groupIntro01.setName("groupIntro1");
        groupIntro02.setName("groupIntro2");
        groupIntro03.setName("groupIntro3");
        groupIntro04.setName("groupIntro4");
        groupIntro05.setName("groupIntro5");

        // Only the first slide starts visible; each later group is switched on by
        // Actions.visible(true) when its turn in the chain comes.
        groupIntro01.setVisible(true);
        groupIntro02.setVisible(false);
        groupIntro03.setVisible(false);
        groupIntro04.setVisible(false);
        groupIntro05.setVisible(false);

        this.addActor(groupIntro01);
        this.addActor(groupIntro02);
        this.addActor(groupIntro03);
        this.addActor(groupIntro04);
        this.addActor(groupIntro05);

        // getActors yields the five groups, and all start transparent with a 2-second fade-in.
        // This fade is seen only on group 1, since the others are still hidden and are reset to
        // alpha 0 before their own fade-in.
        for (Actor actor: this.getActors()) {
            actor.getColor().a = 0f;
            actor.addAction(Actions.fadeIn(2f));
        }

        // Skip handler on the whole stage: a click anywhere ends the intro at once, using the same
        // steps as the end of the timeline.
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                for (Actor actor: Scene000.this.getActors()) {
                    actor.getColor().a = 0f;
                    actor.addAction(Actions.fadeOut(2f));
                }

                // Unloads every asset held by the shared manager, including this scene's slides
                // and font, before the menu stage is created.
                assetManager.clear();
                Scene000.this._settingsGame.setActiveGameStage(
                        "MainGameMenu",
                        new FitViewport(1920f, 1080f),
                        new SpriteBatch());
                // Disposal comes last, after the menu has been made the active stage.
                Scene000.this.dispose();
            }
        });

        // The timeline works as follows: each slide's sequence ends with a run action that starts
        // the next slide and hides the finished one. Slide 1 holds 10 s, which includes the 2 s
        // fade-in, then fades for 1 s. Slides 2 and 3 take 1 + 10 + 1 s each, slide 4 takes 1 + 8
        // + 1 s and slide 5 takes 1 + 14 + 1 s. The menu is therefore reached about 11 + 12 + 12 +
        // 10 + 16 = 61 s after initScene.
        groupIntro01.addAction(Actions.sequence(
                Actions.delay(10f),
                Actions.fadeOut(TIME_FADE_OUT),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // alpha(0) comes before visible(true) because the earlier 2-second fade-in
                        // has already raised this hidden group to full opacity, and without the
                        // reset it would appear at once instead of fading in.
                        groupIntro02.addAction(Actions.sequence(
                                Actions.alpha(0f),
                                Actions.visible(true),
                                Actions.fadeIn(TIME_FADE_IN),
                                Actions.delay(10f),
                                Actions.fadeOut(TIME_FADE_OUT),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        groupIntro03.addAction(Actions.sequence(
                                                Actions.alpha(0f),
                                                Actions.visible(true),
                                                Actions.fadeIn(TIME_FADE_IN),
                                                Actions.delay(10f),
                                                Actions.fadeOut(TIME_FADE_OUT),
                                                Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        groupIntro04.addAction(Actions.sequence(
                                                                Actions.alpha(0f),
                                                                Actions.visible(true),
                                                                Actions.fadeIn(TIME_FADE_IN),
                                                                Actions.delay(8f),
                                                                Actions.fadeOut(TIME_FADE_OUT),
                                                                Actions.run(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // The last slide holds for 14 seconds, the longest
                                                                        // of the five, before the intro ends.
                                                                        groupIntro05.addAction(Actions.sequence(
                                                                                Actions.alpha(0f),
                                                                                Actions.visible(true),
                                                                                Actions.fadeIn(TIME_FADE_IN),
                                                                                Actions.delay(14f),
                                                                                Actions.fadeOut(TIME_FADE_OUT),
                                                                                Actions.run(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        // Same handover as the click handler: clear the
                                                                                        // assets, activate the menu stage, then dispose this
                                                                                        // one.
                                                                                        assetManager.clear();
                                                                                        Scene000.this._settingsGame.setActiveGameStage(
                                                                                                "MainGameMenu",
                                                                                                new FitViewport(1920f, 1080f),
                                                                                                new SpriteBatch());
                                                                                        Scene000.this.dispose();
                                                                                    }
                                                                                })
                                                                        ));
                                                                        // The finished slide is already transparent by the
                                                                        // time this runs, so the extra fade-out only delays
                                                                        // the visible(false) that stops the group being
                                                                        // drawn.
                                                                        groupIntro04.addAction(Actions.sequence(
                                                                                Actions.fadeOut(TIME_FADE_OUT),
                                                                                Actions.visible(false)
                                                                        ));
                                                                    }
                                                                })
                                                        ));
                                                        groupIntro03.addAction(Actions.sequence(
                                                                Actions.fadeOut(TIME_FADE_OUT),
                                                                Actions.visible(false)
                                                        ));
                                                    }
                                                })
                                        ));
                                        groupIntro02.addAction(Actions.sequence(
                                                Actions.fadeOut(TIME_FADE_OUT),
                                                Actions.visible(false)
                                        ));
                                    }
                                })
                                ));
                        // The first slide is hidden the same way once slide 2 has started.
                        groupIntro01.addAction(Actions.sequence(
                                Actions.fadeOut(TIME_FADE_OUT),
                                Actions.visible(false)
                        ));
                    }
                })
                ));

        _settingsGame.getMemoryInfo(null);

        stateReady = true;
    }

    /**
     * Click-to-advance helper: a click on imgScene fades it out and hides it, while imgNextScene
     * is reset to transparent, shown and faded in.
     */
    private void setChangeIntroListener (final Group imgScene, final Group imgNextScene) {
        imgScene.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                imgScene.addAction(Actions.sequence(
                        Actions.fadeOut(TIME_FADE_OUT),
                        Actions.visible(false)));
                imgNextScene.addAction(Actions.sequence(
                        Actions.alpha(0),
                        Actions.visible(true),
                        Actions.fadeIn(TIME_FADE_IN)
                ));
            }
        });
    }

    @Override
    public void draw () {
        // The camera is updated before its combined matrix is handed to the batch, so any viewport
        // change takes effect in this frame.
        Camera camera = this.getViewport().getCamera();
        camera.update();
        Group root = this.getRoot();

        // While the root is hidden this returns before update, so asset loading does not advance
        // either.
        if (!root.isVisible()) {
            return;
        }

        Batch batch = this.getBatch();
        // With no batch nothing is drawn and the manager is not updated, so loading stalls.
        if (batch != null) {
            batch.setProjectionMatrix(camera.combined);
            batch.begin();

            // Draw only once all queued assets are loaded; otherwise log progress
            if (_settingsGame.getAssetManager().update()) {
                root.draw(batch, 1);
            } else {
                // getProgress gives the loaded fraction from 0 to 1; only this log line shows
                // progress, and nothing is drawn until loading is complete.
                float progress = _settingsGame.getAssetManager().getProgress();
                Gdx.app.log("loading: ", String.valueOf(progress));
            }

            batch.end();
        }
    }
}
