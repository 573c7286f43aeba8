package com.dormevia.swipe.candy;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds chains a player could swipe on the game's board: cells of one candy type, each a
 * neighbour of the one before it by the board's own rule.
 */
final class Chains {

	interface Rule {
		/** Whether the chain may hold this cell. */
		boolean allows(int x, int y, Square.Type type);

		/** How much the chain is wanted; the best scores highest, and 0 is not wanted. */
		int score(List<int[]> chain);
	}

	static final Rule ANY = new Rule() {
		public boolean allows(int x, int y, Square.Type type) {
			return true;
		}

		public int score(List<int[]> chain) {
			return chain.size();
		}
	};

	/** The best chain of plain candies that the rule allows, as window points; null if none. */
	static int[][] best(CandySwipe game, Rule rule, int maxLength) {
		GameBoard board = AnimANDPool.getInstance(game).board;
		List<int[]> best = new ArrayList<int[]>();
		int[] bestScore = { 0 };
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				List<int[]> chain = new ArrayList<int[]>();
				grow(board, rule, x, y, chain, best, bestScore, new int[] { 2000 }, maxLength);
			}
		}
		if (best.isEmpty()) {
			return null;
		}
		int[][] points = new int[best.size()][];
		for (int i = 0; i < points.length; i++) {
			points[i] = GameRunner.point(best.get(i)[0], best.get(i)[1]);
		}
		return points;
	}

	/** Searches at most the given number of cells from each start, so that it stays quick. */
	private static void grow(GameBoard board, Rule rule, int x, int y, List<int[]> chain, List<int[]> best,
			int[] bestScore, int[] budget, int maxLength) {
		Square[][] squares = board.getSquares();
		Square.Type type = squares[x][y].getType();
		if (--budget[0] < 0 || type.ordinal() < Square.Type.gems1.ordinal() || type.ordinal() > Square.Type.gems7.ordinal()
				|| !rule.allows(x, y, type) || contains(chain, x, y)
				|| (!chain.isEmpty() && squares[chain.get(0)[0]][chain.get(0)[1]].getType() != type)) {
			return;
		}
		chain.add(new int[] { x, y });
		int score = chain.size() < 2 ? 0 : rule.score(chain);
		if (score > bestScore[0]) {
			bestScore[0] = score;
			best.clear();
			best.addAll(chain);
		}
		if (chain.size() < maxLength) {
			for (int nx = 0; nx < 8; nx++) {
				for (int ny = 0; ny < 8; ny++) {
					if (board.isNeighbour(new Coord(x, y), new Coord(nx, ny))) {
						grow(board, rule, nx, ny, chain, best, bestScore, budget, maxLength);
					}
				}
			}
		}
		chain.remove(chain.size() - 1);
	}

	private static boolean contains(List<int[]> chain, int x, int y) {
		for (int[] cell : chain) {
			if (cell[0] == x && cell[1] == y) {
				return true;
			}
		}
		return false;
	}

	private Chains() {
	}
}
