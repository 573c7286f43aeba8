package com.dormevia.swipe.candy;

import static com.dormevia.swipe.candy.GameRunner.*;
import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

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

	/** With the last of the 45 challenges won, Score Panic opens at it and Next stays on it. */
	@Test
	public void theLastChallengeIsWhereScorePanicStops() throws Exception {
		final int unlocked = onGame(new Callable<Integer>() {
			public Integer call() {
				int unlocked = CandySwipePref.getIntance().getUnLock(1, 6401);
				CandySwipePref.getIntance().setUnLock(45, 46, 6401);
				return unlocked;
			}
		});
		try {
			openLevelOne();
			assertEquals(45, get(screen(), "level"));
			set(screen(), "achievedCandies", ((int[]) get(screen(), "scorePanic"))[44] - 1);
			nextOnTheLastLevelStaysOnIt();
		} finally {
			onGame(new Runnable() {
				public void run() {
					CandySwipePref.getIntance().setUnLock(unlocked, unlocked + 1, 6401);
				}
			});
		}
	}
}
