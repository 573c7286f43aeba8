package com.dormevia.swipe.candy;

import static com.dormevia.swipe.candy.GameRunner.*;
import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

/**
 * What every game mode offers: a level played to a win, submitted when signed in, with share and
 * next; a level lost, with restart and menu; and pause with resume, restart and menu. The
 * subclasses say how their mode is opened, won and lost.
 */
public abstract class ModeTest {

	/** Opens level 1 from the menu, as a player does. */
	abstract void openLevelOne() throws Exception;

	/** The next chain to swipe toward a win, or null to wait a frame. Runs on the game's thread. */
	abstract int[][] chainTowardWin();

	/** Leaves the level with nothing left of its time or swipes. Runs on the game's thread. */
	abstract void runOut();

	abstract String lostText();

	abstract String modeName();

	/** Whether the saved progress that the next start reads opens this level. */
	abstract boolean levelUnlocked(int level) throws Exception;

	@Before
	public void startAtMenu() throws Exception {
		start();
		open("MENUSCREEN");
	}

	/** Waits for the board, tapping away the target strip of the modes that show one. */
	static void ready() throws Exception {
		waitUntil(20, new Callable<Boolean>() {
			public Boolean call() {
				String state = String.valueOf(get(screen(), "state"));
				return state.equals("Wait") || state.equals("ReadyToTap");
			}
		});
		if (state().equals("ReadyToTap")) {
			tap(240, 400);
			waitForState(10, "Wait");
		}
	}

	/** The target table's entries, of the modes that show one. */
	static HelperBean[] targets() {
		return (HelperBean[]) get(get(screen(), "tab"), "bean");
	}

	static void openFromList(int modeButtonY, final Class<?> screenType) throws Exception {
		tap(240, 335);
		tap(240, modeButtonY);
		waitForState(10, "show");
		tap(240, 150);
		waitUntil(10, new Callable<Boolean>() {
			public Boolean call() {
				return screenType.isInstance(screen());
			}
		});
		ready();
	}

	/** Opens a level past the end of the list, where Next leads from the last one. */
	static void openLevel(int level, String screenName) throws Exception {
		LevelScreen.lev = level;
		open(screenName);
		ready();
		assertEquals(level, get(screen(), "level"));
	}

	void playToTheEnd() throws Exception {
		long end = System.currentTimeMillis() + 240 * 1000L;
		while (!state().equals("GameOver")) {
			assertTrue("the level did not end in 240 s", System.currentTimeMillis() < end);
			if (state().equals("Wait")) {
				int[][] chain = onGame(new Callable<int[][]>() {
					public int[][] call() {
						return chainTowardWin();
					}
				});
				if (chain != null) {
					swipe(chain);
				}
			}
			frames(1);
		}
	}

	private void loseTheLevel() throws Exception {
		onGame(new Runnable() {
			public void run() {
				runOut();
			}
		});
		waitForState(20, "GameOver");
		assertEquals(lostText(), get(screen(), "gameOverTxt"));
		waitForResultButtons();
	}

	/** The buttons appear once the score has counted up, then grow to their size. */
	private static void waitForResultButtons() throws Exception {
		waitUntil(30, new Callable<Boolean>() {
			public Boolean call() {
				return (Boolean) get(screen(), "nowDrawButtons");
			}
		});
		frames(30);
	}

	private static void pause() throws Exception {
		tap(242, 704);
		assertEquals("paused", state());
		frames(25);
	}

	/** Wins the open level, which is the last, and Next plays it again: there is none after it. */
	void nextOnTheLastLevelStaysOnIt() throws Exception {
		Object level = get(screen(), "level");
		playToTheEnd();
		assertEquals("levelUp", get(screen(), "gameOverTxt"));
		waitForResultButtons();
		tap(380, 615);
		assertEquals(level, get(screen(), "level"));
		ready();
	}

	@Test
	public void aWonLevelIsSavedSubmittedSharedAndNextOpensTheFollowingOne() throws Exception {
		handler.loginSC();
		handler.calls.clear();
		openLevelOne();
		int level = (Integer) get(screen(), "level");
		playToTheEnd();
		assertEquals("levelUp", get(screen(), "gameOverTxt"));
		assertEquals(1, level);
		assertTrue(handler.calls.toString(), handler.calls.contains("submit " + get(screen(), "score")));
		assertTrue(levelUnlocked(level + 1));

		waitForResultButtons();
		tap(240, 725);
		assertTrue(handler.calls.toString(), handler.calls.contains("share " + get(screen(), "score") + " in " + modeName() + " mode"));

		tap(380, 615);
		assertEquals(level + 1, get(screen(), "level"));
		assertEquals(0, get(screen(), "score"));
		ready();
	}

	@Test
	public void aLostLevelRestartsOrGoesBackToTheModes() throws Exception {
		openLevelOne();
		Object level = get(screen(), "level");
		loseTheLevel();
		tap(380, 615);
		assertEquals("InitialGems", state());
		ready();

		// neither result screen may act on the other's button, which sits on the same spot
		playToTheEnd();
		waitForResultButtons();
		assertEquals("GameOver", state());
		assertEquals(level, get(screen(), "level"));
		tap(380, 615);
		ready();

		loseTheLevel();
		assertEquals("GameOver", state());
		tap(100, 615);
		assertTrue(screen() instanceof PlaySelectionScreen);
	}

	@Test
	public void pauseResumesRestartsOrGoesBackToTheModes() throws Exception {
		openLevelOne();
		// what the desktop backend does when the window loses focus
		onGame(new Runnable() {
			public void run() {
				game.pause();
			}
		});
		frames(25);
		assertEquals("paused", state());
		tap(240, 305);
		assertEquals("Wait", state());

		pause();
		tap(240, 465);
		assertEquals("InitialGems", state());
		ready();

		pause();
		tap(240, 385);
		assertTrue(screen() instanceof PlaySelectionScreen);
	}
}
