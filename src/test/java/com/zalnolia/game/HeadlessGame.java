/*
 * Boots the real ZalnoliaMain without a window so JUnit tests can play it. start() installs the
 * Gdx backends once, clears both save files and creates a fresh game; open, openScene and the step
 * helpers then call render directly, each frame advancing time by FRAME_TIME. Finder helpers look
 * up actors by name or text on whatever stage SettingsGame reports as active, and click and tap
 * send touch events through that stage's own hit test. All state is static and shared, so every
 * test calls start() first.
 */
package com.zalnolia.game;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.utils.Array;
import com.zalnolia.game.scenes.AuthorsStage;
import com.zalnolia.game.scenes.FinalStage;
import com.zalnolia.game.scenes.MainGameMenuStage;
import com.zalnolia.game.scenes.PlayerDeathStatsScene;
import com.zalnolia.game.scenes.Scene000;

import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

/**
 * Runs the game's own ZalnoliaMain inside a HeadlessApplication, with a mocked GL, audio that
 * keeps its playing state, a fixed frame time and a 1920x1080 screen. Frames are stepped from the
 * test thread.
 */
final class HeadlessGame {
    /**
     * TestGraphics reports this as every frame's delta, so game time is frame count times 0.1:
     * step(9) runs about 90 frames.
     */
    static final float FRAME_TIME = 0.1f;

    /**
     * Shared by all tests: application, graphics and the GL and audio mocks are made once, while
     * main and ads are replaced on every start().
     */
    static TestApplication application;
    static TestGraphics graphics;
    static ZalnoliaMain main;
    static ActionResolver ads;

    private HeadlessGame() {
    }

    /** Starts the game as the launcher does, on empty save files and in English. */
    static SettingsGame start() {
        // Backends are installed only on the first call; later calls skip straight to the per-test
        // reset below.
        if (application == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // No loop of its own: the tests step the frames.
            config.updatesPerSecond = -1;
            application = new TestApplication(config);
            graphics = new TestGraphics();
            // Assigned after the application is constructed, so Gdx holds these test objects
            // rather than whatever the headless backend set.
            Gdx.graphics = graphics;
            Gdx.gl = Gdx.gl20 = mockGl();
            Audio audio = mock(Audio.class);
            // Every newMusic call yields a new TestMusic so tests can read back playing, looping
            // and volume; sounds are bare mocks whose calls do nothing.
            when(audio.newMusic(any())).thenAnswer(call -> new TestMusic());
            when(audio.newSound(any())).thenAnswer(call -> mock(Sound.class));
            Gdx.audio = audio;
        }
        // Deleting the saves before ZalnoliaMain is created makes each test begin as a first
        // launch, with nothing to continue.
        saveFile("gameSession.txt").delete();
        saveFile("gameProgress.txt").delete();
        // Clears an exit recorded by an earlier test.
        application.exited = false;
        // A fresh Net mock per test, so openURI verify counts never carry over.
        Gdx.net = mock(Net.class);
        // No display modes and no current mode unless a test sets them before opening the settings
        // stage.
        graphics.displayModes = new Graphics.DisplayMode[0];
        graphics.displayMode = null;

        // A new ActionResolver mock made before create(), so calls made during startup are
        // recorded too.
        ads = mock(ActionResolver.class);
        main = new ZalnoliaMain(ads);
        main.create();
        // Same size as TestGraphics reports, so world and screen units match.
        main.resize(1920, 1080);

        SettingsGame settings = SettingsGame.getInstance();
        // Whatever create() read, each test runs on the session and progress these calls give, in
        // English, so bundle() and the stage texts use the same language.
        settings.getNewGameSession();
        settings.resetGameProgress();
        settings.getGameProgress().setSettingsLang("English");
        // The music is switched on only when a stage has already made it; right after create() it
        // may still be null.
        if (settings.getSceneMusic() != null) settings.setSceneMusicOnOff(true);
        return settings;
    }

    static FileHandle saveFile(String name) {
        return Gdx.files.local(name);
    }

    static Stage stage() {
        // Asked again on every call, so helpers follow stage changes the game makes itself, such
        // as after a click.
        return SettingsGame.getInstance().getActiveGameStage();
    }

    /** Switches stages the way the game's own stages do, then steps until the new one is drawn. */
    static Stage open(String name) {
        SettingsGame.getInstance().setActiveGameStage(name, main.mainViewport, main.mainBatch);
        // The new stage may still be loading its assets, so this waits rather than returning at
        // once.
        return stepUntilReady();
    }

    static GameScene openScene(int number) {
        SettingsGame.getInstance().setActiveGameStage(number, main.mainViewport, main.mainBatch);
        // Throws ClassCastException if the number opens a stage that is not a GameScene.
        return (GameScene) stepUntilReady();
    }

    static void step(float seconds) {
        // Runs no frame for zero or less; float rounding of the sum can add or drop one frame
        // against seconds divided by FRAME_TIME.
        for (float time = 0; time < seconds; time += FRAME_TIME) frame();
    }

    static void stepUntil(BooleanSupplier condition) {
        // Checks before each frame, so a condition already true costs no frame; after 20000
        // frames, 2000 seconds of game time, the test fails below instead of hanging.
        for (int frame = 0; frame < 20000 && !condition.getAsBoolean(); frame++) frame();
        assertTrue(condition.getAsBoolean(), "the game did not get there");
    }

    static Stage stepUntilReady() {
        return stepUntilActive(Stage.class);
    }

    static <T extends Stage> T stepUntilActive(Class<T> type) {
        // All three must hold on the same check: the active stage has the wanted class, its own
        // ready flag is set, and the asset manager has nothing left to load.
        stepUntil(() -> type.isInstance(stage()) && isReady(stage())
                && SettingsGame.getInstance().getAssetManager().isFinished());
        // One more frame, as a player sees the stage drawn before clicking.
        frame();
        // Reads the active stage again after that frame; had the frame switched stages, the cast
        // would throw.
        return type.cast(stage());
    }

    private static void frame() {
        main.render();
        // Sleeps only while assets are loading; once everything is loaded, frames run back to
        // back.
        if (!SettingsGame.getInstance().getAssetManager().isFinished()) {
            // Lets the asset manager's loading thread get on.
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag for the test runner; the frame still counts.
                Thread.currentThread().interrupt();
            }
        }
    }

    static boolean isReady(Stage stage) {
        // Each stage class keeps a ready flag of its own, so a new kind of stage must be added
        // here; any other stage counts as ready as soon as it exists, and a null stage never does.
        if (stage instanceof GameScene) return ((GameScene) stage).stateStageResourcesReady;
        if (stage instanceof MainGameMenuStage) return ((MainGameMenuStage) stage).stateReady;
        if (stage instanceof Scene000) return ((Scene000) stage).stateReady;
        if (stage instanceof PlayerDeathStatsScene) return ((PlayerDeathStatsScene) stage).stateReady;
        if (stage instanceof FinalStage) return ((FinalStage) stage).stateReady;
        if (stage instanceof AuthorsStage) return ((AuthorsStage) stage).stateReady;
        return stage != null;
    }

    static <T extends Actor> T actor(String name) {
        // Searches the active stage's whole tree by name. A missing name fails with that name, and
        // an actor of another type than the caller's T fails with ClassCastException at the
        // caller.
        T actor = stage().getRoot().findActor(name);
        assertNotNull(actor, name);
        return actor;
    }

    /** A mouse click on the centre of the named actor, through the stage's hit test. */
    static void click(String name) {
        click((Actor) actor(name));
    }

    static void click(Actor actor) {
        // Takes the centre in the actor's own coordinates and converts it up through its parents:
        // a 200x100 actor at (100, 50) in a group at (0, 500) is clicked at (200, 600), with no
        // rotation or scale involved.
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(centre.x, centre.y);
    }

    /** A mouse click at world coordinates; the screen is the 1920x1080 world. */
    static void tap(float x, float y) {
        Stage stage = stage();
        // Set on every tap, on whichever stage is active, so the full 1920x1080 mapping holds even
        // for a stage not resized since it was made.
        stage.getViewport().update(1920, 1080, true);
        // Screen y runs down and world y up, so y is flipped: world (100, 585) becomes screen
        // (100, 495). Down and up go to the same point with pointer 0 and button 0, the left mouse
        // button.
        stage.touchDown((int) x, (int) (1080 - y), 0, 0);
        stage.touchUp((int) x, (int) (1080 - y), 0, 0);
    }

    /** The first label or text button on the active stage whose text starts with the prefix. */
    static Actor findByText(String prefix) {
        // Walks actors in the order collect gathers them, so the first match in that order wins,
        // and a prefix such as 2 also matches 20.
        for (Actor actor : allActors()) {
            String text = textOf(actor);
            if (text != null && text.startsWith(prefix)) return actor;
        }
        throw new AssertionError("no actor with text " + prefix);
    }

    static String text(String name) {
        return textOf(actor(name));
    }

    static String textOf(Actor actor) {
        // Only Label and ImageTextButton carry text here; every other actor gives null and is
        // skipped by findByText.
        if (actor instanceof Label) return ((Label) actor).getText().toString();
        if (actor instanceof ImageTextButton) return ((ImageTextButton) actor).getText().toString();
        return null;
    }

    static Array<Actor> allActors() {
        Array<Actor> all = new Array<Actor>();
        collect(stage().getRoot(), all);
        return all;
    }

    private static void collect(Actor actor, Array<Actor> all) {
        // Pre-order from the stage root: each actor comes before its children, through every
        // nested Group.
        all.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(child, all);
        }
    }

    static String bundle(String key) {
        // The bundle of the current language, so expected texts follow setSettingsLang.
        return SettingsGame.getInstance().getI18nBundle().get(key);
    }

    private static GL20 mockGl() {
        // Every GL call gets Mockito's defaults, zero, false or null, except what shader setup
        // checks. Create calls return id 1, since 0 means failure in GL, and compile and link
        // status queries write 1, the success value, into the IntBuffer.
        return mock(GL20.class, call -> {
            switch (call.getMethod().getName()) {
                case "glCreateShader":
                case "glCreateProgram":
                    return 1;
                case "glGetShaderiv":
                case "glGetProgramiv":
                    int parameter = (Integer) call.getArgument(1);
                    if (parameter == GL20.GL_COMPILE_STATUS || parameter == GL20.GL_LINK_STATUS) {
                        ((IntBuffer) call.getArgument(2)).put(0, 1);
                    }
                    return null;
                default:
                    return org.mockito.Answers.RETURNS_DEFAULTS.answer(call);
            }
        });
    }

    static final class TestApplication extends HeadlessApplication {
        /**
         * Set by exit() instead of stopping anything, so a test can check it while the shared
         * application keeps running.
         */
        boolean exited;

        TestApplication(HeadlessApplicationConfiguration config) {
            // An empty listener: the helpers drive the game through the static main, not through
            // this application.
            super(new ApplicationAdapter() {
            }, config);
        }

        @Override
        public void exit() {
            exited = true;
        }
    }

    /**
     * Fixed size and delta time make layout and animation timing the same on every run; the
     * display mode fields are filled by a test before it opens the settings stage.
     */
    static final class TestGraphics extends MockGraphics {
        Graphics.DisplayMode[] displayModes = new Graphics.DisplayMode[0];
        Graphics.DisplayMode displayMode;
        Object windowMode;

        @Override
        public boolean setFullscreenMode(Graphics.DisplayMode displayMode) {
            // Keeps the mode object itself, so a test can compare it with assertSame.
            windowMode = displayMode;
            return true;
        }

        @Override
        public boolean setWindowedMode(int width, int height) {
            // Windowed mode is kept as text such as 1280x720.
            windowMode = width + "x" + height;
            return true;
        }

        @Override
        public float getDeltaTime() {
            return FRAME_TIME;
        }

        @Override
        public int getWidth() {
            return 1920;
        }

        @Override
        public int getHeight() {
            return 1080;
        }

        @Override
        public int getBackBufferWidth() {
            return 1920;
        }

        @Override
        public int getBackBufferHeight() {
            return 1080;
        }

        @Override
        public Graphics.DisplayMode[] getDisplayModes() {
            return displayModes;
        }

        @Override
        public Graphics.DisplayMode getDisplayMode() {
            return displayMode;
        }
    }

    static Graphics.DisplayMode displayMode(int width, int height, int refreshRate, int bitsPerPixel) {
        // The anonymous subclass is needed because DisplayMode's constructor is protected.
        return new Graphics.DisplayMode(width, height, refreshRate, bitsPerPixel) {
        };
    }

    /** Music that keeps whether it plays and loops. */
    static final class TestMusic implements Music {
        boolean playing;
        boolean looping;
        /**
         * Starts at full volume, so a test can tell when the game lowers it.
         */
        float volume = 1;

        @Override
        public void play() {
            playing = true;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void stop() {
            playing = false;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void setLooping(boolean isLooping) {
            looping = isLooping;
        }

        @Override
        public boolean isLooping() {
            return looping;
        }

        @Override
        public void setVolume(float volume) {
            this.volume = volume;
        }

        @Override
        public float getVolume() {
            return volume;
        }

        /**
         * Pan, position and completion listeners are ignored, and getPosition always gives 0.
         */
        @Override
        public void setPan(float pan, float volume) {
        }

        @Override
        public void setPosition(float position) {
        }

        @Override
        public float getPosition() {
            return 0;
        }

        @Override
        public void dispose() {
            // Disposing also stops playback.
            playing = false;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
        }
    }
}
