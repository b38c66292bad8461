/*
 * Builds the settings screen as a scene2d stage: it generates two sizes of one font, lays out the
 * background, setting labels and two buttons at fixed coordinates, and fades every actor in. It
 * collects the 24-bit, 60 Hz display modes and lets the arrow labels step through them, wrapping
 * at both ends and showing the picked resolution. Clicking the full-screen label toggles between
 * full screen and a fixed 1280x720 window. The back button fades the stage out, hands control to
 * the main menu stage, then disposes the fonts and this stage.
 */
package com.zalnolia.game.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalnolia.game.GameSession;
import com.zalnolia.game.SettingsGame;

public class MainGameSettingsStage extends Stage {

    private Image imageBackground;
    private Label labelTitle;
    private Label labelSoundTitle;

    // Fonts
    private BitmapFont fontSeverina78;
    private BitmapFont fontSeverina82;

    // Buttons
    private ImageTextButton imageTextBtnOk;
    private ImageTextButton imageTextBtnBack;

    // Settings
    private Label labelLangTitle;
    private Label labelScreenResolution;
    private Label labelFullScreen;
    private Label labelResetProgress;

    // Labels resolutions
    private Label labelCurrentScreenResolution;
    private Label labelBtnResolutionLeft;
    private Label labelBtnResolutionRight;

    // display modes for use
    private Graphics.DisplayMode currentDisplayMode;
    /**
     * Filtered display modes in the order the platform listed them; the two index fields below
     * point into this array, not into the platform's full list.
     */
    private Array<Graphics.DisplayMode> DisplayModesForUse;
    /**
     * Moved by the arrow labels; starts equal to the index of the mode matching the OS resolution,
     * or 0 when none matched.
     */
    private int selectedDisplayModeIndex;
    /**
     * Set once while building the mode list and never changed by the arrows, so it keeps the start
     * position.
     */
    private int currentDisplayModeIndex;

    // settings
    private boolean isFullScreen;

    // Constant types
    public final float TIME_SCENE_FADE_IN = 1f;
    public final float TIME_SCENE_FADE_OUT = 1f;

    /**
     * Instance initializers run after the super constructor returns but before the constructor
     * body, so the bundle and session are ready when the init methods below read them.
     */
    SettingsGame _settingsGame = SettingsGame.getInstance();
    GameSession _gameSession = _settingsGame.getGameSession();
    I18NBundle _l18nBundle = _settingsGame.getI18nBundle();

    public MainGameSettingsStage(Viewport viewport, Batch batch) {
        super(viewport, batch);

        // Fonts must exist first, because every label and button created in the next calls takes
        // one in its style.
        generateSceneFonts();

        initSceneBackground();
        initSceneBackgroundLabels();
        initSceneButtons();
        // Creates the arrow labels, so it must run before setClickListeners, which attaches
        // listeners to them.
        initSettingDisplayModes();

        setClickListeners();

        // for fade in. All actor invisible, and add action fade in.
        for (Actor actor: this.getActors()) {
            actor.getColor().a = 0f;
            actor.addAction(Actions.fadeIn(TIME_SCENE_FADE_IN));
        }
    }

    private void generateSceneFonts () {
        // Built by concatenation to give 95 characters from the first loop and 80 from the second;
        // glyphs outside this set are not generated into the fonts.
        String RUS_ENG_CHARS = "";

        // English characters.
        for (int i = 32; i < 127; i++) {
            RUS_ENG_CHARS += (char) i;
        }

        // Russian characters.
        for (int i = 1024; i < 1104; i++) {
            RUS_ENG_CHARS += (char) i;
        }

        FreeTypeFontGenerator generator =
            new FreeTypeFontGenerator(Gdx.files.internal("fonts/severina.ttf"));

        FreeTypeFontGenerator.FreeTypeFontParameter parameter =
            new FreeTypeFontGenerator.FreeTypeFontParameter();

        // Params for FreeTypeFontGenerator
        parameter.size = 78;
        parameter.characters = RUS_ENG_CHARS;
        parameter.magFilter = Texture.TextureFilter.Linear;
        parameter.minFilter = Texture.TextureFilter.Linear;

        // The same parameter object is reused, so the second font differs only in size.
        fontSeverina78 = generator.generateFont(parameter);

        parameter.size = 82;
        fontSeverina82 = generator.generateFont(parameter);

        // Disposing the generator is only safe here because both fonts have already been generated
        // from it.
        generator.dispose();
    }

    private void initSceneBackground() {
        Texture textureImageBackground = new Texture("gamemenu/background.png");
        textureImageBackground.setFilter(
            Texture.TextureFilter.Linear,
            Texture.TextureFilter.Linear
        );

        imageBackground = new Image(textureImageBackground);
        // Stretches the texture to the game's base width and height, whatever the image's own
        // size.
        imageBackground.setSize(_settingsGame.basicWidth, _settingsGame.basicHeight);

        this.addActor(imageBackground);
    }

    private void initSceneBackgroundLabels() {
        // Title labels.
        labelTitle = new Label(_l18nBundle.get("mainMenuSettingsTitle"),
            new Label.LabelStyle(fontSeverina82, Color.WHITE));

        labelSoundTitle = new Label(_l18nBundle.get("mainMenuSettingsSoundLevel"),
            new Label.LabelStyle(fontSeverina82, Color.WHITE));

        labelLangTitle = new Label(_l18nBundle.get("mainMenuSettingsLanguage"),
            new Label.LabelStyle(fontSeverina82, Color.WHITE));

        labelScreenResolution = new Label(_l18nBundle.get("mainMenuSettingsScreenResolution"),
            new Label.LabelStyle(fontSeverina82, Color.WHITE));

        labelFullScreen = new Label(_l18nBundle.get("mainMenuSettingsFullScreen"),
            new Label.LabelStyle(fontSeverina82, Color.WHITE));

        labelResetProgress = new Label(_l18nBundle.get("mainMenuSettingsResetProgress"),
            new Label.LabelStyle(fontSeverina82, Color.WHITE));

        // All six labels share a width of 860 and centred text, so with the same x of 185 their
        // texts line up on one centre line; the title sits further right at x 550.
        labelTitle.setWidth(860);
        labelSoundTitle.setWidth(860);
        labelLangTitle.setWidth(860);
        labelScreenResolution.setWidth(860);
        labelFullScreen.setWidth(860);
        labelResetProgress.setWidth(860);

        labelTitle.setAlignment(Align.center);
        labelSoundTitle.setAlignment(Align.center);
        labelLangTitle.setAlignment(Align.center);
        labelScreenResolution.setAlignment(Align.center);
        labelFullScreen.setAlignment(Align.center);
        labelResetProgress.setAlignment(Align.center);

        labelTitle.setPosition(550, 910);
        labelSoundTitle.setPosition(185, 760);
        labelLangTitle.setPosition(185, 620);
        labelScreenResolution.setPosition(185, 470);
        labelFullScreen.setPosition(185, 320);
        labelResetProgress.setPosition(185, 190);

        this.addActor(labelTitle);
        this.addActor(labelSoundTitle);
        this.addActor(labelLangTitle);
        this.addActor(labelScreenResolution);
        this.addActor(labelFullScreen);
        this.addActor(labelResetProgress);
    }

    private void initSceneButtons() {
        Texture textureButtonCenter = new Texture("mainmenu/menu-btn-center.png");
        Texture textureButtonCenterHover = new Texture("mainmenu/menu-btn-center-hover.png");

        // Filter all button textures.
        textureButtonCenter.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureButtonCenterHover.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // By the style's argument order the second drawable is the pressed look and the checked
        // look is null; both buttons share the two textures but each gets its own sprites.
        imageTextBtnBack = new ImageTextButton(
            _l18nBundle.get("mainMenuSettingsCancel"),
            new ImageTextButton.ImageTextButtonStyle(
                new SpriteDrawable(new Sprite(textureButtonCenter)),
                new SpriteDrawable(new Sprite(textureButtonCenterHover)),
                null,
                fontSeverina78
            )
        );

        imageTextBtnBack.setSize(480, 110);
        imageTextBtnBack.setPosition(
            1220,
            100
        );

        imageTextBtnOk = new ImageTextButton(_l18nBundle.get("mainMenuSettingsOk"),
            new ImageTextButton.ImageTextButtonStyle(
                new SpriteDrawable(new Sprite(textureButtonCenter)),
                new SpriteDrawable(new Sprite(textureButtonCenterHover)),
                null,
                fontSeverina78
            )
        );

        imageTextBtnOk.setSize(480, 110);
        imageTextBtnOk.setPosition(
            1220,
            250
        );

        this.addActor(imageTextBtnOk);
        this.addActor(imageTextBtnBack);
    }

    private void initSettingDisplayModes() {
        DisplayModesForUse = new Array<Graphics.DisplayMode>(); // array for available DisplayModes
        currentDisplayMode = Gdx.graphics.getDisplayMode(); // current display mode of OS
        Graphics.DisplayMode[] displayModes = Gdx.graphics.getDisplayModes(); // all display modes

        labelCurrentScreenResolution = new Label("", new Label.LabelStyle(fontSeverina82, Color.WHITE));
        labelCurrentScreenResolution.setAlignment(Align.center);

        // pos counts only the modes kept by the filter, so it is the index in DisplayModesForUse.
        // Example: modes [24-bit/60 Hz, 32-bit/60 Hz, 24-bit/60 Hz matching the OS] give the match
        // pos 1, not i 2.
        for (int i = 0, pos = 0; i < displayModes.length; i++) {
            // use only true-colour display modes (24 bits per pixel under LWJGL3, which counts the
            // red, green and blue bits) and a 60 Hz refresh rate
            if (displayModes[i].bitsPerPixel == 24 && displayModes[i].refreshRate == 60) {
                DisplayModesForUse.add(displayModes[i]);

                // The match ignores refresh rate; if several kept modes share the OS width, height
                // and depth, the last one wins. With no match the label stays empty and both
                // indices stay 0.
                if (displayModes[i].width == currentDisplayMode.width &&
                    displayModes[i].height == currentDisplayMode.height &&
                    displayModes[i].bitsPerPixel == currentDisplayMode.bitsPerPixel
                ) {
                    String text = String.format("%sx%s", displayModes[i].width, displayModes[i].height);
                    labelCurrentScreenResolution.setText(text);

                    currentDisplayModeIndex = pos;
                    selectedDisplayModeIndex = pos;
                }

                pos += 1;
            }
        }

        labelCurrentScreenResolution.setPosition(1120, 510);
        this.addActor(labelCurrentScreenResolution);

        labelBtnResolutionLeft = new Label("<", new Label.LabelStyle(fontSeverina82, Color.WHITE));
        labelBtnResolutionRight = new Label(">", new Label.LabelStyle(fontSeverina82, Color.WHITE));

        labelBtnResolutionLeft.setPosition(1070, 470);
        labelBtnResolutionRight.setPosition(1590, 470);

        this.addActor(labelBtnResolutionLeft);
        this.addActor(labelBtnResolutionRight);
    }

    private void setClickListeners() {
        labelBtnResolutionLeft.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Wraps from the first entry to the last, e.g. with 5 modes index 0 becomes 4. When
                // no mode passes the filter, both arrows do nothing.
                if (DisplayModesForUse.size == 0) return;
                if (selectedDisplayModeIndex - 1 < 0) {
                    selectedDisplayModeIndex = DisplayModesForUse.size - 1;
                } else {
                    selectedDisplayModeIndex -= 1;
                }

                String text = String.format("%sx%s",
                    DisplayModesForUse.get(selectedDisplayModeIndex).width,
                    DisplayModesForUse.get(selectedDisplayModeIndex).height
                );

                labelCurrentScreenResolution.setText(text);
            }
        });

        labelBtnResolutionRight.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (DisplayModesForUse.size == 0) return;
                // Wraps from the last entry to the first, e.g. with 5 modes index 4 becomes 0.
                if ((selectedDisplayModeIndex + 1) > (DisplayModesForUse.size - 1)) {
                    selectedDisplayModeIndex = 0;
                } else {
                    selectedDisplayModeIndex += 1;
                }

                String text = String.format("%sx%s",
                    DisplayModesForUse.get(selectedDisplayModeIndex).width,
                    DisplayModesForUse.get(selectedDisplayModeIndex).height
                );

                Gdx.app.log("selected res", text);

                labelCurrentScreenResolution.setText(text);
            }
        });

        labelFullScreen.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Change game screen mode from full screen to bordered window
                if (isFullScreen) {
                    labelFullScreen.setText(_l18nBundle.get("mainMenuSettingsFullScreen"));
                    // The window size is fixed here and does not follow the resolution picked with
                    // the arrows.
                    Gdx.graphics.setWindowedMode(1280, 720);
                    isFullScreen = false;
                } else {
                    // Change game screen mode from bordered window to full screen
                    labelFullScreen.setText(_l18nBundle.get("mainMenuSettingsWindowed"));
                    // Uses the OS mode captured when the stage was built, not the entry chosen
                    // with the arrows.
                    Gdx.graphics.setFullscreenMode(currentDisplayMode);
                    isFullScreen = true;
                }
            }
        });

        imageTextBtnBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // for fade out
                addAction(Actions.sequence(
                    Actions.fadeOut(TIME_SCENE_FADE_OUT),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // The next stage is given this stage's viewport and batch, so the
                            // switch must happen before dispose below.
                            _settingsGame.setActiveGameStage(
                                "MainGameMenu",
                                getViewport(),
                                getBatch()
                            );
                            // The generated fonts belong to this stage alone.
                            fontSeverina78.dispose();
                            fontSeverina82.dispose();
                            // Runs last, inside this stage's own action; after it no field of this
                            // stage should be used.
                            dispose();
                        }
                    })
                ));
            }
        });
    }
}
