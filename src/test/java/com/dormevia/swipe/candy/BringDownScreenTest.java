package com.dormevia.swipe.candy;

import static com.dormevia.swipe.candy.GameRunner.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BringDownScreenTest extends ModeTest {

	@Override
	void openLevelOne() throws Exception {
		openFromList(300, BringDownScreen.class);
	}

	/**
	 * The cells under a food and the one beside the lowest, laid in the candy under it as a board
	 * could come out, so that one chain brings the food down; none while one leaves, and any
	 * while none is on the board.
	 */
	@Override
	int[][] chainTowardWin() {
		Square[][] squares = AnimANDPool.getInstance(game).board.getSquares();
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				if (squares[x][y].getType().ordinal() >= Square.Type.bowl.ordinal()) {
					if (y == 7) {
						return null;
					}
					int[][] chain = new int[8 - y][];
					for (int i = 0; i < chain.length; i++) {
						int cellX = i < chain.length - 1 ? x : x == 0 ? 1 : x - 1;
						int cellY = Math.min(y + 1 + i, 7);
						squares[cellX][cellY].setType(squares[x][y + 1].getType());
						chain[i] = point(cellX, cellY);
					}
					return chain;
				}
			}
		}
		return Chains.best(game, Chains.ANY, 8);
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
		return "Bring Down";
	}

	@Override
	boolean levelUnlocked(int level) throws Exception {
		return saved("STATUS2" + level) != null;
	}

	/** Counts every food of the level as brought down. */
	private static void bringAllDown() throws Exception {
		onGame(new Runnable() {
			public void run() {
				for (HelperBean bean : targets()) {
					bean.setAchiveNumber(bean.getTargetNumber());
				}
			}
		});
	}

	@Test
	public void theLevelAfterTheLastOfTheListHasTargetsAndIsTheLast() throws Exception {
		openLevel(46, "CLEARSCREEN");
		bringAllDown();
		nextOnTheLastLevelStaysOnIt();
	}

	/** Stars count the swipes used: level 1 won with 14 of its 15 used earns one. */
	@Test
	public void aLevelWonOnItsLastSwipeEarnsOneStar() throws Exception {
		openLevelOne();
		set(screen(), "swipeLeft", 1);
		bringAllDown();
		waitForState(20, "GameOver");
		assertEquals("levelUp", get(screen(), "gameOverTxt"));
		assertEquals(1, get(screen(), "star"));
	}
}
