package com.dormevia.swipe.candy;

/**
 * A board cell: x is the column and y the row, both 0 to 7.
 */
public class Coord {
	public int x;
	public int y;

	public Coord() {
	}

	public Coord(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
