/*
 * Stand-in for the ad service (interstitials), which the desktop build does not have: no ad is
 * loaded or shown, each call is only logged.
 */
package com.zalnolia.game.desktop;

import com.badlogic.gdx.Gdx;
import com.zalnolia.game.ActionResolver;

public class DesktopAdsResolver implements ActionResolver {
    @Override
    public void loadInterstatial() {
        Gdx.app.log("ads", "loadInterstatial");
    }

    @Override
    public void showInterstatial() {
        Gdx.app.log("ads", "showInterstatial");
    }
}
