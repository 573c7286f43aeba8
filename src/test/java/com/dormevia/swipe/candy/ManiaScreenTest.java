package com.dormevia.swipe.candy;

import static com.dormevia.swipe.candy.GameRunner.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ManiaScreenTest extends ModeTest {

	@Override
	void openLevelOne() throws Exception {
		openFromList(430, ManiaScreen.class);
	}

	/** The longest chain of a candy the level asks for. */
	@Override
	int[][] chainTowardWin() {
		final List<String> wanted = Arrays.asList((String[]) get(screen(), "keysV"));
		return Chains.best(game, new Chains.Rule() {
			public boolean allows(int x, int y, Square.Type type) {
				return wanted.contains(type.name());
			}

			public int score(List<int[]> chain) {
				return chain.size();
			}
		}, 8);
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

	@Test
	public void theLevelAfterTheLastOfTheListHasTargets() throws Exception {
		openLevel(46, "MANIASCREEN");
	}
}
