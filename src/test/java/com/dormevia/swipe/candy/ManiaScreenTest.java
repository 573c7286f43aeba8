package com.dormevia.swipe.candy;

import static com.dormevia.swipe.candy.GameRunner.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ManiaScreenTest extends ModeTest {

	@Override
	void openLevelOne() throws Exception {
		openFromList(430, ManiaScreen.class);
	}

	/**
	 * The longest chain of a candy the level still asks for, or else of any candy, so that new ones
	 * come when none of those touch.
	 */
	@Override
	int[][] chainTowardWin() {
		final List<String> wanted = new ArrayList<String>();
		HelperBean[] beans = targets();
		String[] kinds = (String[]) get(screen(), "keysV");
		for (int i = 0; i < beans.length; i++) {
			if (!beans[i].isTargetReached()) {
				wanted.add(kinds[i]);
			}
		}
		int[][] chain = Chains.best(game, new Chains.Rule() {
			public boolean allows(int x, int y, Square.Type type) {
				return wanted.contains(type.name());
			}

			public int score(List<int[]> chain) {
				return chain.size();
			}
		}, 8);
		return chain != null ? chain : Chains.best(game, Chains.ANY, 8);
	}

	@Override
	void runOut() {
		set(screen(), "swipeLeft", 0);
	}

	@Override
	String lostText() {
		return "Game Over";
	}

	@Override
	String modeName() {
		return "Mania";
	}

	@Override
	boolean levelUnlocked(int level) throws Exception {
		return saved("STATUS3" + level) != null;
	}

	/** A chain of ten leaves a creature where it ended; a chain through it eats its row and column. */
	@Test
	public void aChainOfTenBringsACreature() throws Exception {
		openLevelOne();
		swipe(lay(Square.Type.gems5, new int[][] { { 0, 7 }, { 1, 7 }, { 2, 7 }, { 3, 7 }, { 4, 7 }, { 5, 7 },
				{ 6, 7 }, { 7, 7 }, { 7, 6 }, { 6, 6 } }));
		waitForState(10, "Wait");
		assertEquals(Square.Type.creature, type(6, 6));
		int swipes = (Integer) get(screen(), "swipeLeft");

		int[] nextToIt = lay(Square.Type.gems5, new int[][] { { 5, 6 } })[0];
		swipe(new int[][] { nextToIt, { nextToIt[0] + 59, nextToIt[1] } });
		waitForState(10, "creatureSwiped");
		waitForState(10, "Wait");
		assertEquals(1, get(screen(), "creatureCount"));
		assertEquals(swipes, get(screen(), "swipeLeft"));
	}

	@Test
	public void theLevelAfterTheLastOfTheListHasTargetsAndIsTheLast() throws Exception {
		openLevel(46, "MANIASCREEN");
		// each target one candy short, so that a chain of each kind wins
		onGame(new Runnable() {
			public void run() {
				for (HelperBean bean : targets()) {
					bean.setAchiveNumber(bean.getTargetNumber() - 1);
				}
			}
		});
		nextOnTheLastLevelStaysOnIt();
	}
}
