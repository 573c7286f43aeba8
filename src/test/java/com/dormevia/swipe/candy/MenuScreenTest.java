/*
 * Drives the menu through GameRunner taps and keys, and checks what each button leads to: the next
 * screen, a changed setting, or the calls the host handler records. Before each test the game
 * starts and the menu opens. The recorded calls are then cleared, so each list compared with
 * handler.calls holds only what that test's own taps caused.
 */
package com.dormevia.swipe.candy;

import static com.dormevia.swipe.candy.GameRunner.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;

public class MenuScreenTest {

	@Before
	public void openMenu() throws Exception {
		start();
		open("MENUSCREEN");
		handler.calls.clear();
	}

	@Test
	public void theGameOpensOnTheMenuOnceEverythingIsLoaded() throws Exception {
		assertTrue(firstScreen instanceof MenuScreen);
		// A progress of 1 means the asset manager has loaded everything it was given.
		assertEquals(1f, game.getAssetManager().getProgress(), 0f);
	}

	@Test
	public void howToPlayShowsSixPagesThenTheMenu() throws Exception {
		tap(240, 445);
		assertTrue(screen() instanceof HowToScreen);
		waitUntil(5, new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(get(screen(), "currentState")).equals("TransitionIn");
			}
		});
		frames(20);
		// Taps one to five move the next counter to pages 1 to 5, and the sixth tap leaves for the
		// menu.
		for (int page = 1; page < 6; page++) {
			tap(375, 686);
			assertEquals(page, get(screen(), "next"));
		}
		tap(375, 686);
		assertTrue(screen() instanceof MenuScreen);
	}

	@Test
	public void theSoundSwitchFlipsAndIsSaved() throws Exception {
		boolean on = game.getSetting().isSoundOn();
		tap(120, 605);
		assertEquals(!on, game.getSetting().isSoundOn());
		assertEquals(String.valueOf(!on), saved("on"));
		frames(15);
		tap(120, 605);
		assertEquals(on, game.getSetting().isSoundOn());
	}

	@Test
	public void leaderboardAndAchievementsSignInFirst() throws Exception {
		set(handler, "signedIn", false);
		// When signed out, the first button signs in before asking for the leaderboard; the second
		// then finds a session and asks for achievements without signing in again.
		tap(240, 605);
		assertEquals(Arrays.asList("loginSC", "getLeaderboardSC"), handler.calls);
		tap(360, 605);
		assertEquals(Arrays.asList("loginSC", "getLeaderboardSC", "getAchievementSC"), handler.calls);
	}

	@Test
	public void backAsksTheHostWhetherToLeave() throws Exception {
		key(Keys.BACK);
		assertEquals(Arrays.asList("backPressedDialog"), handler.calls);
	}
}
