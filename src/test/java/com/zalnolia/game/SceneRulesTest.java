/*
 * Each test opens story scenes directly with openScene and sets up items, decisions, visited
 * scenes, lives or karma in the session. It then clicks choice buttons and checks which scene
 * follows, how many choices are visible, how SceneText is built from bundle passages, and what
 * karma, lives and ads result.
 */
package com.zalnolia.game;

import static com.zalnolia.game.HeadlessGame.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnolia.game.GameSession.KarmaTypes;
import com.zalnolia.game.scenes.*;
import org.junit.jupiter.api.Test;

/** The branches the story rests on: what earlier choices change in later scenes. */
class SceneRulesTest {

    /**
     * Counts visible buttons among imgBtnChoose01 to imgBtnChoose05; all five must exist on the
     * scene or actor() fails.
     */
    private static int visibleChoices() {
        int count = 0;
        for (int button = 1; button <= 5; button++) {
            if (((Actor) actor("imgBtnChoose0" + button)).isVisible()) count++;
        }
        return count;
    }

    @Test
    void sceneEightOffersOnlyTheRoomsNotYetVisited() {
        SettingsGame settings = start();
        // Scene 8 lists its rooms as numbered lines after its text; scene008ch02 is always item 1,
        // and the others follow only while their room is unvisited.
        String intro = bundle("scene008") + "\n[1] - " + bundle("scene008ch02");

        openScene(8);
        assertEquals(3, visibleChoices());
        assertEquals(intro + "\n[2] - " + bundle("scene008ch01") + "\n[3] - " + bundle("scene008ch03"), text("SceneText"));

        // Marking 19 visited drops scene008ch03, leaving two choices.
        settings.getGameSession().setIsSceneVisited(19);
        openScene(8);
        assertEquals(2, visibleChoices());
        assertEquals(intro + "\n[2] - " + bundle("scene008ch01"), text("SceneText"));

        // A new session forgets 19, so only 17 is marked and scene008ch01 drops out instead.
        settings.getNewGameSession();
        settings.getGameSession().setIsSceneVisited(17);
        openScene(8);
        assertEquals(intro + "\n[2] - " + bundle("scene008ch03"), text("SceneText"));
        // Numbering follows the rooms left: button 2 now stands for scene008ch03 and leads to
        // scene 19.
        click("imgBtnChoose02");
        stepUntilActive(Scene019.class);

        click("imgBtnChoose01");
        // Back in scene 8 with 17 and 19 both visited, only item 1 is left and the text is the
        // intro line alone, with one coward point gained on the way.
        stepUntilActive(Scene008.class);
        assertEquals(1, visibleChoices());
        assertEquals(intro, text("SceneText"));
        assertEquals(1, settings.getGameSession().getKarma(KarmaTypes.COWARD));
    }

    @Test
    void fullGameChoiceSlidesTheWarningDownAndBack() {
        start();
        openScene(1);
        Actor warning = actor("TopRightButton");
        float top = warning.getY();

        // Scene 1's second choice changes no scene: the top-right warning slides down by its own
        // height within 2 seconds and is back up by 9.
        click("imgBtnChoose02");
        step(2);
        assertEquals(top - warning.getHeight(), warning.getY(), 0.01f);
        step(7);
        assertEquals(top, warning.getY(), 0.01f);
        assertInstanceOf(Scene001.class, stage());
    }

    @Test
    void theBoneAddsAThirdFatalChoiceToSceneTwentyTwo() {
        SettingsGame settings = start();
        openScene(22);
        // Opened directly, scene 22 has two choices and its bare text.
        assertEquals(2, visibleChoices());
        assertEquals(bundle("scene022"), text("SceneText"));

        // Arriving from scene 10's second choice adds the scene022ch02 passage and a third button.
        openScene(10);
        click("imgBtnChoose02");
        stepUntilActive(Scene022.class);
        assertEquals(3, visibleChoices());
        assertEquals(bundle("scene022") + bundle("scene022ch02"), text("SceneText"));

        // That third choice is fatal: death scene 39 and one life fewer.
        click("imgBtnChoose03");
        stepUntilActive(Scene039.class);
        assertEquals(2, settings.getGameSession().getPlayerLives());
    }

    @Test
    void theRingDecidesWhatStinkyDoesInSceneFiftyFive() {
        SettingsGame settings = start();
        openScene(55);
        // On a fresh session scene 55 shows scene055ch02; its second choice records
        // talk_with_stinky and goes to scene 4, whose text then starts with scene004ch02.
        assertEquals(bundle("scene055") + bundle("scene055ch02"), text("SceneText"));
        click("imgBtnChoose02");
        stepUntilActive(Scene004.class);
        assertTrue(settings.getGameSession().getDecision("talk_with_stinky"));
        assertEquals(bundle("scene004ch02"), text("SceneText"));

        // The route 4, 10, 22 changes scene 55: its text then takes scene055ch01, and the same
        // second choice leads to scene 83 with a hero point.
        click("imgBtnChoose03");
        stepUntilActive(Scene010.class);
        click("imgBtnChoose01");
        stepUntilActive(Scene022.class);
        openScene(55);
        assertEquals(bundle("scene055") + bundle("scene055ch01"), text("SceneText"));
        click("imgBtnChoose02");
        stepUntilActive(Scene083.class);
        assertEquals(1, settings.getGameSession().getKarma(KarmaTypes.HERO));
        assertEquals(bundle("scene083ch1") + bundle("scene083ch2"), text("SceneText"));
    }

    @Test
    void decisionsAddTheirPassagesToLaterScenes() {
        SettingsGame settings = start();
        // Scene 62 choice 2 puts scene061ch01 before scene 61's own text, so the passage of the
        // choice made comes first.
        openScene(62);
        click("imgBtnChoose02");
        stepUntilActive(Scene061.class);
        assertEquals(bundle("scene061ch01") + bundle("scene061"), text("SceneText"));

        // Scene 95 choice 1 goes to scene 32, or to scene 83 with a hero point once
        // talk_with_stinky is recorded.
        openScene(95);
        click("imgBtnChoose01");
        stepUntilActive(Scene032.class);
        assertEquals(bundle("scene095ch01") + bundle("scene032"), text("SceneText"));

        settings.getGameSession().setDecision("talk_with_stinky");
        openScene(95);
        click("imgBtnChoose01");
        stepUntilActive(Scene083.class);
        assertEquals(bundle("scene095ch01") + bundle("scene083ch1") + bundle("scene083ch2"), text("SceneText"));
        assertEquals(1, settings.getGameSession().getKarma(KarmaTypes.HERO));

        // Scene 81 choice 2 leads to scene 38 with a killer point.
        openScene(81);
        click("imgBtnChoose02");
        stepUntilActive(Scene038.class);
        assertEquals(bundle("scene081ch01") + bundle("scene038"), text("SceneText"));
        assertEquals(1, settings.getGameSession().getKarma(KarmaTypes.KILLER));
    }

    @Test
    void deathSceneWithNoLivesLeftOpensTheStatisticsWithoutAnAd() {
        SettingsGame settings = start();
        // Two deaths leave one life, so the fatal choice in scene 95, leading to scene 124, takes
        // the last one.
        settings.getGameSession().setPlayerDie();
        settings.getGameSession().setPlayerDie();
        openScene(95);
        click("imgBtnChoose02");
        stepUntilActive(Scene124.class);
        assertFalse(settings.getGameSession().isPlayerAlive());

        // With no life left, the top-right button leads to the statistics, and no ad is shown.
        click("TopRightButton");
        stepUntilActive(PlayerDeathStatsScene.class);
        verify(ads, never()).showInterstatial();
    }

    @Test
    void deathStatisticsCallATieForFirstPlaceHuman() {
        SettingsGame settings = start();
        // Coward and killer tie at 1 each, which gives deathStatsDiedLikeHuman.
        settings.getGameSession().setKarma(KarmaTypes.COWARD);
        settings.getGameSession().setKarma(KarmaTypes.KILLER);
        open("DeathStats");
        assertEquals(bundle("deathStatsYouDieLike") + bundle("deathStatsDiedLikeHuman"),
                textOf(findByText(bundle("deathStatsYouDieLike"))));
    }

    @Test
    void clicksSkipTheSplashAndTheIntro() {
        start();
        // One second into the splash, a centre tap moves to Scene000 at once, without a frame
        // stepped; a second tap once that is ready goes to the main menu.
        step(1);
        tap(960, 540);
        assertInstanceOf(Scene000.class, stage());
        stepUntilReady();
        tap(960, 540);
        assertInstanceOf(MainGameMenuStage.class, stepUntilReady());
    }

    @Test
    void aClickOnTheCreditsReturnsToTheMainMenuAtOnce() {
        start();
        open("AuthorsStage");
        // A tap on the credits switches to the main menu within the same call.
        tap(960, 540);
        assertInstanceOf(MainGameMenuStage.class, stage());
    }

    @Test
    void everyStorySceneBuildsInBothLanguages() {
        SettingsGame settings = start();
        // The 39 scene numbers, death scenes included; opening each counts it once in progress, so
        // after both passes visited equals the total and all 13 death scenes are counted.
        int[] scenes = {1, 2, 4, 8, 9, 10, 17, 19, 20, 21, 22, 23, 31, 32, 36, 37, 38, 39, 40, 41, 42, 53, 54, 55, 56,
                61, 62, 66, 67, 79, 80, 81, 83, 87, 88, 95, 105, 106, 124};
        for (String language : new String[] {"English", "Русский"}) {
            // The language is set before each pass, so every scene is built from that language's
            // texts.
            settings.getGameProgress().setSettingsLang(language);
            for (int scene : scenes) {
                openScene(scene);
                assertFalse(text("SceneText").isEmpty());
            }
        }
        assertEquals(scenes.length, settings.getGameProgress().getScenesSummary());
        assertEquals(scenes.length, settings.getGameProgress().getSceneVisitedCount());
        assertEquals(13, settings.getGameProgress().getSceneDeathsVisitedCount());
    }
}
