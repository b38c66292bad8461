/*
 * Builds and runs one story scene as a libGDX Stage. It queues textures and FreeType fonts on the
 * shared AssetManager, and once loading has finished it turns them into named actors. Later calls
 * find those actors again by name to animate them or change them. The calls must come in this
 * order: setSceneName, initTextures, the asset loading, then initScene; after that,
 * setActionButtonsVisibility, setSceneText and the top-right label methods set up what this
 * particular scene shows. The settings singleton supplies the asset manager, session, progress,
 * strings and music, and it receives the next stage when a transition ends. Every transition fades
 * the stage out, hands the viewport and batch to the next stage, and then disposes this one.
 */
package com.zalnolia.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Random;

/**
 * Actors are looked up by the names given to them in initScene, so renaming an actor means
 * changing every findActor call that uses that name. Apart from initSkullLightAnimation and
 * changeSoundBtn, the callers here use the found actor directly, so those actors must exist before
 * the calls run.
 */
public class GameScene extends Stage {

    //*** ОСНОВНЫЕ ПОЛЯ ***//
    public AssetManager assetManager;
    /**
     * String bundle taken from the settings singleton at construction. Keys such as scene001,
     * inGameMenuTitle and inGameMenuProgress are read from it, and I18NBundle.get throws when a
     * key is missing.
     */
    public I18NBundle _l18nBundle;
    /**
     * Shared settings singleton. It owns the asset manager, the scene music and the game progress,
     * and it switches to the next stage.
     */
    public SettingsGame _settingsGame;
    /**
     * Current session, read for the karma values and remaining lives when the game menu and the
     * death-scene icons are built.
     */
    public GameSession _gameSession;
    /**
     * Scene key. It forms the background path scenes/<name>.jpg and turns on the tutorial when it
     * equals scene001 ignoring case, so it must be set before initTextures queues the background.
     */
    public String _sceneName = "";

    // время перехода на эту сцену
    public final float TIME_SCENE_FADE_IN = 1.0f;
    /**
     * Seconds of the fade-out that runs before each switch in setSceneForPlayerChoice and
     * setSceneForPlayerDeath; the switch itself happens only after the fade ends.
     */
    public final float TIME_SCENE_FADE_OUT = 1.0f;
    /**
     * Seconds for the game menu group to fade in or fade out.
     */
    private final float MENU_ANIMATION_TIME = 0.5f;

    //*** ПОЛЯ, УПРАВЛЯЮЩИЕ ПОВЕДЕНИЕМ СЦЕН В ЦЕЛОМ***//
    // состояние: ассеты подгружены
    public boolean stateAssetsReady = false;
    /**
     * Set to true as the very last step of initScene, after every actor has been added to the
     * stage.
     */
    public boolean stateStageResourcesReady = false;
    // активные элементы игры заблокированы
    public boolean interfaceLocker = false;
    /**
     * Becomes true only once the tutorial has finished its full fade-out. From then on, showing
     * the interface again no longer replays the tutorial.
     */
    public boolean tutorialLocker = false;

    //*** звук нажатия кнопки ***//
    private Sound soundClickSfx;

    //*** ПОЛЯ, УПРАВЛЯЮЩИЕ ПОВЕДЕНИЕМ ОТОБРАЖЕНИЯ ELEMENTS-UI ***//
    // показаны ли кнопки действий
    public boolean isInterfaceInvisible;
    // количество показанных опций для выбора игрока на сцене
    public int countChoicesVisible;
    // видна ли кнопка random-действия
    public boolean isHelpBtnVisible;
    // видна ли кнопка в правом верхнем углу
    public boolean isTopRightBtnVisible;

    //*** КОНСТРУКТОР ***//
    public GameScene(Viewport viewport, Batch batch) {
        super(viewport, batch);


        _settingsGame = SettingsGame.getInstance();
        _gameSession =_settingsGame.getGameSession();
        _l18nBundle = _settingsGame.getI18nBundle();
    }

    //*** ПУБЛИЧНЫЕ МЕТОДЫ ***//

    //*** ПОДГРУЗКА ВСЕХ НЕОБХОДИМЫХ РЕСУРСОВ ***//
    public void initTextures() {
        // получаем ссылку на ассет-менеджер нашей игры
        assetManager = _settingsGame.getAssetManager();
        // Sets up the scene music on the settings object, then queues the fonts, every UI texture
        // and finally the background. These calls only add to the manager's queue and load nothing
        // yet. initScene may run only after the manager has finished, because its get calls throw
        // for assets that are not loaded. The assetManager field must be assigned first, since
        // initSceneFonts reads it.
        _settingsGame.initSceneMusic();
        // ставим шрифты в очередь загрузки
        initSceneFonts();
        // настройки
        TextureLoader.TextureParameter textureParam = new TextureLoader.TextureParameter();
        // Linear filtering for both minification and magnification, so textures scaled by the
        // viewport are smoothed rather than shown with hard pixel edges.
        textureParam.minFilter = Texture.TextureFilter.Linear;
        textureParam.magFilter = Texture.TextureFilter.Linear;

        // интерфейс сцены
        assetManager.load("sceneui/choose-button-01.png", Texture.class, textureParam);
        assetManager.load("sceneui/choose-button-02.png", Texture.class, textureParam);
        assetManager.load("sceneui/choose-button-03.png", Texture.class, textureParam);
        assetManager.load("sceneui/choose-button-04.png", Texture.class, textureParam);
        assetManager.load("sceneui/choose-button-05.png", Texture.class, textureParam);
        assetManager.load("sceneui/choose-button-01-hover.png", Texture.class, textureParam);
        assetManager.load("sceneui/choose-button-02-hover.png", Texture.class, textureParam);
        assetManager.load("sceneui/choose-button-03-hover.png", Texture.class, textureParam);
        assetManager.load("sceneui/choose-button-04-hover.png", Texture.class, textureParam);
        assetManager.load("sceneui/choose-button-05-hover.png", Texture.class, textureParam);
        assetManager.load("sceneui/help-btn.png", Texture.class, textureParam);
        assetManager.load("sceneui/help-btn-hover.png", Texture.class, textureParam);
        assetManager.load("sceneui/help-btn-light.png", Texture.class, textureParam);
        assetManager.load("sceneui/scroll.png", Texture.class, textureParam);
        assetManager.load("sceneui/pergament.png", Texture.class, textureParam);
        assetManager.load("mainmenu/menu-btn-down.png", Texture.class, textureParam);
        assetManager.load("mainmenu/menu-btn-down-hover.png", Texture.class, textureParam);
        assetManager.load("sceneui/text-show-hide-btn.png", Texture.class, textureParam);
        assetManager.load("sceneui/text-show-hide-btn-hover.png", Texture.class, textureParam);
        assetManager.load("sceneui/menu-btn.png", Texture.class, textureParam);
        assetManager.load("sceneui/menu-btn-hover.png", Texture.class, textureParam);
        // игровое меню
        assetManager.load("gamemenu/background.png", Texture.class, textureParam);
        assetManager.load("gamemenu/back_to_main_menu.png", Texture.class, textureParam);
        assetManager.load("gamemenu/back_to_main_menu_hover.png", Texture.class, textureParam);
        assetManager.load("gamemenu/back_to_game.png", Texture.class, textureParam);
        assetManager.load("gamemenu/back_to_game_hover.png", Texture.class, textureParam);
        assetManager.load("gamemenu/sound_off.png", Texture.class, textureParam);
        assetManager.load("gamemenu/sound_off_hover.png", Texture.class, textureParam);
        assetManager.load("gamemenu/sound_on.png", Texture.class, textureParam);
        assetManager.load("gamemenu/sound_on_hover.png", Texture.class, textureParam);
        assetManager.load("gamemenu/karma_coward.png", Texture.class, textureParam);
        assetManager.load("gamemenu/karma_hero.png", Texture.class, textureParam);
        assetManager.load("gamemenu/karma_killer.png", Texture.class, textureParam);
        assetManager.load("gamemenu/player_lives.png", Texture.class, textureParam);
        // туториал для предыстории
        if(_settingsGame.getSettingsLang().equalsIgnoreCase("Русский"))
            assetManager.load("tutorial/tutorial_russian.png", Texture.class, textureParam);
        else
            assetManager.load("tutorial/tutorial_english.png", Texture.class, textureParam);
        // загружаем текстуру с изображением очередной локации
        initSceneBackgroundTexture();
    }

    /**
     * Registers the FreeType loaders and queues four bitmap fonts generated from two TTF files.
     * The .ttf suffix on each asset name routes it to FreetypeFontLoader, while fontFileName names
     * the real file, so names like roboto38.ttf are lookup keys, not paths. The loaders must be
     * set before the load calls that need them.
     */
    public void initSceneFonts() {
        // символы, которые будем заносить в Generator
        String RUS_ENG_CHARS = "";
        // Printable ASCII, code points 32 through 126, which is 95 characters.
        for (int i = 32; i < 127; i++) RUS_ENG_CHARS += (char) i; // англ
        // Code points U+0400 through U+044F, 80 characters, covering the basic Cyrillic alphabet.
        // Glyphs outside these two ranges are not baked into any of the four fonts.
        for (int i = 1024; i < 1104; i++) RUS_ENG_CHARS += (char) i; // рус

        FileHandleResolver resolver = new InternalFileHandleResolver();
        // The font loader loads a FreeTypeFontGenerator as a dependency of each font, so the
        // generator loader is registered as well.
        assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        // шрифт Roboto (38)
        FreetypeFontLoader.FreeTypeFontLoaderParameter fontParams01 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontParams01.fontFileName = "fonts/roboto-medium.ttf";
        fontParams01.fontParameters.size = 38;
        fontParams01.fontParameters.characters = RUS_ENG_CHARS;
        fontParams01.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontParams01.fontParameters.magFilter = Texture.TextureFilter.Linear;
        // Roboto at 38 pixels; initSceneTextAndPergament uses it for the scene text label.
        assetManager.load("roboto38.ttf", BitmapFont.class, fontParams01);
        // шрифт Roboto (50)
        FreetypeFontLoader.FreeTypeFontLoaderParameter fontParams02 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontParams02.fontFileName = "fonts/roboto-medium.ttf";
        fontParams02.fontParameters.size = 50;
        fontParams02.fontParameters.characters = RUS_ENG_CHARS;
        fontParams02.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontParams02.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("roboto50.ttf", BitmapFont.class, fontParams02);
        // шрифт Severina (50)
        FreetypeFontLoader.FreeTypeFontLoaderParameter fontParams04 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontParams04.fontFileName = "fonts/severina.ttf";
        fontParams04.fontParameters.size = 50;
        fontParams04.fontParameters.characters = RUS_ENG_CHARS;
        fontParams04.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontParams04.fontParameters.magFilter = Texture.TextureFilter.Linear;
        // Severina at 50 pixels; used for the top-right button and for the progress and lives
        // labels in the game menu.
        assetManager.load("severina50.ttf", BitmapFont.class, fontParams04);
        // шрифт Severina (70)
        FreetypeFontLoader.FreeTypeFontLoaderParameter fontParams03 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontParams03.fontFileName = "fonts/severina.ttf";
        fontParams03.fontParameters.size = 70;
        fontParams03.fontParameters.characters = RUS_ENG_CHARS;
        fontParams03.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontParams03.fontParameters.magFilter = Texture.TextureFilter.Linear;
        // Severina at 70 pixels; used for the menu title and the three karma numbers.
        assetManager.load("severina70.ttf", BitmapFont.class, fontParams03);
    }

    // вызывается только после того, как все ассеты проинициализированы (изначальная настройка сцены)
    // заносим все ресурсы (картинки, надписи и тексты) в сцену
    public void initScene() {
        // The interface starts shown. setInterfaceInvisible flips this flag on every call, and the
        // background click handler reads it.
        isInterfaceInvisible = false;

        // The stage draws actors in the order they were added. The background therefore ends up
        // below everything, and the game menu, added near the end, covers the whole scene with its
        // dark layer.
        initSceneMusic();
        // Creates the click sound before any listener that plays it can fire.
        initSceneSound();
        initSceneBackground();
        initPlayerChoiceButtons();
        initPlayerChoiceHelpButton();
        initSceneTextAndPergament();
        initTopRightButton();
        initShowHideGUIButton();
        initShowHideGameMenuButton();
        initTutorial();
        initGameMenu();

        // Empty here. It is called after all the common actors exist, so an override can look them
        // up by name or add actors that are drawn above them.
        initSceneSpecific();

        _settingsGame.getMemoryInfo(null);

        // Set only after every init step above has returned, so a true value means all named
        // actors can be found.
        stateStageResourcesReady = true;
    }

    //*** ТУТОРИАЛ НА ПЕРВОЙ СЦЕНЕ ***//
    private void initTutorial() {
        // туториал показывается только на первой сцене
        if(_sceneName.equalsIgnoreCase("scene001")) {
            // Only scene001 gets the tutorial overlay. The image chosen here must follow the same
            // language test as initTextures; otherwise get asks for a texture that was never
            // queued.
            Image img;
            if (_settingsGame.getSettingsLang().equalsIgnoreCase("Русский"))
                img = new Image(assetManager.get("tutorial/tutorial_russian.png", Texture.class
            ));
            else
                img = new Image(assetManager.get("tutorial/tutorial_english.png", Texture.class
            ));
            img.setSize(1920.0f, 1080.0f);
            img.setName("Tutorial");
            // Touch is disabled so the full-screen overlay does not block clicks meant for the
            // buttons beneath it.
            img.setTouchable(Touchable.disabled);
            // After 10 seconds the overlay fades out over 1.5 seconds, and only then does it set
            // tutorialLocker. If the sequence is cleared before it ends, the flag stays false.
            img.addAction(Actions.sequence(
                    Actions.delay(10.0f),
                    Actions.fadeOut(1.5f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            tutorialLocker = true;
                        }})
            ));
            addActor(img);
        }
    }


    //*** УСТАНОВИТЬ ИМЯ ТЕКУЩЕЙ СЦЕНЫ ***//
    public void setSceneName(String name) {
        // Must be called before initTextures, because both the background path and the tutorial
        // check are built from this name.
        _sceneName = name;
    }


    //*** ИНИЦИАЛИЗАЦИЯ ВСЕХ РЕСУРСОВ СЦЕНЫ ***//
    public void initSceneBackgroundTexture() {
        // Reads the manager from the settings object rather than from the field. Example: the
        // scene name scene012 queues scenes/scene012.jpg with linear filtering.
        AssetManager assetManager = _settingsGame.getAssetManager();

        TextureLoader.TextureParameter textureParam = new TextureLoader.TextureParameter();
        textureParam.minFilter = Texture.TextureFilter.Linear;
        textureParam.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("scenes/" + _sceneName + ".jpg", Texture.class, textureParam);
    }

    /**
     * Empty hook, run at the end of initScene once the common actors are on the stage.
     */
    public void initSceneSpecific() {
    }

    /**
     * Empty hook called from initScene; the scene music itself is set up on the settings object in
     * initTextures.
     */
    public void initSceneMusic() {
    }

    public void initSceneSound() {
        // The sound is created directly rather than through the asset manager, so the manager's
        // clear and unload calls do not free it. Each transition therefore disposes it explicitly.
        soundClickSfx = Gdx.audio.newSound(Gdx.files.internal("sounds/btn_click_02.mp3"));
    }

    public void initSceneBackground() {
        // самое главное: фоновая картинка сцены
        Image imageBackground = new Image(assetManager.get("scenes/" + _sceneName + ".jpg", Texture.class));
        imageBackground.setSize(1920.0f, 1080.0f);

        // обработчик нажатий на фоновую картинку
        imageBackground.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A background click acts only while the interface is hidden, and then brings the
                // interface back. While the interface is shown, clicks on the background do
                // nothing.
                if(isInterfaceInvisible)
                    setInterfaceInvisible();
            }
        });

        addActor(imageBackground);

    }

    // НАЧАЛО --- НЕ ВЫЗЫВАТЬ ИЗВНЕ! --- дизайн сцены
    private void initPlayerChoiceButtons() {
        // начальные положения кнопок (пока без действий)
        ImageButton imageButtonChoose01 = new ImageButton(
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/choose-button-01.png", Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/choose-button-01-hover.png", Texture.class)))
        );
        // The choice buttons are named imgBtnChoose01 to imgBtnChoose05 and start hidden;
        // setActionButtonsVisibility shows the first N. The positions set here are repeated as
        // moveTo targets in setInterfaceInvisible, so the two places must change together.
        imageButtonChoose01.setName("imgBtnChoose01");
        imageButtonChoose01.setVisible(false);
        imageButtonChoose01.setPosition(60, 805);

        ImageButton imageButtonChoose02 = new ImageButton(
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/choose-button-02.png", Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/choose-button-02-hover.png", Texture.class)))
        );
        imageButtonChoose02.setName("imgBtnChoose02");
        imageButtonChoose02.setVisible(false);
        imageButtonChoose02.setPosition(330, 840);

        ImageButton imageButtonChoose03 = new ImageButton(
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/choose-button-03.png", Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/choose-button-03-hover.png", Texture.class)))
        );
        imageButtonChoose03.setName("imgBtnChoose03");
        imageButtonChoose03.setVisible(false);
        imageButtonChoose03.setPosition(590, 845);

        ImageButton imageButtonChoose04 = new ImageButton(
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/choose-button-04.png", Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/choose-button-04-hover.png", Texture.class)))
        );
        imageButtonChoose04.setName("imgBtnChoose04");
        imageButtonChoose04.setVisible(false);
        imageButtonChoose04.setPosition(840, 863);

        ImageButton imageButtonChoose05 = new ImageButton(
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/choose-button-05.png", Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/choose-button-05-hover.png", Texture.class)))
        );
        imageButtonChoose05.setName("imgBtnChoose05");
        imageButtonChoose05.setVisible(false);
        imageButtonChoose05.setPosition(1125, 828);

        addActor(imageButtonChoose01);
        addActor(imageButtonChoose02);
        addActor(imageButtonChoose03);
        addActor(imageButtonChoose04);
        addActor(imageButtonChoose05);
    }

    private void initPlayerChoiceHelpButton() {
        // начальное положение кнопки (пока без действий)
        ImageButton imageButtonHelp = new ImageButton(
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/help-btn.png", Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/help-btn-hover.png", Texture.class)))
        );
        imageButtonHelp.setName("imgBtnHelp");
        imageButtonHelp.setVisible(false);
        // This position is also the target that setInterfaceInvisible moves the help button back
        // to.
        imageButtonHelp.setPosition(1600, 815);

        // подсветка для кнопки с черепом
        Image imageHelpLight = new Image(assetManager.get("sceneui/help-btn-light.png", Texture.class));
        imageHelpLight.setName("btnHelpLight");
        imageHelpLight.setPosition(1600, 815);

        addActor(imageButtonHelp);
    }

    private void initSceneTextAndPergament() {
        // начальные положения элементов (пока без действий)
        // свиток
        Image imageScroll = new Image(assetManager.get("sceneui/scroll.png", Texture.class));
        // ScrollForText, PergamentForText, SceneText and TextScrollPane are the names that
        // setInterfaceInvisible uses to fade or hide the text area as one unit.
        imageScroll.setName("ScrollForText");
        imageScroll.setPosition(180, 200);

        // пергамент
        Image imagePergament = new Image(assetManager.get("sceneui/pergament.png", Texture.class));
        imagePergament.setName("PergamentForText");
        imagePergament.setPosition(220, 5);

        // собственно текст на сцене
        LabelStyle style = new LabelStyle(assetManager.get("roboto38.ttf", BitmapFont.class), Color.WHITE);
        // Shows the scene001 string until setSceneText replaces it.
        Label labelSceneText = new Label(_l18nBundle.get("scene001"), style);
        labelSceneText.setName("SceneText");
        // The label has a fixed size of 1200 by 400, while the scroll pane below shows only 145
        // pixels of height, so longer text is reached by scrolling.
        labelSceneText.setSize(1200,400);

        // скроллинг для длинных текстов

        // однотонные текстуры для полосы прокрутки и ползунка
        Pixmap pan = new Pixmap(8, 20, Pixmap.Format.RGB888);
        pan.setColor(Color.BLACK);
        pan.fill();

        Pixmap knoob = new Pixmap(8, 4, Pixmap.Format.RGB888);
        knoob.setColor(Color.WHITE);
        knoob.fill();

        SpriteDrawable bar = new SpriteDrawable(new Sprite(new Texture(pan)));
        SpriteDrawable barKnob = new SpriteDrawable(new Sprite(new Texture(knoob)));
        // Each Texture took its pixels from the Pixmap when it was created, so both Pixmaps are
        // disposed right away.
        pan.dispose();
        knoob.dispose();

        // The arguments are background, horizontal bar, horizontal knob, vertical bar and vertical
        // knob. The null background leaves the pergament visible behind the text.
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle(null, bar, barKnob, bar, barKnob);
        ScrollPane scrollPeneSceneText = new ScrollPane(labelSceneText, scrollPaneStyle);
        scrollPeneSceneText.setName("TextScrollPane");
        // Scroll bars stay visible here. setInterfaceInvisible turns fading on while the interface
        // is hidden and off again when it is shown.
        scrollPeneSceneText.setFadeScrollBars(false);
        scrollPeneSceneText.setPosition(285,70);
        scrollPeneSceneText.setSize(1350, 145);

        // Pergament first, then scroll, then text, so the scrolling text is drawn on top of both
        // images.
        addActor(imagePergament);
        addActor(imageScroll);
        addActor(scrollPeneSceneText);
    }

    private void initTopRightButton() {
        // задаем кнопку с обычными параметрами
        ImageTextButton.ImageTextButtonStyle imageTextBtnStyle = new ImageTextButton.ImageTextButtonStyle(
            new SpriteDrawable(new Sprite(assetManager.get("mainmenu/menu-btn-down.png", Texture.class))),
            new SpriteDrawable(new Sprite(assetManager.get("mainmenu/menu-btn-down-hover.png", Texture.class))),
            null,
            assetManager.get("severina50.ttf", BitmapFont.class)
        );
        // The label comes from inGameMenuWarningLabelInFullGame until setTopRightLabelText or
        // setTopRightTextForDeathScene replaces it.
        ImageTextButton imageTextBtnTopRight = new ImageTextButton(_l18nBundle.get("inGameMenuWarningLabelInFullGame"), imageTextBtnStyle);
        imageTextBtnTopRight.setName("TopRightButton");
        // Shrinks the height to 70 percent and widens the width to 120 percent of the button's
        // preferred size.
        imageTextBtnTopRight.setHeight(imageTextBtnTopRight.getHeight() * 0.7f);
        imageTextBtnTopRight.setWidth(imageTextBtnTopRight.getWidth() * 1.2f);
        imageTextBtnTopRight.padBottom(15);
        // Right-aligned with a 15 pixel margin. Example: a button 360 wide after scaling gets x =
        // 1920 - 360 - 15 = 1545. Its bottom edge sits at y = 1080, the top of the 1920 by 1080
        // world.
        imageTextBtnTopRight.setPosition(1920.0f - imageTextBtnTopRight.getWidth() - 15, 1080.0f);
        // Stays hidden until setActionButtonsVisibility is called with isTopRightVisible set to
        // true.
        imageTextBtnTopRight.setVisible(false);

        addActor(imageTextBtnTopRight);
    }

    private void initShowHideGUIButton() {
        // начальное положение кнопки (пока без действий)
        ImageButton imageButtonShowHideGUI = new ImageButton(
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/text-show-hide-btn.png", Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/text-show-hide-btn-hover.png", Texture.class)))
        );
        imageButtonShowHideGUI.setName("BtnShowGUI");
        // setInterfaceInvisible slides this button right when hiding the interface and moves it
        // back to (1685, 2) when showing it again.
        imageButtonShowHideGUI.setPosition(1685, 2);

        // обработчик нажатий на кнопку
        imageButtonShowHideGUI.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                soundClickSfx.play();
                // Toggles the interface. The background click handler uses the same call to bring
                // the interface back.
                setInterfaceInvisible();
            }
        });

        addActor(imageButtonShowHideGUI);
    }

    private void initShowHideGameMenuButton() {
        // начальное положение кнопки (пока без действий)
        ImageButton imageButtonMenu = new ImageButton(
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/menu-btn.png", Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get("sceneui/menu-btn-hover.png", Texture.class)))
        );
        imageButtonMenu.setName("BtnShowMenu");
        // This is also the return target for the show branch of setInterfaceInvisible.
        imageButtonMenu.setPosition(18, 5);

        // обработчик нажатий на кнопку меню
        imageButtonMenu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                soundClickSfx.play();
                // показываем игровое меню с анимацией
                Group gameMenuGroup = (Group) getRoot().findActor("GameMenu");
                // Clearing first cancels a hide sequence that may still be running. Otherwise its
                // final visible(false) step could hide the menu again after this fade-in.
                gameMenuGroup.clearActions();

                // Alpha drops to zero before the group becomes visible, so the menu never appears
                // at full opacity before fading in over MENU_ANIMATION_TIME.
                gameMenuGroup.addAction(Actions.sequence(
                        Actions.alpha(0.0f),
                        Actions.visible(true),
                        Actions.fadeIn(MENU_ANIMATION_TIME)
                ));
            }
        });

        addActor(imageButtonMenu);
    }
    // КОНЕЦ --- НЕ ВЫЗЫВАТЬ ИЗВНЕ! --- дизайн сцены

    // анимация подсветки черепа
    private void initSkullLightAnimation() {
        // Returns early when no actor named btnHelpLight is on the stage.
        Image imageHelpLight = (Image) getRoot().findActor("btnHelpLight");
        // подсветка может отсутствовать на сцене
        if (imageHelpLight == null) return;
        // Starts fully transparent, then loops: wait 2 s, fade in over 1.5 s, hold 2 s, fade out
        // over 1.5 s, wait 3 to 7 s. The random part is drawn once when the action is built, so
        // every loop from one call uses the same pause. A draw of 0.5 gives a pause of 3 + 2 = 5 s
        // and a full cycle of 12 s.
        imageHelpLight.getColor().a = 0;
        imageHelpLight.addAction(
                Actions.forever(Actions.sequence(
                        Actions.delay(2.0f),
                        Actions.fadeIn(1.5f),
                        Actions.delay(2.0f),
                        Actions.fadeOut(1.5f),
                        Actions.delay(3.0f + new Random().nextFloat() * 4.0f)
                ))
        );
    }

    // показать/скрыть все кнопки действий (с анимацией)
    public void setInterfaceInvisible() {
        // Java's definite assignment lets this final be set once in whichever branch runs: 0.8 s
        // when showing the interface, 1.5 s when hiding it.
        final float ANIM_TIME;

        Group root = getRoot();

        ImageButton imageButtonChoose01 = (ImageButton) root.findActor("imgBtnChoose01");
        ImageButton imageButtonChoose02 = (ImageButton) root.findActor("imgBtnChoose02");
        ImageButton imageButtonChoose03 = (ImageButton) root.findActor("imgBtnChoose03");
        ImageButton imageButtonChoose04 = (ImageButton) root.findActor("imgBtnChoose04");
        ImageButton imageButtonChoose05 = (ImageButton) root.findActor("imgBtnChoose05");
        // The flag is read here and flipped only at the end, so a true value at this point means
        // the interface is currently hidden and this call will show it.
        ImageButton imageButtonHelp = (ImageButton) root.findActor("imgBtnHelp");

        // если интерфейс скрыт - возвращаем его
        if(isInterfaceInvisible) {
            // скорость перемещения
            ANIM_TIME = 0.8f;

            // двигаем по очереди активные кнопки
            if(countChoicesVisible >= 1) {
                // Only the first countChoicesVisible buttons move, so buttons that are not in use
                // keep their places. Each actor's actions are cleared first to cancel a hide still
                // in progress. moveTo then uses the fixed coordinates from
                // initPlayerChoiceButtons, so the buttons land in the same spot however far the
                // hide had gone.
                imageButtonChoose01.getActions().clear();
                imageButtonChoose01.addAction(Actions.moveTo(60f, 805, ANIM_TIME));
            }
            if(countChoicesVisible >= 2) {
                imageButtonChoose02.getActions().clear();
                imageButtonChoose02.addAction(Actions.moveTo(330f, 840, ANIM_TIME));
            }
            if(countChoicesVisible >= 3) {
                imageButtonChoose03.getActions().clear();
                imageButtonChoose03.addAction(Actions.moveTo(590f, 845, ANIM_TIME));
            }
            if(countChoicesVisible >= 4) {
                imageButtonChoose04.getActions().clear();
                imageButtonChoose04.addAction(Actions.moveTo(840f, 863, ANIM_TIME));
            }
            if(countChoicesVisible >= 5) {
                imageButtonChoose05.getActions().clear();
                imageButtonChoose05.addAction(Actions.moveTo(1125f, 828, ANIM_TIME));
            }
            if(isHelpBtnVisible) {
                imageButtonHelp.getActions().clear();

                // Restarts the skull light loop before moving the help button back.
                initSkullLightAnimation();
                imageButtonHelp.addAction(Actions.moveTo(1600, 815, ANIM_TIME));
            }

            // показываем кнопку show-меню
            root.findActor("BtnShowMenu").getActions().clear();
            root.findActor("BtnShowGUI").getActions().clear();
            root.findActor("SceneText").getActions().clear();
            root.findActor("ScrollForText").getActions().clear();
            root.findActor("PergamentForText").getActions().clear();
            // These fixed targets match the positions set in initShowHideGameMenuButton and
            // initShowHideGUIButton.
            root.findActor("BtnShowMenu").addAction(Actions.moveTo(18, 5  ,ANIM_TIME));
            root.findActor("BtnShowGUI").addAction(Actions.moveTo(1685, 2, ANIM_TIME));
            root.findActor("SceneText").addAction(Actions.fadeIn(ANIM_TIME));
            root.findActor("ScrollForText").addAction(Actions.fadeIn(ANIM_TIME));
            root.findActor("PergamentForText").addAction(Actions.fadeIn(ANIM_TIME));
            // Actions.show makes the scroll pane visible at once; unlike the images, it is not
            // faded.
            root.findActor("TextScrollPane").addAction(Actions.show());
            ((ScrollPane) root.findActor("TextScrollPane")).setFadeScrollBars(false);

            // The tutorial is replayed with a fresh 10-second timer only if it had not completed
            // its fade-out before. Once tutorialLocker is true, it stays hidden.
            if(_sceneName.equalsIgnoreCase("scene001") && !tutorialLocker) {
                root.findActor("Tutorial").clearActions();
                root.findActor("Tutorial").addAction(Actions.sequence(
                        Actions.fadeIn(ANIM_TIME),
                        Actions.delay(10.0f),
                        Actions.fadeOut(1.5f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                tutorialLocker = true;
                            }})
                ));
            }

        } else {
            // скорость перемещения
            ANIM_TIME = 1.5f;

            // The hide branch uses moveBy, shifting each visible button up by its own height.
            // Example: a button 120 pixels tall at y = 805 ends at y = 925, and the show branch's
            // moveTo later returns it to 805.
            if(countChoicesVisible >= 1) {
                imageButtonChoose01.addAction(Actions.moveBy(0, imageButtonChoose01.getHeight(),ANIM_TIME));
            }
            if(countChoicesVisible >= 2) {
                imageButtonChoose02.addAction(Actions.moveBy(0, imageButtonChoose02.getHeight(),ANIM_TIME));
            }
            if(countChoicesVisible >= 3) {
                imageButtonChoose03.addAction(Actions.moveBy(0, imageButtonChoose03.getHeight(),ANIM_TIME));
            }
            if(countChoicesVisible >= 4) {
                imageButtonChoose04.addAction(Actions.moveBy(0, imageButtonChoose04.getHeight(),ANIM_TIME));
            }
            if(countChoicesVisible >= 5) {
                imageButtonChoose05.addAction(Actions.moveBy(0, imageButtonChoose05.getHeight(),ANIM_TIME));
            }
            if(isHelpBtnVisible) {
                // If the light actor exists, its loop is removed and it turns transparent at once.
                Image imageHelpLight = (Image) getRoot().findActor("btnHelpLight");
                if (imageHelpLight != null) {
                    imageHelpLight.getActions().clear();

                    imageHelpLight.addAction(Actions.alpha(0.0f));
                }
                imageButtonHelp.addAction(Actions.moveBy(0, imageButtonChoose05.getHeight(),ANIM_TIME));
            }

            // прячем кнопку show-меню
            ImageButton imageButtonShowMenu = (ImageButton) root.findActor("BtnShowMenu");
            // Moves the menu button left by its width plus 18. Starting from x = 18, it ends at x
            // = -width, just past the left edge of the screen.
            imageButtonShowMenu.addAction(Actions.moveBy((imageButtonShowMenu.getWidth() + 18) * -1, 0, ANIM_TIME));
            root.findActor("BtnShowGUI").addAction(Actions.moveBy(imageButtonShowMenu.getWidth() + 15, 0, ANIM_TIME));

            // The text, scroll and pergament fade out together over 1.5 s, while the scroll pane
            // is hidden at once.
            root.findActor("SceneText").addAction(Actions.fadeOut(ANIM_TIME));
            root.findActor("ScrollForText").addAction(Actions.fadeOut(ANIM_TIME));
            root.findActor("PergamentForText").addAction(Actions.fadeOut(ANIM_TIME));
            root.findActor("TextScrollPane").addAction(Actions.hide());
            ((ScrollPane) root.findActor("TextScrollPane")).setFadeScrollBars(true);

            // Hiding cancels any pending tutorial sequence, including its run step. tutorialLocker
            // then stays false and the next show replays the tutorial.
            if(_sceneName.equalsIgnoreCase("scene001")) {
                root.findActor("Tutorial").clearActions();
                root.findActor("Tutorial").addAction(Actions.fadeOut(ANIM_TIME));
            }
        }
        // Flipped last, after both branches have read the old value.
        isInterfaceInvisible = !isInterfaceInvisible;
    }

    //*** ИГРОВОЕ МЕНЮ ***//
    private void initGameMenu() {

        // A 20x20 pixmap filled with black at 60 percent alpha, stretched over the whole screen,
        // darkens the scene behind the menu.
        Pixmap pixmap = new Pixmap (20, 20, Pixmap.Format.RGBA8888);
        pixmap.setColor(0, 0, 0, 0.6f);
        pixmap.fill();

        Texture t = new Texture(pixmap);
        pixmap.dispose();

        // создаем спрайт тьмы для фона
        Image imageBackground01 = new Image(t);
        imageBackground01.setSize(1920.0f, 1080.0f);

        // создаем спрайт фона
        Image imageBackground02 = new Image(assetManager.get("gamemenu/background.png", Texture.class));

        // создаем спрайты-иконки: игровые жизни, лицо героя, труса, убийцы
        Image imageIconHero = new Image(assetManager.get("gamemenu/karma_hero.png", Texture.class));
        Image imageIconCoward = new Image(assetManager.get("gamemenu/karma_coward.png", Texture.class));
        Image imageIconKiller = new Image(assetManager.get("gamemenu/karma_killer.png", Texture.class));
        Image imageIconPlayerLives = new Image(assetManager.get("gamemenu/player_lives.png", Texture.class));

        // создаем спрайты-кнопки действий: назад, назад в меню, звук вкл/выкл
        ImageButton imageBtnBackToGame = new ImageButton(
                new SpriteDrawable(new Sprite(assetManager.get("gamemenu/back_to_game.png", Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get("gamemenu/back_to_game_hover.png", Texture.class)))
        );
        ImageButton imageBtnBackToMainMenu = new ImageButton(
                new SpriteDrawable(new Sprite(assetManager.get("gamemenu/back_to_main_menu.png", Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get("gamemenu/back_to_main_menu_hover.png", Texture.class)))
        );
        ImageButton imageBtnSoundSettingOff = new ImageButton(
                new SpriteDrawable(new Sprite(assetManager.get("gamemenu/sound_off.png", Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get("gamemenu/sound_off_hover.png", Texture.class)))
        );
        ImageButton imageBtnSoundSettingOn = new ImageButton(
                new SpriteDrawable(new Sprite(assetManager.get("gamemenu/sound_on.png", Texture.class))),
                new SpriteDrawable(new Sprite(assetManager.get("gamemenu/sound_on_hover.png", Texture.class)))
        );
        // changeSoundBtn finds the two sound buttons by these names in order to swap them.
        imageBtnSoundSettingOn.setName("BtnSoundOn");
        imageBtnSoundSettingOff.setName("BtnSoundOff");

        // создаем текстовые поля
        GameProgress gameProgress = _settingsGame.getGameProgress();
        int scenesVisited = gameProgress.getSceneVisitedCount();
        int scenesSummary = gameProgress.getScenesSummary();

        // Example: 7 scenes visited out of 120 gives the inGameMenuProgress text followed by
        // 007/120, because %03d pads the count to three digits.
        Label labelGameProgress =  new Label(
                String.format("%s%03d/%d", _l18nBundle.get("inGameMenuProgress"), scenesVisited, scenesSummary),
                new LabelStyle(assetManager.get("severina50.ttf", BitmapFont.class), Color.WHITE)
        );
        Label labelMenuTitle = new Label(
                _l18nBundle.get("inGameMenuTitle"),
                new LabelStyle(assetManager.get("severina70.ttf", BitmapFont.class), Color.WHITE)
        );
        Label labelPlayerLives = new Label(
                _l18nBundle.get("inGameMenuLives"),
                new LabelStyle(assetManager.get("severina50.ttf", BitmapFont.class), Color.WHITE)
        );

        // текущие показатели кармы игрока
        int karmaHero = _gameSession.getKarma(GameSession.KarmaTypes.HERO);
        int karmaCoward = _gameSession.getKarma(GameSession.KarmaTypes.COWARD);
        int karmaKiller = _gameSession.getKarma(GameSession.KarmaTypes.KILLER);

        // The karma values are read once, when the menu is built, and this class does not update
        // the labels afterwards.
        Label labelPlayerHero = new Label(
                String.valueOf(karmaHero),
                new LabelStyle(assetManager.get("severina70.ttf", BitmapFont.class), Color.valueOf("ffffff"))
        );
        Label labelPlayerCoward = new Label(
                String.valueOf(karmaCoward),
                new LabelStyle(assetManager.get("severina70.ttf", BitmapFont.class), Color.valueOf("ffffff"))
        );
        Label labelPlayerKiller = new Label(
                String.valueOf(karmaKiller),
                new LabelStyle(assetManager.get("severina70.ttf", BitmapFont.class), Color.valueOf("ffffff"))
        );

        // размеры
        float btnsWidth = imageBtnBackToGame.getWidth();
        float btnHeight = imageBtnBackToGame.getHeight();
        // All four action buttons are set to 90 percent of the width and height of the
        // back-to-game button.
        imageBtnBackToGame.setSize(btnsWidth * 0.9f, btnHeight * 0.9f);
        imageBtnBackToMainMenu.setSize(btnsWidth * 0.9f, btnHeight * 0.9f);
        imageBtnSoundSettingOff.setSize(btnsWidth * 0.9f, btnHeight * 0.9f);
        imageBtnSoundSettingOn.setSize(btnsWidth * 0.9f, btnHeight * 0.9f);

        // позиции
        imageBackground01.setPosition(0,0);
        imageBackground02.setPosition(384,216);
        imageIconHero.setPosition(490,575);
        imageIconCoward.setPosition(800,575);
        imageIconKiller.setPosition(1200,570);
        imageIconPlayerLives.setPosition(1240,680);
        imageBtnBackToGame.setPosition(1165,255);
        imageBtnBackToMainMenu.setPosition(815,255);
        imageBtnSoundSettingOff.setPosition(465,255);
        // Both sound buttons share one spot, and the code below leaves exactly one of them
        // visible.
        imageBtnSoundSettingOn.setPosition(465,255);
        // показываем включенным или выключенным тот значок звука, который нужно
        if (_settingsGame.getSceneMusic().isPlaying()) {
            imageBtnSoundSettingOn.setVisible(true);
            imageBtnSoundSettingOff.setVisible(false);
        } else {
            imageBtnSoundSettingOn.setVisible(false);
            imageBtnSoundSettingOff.setVisible(true);
        }

        labelMenuTitle.setPosition(860,790);
        labelGameProgress.setPosition(485,705);
        labelPlayerLives.setPosition(1000,705);
        labelPlayerHero.setPosition(680,600);
        labelPlayerCoward.setPosition(1050,600);
        labelPlayerKiller.setPosition(1400,600);


        // собираем всё воедино в группу
        Group gameMenuGroup = new Group();
        gameMenuGroup.setName("GameMenu");

        gameMenuGroup.addActor(imageBackground01);
        gameMenuGroup.addActor(imageBackground02);
        gameMenuGroup.addActor(imageIconHero);
        gameMenuGroup.addActor(imageIconCoward);
        gameMenuGroup.addActor(imageIconKiller);
        gameMenuGroup.addActor(imageIconPlayerLives);

        // жизни игрока
        int lives = _gameSession.getPlayerLives();

        // One life shows only the base icon; two lives add one overlapping copy, and three lives
        // add a second one. Each copy shifts right by the icon width minus 25 per step. Example:
        // with a width of 100 at x = 1240, the copies go to 1315 and 1390.
        if(lives >= 2) {
            // The extra icons share the AssetManager's texture, loaded with Linear filtering, so the
            // scene transitions release it.
            Texture t_additional = assetManager.get("gamemenu/player_lives.png", Texture.class);
            Image imageIconPlayerLivesOne = new Image(t_additional);
            imageIconPlayerLivesOne.setPosition(imageIconPlayerLives.getX() + imageIconPlayerLives.getWidth() - 25, imageIconPlayerLives.getY());
            gameMenuGroup.addActor(imageIconPlayerLivesOne);
        }
        if(lives == 3) {
            Texture t_additional = assetManager.get("gamemenu/player_lives.png", Texture.class);
            Image imageIconPlayerLivesTwo = new Image(t_additional);
            imageIconPlayerLivesTwo.setPosition(imageIconPlayerLives.getX() + imageIconPlayerLives.getWidth() * 2 - 50, imageIconPlayerLives.getY());
            gameMenuGroup.addActor(imageIconPlayerLivesTwo);
        }

        gameMenuGroup.addActor(imageBtnBackToGame);
        gameMenuGroup.addActor(imageBtnBackToMainMenu);
        gameMenuGroup.addActor(imageBtnSoundSettingOff);
        gameMenuGroup.addActor(imageBtnSoundSettingOn);
        gameMenuGroup.addActor(labelMenuTitle);
        gameMenuGroup.addActor(labelGameProgress);
        gameMenuGroup.addActor(labelPlayerLives);
        gameMenuGroup.addActor(labelPlayerHero);
        gameMenuGroup.addActor(labelPlayerCoward);
        gameMenuGroup.addActor(labelPlayerKiller);

        // The group is hidden through an action, so visible(false) takes effect on the stage's
        // first act rather than at this line.
        gameMenuGroup.addAction(Actions.sequence(
                Actions.visible(false)
        ));

        // обработчики кнопок

        imageBtnSoundSettingOn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log("imageBtnSoundSettingOn", "clicked");
                soundClickSfx.play();
                // Turns the music off, then shows the Off button so the next click turns the music
                // back on.
                _settingsGame.setSceneMusicOnOff(false);
                // поменять на противоположную кнопку
                changeSoundBtn(false, true);
            }
        });

        imageBtnSoundSettingOff.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log("imageBtnSoundSettingOff", "clicked");
                soundClickSfx.play();
                _settingsGame.setSceneMusicOnOff(true);
                // поменять на противоположную кнопку
                changeSoundBtn(true, false);
            }
        });

        imageBtnBackToMainMenu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log("imageBtnBackToMainMenu", "clicked");
                soundClickSfx.play();

                // Stage.addAction attaches the action to the root, so the whole scene fades out
                // over 1.5 s before the run step switches stages.
                addAction(
                    Actions.sequence(
                        Actions.fadeOut(1.5f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                Batch batch = getBatch();
                                // выставляем стандартный режим смешивания
                                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

                                // удаляем все ассеты из ассет-менеджера
                                assetManager.clear();

                                // инициализация новой сцены
                                // Switch to the next stage before disposing this one.
                                // Stage.dispose releases the batch only when the stage created it,
                                // and this stage was given its batch, so the batch handed on here
                                // stays usable.
                                _settingsGame.setActiveGameStage("MainGameMenu", getViewport(), batch);

                                // удаляем все ресурсы текущей сцены
                                soundClickSfx.dispose();
                                // Disposing this stage is the last step, taken after the next
                                // stage is already active and after the click sound has been
                                // freed.
                                dispose();
                            }
                        })
                    )
                );
            }
        });

        imageBtnBackToGame.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                soundClickSfx.play();

                // прячем с анимацией игровое меню
                Group gameMenuGroup = (Group) getRoot().findActor("GameMenu");
                // Visible is set first so the fade can be seen. The final visible(false) removes
                // the transparent group, so it no longer takes clicks meant for the scene.
                gameMenuGroup.addAction(Actions.sequence(
                        Actions.visible(true),
                        Actions.fadeOut(MENU_ANIMATION_TIME),
                        Actions.visible(false)
                ));
            }
        });

        // заносим в сцену
        addActor(gameMenuGroup);
    }

    // вспомогательный для initGameMenu метод
    private void changeSoundBtn(boolean isOnVisible, boolean isOffVisible) {
        // Does nothing unless both named sound buttons are found; otherwise it shows or hides each
        // one as the arguments say.
        Group root = getRoot();

        ImageButton imageBtnSoundSettingOn = (ImageButton) root.findActor("BtnSoundOn");
        ImageButton imageBtnSoundSettingOff = (ImageButton) root.findActor("BtnSoundOff");

        if(imageBtnSoundSettingOn != null && imageBtnSoundSettingOff != null) {
            imageBtnSoundSettingOn.setVisible(isOnVisible);
            imageBtnSoundSettingOff.setVisible(isOffVisible);
        }
    }

    // установить видимость кнопок действий на сцене
    public void setActionButtonsVisibility(int choiceCount, boolean isSpecialActionVisible, boolean isTopRightVisible) {

        // Stores the count and the help flag for setInterfaceInvisible, then shows the first
        // choiceCount buttons. Example: 3 shows buttons 01 to 03; 0 or a negative count shows
        // none; anything above 5 shows all five. This method only makes buttons visible and does
        // not hide any of them.
        Group root = getRoot();

        ImageButton imageButtonChoose01 = (ImageButton) root.findActor("imgBtnChoose01");
        ImageButton imageButtonChoose02 = (ImageButton) root.findActor("imgBtnChoose02");
        ImageButton imageButtonChoose03 = (ImageButton) root.findActor("imgBtnChoose03");
        ImageButton imageButtonChoose04 = (ImageButton) root.findActor("imgBtnChoose04");
        ImageButton imageButtonChoose05 = (ImageButton) root.findActor("imgBtnChoose05");

        // Kept so that later hide and show calls animate only the buttons this call revealed.
        countChoicesVisible = choiceCount;
        isHelpBtnVisible = isSpecialActionVisible;

        // показываем видимые кнопки выбора
        if(choiceCount >= 1)
            imageButtonChoose01.setVisible(true);
        if(choiceCount >= 2)
            imageButtonChoose02.setVisible(true);
        if(choiceCount >= 3)
            imageButtonChoose03.setVisible(true);
        if(choiceCount >= 4)
            imageButtonChoose04.setVisible(true);
        if(choiceCount >= 5)
            imageButtonChoose05.setVisible(true);

        // показываем/прячем кнопку в правом верхнем углу
        root.findActor("TopRightButton").setVisible(isTopRightVisible);
    }

    // установки текста на сцене
    public void setSceneText(CharSequence text) {
        // The label sits inside the scroll pane, and findActor searches the whole actor tree, so
        // the label is still found by its name.
        Label sceneTextLabel = (Label) getRoot().findActor("SceneText");
        sceneTextLabel.setText(text);
    }

    /**
     * Replaces the text of the top-right button created in initTopRightButton.
     */
    public void setTopRightLabelText(CharSequence text) {
        ImageTextButton topRightBtn = (ImageTextButton) getRoot().findActor("TopRightButton");
        topRightBtn.setText(text);
    }

    /**
     * Uses the deathSceneTopRightContinue string in place of the current top-right text.
     */
    public void setTopRightTextForDeathScene() {
        ImageTextButton topRightBtn = (ImageTextButton) getRoot().findActor("TopRightButton");
        topRightBtn.setText(_l18nBundle.get("deathSceneTopRightContinue"));
    }

    /**
     * Adds three life icons at 1.5 times scale along the top edge and darkens the one just lost.
     * getWidth returns the unscaled size, so each position multiplies by the scale. Example: with
     * a 60 by 60 icon, x is 90, 180 and 270, and y is 1080 - 90 = 990.
     */
    public void setLivesAnimationForDeathScene() {
        Image img01 = new Image(assetManager.get("gamemenu/player_lives.png", Texture.class));
        Image img02 = new Image(assetManager.get("gamemenu/player_lives.png", Texture.class));
        Image img03 = new Image(assetManager.get("gamemenu/player_lives.png", Texture.class));
        img01.setScale(1.5f);
        img02.setScale(1.5f);
        img03.setScale(1.5f);

        img01.setPosition(img01.getWidth() * img01.getScaleX(), 1080.0f - img01.getHeight() * img01.getScaleY());
        img02.setPosition(img02.getWidth() * img02.getScaleY() * 2, 1080.0f - img02.getHeight() * img02.getScaleY());
        img03.setPosition(img03.getWidth() * img03.getScaleY() * 3, 1080.0f - img03.getHeight() * img03.getScaleY());

        // Icons for lives lost earlier are black from the start, while the icon for the life just
        // lost fades to black over 4 s after a 1 s delay. Example: with 1 life left, img03 turns
        // black at once and img02 fades.
        int playerLives = _gameSession.getPlayerLives();
        if(playerLives == 2) {
            img03.addAction(Actions.sequence(
               Actions.delay(1.0f),
               Actions.color(Color.BLACK, 4.0f)
            ));
        }
        if(playerLives == 1) {
            img03.setColor(Color.BLACK);
            img02.addAction(Actions.sequence(
                    Actions.delay(1.0f),
                    Actions.color(Color.BLACK, 4.0f)
            ));
        }
        if(playerLives == 0) {
            img03.setColor(Color.BLACK);
            img02.setColor(Color.BLACK);
            img01.addAction(Actions.sequence(
                    Actions.delay(1.0f),
                    Actions.color(Color.BLACK, 4.0f)
            ));
        }

        addActor(img01);
        addActor(img02);
        addActor(img03);
    }

    // установить данную сцену выбором игрока
    public void setSceneForPlayerChoice(final int sceneId) {
        // The click sound plays, the root fades out over TIME_SCENE_FADE_OUT, and only then does
        // the run step switch stages. sceneId is final so the anonymous Runnable can capture it.
        soundClickSfx.play();

        // анимация отхода на новую сцену
        addAction(
            Actions.sequence(
                Actions.fadeOut(TIME_SCENE_FADE_OUT),
                // должны быть исполнены после окончания анимации
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // удаляем текущую текстуру с фоном
                        assetManager.unload("scenes/" + _sceneName + ".jpg");

                        // инициализация новой сцены
                        // The viewport and batch are passed on before dispose, while this stage
                        // still holds them.
                        _settingsGame.setActiveGameStage(sceneId, getViewport(), getBatch());

                        // удаляем ресурсы текущей сцены
                        soundClickSfx.dispose();
                        // Only the background texture is unloaded here; the UI textures and fonts
                        // stay in the manager. dispose comes last, so this stage's viewport and
                        // batch are handed on before the stage is disposed.
                        dispose();
                    }
                })
            )
        );
    }

    /**
     * Follows the same sequence as setSceneForPlayerChoice, except that the next stage is
     * DeathStats.
     */
    public void setSceneForPlayerDeath() {
        soundClickSfx.play();

        // анимация отхода на статистику
        addAction(
                Actions.sequence(
                        Actions.fadeOut(TIME_SCENE_FADE_OUT),
                        // должны быть исполнены после окончания анимации
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // удаляем текущую текстуру с фоном
                                assetManager.unload("scenes/" + _sceneName + ".jpg");

                                // переходим на статистику
                                _settingsGame.setActiveGameStage("DeathStats", getViewport(), getBatch());

                                // удаляем ресурсы текущей сцены
                                soundClickSfx.dispose();
                                dispose();
                            }
                        })
                )
        );
    }

    //*** ЦИКЛ ОТРИСОВКИ ***//
    @Override
    public void draw() {
        // обновляем камеру
        Camera camera = this.getViewport().getCamera();
        // Overrides Stage.draw to set the blend function around drawing the whole actor tree. The
        // camera is updated every frame so its combined matrix follows the viewport.
        camera.update();

        Group root = getRoot();
        // если корневой элемент невидим то рисовать нечего
        if (!root.isVisible()) return;

        Batch batch = getBatch();
        // если батч не задан, ничего не рисуем
        if (batch != null) {
            // Actors are drawn in world units of the viewport's camera, the 1920 by 1080 space
            // used by all the positions above.
            batch.setProjectionMatrix(camera.combined);
            batch.begin();
            // выставляем стандартный режим смешивания
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            // A parent alpha of 1 lets each actor's own alpha decide its opacity, including the
            // root alpha that the transition fade-outs lower.
            root.draw(batch, 1f);
            // аддитивный режим смешивания
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            // и возврат к стандартному
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            batch.end();
        }
    }
}
