package com.dormevia.swipe.candy;

import static com.dormevia.swipe.candy.GameRunner.*;
import static org.junit.Assert.*;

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

	/**
	 * A chain of more than five leaves one power candy in the refill, in the row or column of one
	 * of its cells; chained, it counts as a power candy used.
	 */
	@Test
	public void aChainOfSixBringsAPowerCandy() throws Exception {
		openLevelOne();
		swipe(lay(Square.Type.gems5, new int[][] { { 0, 7 }, { 1, 7 }, { 2, 7 }, { 3, 7 }, { 4, 7 }, { 5, 7 } }));
		waitForState(10, "Wait");
		int power = -1;
		for (int x = 0; x < 6; x++) {
			if (type(x, 0).ordinal() >= Square.Type.twoX.ordinal()) {
				assertEquals("one power candy", -1, power);
				power = x;
			}
		}
		assertTrue("no power candy in the refill", power >= 0);

		int[] under = lay(Square.Type.gems5, new int[][] { { power, 1 } })[0];
		swipe(new int[][] { under, { under[0], under[1] - 59 } });
		waitForState(10, "Wait");
		assertEquals(1, get(screen(), "powerCandy"));
	}

	@Test
	public void theLevelAfterTheLastOfTheListHasATargetAndIsTheLast() throws Exception {
		openLevel(46, "GAMESCREEN");
		set(screen(), "score", ((int[]) get(screen(), "classicmode"))[46]);
		nextOnTheLastLevelStaysOnIt();
	}

	/** A chain joins only touching cells: two alike with others between them make none. */
	@Test
	public void aChainSkipsNoCell() throws Exception {
		openLevelOne();
		lay(Square.Type.gems1, new int[][] { { 1, 7 }, { 2, 7 } });
		swipe(lay(Square.Type.gems5, new int[][] { { 0, 7 }, { 3, 7 } }));
		frames(5);
		assertEquals("Wait", state());
		assertEquals(0, get(screen(), "score"));
	}
}
