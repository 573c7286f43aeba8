package com.dormevia.swipe.candy;

import static com.dormevia.swipe.candy.GameRunner.*;

import java.util.concurrent.Callable;

public class ScorePanicTest extends ModeTest {

	/** Score Panic has no level list: it opens at the level after the stored unlock. */
	@Override
	void openLevelOne() throws Exception {
		tap(240, 335);
		tap(240, 560);
		waitUntil(10, new Callable<Boolean>() {
			public Boolean call() {
				return screen() instanceof ScorePanic;
			}
		});
		ready();
	}

	@Override
	int[][] chainTowardWin() {
		return Chains.best(game, Chains.ANY, 8);
	}

	/** Leaves one frame of the count that runs down from 10000. */
	@Override
	void runOut() {
		set(screen(), "scoreLeft", 1);
	}

	@Override
	String lostText() {
		return "Game Over";
	}

	@Override
	String modeName() {
		return "Score Panic";
	}

	@Override
	boolean levelUnlocked(int level) throws Exception {
		return String.valueOf(level - 1).equals(saved("STATUS4"));
	}
}
