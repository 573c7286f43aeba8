package com.dormevia.swipe.candy;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A star image that stays where it is put, drawn by the result screens.
 */
public class StarSprite {
	public TextureRegion tr;
	public float x;
	public float y;

	public StarSprite(TextureRegion tr, float x, float y) {
		this.tr = tr;
		this.x = x;
		this.y = y;
	}
}
