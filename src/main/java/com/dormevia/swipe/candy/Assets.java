/*
 * Queues every texture, atlas, sound, music track and UI skin the game uses on an AssetManager.
 * Loading happens later, when the caller drives the manager. The paths and types here must match
 * those later requested with manager.get, for example in AnimANDPool.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Assets {

	/**
	 * Each load call only queues the asset and returns at once. The assets become usable after the
	 * manager's update or finishLoading has completed, and this class calls neither.
	 */
	public Assets(AssetManager manager) {
		// Menu, help and mode-selection images.
		manager.load("tex/back.png", Texture.class);
		manager.load("tex/back.down.png", Texture.class);
		manager.load("music/hit.ogg", Sound.class);
		manager.load("tex/help1.png", Texture.class);
		manager.load("tex/help2.png", Texture.class);
		manager.load("tex/help3.png", Texture.class);
		manager.load("tex/help4.png", Texture.class);
		manager.load("tex/help5.png", Texture.class);
		manager.load("tex/next.s.png", Texture.class);
		manager.load("tex/next.down.s.png", Texture.class);
		manager.load("tex/playselebg.png", Texture.class);
		manager.load("tex/play.png", Texture.class);
		manager.load("tex/howtoplay.png", Texture.class);
		manager.load("tex/candy_logo.png", Texture.class);
		manager.load("tex/soundon.png", Texture.class);
		manager.load("tex/soundoff.png", Texture.class);
		manager.load("tex/leaderboard.png", Texture.class);
		manager.load("tex/achievement.png", Texture.class);
		manager.load("tex/classic.png", Texture.class);
		manager.load("tex/bringdown.png", Texture.class);
		manager.load("tex/mania.png", Texture.class);
		manager.load("tex/scorepanic.png", Texture.class);
		// Board, gem and bonus strips read by AnimANDPool. A mismatch in path or type makes its
		// get call throw.
		manager.load("tex/board1.png", Texture.class);
		manager.load("tex/board2.png", Texture.class);
		manager.load("tex/board3.png", Texture.class);
		manager.load("tex/gems1.png", Texture.class);
		manager.load("tex/gems2.png", Texture.class);
		manager.load("tex/gems3.png", Texture.class);
		manager.load("tex/gems4.png", Texture.class);
		manager.load("tex/gems5.png", Texture.class);
		manager.load("tex/gems6.png", Texture.class);
		manager.load("tex/gems7.png", Texture.class);
		manager.load("tex/gemsback.png", Texture.class);
		manager.load("tex/twox.png", Texture.class);
		manager.load("tex/fivep.png", Texture.class);
		manager.load("tex/threex.png", Texture.class);
		manager.load("tex/tenp.png", Texture.class);
		manager.load("tex/fivex.png", Texture.class);
		manager.load("tex/fifteenp.png", Texture.class);
		// The candies atlas supplies the images that the particle effects reference.
		manager.load("pack/candies.pack", TextureAtlas.class);
		manager.load("tex/pause.png", Texture.class);
		manager.load("tex/gameover.png", Texture.class);
		manager.load("tex/color_star.png", Texture.class);
		manager.load("pack/numbers.pack", TextureAtlas.class);
		manager.load("pack/launda.pack", TextureAtlas.class);
		manager.load("pack/veg.pack", TextureAtlas.class);
		manager.load("pack/gscreenui.pack", TextureAtlas.class);

		// Each path must be requested later with the same class, Music or Sound, that it is queued
		// with here.
		manager.load("music/scoresound.mp3", Music.class);
		manager.load("music/starsound.mp3", Sound.class);
		manager.load("music/cadyintial.mp3", Music.class);
		manager.load("music/touch1.mp3", Sound.class);
		manager.load("music/cheers.ogg", Sound.class);
		manager.load("music/explode.ogg", Sound.class);
		manager.load("music/lightsound.mp3", Music.class);

		// The SkinParameter names the atlas the skin's drawables come from, so the skin loads that
		// atlas as a dependency. The explicit load on the next line refers to the same path.
		manager.load("skin/uiSkin.json", Skin.class, new SkinLoader.SkinParameter(
				"pack/levelUiAtlas.pack"));
		manager.load("pack/levelUiAtlas.pack", TextureAtlas.class);
	}
}
