package com.dormevia.swipe.candy;

import static com.dormevia.swipe.candy.GameRunner.*;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class BringDownScreenTest extends ModeTest {

	@Override
	void openLevelOne() throws Exception {
		openFromList(300, BringDownScreen.class);
		// the test's chains are no player's, so they get twice the swipes
		set(screen(), "swipeLeft", 30);
	}

	/**
	 * The chain that clears most cells under a food, so that it falls, or else most cells beside
	 * them, so that new candies come next to them; none while one leaves.
	 */
	@Override
	int[][] chainTowardWin() {
		Square[][] squares = AnimANDPool.getInstance(game).board.getSquares();
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				final int foodX = x;
				final int foodY = y;
				if (squares[x][y].getType().ordinal() >= Square.Type.bowl.ordinal()) {
					if (y == 7) {
						return null;
					}
					return Chains.best(game, new Chains.Rule() {
						public boolean allows(int x, int y, Square.Type type) {
							return true;
						}

						public int score(List<int[]> chain) {
							int under = 0;
							for (int[] cell : chain) {
								if (cell[1] >= foodY && Math.abs(cell[0] - foodX) <= 1) {
									under += cell[0] == foodX ? 10 : 2;
								}
							}
							return 10 * under + chain.size();
						}
					}, 8);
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
