/*
 * Checks that each mode button sets CandySwipe.modeSelected and opens its screen, and that back
 * and the Back key lead to MenuScreen.
 */
package com.dormevia.swipe.candy;

import static com.dormevia.swipe.candy.GameRunner.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;

public class PlaySelectionScreenTest {

	@Before
	public void openPlaySelection() throws Exception {
		start();
		open("PLAYSELECTION");
	}

	@Test
	public void eachModeOpensItsLevelListOrScorePanic() throws Exception {
		int[] modes = { 6398, 6399, 6400 };
		for (int i = 0; i < modes.length; i++) {
			open("PLAYSELECTION");
			// Buttons sit 130 px apart from y 170, so i = 0, 1, 2 taps y 170, 300 and 430; the
			// list is reopened each time because the tap leaves it.
			tap(240, 170 + 130 * i);
			assertEquals(modes[i], CandySwipe.modeSelected);
			assertTrue(screen() instanceof LevelScreen);
		}
		open("PLAYSELECTION");
		tap(240, 560);
		assertEquals(6401, CandySwipe.modeSelected);
		assertTrue(screen() instanceof ScorePanic);
	}

	@Test
	public void backAndTheBackKeyReturnToTheMenu() throws Exception {
		tap(240, 725);
		assertTrue(screen() instanceof MenuScreen);
		open("PLAYSELECTION");
		key(Keys.BACK);
		assertTrue(screen() instanceof MenuScreen);
	}
}
