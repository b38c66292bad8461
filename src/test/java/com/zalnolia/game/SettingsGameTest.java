/*
 * Tests, through the headless harness's start(), that SettingsGame keeps its GameSession and
 * GameProgress across a save and a reload, sets the language from the system locale and cycles it,
 * and switches scene music. Each test gets its state from start(). Persistence is proved by
 * changing or resetting the live object after saving, then loading it back from the save file.
 */
package com.zalnolia.game;

import static com.zalnolia.game.HeadlessGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zalnolia.game.GameSession.KarmaTypes;
import com.zalnolia.game.SettingsGame.MusicTypes;
import org.junit.jupiter.api.Test;

import java.util.Locale;

/** The session, progress, language and music rules that every job rests on. */
class SettingsGameTest {

    @Test
    void sessionKeepsLivesKarmaItemsDecisionsAndVisitsThroughSaveAndLoad() {
        SettingsGame settings = start();
        GameSession session = settings.getGameSession();
        assertFalse(session.getItem("ring"));
        assertFalse(session.getDecision("kill_stinky"));
        assertFalse(session.getIsSceneVisited(17));

        // Repeated calls show what accumulates. Two COWARD karma calls are expected to give 2. The
        // duplicate decision stays a flag. Two deaths from 3 lives leave 1, so the player is still
        // alive.
        session.setGameScene(55);
        session.setKarma(KarmaTypes.COWARD);
        session.setKarma(KarmaTypes.COWARD);
        session.setItem("ring", true);
        session.setItem("bone", false);
        session.setDecision("kill_stinky");
        session.setDecision("kill_stinky");
        session.setIsSceneVisited(17);
        session.setPlayerDie();
        session.setPlayerDie();
        assertTrue(session.isPlayerAlive());
        settings.saveGameSession();

        // A fresh session has 3 lives, so the values checked after loading must come from the
        // save, not from the object still in memory.
        settings.getNewGameSession();
        assertEquals(3, settings.getGameSession().getPlayerLives());
        assertTrue(settings.loadGameSession());
        GameSession loaded = settings.getGameSession();
        assertEquals(55, loaded.getGameScene());
        assertEquals(2, loaded.getKarma(KarmaTypes.COWARD));
        assertEquals(0, loaded.getKarma(KarmaTypes.HERO));
        assertTrue(loaded.getItem("ring"));
        assertFalse(loaded.getItem("bone"));
        assertTrue(loaded.getDecision("kill_stinky"));
        assertTrue(loaded.getIsSceneVisited(17));
        assertFalse(loaded.getIsSceneVisited(19));
        assertEquals(1, loaded.getPlayerLives());
        // The one life restored from the save goes with this third death, so the player is no
        // longer alive.
        loaded.setPlayerDie();
        assertFalse(loaded.isPlayerAlive());
    }

    @Test
    void progressCountsEachSceneOnceAndDeathScenesApartThroughSaveAndLoad() {
        SettingsGame settings = start();
        // Scene 21 is visited twice but counted once, giving 3 visited scenes. Two of those three
        // count as death scenes, out of 13 death scenes in all.
        settings.setSceneVisited(9);
        settings.setSceneVisited(21);
        settings.setSceneVisited(21);
        settings.setSceneVisited(124);
        // The sound volume is saved in the same progress file, so it must survive the reset and
        // reload too.
        settings.setSettingsSoundVolume(40);
        settings.saveGameProgress();

        settings.resetGameProgress();
        assertEquals(0, settings.getGameProgress().getSceneVisitedCount());
        settings.loadGameProgressObject();
        GameProgress progress = settings.getGameProgress();
        assertEquals(3, progress.getSceneVisitedCount());
        assertEquals(2, progress.getSceneDeathsVisitedCount());
        assertEquals(13, progress.getSceneDeathsCount());
        assertEquals(40, settings.getSettingsSoundVolume());
        // No language was set in this test, so the saved progress is expected to hold English.
        assertEquals("English", settings.getSettingsLang());
    }

    @Test
    void firstStartTakesTheLanguageOfTheSystemLocale() {
        SettingsGame settings = start();
        Locale system = Locale.getDefault();
        try {
            for (String[] expected : new String[][] {{"ru", "Русский"}, {"de", "English"}}) {
                // Locale "de" has no language of its own, so it is expected to fall back to
                // English.
                Locale.setDefault(new Locale(expected[0]));
                // The progress file is deleted so that loading takes the first-start path that
                // reads the locale. The check below shows the chosen language is also written to
                // the file.
                saveFile("gameProgress.txt").delete();
                settings.resetGameProgress();
                settings.loadGameProgressObject();
                assertEquals(expected[1], settings.getSettingsLang());
                assertTrue(saveFile("gameProgress.txt").readString().contains(expected[1]));
            }
        } finally {
            // The JVM-wide default locale is restored so that later tests do not inherit ru or de.
            Locale.setDefault(system);
        }
    }

    @Test
    void languageCyclesEnglishRussianAndPicksItsBundle() {
        SettingsGame settings = start();
        settings.setSettingsLang();
        assertEquals("Русский", settings.getSettingsLang());
        assertEquals("Новая игра", settings.getI18nBundle().get("mainMenuNewGame"));
        settings.setSettingsLang();
        assertEquals("English", settings.getSettingsLang());
        assertEquals("New game", settings.getI18nBundle().get("mainMenuNewGame"));

        // An unknown language name still yields the English bundle, and the next cycle moves to
        // Russian, as it does from English.
        settings.getGameProgress().setSettingsLang("Deutsch");
        assertEquals("New game", settings.getI18nBundle().get("mainMenuNewGame"));
        settings.setSettingsLang();
        assertEquals("Русский", settings.getSettingsLang());
    }

    @Test
    void withSoundOffANewThemeIsChosenButStaysSilent() {
        SettingsGame settings = start();
        open("MainGameMenu");
        // With music off, changing the theme records it but leaves it silent, even when the same
        // theme is requested twice. Switching music back on is expected to start the recorded
        // track from the asset manager.
        settings.setSceneMusicOnOff(false);

        settings.changeSceneMusic(MusicTypes.GAME_THEME);
        assertEquals(MusicTypes.GAME_THEME, settings.getSceneMusicType());
        assertFalse(settings.getSceneMusic().isPlaying());
        settings.changeSceneMusic(MusicTypes.GAME_THEME);
        assertFalse(settings.getSceneMusic().isPlaying());

        settings.setSceneMusicOnOff(true);
        assertTrue(settings.getAssetManager().get("music/game.mp3", com.badlogic.gdx.audio.Music.class).isPlaying());
    }
}
