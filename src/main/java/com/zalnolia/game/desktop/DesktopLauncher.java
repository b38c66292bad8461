/*
 * Starts ZalnoliaMain in a 1280x720 desktop window through the LWJGL3 backend, with a
 * DesktopAdsResolver as its ActionResolver.
 */
package com.zalnolia.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zalnolia.game.ZalnoliaMain;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(new ZalnoliaMain(new DesktopAdsResolver()), config);
    }
}
