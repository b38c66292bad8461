/*
 * Plays the game headlessly through HeadlessGame, one test per player-facing feature. Each test
 * starts with start(), moves between stages by opening them directly or by clicking named actors,
 * and steps frames so animations and loading can finish. It then checks the active stage, actor
 * texts and positions, SettingsGame state, the JSON save files and the mocked ads, network, audio
 * and graphics. Expected texts come from bundle(), so assertions hold whatever the wording in the
 * language files.
 */
package com.zalnolia.game;

import static com.zalnolia.game.HeadlessGame.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Json;
import com.zalnolia.game.GameSession.KarmaTypes;
import com.zalnolia.game.SettingsGame.MusicTypes;
import com.zalnolia.game.scenes.*;
import org.junit.jupiter.api.Test;

/** One test for each job in the job list, driven through the game's own stages. */
class JobsTest {

    /**
     * Parses gameSession.txt as the game wrote it, so checks see what was saved, not the session
     * in memory.
     */
    private static GameSession savedSession() {
        return new Json().fromJson(GameSession.class, saveFile("gameSession.txt").readString());
    }

    @Test
    void startShowsSplashThenIntroSlidesThenMainMenu() {
        start();
        // The splash stage is active straight after start, before any frame.
        assertInstanceOf(IntroStage.class, stage());

        stepUntilActive(Scene000.class);
        for (int slide = 1; slide <= 5; slide++) {
            // All five intro slides, keys sceneIntro001 to sceneIntro005, must have their texts on
            // the Scene000 stage.
            findByText(bundle("sceneIntro00" + slide));
        }

        stepUntilActive(MainGameMenuStage.class);
        assertEquals(bundle("mainMenuNewGame"), text("mainMenuNewGame"));
    }

    @Test
    void newGameOpensSceneOneWithTutorialOnAFreshSession() {
        SettingsGame settings = start();
        open("MainGameMenu");
        // A life is taken first, so the 3 lives checked below show that New Game gave a new
        // session.
        settings.getGameSession().setPlayerDie();
        // Kept to check it was turned down to 0.2 once the scene was on.
        Music menuMusic = settings.getSceneMusic();

        click("mainMenuNewGame");
        Scene001 scene = stepUntilActive(Scene001.class);

        assertEquals(0.2f, menuMusic.getVolume());
        assertEquals(3, settings.getGameSession().getPlayerLives());
        assertEquals(bundle("scene001"), text("SceneText"));
        Actor tutorial = actor("Tutorial");
        // About 9 seconds in, the tutorial is fully shown; 3 seconds later it has faded out, and
        // the scene's tutorialLocker is set.
        step(9);
        assertEquals(1f, tutorial.getColor().a);
        step(3);
        assertEquals(0f, tutorial.getColor().a);
        assertTrue(scene.tutorialLocker);
    }

    @Test
    void choicesLeadFromSceneToSceneAndAreSaved() {
        SettingsGame settings = start();
        // Path 1, 2, 4, 8, 17, 31, each step waiting for the next scene class and its assets.
        openScene(1);
        click("imgBtnChoose01");
        stepUntilActive(Scene002.class);
        click("imgBtnChoose02");
        stepUntilActive(Scene004.class);
        // Scene 4 reached from scene 2 starts with the scene004ch01 passage.
        assertEquals(bundle("scene004ch01"), text("SceneText"));
        click("imgBtnChoose01");
        stepUntilActive(Scene008.class);
        click("imgBtnChoose02");
        stepUntilActive(Scene017.class);
        click("imgBtnChoose01");
        stepUntilActive(Scene031.class);

        // Exactly one choice on this path gives a hero point.
        assertEquals(1, settings.getGameSession().getKarma(KarmaTypes.HERO));
        GameSession saved = savedSession();
        // The file holds the session as of scene 31, with its karma and the scenes visited on the
        // way.
        assertEquals(31, saved.getGameScene());
        assertEquals(1, saved.getKarma(KarmaTypes.HERO));
        assertTrue(saved.getIsSceneVisited(17));
        // Progress counts the six scenes of the path, each once.
        assertEquals(6, settings.getGameProgress().getSceneVisitedCount());
        // A loose check that scene 31 made it into the saved progress JSON.
        assertTrue(saveFile("gameProgress.txt").readString().contains("31"));
    }

    @Test
    void fatalChoiceTakesALifeAndTheDeathSceneLeadsBack() {
        SettingsGame settings = start();
        openScene(9);
        // Choice 2 in scene 9 is fatal and leads to death scene 21.
        click("imgBtnChoose02");
        Scene021 death = stepUntilActive(Scene021.class);

        // The life is already gone on arrival, 3 down to 2, and the death theme is playing.
        assertEquals(2, settings.getGameSession().getPlayerLives());
        assertEquals(MusicTypes.DEATH_THEME, settings.getSceneMusicType());
        assertEquals(bundle("deathSceneTopRightContinue"), text("TopRightButton"));
        Image lastLife = null;
        for (Actor actor : death.getActors()) {
            // The loop keeps the last Image drawn at 1.5 scale; six seconds on it must be plain
            // black.
            if (actor instanceof Image && actor.getScaleX() == 1.5f) lastLife = (Image) actor;
        }
        step(6);
        assertEquals(Color.BLACK, lastLife.getColor());

        // Continue from the death scene returns to scene 9, where the fatal choice was made.
        click("TopRightButton");
        stepUntilActive(Scene009.class);
    }

    @Test
    void deathStatisticsShowKarmaAndVisitsThenStartANewSession() {
        SettingsGame settings = start();
        GameSession session = settings.getGameSession();
        // Hero 2 and killer 1, and three scenes visited, of which 21 is a death scene.
        session.setKarma(KarmaTypes.HERO);
        session.setKarma(KarmaTypes.HERO);
        session.setKarma(KarmaTypes.KILLER);
        settings.setSceneVisited(1);
        settings.setSceneVisited(9);
        settings.setSceneVisited(21);
        open("DeathStats");

        // Counts are zero-padded to three digits over the fixed totals: 3 of 39 scenes, and 1 of
        // 13 death scenes.
        assertEquals(bundle("deathStatsScenesVisited") + "003/39", textOf(findByText(bundle("deathStatsScenesVisited"))));
        assertEquals(bundle("deathStatsScenesDeathVisited") + "001/13",
                textOf(findByText(bundle("deathStatsScenesDeathVisited"))));
        // Hero has the highest count, so the death reads as a hero's.
        assertEquals(bundle("deathStatsYouDieLike") + bundle("deathStatsDiedLikeHero"),
                textOf(findByText(bundle("deathStatsYouDieLike"))));
        findByText("2");

        // This button starts a new session: hero karma is 0 both in memory and in the saved file.
        click(findByText(bundle("mainMenuContinueGame")));
        stepUntilActive(MainGameMenuStage.class);
        assertEquals(0, settings.getGameSession().getKarma(KarmaTypes.HERO));
        assertEquals(0, savedSession().getKarma(KarmaTypes.HERO));
    }

    @Test
    void continueOpensTheSavedSceneWithTheSavedSession() {
        SettingsGame settings = start();
        open("MainGameMenu");
        click("mainMenuContinueGame");
        // With no session saved yet, the running session goes on from its scene 0.
        stepUntilActive(Scene000.class);

        GameSession session = settings.getGameSession();
        // Scene 22, the bone, one life lost, a killer point and a decision, all saved to
        // gameSession.txt.
        session.setGameScene(22);
        session.setItem("bone", true);
        session.setPlayerDie();
        session.setKarma(KarmaTypes.KILLER);
        session.setDecision("kill_stinky");
        settings.saveGameSession();
        // The session in memory is then replaced, so everything checked below must come back from
        // the file.
        settings.getNewGameSession();
        open("MainGameMenu");

        click("mainMenuContinueGame");
        stepUntilActive(Scene022.class);

        GameSession loaded = settings.getGameSession();
        assertEquals(2, loaded.getPlayerLives());
        assertEquals(1, loaded.getKarma(KarmaTypes.KILLER));
        assertTrue(loaded.getDecision("kill_stinky"));
        // Scene 22 offers a third choice when the bone is held, so its visible button shows the
        // items were loaded too.
        assertTrue(actor("imgBtnChoose03").isVisible());
    }

    @Test
    void inGameMenuShowsProgressLivesKarmaAndSoundAndLeads() {
        SettingsGame settings = start();
        settings.getGameSession().setKarma(KarmaTypes.HERO);
        settings.getGameSession().setKarma(KarmaTypes.HERO);
        settings.setSceneVisited(4);
        // Two hero points and scene 4 marked in progress before scene 10 opens.
        openScene(10);

        click("BtnShowMenu");
        // One second is stepped so the menu is laid out before its contents are checked.
        step(1);
        Group menu = actor("GameMenu");
        assertTrue(menu.isVisible());
        assertEquals(bundle("inGameMenuProgress") + "001/39", textOf(findByText(bundle("inGameMenuProgress"))));
        assertEquals(680, findByText("2").getX());
        int images = 0;
        for (Actor actor : menu.getChildren()) {
            if (actor instanceof Image) images++;
        }
        assertEquals(6 + 2, images);

        // Sound off takes effect within the click: music stops, the setting reads off and the off
        // button is shown.
        click("BtnSoundOn");
        assertFalse(settings.getSceneMusicIsOn());
        assertFalse(settings.getSceneMusic().isPlaying());
        assertTrue(actor("BtnSoundOff").isVisible());

        // A tap at (1300, 300) closes the menu; with it open again, a tap at (950, 300) leads back
        // to the main menu.
        tap(1300, 300);
        step(1);
        assertFalse(menu.isVisible());

        click("BtnShowMenu");
        step(1);
        tap(950, 300);
        stepUntilActive(MainGameMenuStage.class);
    }

    @Test
    void showHideButtonHidesTheInterfaceAndABackgroundClickBringsItBack() {
        start();
        GameScene scene = openScene(2);
        // Two seconds let the choice buttons settle at y 805 before the interface is hidden.
        step(2);
        Actor choice = actor("imgBtnChoose01");

        click("BtnShowGUI");
        step(2);
        assertTrue(scene.isInterfaceInvisible);
        // While hidden, each choice button sits its own height above 805 and the scene text is at
        // alpha 0; a tap at the screen centre brings back y 805 and alpha 1.
        assertEquals(805 + choice.getHeight(), choice.getY(), 0.01f);
        assertEquals(0f, actor("SceneText").getColor().a);

        tap(960, 540);
        step(2);
        assertFalse(scene.isInterfaceInvisible);
        assertEquals(805, choice.getY(), 0.01f);
        assertEquals(1f, actor("SceneText").getColor().a);
    }

    @Test
    void settingsPanelSwitchesSoundAndLanguageAndOpensCredits() {
        SettingsGame settings = start();
        open("MainGameMenu");
        // Sound switched off in the in-game menu stays off, and the panel says so.
        settings.setSceneMusicOnOff(false);
        open("MainGameMenu");
        click("mainMenuSettings");
        // The panel slides from y 1080 down to 0 in about 1.5 seconds, with the shadow shown
        // behind it.
        step(1.5f);
        Group panel = actor("SettingsMenuGroup");
        assertEquals(0, panel.getY());
        assertTrue(actor("ShadowImageWrapper").isVisible());
        assertEquals(bundle("mainMenuSettingsSoundOff"), text("settingsLabelSoundState"));

        // A click on the sound label switches music on and relabels it at once, with no frame
        // needed.
        click("settingsLabelSoundState");
        assertTrue(settings.getSceneMusic().isPlaying());
        assertEquals(bundle("mainMenuSettingsSoundOn"), text("settingsLabelSoundState"));

        // One click moves from English to Russian, relabels the menu and saves the language into
        // gameProgress.txt.
        click("settingsLabelLanguage");
        assertEquals("Русский", text("settingsLabelLanguage"));
        assertEquals("Новая игра", text("mainMenuNewGame"));
        assertTrue(saveFile("gameProgress.txt").readString().contains("Русский"));

        click("settingsImageBtnBack");
        step(1.5f);
        assertEquals(1080, panel.getY());

        click("mainMenuSettings");
        step(1.5f);
        click("settingsLabelAuthors");
        stepUntilActive(AuthorsStage.class);

        openScene(1);
        // Scene 1 opened afterwards loads the Russian tutorial image and Russian scene text.
        assertTrue(settings.getAssetManager().isLoaded("tutorial/tutorial_russian.png"));
        assertTrue(text("SceneText").startsWith("Вы просыпаетесь"));
    }

    @Test
    void creditsScrollThenThankThenReturnToMainMenu() {
        start();
        open("AuthorsStage");
        // The parent group of the cast title is what scrolls.
        Group cast = findByText(bundle("authorsCastTitle")).getParent();
        float startY = cast.getY();
        step(10);
        // Ten seconds move it up about 1314 units, roughly 131 a second, within 20.
        assertEquals(startY + 1314, cast.getY(), 20);
        Actor thanks = findByText(bundle("authorsThanksForPlaying"));

        // Some 36 seconds in, the thanks are shown, and the stage then returns to the menu by
        // itself.
        step(26);
        assertTrue(thanks.isVisible());
        stepUntilActive(MainGameMenuStage.class);
    }

    @Test
    void anyChoiceInSceneThirtyEightOpensTheClosingScreen() {
        SettingsGame settings = start();
        // A coward point given before the last scene must be gone from the saved session once the
        // closing screen is reached.
        settings.getGameSession().setKarma(KarmaTypes.COWARD);
        openScene(38);

        click("imgBtnChoose03");
        stepUntilActive(FinalStage.class);
        findByText(bundle("fsToBeContinued"));
        assertEquals(0, savedSession().getKarma(KarmaTypes.COWARD));

        click(findByText(bundle("fsContinue")));
        stepUntilActive(MainGameMenuStage.class);
    }

    @Test
    void linksOpenTheirAddresses() {
        start();
        open("MainGameMenu");
        click("mainMenuVisitSite");
        // Taps at x 100 at three heights hit links on the panel opened by the click; verify
        // without times means exactly once.
        tap(100, 585);
        tap(100, 430);
        tap(100, 280);
        verify(Gdx.net).openURI("http://studio.example/game/");
        verify(Gdx.net).openURI("https://www.facebook.com/groups/000000000000000/");
        verify(Gdx.net).openURI("http://twitter.com/ExampleStudio");
        verify(Gdx.net).openURI("http://vk.com/examplestudiogame");

        open("FinalStage");
        click(findByText(bundle("fsVisitOurSite")));
        tap(1850, 445);
        // From the closing screen the same game address is opened a second time, hence times(2).
        verify(Gdx.net, times(2)).openURI("http://studio.example/game/");
        verify(Gdx.net).openURI("http://vk.com/examplegame");
    }

    @Test
    void exitButtonClosesTheGame() {
        start();
        open("MainGameMenu");
        click("mainMenuExit");
        // exit() is overridden to record the call, so the test can check it and go on.
        assertTrue(application.exited);
    }

    @Test
    void eachStagePlaysItsTheme() {
        SettingsGame settings = start();
        // Stage number 0 is opened through the same numbered call as the story scenes.
        settings.setActiveGameStage(0, main.mainViewport, main.mainBatch);
        stepUntilReady();
        assertEquals(MusicTypes.INTRO_THEME, settings.getSceneMusicType());
        open("MainGameMenu");
        assertEquals(MusicTypes.MAIN_THEME, settings.getSceneMusicType());
        openScene(1);
        assertEquals(MusicTypes.GAME_THEME, settings.getSceneMusicType());
        openScene(22);
        assertEquals(MusicTypes.FIGHT_THEME, settings.getSceneMusicType());
        // The fight theme loops and plays; the death theme at scene 21 does not loop.
        assertTrue(settings.getSceneMusic().isLooping());
        assertTrue(settings.getSceneMusic().isPlaying());
        openScene(21);
        assertEquals(MusicTypes.DEATH_THEME, settings.getSceneMusicType());
        assertFalse(settings.getSceneMusic().isLooping());
    }

    @Test
    void displaySettingsListTrueColourSixtyHertzModesWrapAndToggleFullScreen() {
        start();
        // A single 0 Hz mode; both arrows are clicked only to show they do not fail.
        graphics.displayModes = new com.badlogic.gdx.Graphics.DisplayMode[] {displayMode(1920, 1080, 0, 24)};
        open("MainGameSettings");
        click(findByText("<"));
        click(findByText(">"));

        // Of these five, only the 60 Hz, 24-bit modes fit: 800x600, 1024x768 and 1280x720.
        // Starting at the current 1024x768, > gives 1280x720, > again wraps to 800x600, and < goes
        // back to 1280x720.
        graphics.displayModes = new com.badlogic.gdx.Graphics.DisplayMode[] {
                displayMode(800, 600, 60, 24), displayMode(1024, 768, 60, 24), displayMode(1600, 900, 75, 24),
                displayMode(1280, 720, 60, 16), displayMode(1280, 720, 60, 24)};
        graphics.displayMode = displayMode(1024, 768, 60, 24);
        open("MainGameSettings");
        assertInstanceOf(MainGameSettingsStage.class, stage());
        findByText(bundle("mainMenuSettingsScreenResolution"));
        Actor resolution = findByText("1024x768");

        click(findByText(">"));
        assertEquals("1280x720", textOf(resolution));
        click(findByText(">"));
        assertEquals("800x600", textOf(resolution));
        click(findByText("<"));
        assertEquals("1280x720", textOf(resolution));

        Actor fullScreen = findByText(bundle("mainMenuSettingsFullScreen"));
        click(fullScreen);
        // Full screen uses the current display mode object; back to windowed uses the chosen
        // 1280x720, and the button label swaps each time.
        assertSame(graphics.displayMode, graphics.windowMode);
        assertEquals(bundle("mainMenuSettingsWindowed"), textOf(fullScreen));
        click(fullScreen);
        assertEquals("1280x720", graphics.windowMode);
        assertEquals(bundle("mainMenuSettingsFullScreen"), textOf(fullScreen));

        click(findByText(bundle("mainMenuSettingsCancel")));
        stepUntilActive(MainGameMenuStage.class);
    }

    @Test
    void resumeQueuesTheAssetsOfMenuAndSceneAgain() {
        SettingsGame settings = start();
        MainGameMenuStage menu = (MainGameMenuStage) open("MainGameMenu");
        // After pause and resume, assets are queued again, yet the same stage object stays active
        // once they finish loading; the same holds for a story scene.
        main.pause();
        main.resume();
        assertTrue(settings.getAssetManager().getQueuedAssets() > 0);
        stepUntilReady();
        assertSame(menu, stage());

        GameScene scene = openScene(4);
        main.resume();
        assertTrue(settings.getAssetManager().getQueuedAssets() > 0);
        stepUntilReady();
        assertSame(scene, stage());
    }

    @Test
    void adIsLoadedAtStartAndShownOnTheWayBackFromADeathScene() {
        start();
        // The ad is loaded during startup and not yet shown.
        verify(ads).loadInterstatial();
        verify(ads, never()).showInterstatial();

        // Scene 40 is a death scene; its continue button shows the ad at once and then leads to
        // scene 22.
        openScene(40);
        click("TopRightButton");
        verify(ads).showInterstatial();
        stepUntilActive(Scene022.class);
    }
}
