package com.dormevia.swipe.candy;

/**
 * Quadratic easing: the value starts at b and moves by c over the duration d; t is the time
 * passed.
 */
public class MyAnimation {

	/** Starts fast and slows down toward b + c. */
	public static float easeOutQuad(double t, double b, double c, double d) {
		t /= d;
		return (float) (-c * t * (t - 2) + b);
	}

	/** Starts slowly and speeds up toward b + c. */
	public static float easeInQuad(double t, double b, double c, double d) {
		t /= d;
		return (float) (c * t * t + b);
	}
}
