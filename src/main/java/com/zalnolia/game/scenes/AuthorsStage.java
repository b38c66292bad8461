/*
 * Shows the credits screen and then returns to the main menu. The constructor only queues this
 * screen's music, fonts and textures on the shared AssetManager. ZalnoliaMain.render waits until
 * they have loaded and then calls initScene, which builds the actors, fades them in, switches the
 * music and sets stateReady so the stage is drawn. A group of credit labels scrolls upward for 35
 * seconds. A thank-you label then fades in and holds, the whole stage fades out, every asset is
 * cleared, and control passes to "MainGameMenu" before this stage disposes itself. A click
 * anywhere jumps to the main menu at once.
 */
package com.zalnolia.game.scenes;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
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
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalnolia.game.SettingsGame;

import java.util.Iterator;

public class AuthorsStage extends Stage {
    public final float TIME_SCENE_FADE_IN = 1.0f;
    public final float TIME_SCENE_FADE_OUT = 1.0f;

    /**
     * ZalnoliaMain.render sets stateInitialized after calling initScene. initScene sets stateReady
     * as its last step, which moves render from the loading stage to this stage.
     */
    public boolean stateInitialized = false;
    public boolean stateReady = false;

    SettingsGame _settingsGame;
    I18NBundle _l18nBundle;
    AssetManager _assetManager;

    public AuthorsStage(Viewport viewport, Batch batch) {
        super(viewport, batch);

        _settingsGame = SettingsGame.getInstance();

        _l18nBundle = _settingsGame.getI18nBundle();
        _assetManager = _settingsGame.getAssetManager();

        // Only queues the loads. Fonts and textures cannot be fetched until the asset manager
        // finishes, so building the actors waits for initScene.
        initTextures();
    }

    public void initScene() {
        // The actors must exist before this loop. It covers only the top-level actors (the cast
        // group, the thank-you label and the top logo), each faded from alpha 0 to full over
        // TIME_SCENE_FADE_IN seconds. The thank-you label stays hidden because it is not visible
        // yet.
        initSceneActions();

        for(Actor actor : this.getActors()) {
            actor.getColor().a = 0f;
            actor.addAction(Actions.fadeIn(TIME_SCENE_FADE_IN));
        }

        // Memory info
        _settingsGame.getMemoryInfo(null);

        _settingsGame.changeSceneMusic(SettingsGame.MusicTypes.MAIN_THEME);

        stateReady = true;
    }

    public void initTextures() {
        _settingsGame.initSceneMusic();
        initSceneFonts();
        initSceneTextures();
    }

    private void initSceneFonts() {
        // The glyph set is printable ASCII 0x20–0x7E (95 characters) plus the Cyrillic block
        // 0x0400–0x044F (80 characters), so 175 glyphs are rasterised. Text outside these ranges
        // has no glyph in these fonts.
        String RUS_ENG_CHARS = "";
        for (int index = 0x0020; index < 0x007F; index++) {
            RUS_ENG_CHARS += (char)index;
        }

        for (int index = 0x0400; index < 0x0450; index++) {
            RUS_ENG_CHARS += (char)index;
        }

        FileHandleResolver resolver = new InternalFileHandleResolver();
        // These loaders let a ".ttf" asset name load as a BitmapFont through FreeType.
        // "severina72.ttf" and "severina92.ttf" are only asset keys. Both rasterise the file named
        // in fontFileName, at different sizes, and the keys must match the names initSceneActions
        // fetches.
        _assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        _assetManager.setLoader(BitmapFont.class, ".ttf",
                new FreetypeFontLoader(resolver));

        FreetypeFontLoader.FreeTypeFontLoaderParameter severina72Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        severina72Params.fontFileName = "fonts/severina.ttf";
        severina72Params.fontParameters.size = 72;
        severina72Params.fontParameters.characters = RUS_ENG_CHARS;
        severina72Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        severina72Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        _assetManager.load("severina72.ttf", BitmapFont.class, severina72Params);

        FreetypeFontLoader.FreeTypeFontLoaderParameter severina92Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        severina92Params.fontFileName = "fonts/severina.ttf";
        severina92Params.fontParameters.size = 92;
        severina92Params.fontParameters.characters = RUS_ENG_CHARS;
        severina92Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        severina92Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        _assetManager.load("severina92.ttf", BitmapFont.class, severina92Params);
    }

    private void initSceneTextures() {
        // Linear filtering keeps the images smooth when FitViewport scales the 1920x1080 design to
        // the screen.
        TextureLoader.TextureParameter textureParam = new TextureLoader.TextureParameter();
        textureParam.minFilter = Texture.TextureFilter.Linear;
        textureParam.magFilter = Texture.TextureFilter.Linear;

        _assetManager.load("finalstage/game_logo.png", Texture.class, textureParam);
        _assetManager.load("intro/ducats_logo.jpg", Texture.class, textureParam);
        _assetManager.load("authors/libgdx.png", Texture.class, textureParam);
    }

    private void initSceneActions() {
        // Sized 800x207 and pinned to the top-left corner: y = 1080 - 207 = 873.
        Image topLogo = new Image(_assetManager.get("finalstage/game_logo.png", Texture.class));
        topLogo.setSize(800, 207);
        topLogo.setPosition(50,
                            1080 - topLogo.getHeight());

        // Credits are laid out in the group's own coordinates, from y=250 (site label) up to
        // y=3200 (cast title). Roles sit in a left column at x=0 and names in a right column at
        // x=1000, stepping 100 units apart.
        Group castGroup = new Group();
        // Create cast elements
        Label labelCastTitle = new Label(_l18nBundle.get("authorsCastTitle"), new Label.LabelStyle(_assetManager.get("severina92.ttf", BitmapFont.class), Color.WHITE));
        Label labelScenario = new Label(_l18nBundle.get("authorsScenario"), new Label.LabelStyle(_assetManager.get("severina72.ttf", BitmapFont.class), Color.WHITE));
        Label labelAlex = new Label(_l18nBundle.get("authorsMarlow"), new Label.LabelStyle(_assetManager.get("severina72.ttf", BitmapFont.class), Color.WHITE));
        Label labelProgramming = new Label(_l18nBundle.get("authorsProgramming"), new Label.LabelStyle(_assetManager.get("severina72.ttf", BitmapFont.class), Color.WHITE));
        Label labelMikhail = new Label(_l18nBundle.get("authorsQuill"), new Label.LabelStyle(_assetManager.get("severina72.ttf", BitmapFont.class), Color.WHITE));
        Label labelGraphics = new Label(_l18nBundle.get("authorsGraphics"), new Label.LabelStyle(_assetManager.get("severina72.ttf", BitmapFont.class), Color.WHITE));
        Label labelEugene = new Label(_l18nBundle.get("authorsBrandt"), new Label.LabelStyle(_assetManager.get("severina72.ttf", BitmapFont.class), Color.WHITE));
        Label labelMusic = new Label(_l18nBundle.get("authorsMusic"), new Label.LabelStyle(_assetManager.get("severina72.ttf", BitmapFont.class), Color.WHITE));
        Label labelLenshin = new Label(_l18nBundle.get("authorsHollis"), new Label.LabelStyle(_assetManager.get("severina72.ttf", BitmapFont.class), Color.WHITE));
        Label labelSpeech = new Label(_l18nBundle.get("authorsSpeech"), new Label.LabelStyle(_assetManager.get("severina72.ttf", BitmapFont.class), Color.WHITE));
        Label labelEgor = new Label(_l18nBundle.get("authorsTarrow"), new Label.LabelStyle(_assetManager.get("severina72.ttf", BitmapFont.class), Color.WHITE));
        Image imageLibGdx = new Image(_assetManager.get("authors/libgdx.png", Texture.class));

        // Create studio elements
        Label labelMadeBy = new Label(_l18nBundle.get("authorsGameBy"), new Label.LabelStyle(_assetManager.get("severina92.ttf", BitmapFont.class), Color.WHITE));
        Image imageDuCatsLogo = new Image(_assetManager.get("intro/ducats_logo.jpg", Texture.class));
        imageDuCatsLogo.setSize(1200, 675);
        Label label2014year = new Label("game studio", new Label.LabelStyle(_assetManager.get("severina92.ttf", BitmapFont.class), Color.WHITE));
        Label labelVisitOurSite = new Label(_l18nBundle.get("authorsVisitOurSite"), new Label.LabelStyle(_assetManager.get("severina92.ttf", BitmapFont.class), Color.WHITE));
        Label labelSite = new Label(_l18nBundle.get("authorsSiteLink"), new Label.LabelStyle(_assetManager.get("severina92.ttf", BitmapFont.class), Color.WHITE));

        // Thanks for playing
        final Label labelThanksForPlaying = new Label(_l18nBundle.get("authorsThanksForPlaying"), new Label.LabelStyle(_assetManager.get("severina92.ttf", BitmapFont.class), Color.WHITE));
        // y = 540 - height puts the label's top edge at the vertical centre. Combined with the
        // full 1920 width and centre alignment, the text is centred across the screen.
        labelThanksForPlaying.setPosition(0,
                1080 / 2.0f - labelThanksForPlaying.getHeight());
        labelThanksForPlaying.setAlignment(Align.center);
        labelThanksForPlaying.setWidth(1920);
        labelThanksForPlaying.setVisible(false);

        labelSite.setPosition(0, 250);
        labelSite.setWidth(1920);

        labelVisitOurSite.setPosition(0, 350);
        labelVisitOurSite.setWidth(1920);

        label2014year.setPosition(0, 550);
        label2014year.setWidth(1920);
        imageDuCatsLogo.setPosition(340, 650);

        labelMadeBy.setPosition(0, 1325);
        labelMadeBy.setWidth(1920);
        imageLibGdx.setPosition(550, 1750);

        labelEgor.setPosition(1000, 2200);
        labelEgor.setWidth(700);

        labelSpeech.setPosition(0, 2300);
        labelSpeech.setWidth(1200);

        labelLenshin.setPosition(1000, 2400);
        labelLenshin.setWidth(700);

        labelMusic.setPosition(0, 2500);
        labelMusic.setWidth(1200);

        labelEugene.setPosition(1000, 2600);
        labelEugene.setWidth(700);

        labelGraphics.setPosition(0, 2700);
        labelGraphics.setWidth(1200);

        labelMikhail.setPosition(1000, 2800);
        labelMikhail.setWidth(700);

        labelProgramming.setPosition(0, 2900);
        labelProgramming.setWidth(1400);

        labelAlex.setPosition(1000, 3000);
        labelAlex.setWidth(700);

        labelScenario.setPosition(0, 3100);
        labelScenario.setWidth(1200);

        labelCastTitle.setPosition(0, 3200);
        labelCastTitle.setWidth(1920);

        // The group starts at y=-3400 and rises 4600 units over 35 s (about 131 units per second),
        // ending at y=1200. At that point every child at local y ≥ 0 is above the 1080 top edge,
        // and only then does the thank-you sequence run.
        castGroup.setPosition(0, -3400);
        castGroup.addAction(Actions.sequence(
                Actions.moveBy(0, 4600, 35),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Alpha is zeroed before the label becomes visible, so it fades in over 1
                        // s instead of appearing at full opacity. It then holds for 3 s.
                        Color labelColor = labelThanksForPlaying.getColor();
                        labelColor.a = 0f;
                        labelThanksForPlaying.setColor(labelColor);
                        labelThanksForPlaying.setVisible(true);

                        labelThanksForPlaying.addAction(Actions.sequence(
                                Actions.fadeIn(1),
                                Actions.delay(3),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Fades the stage root out over TIME_SCENE_FADE_OUT, and
                                        // only then leaves the screen.
                                        AuthorsStage.this.addAction(Actions.sequence(Actions.fadeOut(TIME_SCENE_FADE_OUT), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Unloads every asset in the shared manager before
                                                // the menu is activated, so the menu's loads start
                                                // from an empty manager. This stage is disposed only
                                                // after the switch.
                                                _assetManager.clear();

                                                _settingsGame.setActiveGameStage("MainGameMenu", getViewport(), getBatch());

                                                dispose();
                                            }
                                        })));
                                    }
                                })
                        ));
                    }
                })
        ));

        // A click skips straight to the main menu. Unlike the timed path, this does not clear the
        // asset manager, so this screen's fonts and textures stay loaded.
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                _settingsGame.setActiveGameStage("MainGameMenu", getViewport(), getBatch());
                dispose();
            }
        });

        // Create every Actor childrens
        castGroup.addActor(labelCastTitle);
        castGroup.addActor(labelScenario);
        castGroup.addActor(labelAlex);
        castGroup.addActor(labelProgramming);
        castGroup.addActor(labelMikhail);
        castGroup.addActor(labelGraphics);
        castGroup.addActor(labelEugene);
        castGroup.addActor(labelMusic);
        castGroup.addActor(labelLenshin);
        castGroup.addActor(labelSpeech);
        castGroup.addActor(labelEgor);
        castGroup.addActor(imageLibGdx);
        castGroup.addActor(labelMadeBy);
        castGroup.addActor(imageDuCatsLogo);
        castGroup.addActor(label2014year);
        castGroup.addActor(labelVisitOurSite);
        castGroup.addActor(labelSite);

        // Set align for all children
        Iterator itActors = castGroup.getChildren().iterator();
        while (itActors.hasNext()) {
            Actor actor = (Actor) itActors.next();

            if (actor instanceof Image)
                ((Image) actor).setAlign(Align.center);

            if (actor instanceof Label)
                ((Label) actor).setAlignment(Align.center);
        }

        // Add all actors to the scene
        this.addActor(castGroup);
        this.addActor(labelThanksForPlaying);
        this.addActor(topLogo);

        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
    }
}
