/*
 * Keeps the chosen language, the sound volume and the set of scene numbers ever reached, and turns
 * them into JSON with libGDX Json. The visited set feeds the progress counts: all scenes reached
 * against the fixed total, and the death scenes reached against the fixed death list.
 */
package com.zalnolia.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

/**
 * What is kept across games in gameProgress.txt: the settings and every scene ever visited.
 */
public class GameProgress {

    /** The story scenes SettingsGame.getStageByNumber builds, 1 to 124. */
    private static final int SCENES_SUMMARY = 39;
    /** The death scenes, those that call setTopRightTextForDeathScene. */
    private static final int[] DEATH_SCENES = {21, 37, 39, 40, 42, 54, 56, 67, 79, 88, 105, 106, 124};

    private String settingsLang = "";
    private int settingsSoundVolume;
    private Array<Integer> scenesVisited = new Array<Integer>();

    public String getSettingsLang() {
        return settingsLang;
    }

    public void setSettingsLang(String lang) {
        settingsLang = lang;
    }

    public int getSettingsSoundVolume() {
        return settingsSoundVolume;
    }

    public void setSettingsSoundVolume(int volume) {
        settingsSoundVolume = volume;
    }

    /**
     * A scene counts once, however often it is visited.
     */
    public void setSceneVisited(int sceneID) {
        // contains with identity false compares by equals, so a boxed scene number matches even
        // when it is a different Integer object.
        if (!scenesVisited.contains(sceneID, false)) scenesVisited.add(sceneID);
    }

    public int getSceneVisitedCount() {
        return scenesVisited.size;
    }

    public int getScenesSummary() {
        return SCENES_SUMMARY;
    }

    public int getSceneDeathsCount() {
        return DEATH_SCENES.length;
    }

    public int getSceneDeathsVisitedCount() {
        int count = 0;
        // Counts how many listed death scenes are in the visited set: visited 1, 9 and 21 gives 1
        // of 13.
        for (int sceneID : DEATH_SCENES) {
            if (scenesVisited.contains(sceneID, false)) count++;
        }
        return count;
    }

    public String getJSon() {
        return new Json().toJson(this);
    }
}
