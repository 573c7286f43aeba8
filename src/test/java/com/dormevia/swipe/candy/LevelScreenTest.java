/*
 * Drives the level list of the mode whose levels open a ClassicScreen, using GameRunner taps and
 * keys. A row opens its level only once the stored unlock allows it. Both the back button and the
 * Back key lead to PlaySelectionScreen.
 */
package com.dormevia.swipe.candy;

import static com.dormevia.swipe.candy.GameRunner.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;

public class LevelScreenTest {

	@Before
	public void openClassicList() throws Exception {
		start();
		// This is set before open so that the list shows the same mode the setUnLock calls store
		// under.
		CandySwipe.modeSelected = 6398;
		open("LEVELSCREEN");
		waitForState(10, "show");
	}

	/** Rows are 74 px apart under the header; level 3 is the third. */
	@Test
	public void aLevelOpensOnceTheLevelBeforeIsWon() throws Exception {
		CandySwipePref.getIntance().setUnLock(0, 3, 6398);
		open("LEVELSCREEN");
		waitForState(10, "show");
		// With the stored value 0 the tap on the third row leaves the list on screen; with 2 the
		// same tap opens level 3.
		tap(240, 298);
		assertTrue(screen() instanceof LevelScreen);

		// what winning level 2 stores
		CandySwipePref.getIntance().setUnLock(2, 3, 6398);
		open("LEVELSCREEN");
		waitForState(10, "show");
		tap(240, 298);
		assertTrue(screen() instanceof ClassicScreen);
		assertEquals(3, get(screen(), "level"));
	}

	@Test
	public void backAndTheBackKeyReturnToTheModes() throws Exception {
		frames(20);
		tap(240, 725);
		assertTrue(screen() instanceof PlaySelectionScreen);
		open("LEVELSCREEN");
		waitForState(10, "show");
		key(Keys.BACK);
		assertTrue(screen() instanceof PlaySelectionScreen);
	}
}
