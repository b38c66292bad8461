/*
 * A libGDX Stage shows the player's statistics after death: karma counts with icons, scenes and
 * death scenes visited, and a verdict on how the player died. The constructor only queues fonts
 * and textures on the shared AssetManager taken from SettingsGame. initScene then reads them back
 * with get, so loading must finish between the two calls. Every actor initScene builds starts
 * transparent and fades in. The button fades the stage out, then creates and saves a new game
 * session, clears the asset manager, switches to the main menu stage and disposes this one.
 */
package com.zalnolia.game.scenes;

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
import com.zalnolia.game.GameProgress;
import com.zalnolia.game.GameSession;
import com.zalnolia.game.SettingsGame;

public class PlayerDeathStatsScene extends Stage {
	/**
	 * Session whose karma values fill the labels; it is replaced with the fresh session when the
	 * button's action runs.
	 */
	GameSession _gameSession;
	SettingsGame _settingsGame;
	I18NBundle _l18nBundle;
	/**
	 * Set in initTextures, so it stays null until the constructor reaches that call.
	 */
	AssetManager _assetManager;


	/**
	 * Seconds for each actor's own fade-in in initScene.
	 */
	public final float TIME_SCENE_FADE_IN = 1.0f;
	/**
	 * Seconds for the whole stage to fade out before the scene switch.
	 */
	public final float TIME_SCENE_FADE_OUT = 1.0f;


	public boolean stateInitialized = false;
	/**
	 * Becomes true only at the end of initScene, after every actor has been built and given its
	 * fade-in.
	 */
	public boolean stateReady = false;

	/** Конструктор сцены.
	 * @param viewport ViewPort экрана.
	 * @param spriteBatch SpriteBatch сцены.*/
	public PlayerDeathStatsScene(Viewport viewport, Batch spriteBatch) {
		super(viewport, spriteBatch);
		_settingsGame = SettingsGame.getInstance();
		_gameSession = _settingsGame.getGameSession();
		_l18nBundle = _settingsGame.getI18nBundle();
		// Runs last because it needs _settingsGame, which is set on the lines above.
		initTextures();
	}

	/** Инициализация сцены.*/
	public void initScene() {
		_settingsGame.changeSceneMusic(SettingsGame.MusicTypes.DEATH_THEME);

		// Queued here rather than in initTextures, so it loads after the other assets; the click
		// listener fetches it with get, which needs it loaded by then.
		_assetManager.load("sounds/btn_click_02.mp3", Sound.class);

		// Actors draw in the order they are added, so the background added first lies beneath the
		// buttons and labels.
		initSceneBackgroundImages();
		initSceneButtons();
		initSceneLabels();

		// Анимация появления.
		for (Actor actor : getActors()) {
			// Alpha zero makes fadeIn animate from invisible to opaque; this covers only the
			// actors the three init calls above have added.
			actor.getColor().a = 0f;
			actor.addAction(Actions.fadeIn(TIME_SCENE_FADE_IN));
		}

		_settingsGame.getMemoryInfo(null);
		stateReady = true;
	}

	/** Загрузка текстур сцены.*/
	public void initTextures() {
		// Must be assigned before initSceneFonts, which registers loaders on this manager.
		_assetManager = _settingsGame.getAssetManager();

		_settingsGame.initSceneMusic();

		initSceneFonts();

		// Загрузка графики.
		TextureLoader.TextureParameter textureParam = new TextureLoader.TextureParameter();
		// Linear filtering for both shrinking and enlarging keeps textures smooth when the
		// viewport scales them.
		textureParam.minFilter = Texture.TextureFilter.Linear;
		textureParam.magFilter = Texture.TextureFilter.Linear;

		// load only queues the texture; initScene's get calls fail unless the manager has finished
		// loading it by then.
		_assetManager.load("scenes/sceneDeath.jpg", Texture.class, textureParam);
		_assetManager.load("mainmenu/logo.png", Texture.class, textureParam);
		_assetManager.load("gamemenu/death_scene_shadow.png", Texture.class, textureParam);

		_assetManager.load("gamemenu/karma_coward.png", Texture.class, textureParam);
		_assetManager.load("gamemenu/karma_hero.png", Texture.class, textureParam);
		_assetManager.load("gamemenu/karma_killer.png", Texture.class, textureParam);

		_assetManager.load("mainmenu/menu-btn-top.png", Texture.class, textureParam);
		_assetManager.load("mainmenu/menu-btn-top-hover.png", Texture.class, textureParam);
	}

	//region Инициализация объектов сцены.

	/** Инициализация шрифтов.*/
	private void initSceneFonts() {
		// Символы рус. и англ. языков.
		String RUS_ENG_CHARS = "";
		// Builds the glyph set: code points 32 to 126 are printable ASCII, and 1024 to 1103 are
		// the Unicode Cyrillic range, 175 characters in all.
		for (int i = 32; i < 127; ++i) RUS_ENG_CHARS += (char) i;
		for (int i = 1024; i < 1104; ++i) RUS_ENG_CHARS += (char) i;

		// Шрифты.
		FileHandleResolver resolver = new InternalFileHandleResolver();
		// Registers FreeType loaders so that a BitmapFont load with a ".ttf" name is generated
		// from a font file; the font loader relies on the generator loader.
		_assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
		_assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

		FreetypeFontLoader.FreeTypeFontLoaderParameter severina60Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		// The asset key "severina60.ttf" is only a name, and fontFileName gives the real file, so
		// both sizes come from one file but are stored as separate assets.
		severina60Params.fontFileName = "fonts/severina.ttf";
		severina60Params.fontParameters.size = 60;
		severina60Params.fontParameters.characters = RUS_ENG_CHARS;
		severina60Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
		severina60Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
		_assetManager.load("severina60.ttf", BitmapFont.class, severina60Params);

		FreetypeFontLoader.FreeTypeFontLoaderParameter severina65Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		severina65Params.fontFileName = "fonts/severina.ttf";
		severina65Params.fontParameters.size = 65;
		severina65Params.fontParameters.characters = RUS_ENG_CHARS;
		severina65Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
		severina65Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
		_assetManager.load("severina65.ttf", BitmapFont.class, severina65Params);
	}

	/** Инициализация фоновых изображений.*/
	private void initSceneBackgroundImages() {
		Image imageBackground = new Image(_assetManager.get("scenes/sceneDeath.jpg", Texture.class));
		// Stretched to 1920x1080 regardless of its texture size; the other images keep their
		// texture sizes.
		imageBackground.setSize(1920, 1080);

		Image imageBehindStats = new Image(_assetManager.get("gamemenu/death_scene_shadow.png", Texture.class));

		Image imageKarmaHero = new Image(_assetManager.get("gamemenu/karma_hero.png", Texture.class));
		Image imageKarmaCoward = new Image(_assetManager.get("gamemenu/karma_coward.png", Texture.class));
		Image imageKarmaKiller = new Image(_assetManager.get("gamemenu/karma_killer.png", Texture.class));

		// Настройка позиций.
		imageBehindStats.setPosition(65, 80);
		// Icons stack down the right edge in the order killer, hero, coward, one row per karma
		// label set in initSceneLabels.
		imageKarmaKiller.setPosition(1630, 940);
		imageKarmaHero.setPosition(1630, 820);
		imageKarmaCoward.setPosition(1565, 690);

		// Добавление на сцену.
		addActor(imageBackground);
		addActor(imageBehindStats);
		addActor(imageKarmaHero);
		addActor(imageKarmaCoward);
		addActor(imageKarmaKiller);
	}

	/** Инициализация интерактивных кнопок.*/
	private void initSceneButtons() {

		// Текстурная назад.
		final ImageTextButton imageTextBtnBack;
		// The style arguments are up, down, checked and font, so the hover texture is shown while
		// the button is pressed, and no checked look is set.
		imageTextBtnBack = new ImageTextButton(_l18nBundle.get("mainMenuContinueGame"),
				new ImageTextButton.ImageTextButtonStyle(
						new SpriteDrawable(new Sprite(_assetManager.get("mainmenu/menu-btn-top.png", Texture.class))),
						new SpriteDrawable(new Sprite(_assetManager.get("mainmenu/menu-btn-top-hover.png", Texture.class))),
						null,
						_assetManager.get("severina60.ttf", BitmapFont.class)));
		// Adds 20 units of padding above the button's content, which moves the text down inside
		// the background.
		imageTextBtnBack.padTop(20);

		// Настройка позиций.
		imageTextBtnBack.setPosition(1150, -10);

		// Описание действий.
		imageTextBtnBack.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// get throws if the sound queued in initScene has not finished loading.
				_assetManager.get("sounds/btn_click_02.mp3", Sound.class).play();

				// The action is added to the stage root, so every actor fades together; the
				// runnable runs only after the fade-out finishes.
				addAction(Actions.sequence(Actions.fadeOut(TIME_SCENE_FADE_OUT), Actions.run(new Runnable() {
					@Override
					public void run() {
						// Меняем эстейдж и убираем ресурсы текущей сцены.
						_settingsGame.getNewGameSession();
						// Read again after getNewGameSession, so this field and the saved session
						// both refer to the new session.
						_gameSession = _settingsGame.getGameSession();
						_settingsGame.saveGameSession();

						// Unloads every asset in the shared manager, so this stage's textures and
						// fonts are gone; it is disposed two lines below and must not draw again.
						_assetManager.clear();
						_settingsGame.setActiveGameStage("MainGameMenu", getViewport(), getBatch());
						dispose();
					}
				})));
			}
		});


		// Добавление кнопок на сцену.
		addActor(imageTextBtnBack);
	}

	/** Инициализация текстовых полей.*/
	private void initSceneLabels() {
		// Karma is read once here, so the labels do not update if the session changes later.
		int karmaHero = _gameSession.getKarma(GameSession.KarmaTypes.HERO);
		int karmaCoward = _gameSession.getKarma(GameSession.KarmaTypes.COWARD);
		int karmaKiller = _gameSession.getKarma(GameSession.KarmaTypes.KILLER);

		Label labelKarmaCoward = new Label(String.valueOf(karmaCoward),
				new Label.LabelStyle(_assetManager.get("severina60.ttf", BitmapFont.class), Color.WHITE));
		Label labelKarmaHero = new Label(String.valueOf(karmaHero),
				new Label.LabelStyle(_assetManager.get("severina60.ttf", BitmapFont.class), Color.WHITE));
		Label labelkarmaKiller = new Label(String.valueOf(karmaKiller),
				new Label.LabelStyle(_assetManager.get("severina60.ttf", BitmapFont.class), Color.WHITE));
		Label labelUnderLogo = new Label(_l18nBundle.get("deathStatsMessage"),
				new Label.LabelStyle(_assetManager.get("severina65.ttf", BitmapFont.class), Color.WHITE));
		Label labelScenesCompleted = new Label(_l18nBundle.get("deathStatsScenesVisited") + getScenesVisited(),
				new Label.LabelStyle(_assetManager.get("severina60.ttf", BitmapFont.class), Color.WHITE));
		Label labelScenesOfDeathCompleted = new Label(_l18nBundle.get("deathStatsScenesDeathVisited") + getDeathScenesVisited(),
				new Label.LabelStyle(_assetManager.get("severina60.ttf", BitmapFont.class), Color.WHITE));
		// The achievement figure is fixed text, not taken from game progress.
		Label labelAchivmentsComleted = new Label(_l18nBundle.get("deathStatsAchivmentsGet") + "02/60",
				new Label.LabelStyle(_assetManager.get("severina60.ttf", BitmapFont.class), Color.WHITE));
		Label labelDeathKarma = new Label(getDeathKarma(karmaHero, karmaCoward, karmaKiller),
				new Label.LabelStyle(_assetManager.get("severina60.ttf", BitmapFont.class), Color.WHITE));


		// Настройка позиций.
		labelkarmaKiller.setPosition(1820, 970);
		labelKarmaHero.setPosition(1820, 850);
		labelKarmaCoward.setPosition(1820, 720);
		labelUnderLogo.setPosition(340, 775);
		labelScenesCompleted.setPosition(90, 425);
		labelScenesOfDeathCompleted.setPosition(90, 340);
		labelAchivmentsComleted.setPosition(90, 255);
		labelDeathKarma.setPosition(210, 140);

		addActor(labelkarmaKiller);
		addActor(labelKarmaHero);
		addActor(labelKarmaCoward);
		addActor(labelUnderLogo);
		addActor(labelScenesCompleted);
		addActor(labelScenesOfDeathCompleted);
		addActor(labelDeathKarma);
	}

	/** Создание строки - сколько игрок посетил игровых сцен.
	 * @return строка с статистикой, вида - 005/23.*/
	private String getScenesVisited() {
		GameProgress gameProgress = _settingsGame.getGameProgress();

		int scenesVisited = gameProgress.getSceneVisitedCount();
		int scenesSummary = gameProgress.getScenesSummary();

		// %03d pads the visited count to three digits while the total stays unpadded: 5 of 23
		// gives "005/23"; counts over 999 print in full.
		return String.format("%03d/%d", scenesVisited, scenesSummary);
	}

	/** Создание строки - сколько игрок посетил смертельных сцен.
	 * @return строка с статистикой, вида - 003/15.*/
	private String getDeathScenesVisited() {
		GameProgress gameProgress = _settingsGame.getGameProgress();

		int scenesVisited = gameProgress.getSceneDeathsVisitedCount();
		int scenesSummary = gameProgress.getSceneDeathsCount();

		// Same format as the visited scenes: 3 of 15 gives "003/15".
		return String.format("%03d/%d", scenesVisited, scenesSummary);
	}

	/** Создание строки - как умер игрок.
	 * @return как умер игрок.*/
	private String getDeathKarma(int hero, int coward, int killer) {
		StringBuilder sb = new StringBuilder();
		// The verdict text is appended directly after this prefix, with no separator added.
		sb.append(_l18nBundle.get("deathStatsYouDieLike"));

		// Comparisons are strict, so a type wins only when it exceeds both others; a tie for the
		// lead, such as hero 4, coward 4, killer 1, or all zeros, falls through to the human text.
		if (hero > coward && hero > killer) {
			sb.append(_l18nBundle.get("deathStatsDiedLikeHero")); }
		else if (coward > hero && coward > killer) {
			sb.append(_l18nBundle.get("deathStatsDiedLikeCoward"));}
		else if (killer > hero && killer > coward) {
			sb.append(_l18nBundle.get("deathStatsDiedLikeKiller"));}
		else {
			sb.append(_l18nBundle.get("deathStatsDiedLikeHuman"));
		}

		return sb.toString();
	}

	//endregion

}
