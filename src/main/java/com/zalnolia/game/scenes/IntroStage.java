/*
 * Shows a splash logo that fades in for 1 s, holds for 3 s, fades out for 1 s, and then calls
 * skip; a click calls skip at once. The logo texture is created directly rather than through the
 * asset manager, so skip disposes it itself. skip finds the logo by its name, stops its actions,
 * asks SettingsGame to activate stage 0 with the same viewport and batch, and disposes this stage.
 */
package com.zalnolia.game.scenes;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalnolia.game.SettingsGame;

public class IntroStage extends Stage
{
    SettingsGame _settingsGame;

    public IntroStage(Viewport viewport, Batch batch)
    {
        super(viewport, batch);
        _settingsGame = SettingsGame.getInstance();

        Texture textureDuCatsLogo = new Texture("intro/ducats-logo-presents.jpg");
        textureDuCatsLogo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image imageDuCatsLogo = new Image(textureDuCatsLogo);
        // skip uses this name to look the actor up again.
        imageDuCatsLogo.setName("logo");
        // fadeOut(0) makes the logo invisible instantly, so the timeline is 1 + 3 + 1 = 5 seconds
        // before skip runs.
        float fadeTime = 1.0f;
        imageDuCatsLogo.addAction(
                Actions.sequence(
                        Actions.fadeOut(0.0f), Actions.fadeIn(fadeTime),
                        Actions.delay(3.0f),
                        Actions.fadeOut(fadeTime),
                        Actions.run(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                skip();
                            }
                        })
                )
        );
        imageDuCatsLogo.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                skip();
            }
        });
        this.addActor(imageDuCatsLogo);

        _settingsGame.getMemoryInfo(null);
    }

    private void skip()
    {
        Image imageDuCatsLogo = (Image) this.getRoot().findActor("logo");
        // Clearing the actions removes the pending sequence. After a click, its final run step can
        // no longer call skip a second time.
        imageDuCatsLogo.clearActions();

        // Переключаем активный этап
        _settingsGame.setActiveGameStage(0,
                this.getViewport(), this.getBatch());

        // Диспоузим этап
        this.dispose();
        // Stage.dispose leaves textures alone, so the logo's own texture is released here.
        ((TextureRegionDrawable) imageDuCatsLogo.getDrawable()).getRegion().getTexture().dispose();
    }
}
