/*
 * Holds the game's shared state in one instance: the current session, saved progress, localisation
 * bundles, the asset manager, background music and the active scene2d Stage. Progress and session
 * are stored as JSON text in local storage, or in external storage when local storage is
 * unavailable. Progress is loaded once at construction and is written again each time a scene is
 * marked visited. Stages are built on demand from a scene number or a name and become the input
 * processor at once. Music tracks are queued into the asset manager by initSceneMusic and must
 * finish loading before changeSceneMusic picks one; the on/off flag and the fixed level apply to
 * each track it starts.
 */
package com.zalnolia.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalnolia.game.scenes.AuthorsStage;
import com.zalnolia.game.scenes.FinalStage;
import com.zalnolia.game.scenes.IntroStage;
import com.zalnolia.game.scenes.MainGameMenuStage;
import com.zalnolia.game.scenes.MainGameSettingsStage;
import com.zalnolia.game.scenes.PlayerDeathStatsScene;
import com.zalnolia.game.scenes.Scene000;
import com.zalnolia.game.scenes.Scene001;
import com.zalnolia.game.scenes.Scene002;
import com.zalnolia.game.scenes.Scene004;
import com.zalnolia.game.scenes.Scene008;
import com.zalnolia.game.scenes.Scene009;
import com.zalnolia.game.scenes.Scene010;
import com.zalnolia.game.scenes.Scene017;
import com.zalnolia.game.scenes.Scene019;
import com.zalnolia.game.scenes.Scene020;
import com.zalnolia.game.scenes.Scene021;
import com.zalnolia.game.scenes.Scene022;
import com.zalnolia.game.scenes.Scene023;
import com.zalnolia.game.scenes.Scene031;
import com.zalnolia.game.scenes.Scene032;
import com.zalnolia.game.scenes.Scene036;
import com.zalnolia.game.scenes.Scene037;
import com.zalnolia.game.scenes.Scene038;
import com.zalnolia.game.scenes.Scene039;
import com.zalnolia.game.scenes.Scene040;
import com.zalnolia.game.scenes.Scene041;
import com.zalnolia.game.scenes.Scene042;
import com.zalnolia.game.scenes.Scene053;
import com.zalnolia.game.scenes.Scene054;
import com.zalnolia.game.scenes.Scene055;
import com.zalnolia.game.scenes.Scene056;
import com.zalnolia.game.scenes.Scene061;
import com.zalnolia.game.scenes.Scene062;
import com.zalnolia.game.scenes.Scene066;
import com.zalnolia.game.scenes.Scene067;
import com.zalnolia.game.scenes.Scene079;
import com.zalnolia.game.scenes.Scene080;
import com.zalnolia.game.scenes.Scene081;
import com.zalnolia.game.scenes.Scene083;
import com.zalnolia.game.scenes.Scene087;
import com.zalnolia.game.scenes.Scene088;
import com.zalnolia.game.scenes.Scene095;
import com.zalnolia.game.scenes.Scene105;
import com.zalnolia.game.scenes.Scene106;
import com.zalnolia.game.scenes.Scene124;

import java.util.Locale;

/**
 * Reached only through getInstance, since the constructor is private; the holder class below puts
 * off construction until that first call.
 */
public class SettingsGame {

    public final float basicWidth = 1920;
    public final float basicHeight = 1080;

    /**
     * Built from the i18n/GameStrings base by initLocalizationBundles; the English one also
     * supplies the language labels that getI18nBundle, setSettingsLang and loadGameProgressObject
     * compare or store.
     */
    private I18NBundle i18nBundleRu;
    private I18NBundle i18nBundleEng;
    private I18NBundle i18nBundleDe;

    private Stage activeGameStage;

    /**
     * Track chosen by setSceneMusic, null until the first changeSceneMusic call; the methods that
     * play, stop or set volume on it need it set.
     */
    private Music sceneMusic;
    private MusicTypes sceneMusicType;

    private ActionResolver actionResolver;
    private ZalnoliaMain application;

    /**
     * Music on/off flag, true after construction and changed only by setSceneMusicOnOff; it is
     * neither read from nor written to the progress file.
     */
    private boolean soundOn;
    /**
     * Relative names, resolved against local storage, or against external storage when local
     * storage is unavailable.
     */
    private String gameSessionFile = "gameSession.txt";
    private String gameProgressFile = "gameProgress.txt";
    /**
     * Volume given to every track that setSceneMusic starts; setMusicVolume changes the playing
     * track only, not this value.
     */
    private float soundLevel = 0.8f;
    private GameSession gameSession;
    private GameProgress gameProgress;
    private AssetManager assetManager;

    /**
     * Bundles are built before progress is loaded because, when no progress file exists,
     * loadGameProgressObject reads language labels from the English bundle. Gdx.files must already
     * be set, so the first getInstance call has to come after the libGDX backend has started.
     */
    private SettingsGame() {

        initLocalizationBundles();
        gameSession = new GameSession();
        gameProgress = new GameProgress();
        // Default manager; setAssetManager may replace it, and initSceneMusic queues tracks on
        // whichever manager is current at that time.
        assetManager = new AssetManager();

        loadGameProgressObject();

        soundOn = true;
    }

    public void setAssetManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    /**
     * The holder class is initialised on the first call, and the JVM runs class initialisation
     * once, so every caller gets the same object without explicit locking.
     */
    public static SettingsGame getInstance() {
        return GameSettingsHolder.instance;
    }

    /**
     * Инстанцирование экземпляра для сохранения ссылки в нем
     */
    private static class GameSettingsHolder {
        private final static SettingsGame instance = new SettingsGame();
    }

    /**
     * Сохраняет ссылку на класс приложения
     */
    public void setBaseApplication(ZalnoliaMain app) {
        this.application = app;
    }

    /**
     * инициализация бандлов, поддерживаемых языков
     */
    private void initLocalizationBundles() {
        // Base name without suffix; createBundle looks for the locale-specific properties files
        // next to it and falls back toward the base file.
        FileHandle baseFileHandle = Gdx.files.internal("i18n/GameStrings");
        Locale locale_ru = new Locale("ru", "RU");
        Locale locale_eng = new Locale("en", "EN");
        Locale locale_de = new Locale("de", "DE");

        i18nBundleRu = I18NBundle.createBundle(baseFileHandle, locale_ru);
        i18nBundleEng = I18NBundle.createBundle(baseFileHandle, locale_eng);
    }

    /**
     * Возвращает экземпляр бандла I18NBundle для локализации проекта
     */
    public I18NBundle getI18nBundle() {

        // Stored language label, as written by loadGameProgressObject or setSettingsLang.
        String settingsLang = gameProgress.getSettingsLang();

        // Rebuilds the bundles if either one is missing, before they are read below.
        if (this.i18nBundleRu == null || this.i18nBundleEng == null) {
            initLocalizationBundles();
        }

        // The stored value is compared with labels taken from the English bundle, so it matches
        // only if it was written from that bundle too; any other value falls through to the
        // English bundle.
        if (settingsLang.equalsIgnoreCase(i18nBundleEng.get("settingsLangTypeRussian"))) {
            return i18nBundleRu;
        }
        if (settingsLang.equalsIgnoreCase(i18nBundleEng.get("settingsLangTypeEnglish"))) {
            return i18nBundleEng;
        }
        return i18nBundleEng;
    }

    /**
     * Возвращает экземпляр класса с настройками текущей игровой сесси
     *
     * @return экземпляр класса с настройками текущей игровой сесси
     */
    public GameSession getGameSession() {
        return this.gameSession;
    }

    /**
     * Создает новую игровую сессию (Полезно при старте новой игры)
     */
    public void getNewGameSession() {
        // Replaces the session in memory only; the file keeps the old session until
        // saveGameSession runs.
        this.gameSession = new GameSession();
    }

    /**
     * Writes the session as JSON to local storage if available, else to external storage,
     * overwriting the file; with neither available it returns without writing or reporting.
     */
    public void saveGameSession() {
        FileHandle fileHandle;

        boolean isExtAvailable = Gdx.files.isExternalStorageAvailable();
        boolean isLocAvailable = Gdx.files.isLocalStorageAvailable();

        if (isLocAvailable) {
            fileHandle = Gdx.files.local(gameSessionFile);
        } else {
            if (isExtAvailable) {
                fileHandle = Gdx.files.external(gameSessionFile);
            } else {
                return;
            }
        }
        fileHandle.writeString(this.getGameSession().getJSon(), false);
    }

    /**
     * Returns true only when a file was found and parsed. In that case the session object is
     * replaced, so a GameSession reference taken earlier from getGameSession is no longer the
     * current one.
     */
    public boolean loadGameSession() {

        FileHandle fileHandle;

        boolean isExtAvailable = Gdx.files.isExternalStorageAvailable();
        boolean isLocAvailable = Gdx.files.isLocalStorageAvailable();

        if (isLocAvailable) {
            fileHandle = Gdx.files.local(gameSessionFile);
        } else {
            if (isExtAvailable) {
                fileHandle = Gdx.files.external(gameSessionFile);
            } else {
                // Returns false when no storage is available. In that case the current session
                // object is kept.
                return false;
            }
        }

        // Before any session has been saved there is no file, and the current session is kept.
        if (!fileHandle.exists()) return false;

        String gameSessionInJSonFormat = fileHandle.readString();

        Json json = new Json();
        gameSession = json.fromJson(GameSession.class, gameSessionInJSonFormat);

        return true;
    }

    public GameProgress getGameProgress() {
        return this.gameProgress;
    }

    /**
     * Starts fresh progress in memory without saving, so the file keeps the old progress until the
     * next saveGameProgress or setSceneVisited call.
     */
    public void resetGameProgress() {
        gameProgress = new GameProgress();
    }

    /**
     * Records the visit and writes the whole progress file straight away, so each call costs one
     * file write.
     */
    public void setSceneVisited(int sceneID) {
        gameProgress.setSceneVisited(sceneID);
        saveGameProgress();
    }

    /**
     * Сохранение информации в файл (gameProgress.txt)
     */
    public boolean saveGameProgress() {
        // Returns false only when neither storage is available; the write replaces the file's
        // contents rather than appending.
        boolean success = false;
        FileHandle fileHandle;

        boolean isExtAvailable = Gdx.files.isExternalStorageAvailable();
        boolean isLocAvailable = Gdx.files.isLocalStorageAvailable();

        if (isLocAvailable) {
            fileHandle = Gdx.files.local(gameProgressFile);
        } else {
            if (isExtAvailable) {
                fileHandle = Gdx.files.external(gameProgressFile);
            } else {
                Gdx.app.log("Save gameProgress", "failure");
                return success;
            }
        }
        fileHandle.writeString(this.getGameProgress().getJSon(), false);
        Gdx.app.log("Save gameProgress", "complete");
        success = true;
        return success;
    }

    /**
     * Восстанавливает класс настроек игры из файла (gameProgress.txt)
     */
    public void loadGameProgressObject() {
        // Called from the constructor. It replaces gameProgress with the parsed file, or on first
        // run keeps the fresh object, fills in the language and saves it.
        FileHandle fileHandle;

        boolean isExtAvailable = Gdx.files.isExternalStorageAvailable();
        boolean isLocAvailable = Gdx.files.isLocalStorageAvailable();

        if (isLocAvailable) {
            fileHandle = Gdx.files.local(gameProgressFile);
        } else {
            if (isExtAvailable) {
                fileHandle = Gdx.files.external(gameProgressFile);
            } else {
                Gdx.app.log("loadGameProgress", "Недоступно файловое хранилище для записи.");
                // exit only asks the application to close, so the method still returns and the
                // constructor carries on with the fresh GameProgress object.
                Gdx.app.exit();
                return;
            }
        }

        if (!fileHandle.exists()) {
            Gdx.app.log("loadGameProgress", "Недоступен файл.");

            // First run: the language follows the device locale, Russian when the default language
            // is ru and English for any other, e.g. de gives English. The label is saved so that
            // the next start reads the file instead.
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
                gameProgress.setSettingsLang(i18nBundleEng.get("settingsLangTypeRussian"));
            } else {
                gameProgress.setSettingsLang(i18nBundleEng.get("settingsLangTypeEnglish"));
            }
            saveGameProgress();
        } else {
            String gameProgressInJSonFormat = fileHandle.readString();

            Json json = new Json();
            // Json maps the file's fields onto a new GameProgress, replacing the object the
            // constructor created.
            gameProgress = json.fromJson(GameProgress.class, gameProgressInJSonFormat);
        }
    }

    /**
     * Устанавливает переданную Stage
     *
     * @param gameSceneString
     */
    public void setActiveGameStage(String gameSceneString, Viewport viewPort, Batch batch) {
        // An unknown name yields null, which becomes both the active stage and the input
        // processor; this variant leaves the scene number in the session unchanged.
        this.activeGameStage = getStageByString(gameSceneString, viewPort, batch);
        // Обновление input обработчика
        Gdx.input.setInputProcessor(this.activeGameStage);
    }

    /**
     * Устанавливает переданную Stage
     *
     * @param gameSceneNumber
     */
    public void setActiveGameStage(int gameSceneNumber, Viewport viewPort, Batch batch) {
        // The number is stored in the session before the stage is built, so a later
        // saveGameSession records this scene even when the number has no stage.
        gameSession.setGameScene(gameSceneNumber);
        this.activeGameStage = getStageByNumber(gameSceneNumber, viewPort, batch);
        // Обновление input обработчика
        Gdx.input.setInputProcessor(this.activeGameStage);
    }

    /**
     * Геттер активной Stage
     */
    public Stage getActiveGameStage() {
        return this.activeGameStage;
    }

    /**
     * Конструктор Stage исходя номера передаваемой сцены
     *
     * @param gameSceneNumber
     */
    private Stage getStageByNumber(int gameSceneNumber, Viewport viewPort, Batch batch) {
        Stage stage;
        // Only the listed numbers have stages; any other number, e.g. 3, returns null. Each call
        // builds a new Stage instance.
        switch (gameSceneNumber) {
            case (0): {
                stage = new Scene000(viewPort, batch);
                break;
            }
            case (1): {
                stage = new Scene001(viewPort, batch);
                break;
            }
            case (2): {
                stage = new Scene002(viewPort, batch);
                break;
            }
            case (4): {
                stage = new Scene004(viewPort, batch);
                break;
            }
            case (8): {
                stage = new Scene008(viewPort, batch);
                break;
            }
            case (9): {
                stage = new Scene009(viewPort, batch);
                break;
            }
            case (10): {
                stage = new Scene010(viewPort, batch);
                break;
            }
            case (17): {
                stage = new Scene017(viewPort, batch);
                break;
            }
            case (19): {
                stage = new Scene019(viewPort, batch);
                break;
            }
            case (20): {
                stage = new Scene020(viewPort, batch);
                break;
            }
            case (21): {
                stage = new Scene021(viewPort, batch);
                break;
            }
            case (22): {
                stage = new Scene022(viewPort, batch);
                break;
            }
            case (23): {
                stage = new Scene023(viewPort, batch);
                break;
            }
            case (31): {
                stage = new Scene031(viewPort, batch);
                break;
            }
            case (32): {
                stage = new Scene032(viewPort, batch);
                break;
            }
            case (36): {
                stage = new Scene036(viewPort, batch);
                break;
            }
            case (37): {
                stage = new Scene037(viewPort, batch);
                break;
            }
            case (38): {
                stage = new Scene038(viewPort, batch);
                break;
            }
            case (39): {
                stage = new Scene039(viewPort, batch);
                break;
            }
            case (40): {
                stage = new Scene040(viewPort, batch);
                break;
            }
            case (41): {
                stage = new Scene041(viewPort, batch);
                break;
            }
            case (42): {
                stage = new Scene042(viewPort, batch);
                break;
            }
            case (53): {
                stage = new Scene053(viewPort, batch);
                break;
            }
            case (54): {
                stage = new Scene054(viewPort, batch);
                break;
            }
            case (55): {
                stage = new Scene055(viewPort, batch);
                break;
            }
            case (56): {
                stage = new Scene056(viewPort, batch);
                break;
            }
            case (61): {
                stage = new Scene061(viewPort, batch);
                break;
            }
            case (62): {
                stage = new Scene062(viewPort, batch);
                break;
            }
            case (66): {
                stage = new Scene066(viewPort, batch);
                break;
            }
            case (67): {
                stage = new Scene067(viewPort, batch);
                break;
            }
            case (79): {
                stage = new Scene079(viewPort, batch);
                break;
            }
            case (80): {
                stage = new Scene080(viewPort, batch);
                break;
            }
            case (81): {
                stage = new Scene081(viewPort, batch);
                break;
            }
            case (83): {
                stage = new Scene083(viewPort, batch);
                break;
            }
            case (87): {
                stage = new Scene087(viewPort, batch);
                break;
            }
            case (88): {
                stage = new Scene088(viewPort, batch);
                break;
            }
            case (95): {
                stage = new Scene095(viewPort, batch);
                break;
            }
            case (105): {
                stage = new Scene105(viewPort, batch);
                break;
            }
            case (106): {
                stage = new Scene106(viewPort, batch);
                break;
            }
            case (124): {
                stage = new Scene124(viewPort, batch);
                break;
            }
            default:
                stage = null;
                break;
        }
        return stage;
    }

    /**
     * Конструктор Stage исходя кода передаваемой сцены
     *
     * @param gameSceneString
     */
    private Stage getStageByString(String gameSceneString, Viewport viewPort, Batch batch) {
        // Matching ignores case, so mainGameMenu and MAINGAMEMENU both give the menu stage; a name
        // that matches none of these returns null.
        if (gameSceneString.equalsIgnoreCase("IntroStage")) {
            return new IntroStage(viewPort, batch);
        }
        if (gameSceneString.equalsIgnoreCase("MainGameMenu")) {
            return new MainGameMenuStage(viewPort, batch);
        }
        if (gameSceneString.equalsIgnoreCase("MainGameSettings")) {
            return new MainGameSettingsStage(viewPort, batch);
        }
        if (gameSceneString.equalsIgnoreCase("DeathStats")) {
            return new PlayerDeathStatsScene(viewPort, batch);
        }
        if (gameSceneString.equalsIgnoreCase("FinalStage")) {
            return new FinalStage(viewPort, batch);
        }
        if (gameSceneString.equalsIgnoreCase("AuthorsStage")) {
            return new AuthorsStage(viewPort, batch);
        }
        return null;
    }

    /**
     * Метод для вывода текущей информации о памяти
     *
     * @param type
     */
    public void getMemoryInfo(MemoryInfoTypes type) {
        // A null type logs both heaps; every value is formatted by byteToMegabyte with decimal
        // units.
        if (type == null) {
            Gdx.app.log("JavaHeap", byteToMegabyte(Gdx.app.getJavaHeap(), true));
            Gdx.app.log("nativeHeap", byteToMegabyte(Gdx.app.getNativeHeap(), true));
        } else {
            switch (type) {
                case JavaHeap:
                    Gdx.app.log("JavaHeap", byteToMegabyte(Gdx.app.getJavaHeap(), true));
                    break;
                case NativeHeap:
                    Gdx.app.log("nativeHeap", byteToMegabyte(Gdx.app.getNativeHeap(), true));
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * переводит байты в читаемый вид (B, kB, MB, ...)
     *
     * @param bytes
     * @param si
     */
    private String byteToMegabyte(long bytes, boolean si) {
        // Example: 1,500,000 bytes with si true gives unit 1000 and exp 2 (log base 1000 of 1.5e6
        // is about 2.06), so the prefix is M and the value is 1.5e6 / 1e6, giving 1.5 MB; values
        // below the unit, e.g. 999, print as 999 B. String.format uses the default locale, so the
        // decimal separator may be a comma.
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Ставит фоновую музыку в очередь загрузки менеджера ресурсов
     */
    public void initSceneMusic() {
        // Only queues the loads. The tracks exist only after the asset manager finishes loading,
        // and AssetManager.get in setSceneMusic throws if asked for one earlier.
        assetManager.load("music/main.mp3", Music.class);
        assetManager.load("music/game.mp3", Music.class);
        assetManager.load("music/fight.mp3", Music.class);
        assetManager.load("music/death.mp3", Music.class);
        assetManager.load("music/main03.mp3", Music.class);
    }

    public Music getSceneMusic() {
        return this.sceneMusic;
    }

    public MusicTypes getSceneMusicType() {
        return this.sceneMusicType;
    }

    public boolean getSceneMusicIsOn() {
        return soundOn;
    }

    /**
     * Включение и выключение музыки
     *
     * @param isSoundOn
     */
    public void setSceneMusicOnOff(boolean isSoundOn) {
        // Needs a current track from changeSceneMusic first, since sceneMusic is null before that.
        // The flag is stored after play or stop so that later changeSceneMusic calls follow it.
        if (isSoundOn) {
            this.sceneMusic.play();
        } else {
            this.sceneMusic.stop();
        }
        this.soundOn = isSoundOn;
    }

    /**
     * Смена музыки
     *
     * @param musicType
     */
    public void changeSceneMusic(MusicTypes musicType) {
        // Three cases: with no track yet, one is loaded; with the same type, the track is kept and
        // playback is brought in line with the on/off flag, starting it only if it is stopped;
        // with a different type, the old track stops before the switch. Example: FIGHT_THEME while
        // GAME_THEME plays stops the game track, then setSceneMusic starts the fight track if
        // sound is on.
        if (sceneMusic == null) {
            setSceneMusic(musicType);
        } else if (musicType == sceneMusicType) {
            if (soundOn) {
                boolean isMusicPlaying = this.sceneMusic.isPlaying();
                if (!isMusicPlaying) {
                    this.sceneMusic.play();
                }
            } else {
                this.sceneMusic.stop();
            }
        } else {
            this.sceneMusic.stop();
            setSceneMusic(musicType);
        }
    }

    /**
     * @param musicType тип музыки
     */
    private void setSceneMusic(MusicTypes musicType) {
        // musicType must not be null, since switching on a null enum throws; each branch fetches
        // an already loaded track and records its type.
        switch (musicType) {
            case MAIN_THEME: {
                this.sceneMusic = assetManager.get("music/main.mp3", Music.class);
                this.sceneMusicType = MusicTypes.MAIN_THEME;
                break;
            }
            case GAME_THEME:
                this.sceneMusic = assetManager.get("music/game.mp3", Music.class);
                this.sceneMusicType = MusicTypes.GAME_THEME;
                break;
            case FIGHT_THEME:
                this.sceneMusic = assetManager.get("music/fight.mp3", Music.class);
                this.sceneMusicType = MusicTypes.FIGHT_THEME;
                break;
            case DEATH_THEME:
                this.sceneMusic = assetManager.get("music/death.mp3", Music.class);
                this.sceneMusicType = MusicTypes.DEATH_THEME;
                break;
            case INTRO_THEME:
                this.sceneMusic = assetManager.get("music/main03.mp3", Music.class);
                this.sceneMusicType = MusicTypes.INTRO_THEME;
                break;
        }
        // The death theme plays once and every other theme loops. The fixed soundLevel is applied
        // at each switch, and then the on/off flag decides whether the track plays.
        if (sceneMusicType == MusicTypes.DEATH_THEME) {
            this.sceneMusic.setLooping(false);
        } else {
            this.sceneMusic.setLooping(true);
        }
        sceneMusic.setVolume(soundLevel);
        if (soundOn) {
            sceneMusic.play();
        } else {
            sceneMusic.stop();
        }
    }

    public void setMusicVolume(float volumeLevel) {
        // Changes only the current track and needs one to exist; the next track that setSceneMusic
        // starts gets soundLevel again.
        this.sceneMusic.setVolume(volumeLevel);
    }

    public void setMusicOff() {
        // Needs a current track from changeSceneMusic; the track is stopped before it is disposed.
        this.sceneMusic.stop();
        this.sceneMusic.dispose();
    }

    /**
     * Возвращает язык интерфейса
     */
    public String getSettingsLang() {
        return gameProgress.getSettingsLang();
    }

    /**
     * Устанавливает язык интерфейса
     */
    public void setSettingsLang() {
        // Labels come from the English bundle, the same source getI18nBundle compares against. The
        // order fixes the cycle: English moves to Russian, and Russian wraps back to English. A
        // label matching neither keeps index 0 and so becomes Russian. Only gameProgress in memory
        // changes; saving takes a separate call.
        Array<String> languageArray = new Array<String>();
        languageArray.insert(0, i18nBundleEng.get("settingsLangTypeEnglish"));
        languageArray.insert(1, i18nBundleEng.get("settingsLangTypeRussian"));

        int selectedIndex = 0;
        String currentLaguage = gameProgress.getSettingsLang();
        for (int i = 0; i < languageArray.size; i++) {
            if (currentLaguage.equalsIgnoreCase(languageArray.get(i).toString())) {
                selectedIndex = i;
                break;
            }
        }

        int nextIndex = selectedIndex + 1;

        if ((selectedIndex + 1) == languageArray.size) {
            gameProgress.setSettingsLang(languageArray.get(0));
        } else {
            gameProgress.setSettingsLang(languageArray.get(nextIndex));
        }
    }

    /**
     * Возвращает размер уровня музыки
     */
    public int getSettingsSoundVolume() {
        return gameProgress.getSettingsSoundVolume();
    }

    /**
     * Устанавливает размер уровня музыки
     */
    public void setSettingsSoundVolume(int newVolume) {
        // Stored in progress only; neither the playing track nor soundLevel changes here, and it
        // reaches the file only when progress is next saved.
        gameProgress.setSettingsSoundVolume(newVolume);
    }

    /**
     * Хранит информацию о типах музыки для фоновых мелодий
     */
    public enum MusicTypes {MAIN_THEME, GAME_THEME, FIGHT_THEME, DEATH_THEME, INTRO_THEME}

    /**
     * Хранит информацию о типах информации по памяти
     */
    public enum MemoryInfoTypes {JavaHeap, NativeHeap}

    /**
     * Устанавливает обработчик рекламы
     *
     * @param ar
     */
    public void setAdsResolver(ActionResolver ar) {
        // May stay null; both ad methods below then do nothing.
        this.actionResolver = ar;
    }

    /**
     * Отобразить ролик рекламы
     */
    public void adsShowInterstatial() {
        if (this.actionResolver != null) {
            this.actionResolver.showInterstatial();
        }
    }

    /**
     * Загрузить ролик рекламы
     */
    public void adsLoadInterstatial() {
        if (this.actionResolver != null) {
            this.actionResolver.loadInterstatial();
        }
    }
}
