/*
 * Two ad calls: load an interstitial ahead of time, show it later.
 */
package com.zalnolia.game;

/**
 * Ad service of the platform the game runs on, handed to ZalnoliaMain by the launcher.
 */
public interface ActionResolver {
    void loadInterstatial();

    void showInterstatial();
}
