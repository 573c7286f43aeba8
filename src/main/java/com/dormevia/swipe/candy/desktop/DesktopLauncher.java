package com.dormevia.swipe.candy.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.dormevia.swipe.candy.CandySwipe;

/**
 * Starts the game in a 480x800 desktop window, with the desktop stand-in for the phone host's
 * services.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		new LwjglApplication(new CandySwipe(new DesktopActivityHandler()), config());
	}

	public static LwjglApplicationConfiguration config() {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Swipe the candies";
		config.width = 480;
		config.height = 800;
		config.useGL20 = true;
		return config;
	}
}
