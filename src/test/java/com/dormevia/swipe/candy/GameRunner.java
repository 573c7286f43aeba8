package com.dormevia.swipe.candy;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.dormevia.swipe.candy.desktop.DesktopActivityHandler;
import com.dormevia.swipe.candy.desktop.DesktopLauncher;

/**
 * Starts the real game once per test JVM, as the desktop start does, and drives it on its own
 * thread through the input processor that the current screen set. Surefire points user.home at
 * target/test-home, so the saved progress here is not the player's.
 */
final class GameRunner {
	static CandySwipe game;
	static RecordingHandler handler;
	/** The screen the game opened once it had loaded. */
	static AbstractScreen firstScreen;

	/** The desktop stand-in, with a record of what the game asked of it. */
	static class RecordingHandler extends DesktopActivityHandler {
		final List<String> calls = new ArrayList<String>();

		@Override
		public void loginSC() {
			calls.add("loginSC");
			super.loginSC();
		}

		@Override
		public void submitScoreSC(int leaderboard, int score) {
			calls.add("submit " + score);
		}

		@Override
		public void getLeaderboardSC(String name) {
			calls.add("getLeaderboardSC");
		}

		@Override
		public void getAchievementSC() {
			calls.add("getAchievementSC");
		}

		@Override
		public void shareWithGPlush(String scoreGot) {
			calls.add("share " + scoreGot);
		}

		@Override
		public void backPressedDialog() {
			calls.add("backPressedDialog");
		}
	}

	static synchronized CandySwipe start() throws Exception {
		String arch = System.getProperty("os.arch");
		assumeTrue("skipped: the natives of libGDX 0.9.9 and LWJGL 2 are x86 only, this machine is " + arch,
				arch.matches("x86|i386|i686|amd64|x86_64"));
		if (game == null) {
			deleteTree(new File(System.getProperty("user.home"), ".prefs"));
			handler = new RecordingHandler();
			game = new CandySwipe(handler);
			LwjglApplicationConfiguration config = DesktopLauncher.config();
			config.forceExit = false;
			new LwjglApplication(game, config);
			waitUntil(60, new Callable<Boolean>() {
				public Boolean call() {
					firstScreen = screen();
					return firstScreen != null;
				}
			});
		}
		return game;
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}

	/** A value of the saved progress as the next start of the game reads it from disk. */
	static String saved(String key) throws Exception {
		Properties saved = new Properties();
		InputStream in = new FileInputStream(new File(System.getProperty("user.home"), ".prefs/CANDY_SWIPE"));
		try {
			saved.loadFromXML(in);
		} finally {
			in.close();
		}
		return saved.getProperty(key);
	}

	/** Runs on the game's thread between two frames and returns what the call returned. */
	static <T> T onGame(final Callable<T> call) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					result.set(call.call());
				} catch (Exception e) {
					failure.set(e);
				} finally {
					done.countDown();
				}
			}
		});
		assertTrue("the game thread stopped answering", done.await(30, TimeUnit.SECONDS));
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	static void onGame(final Runnable run) throws Exception {
		onGame(new Callable<Object>() {
			public Object call() {
				run.run();
				return null;
			}
		});
	}

	/** Waits until the condition, checked on the game's thread, holds. */
	static void waitUntil(int seconds, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			if (Gdx.app != null && onGame(condition)) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out after " + seconds + " s waiting for " + condition);
	}

	static void frames(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			onGame(new Runnable() {
				public void run() {
				}
			});
		}
	}

	static AbstractScreen screen() {
		return (AbstractScreen) get(game, "screen");
	}

	/** Opens a screen the way the game's own buttons do. */
	static void open(final String name) throws Exception {
		onGame(new Runnable() {
			public void run() {
				game.initialScreen(name);
			}
		});
		// Buttons grow to their size over the first frames.
		frames(30);
	}

	private static InputProcessor input() {
		return Gdx.input.getInputProcessor();
	}

	/** A press and release at a point of the 480x800 window, then a few frames to act on it. */
	static void tap(final int x, final int y) throws Exception {
		onGame(new Runnable() {
			public void run() {
				input().touchDown(x, y, 0, 0);
			}
		});
		onGame(new Runnable() {
			public void run() {
				input().touchUp(x, y, 0, 0);
			}
		});
		frames(3);
	}

	static void key(final int keycode) throws Exception {
		onGame(new Runnable() {
			public void run() {
				input().keyDown(keycode);
				input().keyUp(keycode);
			}
		});
		frames(2);
	}

	/** Presses on the first point, drags through the others and lets go on the last. */
	static void swipe(final int[][] points) throws Exception {
		onGame(new Runnable() {
			public void run() {
				input().touchDown(points[0][0], points[0][1], 0, 0);
				for (int i = 1; i < points.length; i++) {
					input().touchDragged(points[i][0], points[i][1], 0);
				}
				int[] last = points[points.length - 1];
				input().touchUp(last[0], last[1], 0, 0);
			}
		});
	}

	/** Lays one candy type along the cells, as a board could come out, and returns their points. */
	static int[][] lay(final Square.Type type, final int[][] cells) throws Exception {
		onGame(new Runnable() {
			public void run() {
				for (int[] cell : cells) {
					AnimANDPool.getInstance(game).board.getSquare(cell[0], cell[1]).setType(type);
				}
			}
		});
		int[][] points = new int[cells.length][];
		for (int i = 0; i < cells.length; i++) {
			points[i] = point(cells[i][0], cells[i][1]);
		}
		return points;
	}

	/** The window point at the middle of a board cell. */
	static int[] point(int x, int y) {
		return new int[] { 4 + 59 * x + 29, 204 + 59 * y + 29 };
	}

	static Square.Type type(final int x, final int y) throws Exception {
		return onGame(new Callable<Square.Type>() {
			public Square.Type call() {
				return AnimANDPool.getInstance(game).board.getSquare(x, y).getType();
			}
		});
	}

	static String state() throws Exception {
		return onGame(new Callable<String>() {
			public String call() {
				return String.valueOf(get(screen(), "state"));
			}
		});
	}

	static void waitForState(int seconds, final String state) throws Exception {
		waitUntil(seconds, new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(get(screen(), "state")).equals(state);
			}

			@Override
			public String toString() {
				return "state " + state + " of " + screen();
			}
		});
	}

	static Object get(Object owner, String name) {
		try {
			return field(owner, name).get(owner);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			field(owner, name).set(owner, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + name + " in " + owner.getClass());
	}

	private GameRunner() {
	}
}
