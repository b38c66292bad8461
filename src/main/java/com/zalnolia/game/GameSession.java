/*
 * Holds the state of the current run and serialises itself with libGDX Json. Karma is a counter
 * per KarmaTypes value, and items map a name to whether it is held. Decisions and visited scenes
 * are lists without repeats, so each is recorded once however often it is set.
 */
package com.zalnolia.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * One playthrough: scene, lives, karma, items and decisions. Saved to gameSession.txt as JSON and
 * read back with Json.fromJson, so every field is one Json can write and read.
 */
public class GameSession {

    public enum KarmaTypes {HERO, COWARD, KILLER}

    private int gameScene;
    private int playerLives = 3;
    /**
     * Indexed by ordinal, so the saved array follows the enum's declaration order; reordering
     * KarmaTypes would reassign saved counts.
     */
    private int[] karma = new int[KarmaTypes.values().length];
    private ObjectMap<String, Boolean> items = new ObjectMap<String, Boolean>();
    private Array<String> decisions = new Array<String>();
    private Array<Integer> visitedScenes = new Array<Integer>();

    public int getKarma(KarmaTypes type) {
        return karma[type.ordinal()];
    }

    /**
     * Each call adds one point of the given karma.
     */
    public void setKarma(KarmaTypes type) {
        karma[type.ordinal()]++;
    }

    public boolean getItem(String name) {
        // A name never set reads as not held.
        return items.get(name, false);
    }

    public void setItem(String name, boolean isInInventory) {
        items.put(name, isInInventory);
    }

    public boolean getDecision(String name) {
        return decisions.contains(name, false);
    }

    public void setDecision(String name) {
        if (!getDecision(name)) decisions.add(name);
    }

    public boolean getIsSceneVisited(int sceneID) {
        return visitedScenes.contains(sceneID, false);
    }

    public void setIsSceneVisited(int sceneID) {
        if (!getIsSceneVisited(sceneID)) visitedScenes.add(sceneID);
    }

    public int getPlayerLives() {
        return playerLives;
    }

    /**
     * Takes one life.
     */
    public void setPlayerDie() {
        // No floor: playerLives can go below zero, and isPlayerAlive treats 0 or less as dead, so
        // the default 3 reaches 0 on the third call.
        playerLives--;
    }

    public boolean isPlayerAlive() {
        return playerLives > 0;
    }

    public int getGameScene() {
        return gameScene;
    }

    public void setGameScene(int sceneID) {
        gameScene = sceneID;
    }

    public String getJSon() {
        return new Json().toJson(this);
    }
}
