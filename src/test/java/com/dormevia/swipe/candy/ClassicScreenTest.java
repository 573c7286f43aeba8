package com.dormevia.swipe.candy;

import static com.dormevia.swipe.candy.GameRunner.*;

import org.junit.Test;

public class ClassicScreenTest extends ModeTest {

	@Override
	void openLevelOne() throws Exception {
		openFromList(170, ClassicScreen.class);
	}

	@Override
	int[][] chainTowardWin() {
		return Chains.best(game, Chains.ANY, 8);
	}

	/** Leaves half a second on the clock, so the test needn't wait 90. */
	@Override
	void runOut() {
		set(screen(), "remainningTime", 0.5f);
	}

	@Override
	String lostText() {
		return "timeUp";
	}

	@Override
	String modeName() {
		return "Classic";
	}

	@Override
	boolean levelUnlocked(int level) throws Exception {
		return saved("STATUS1" + level) != null;
	}

	@Test
	public void theLevelAfterTheLastOfTheListHasATarget() throws Exception {
		openLevel(46, "GAMESCREEN");
	}
}
