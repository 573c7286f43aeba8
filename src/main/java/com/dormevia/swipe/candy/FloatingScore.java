package com.dormevia.swipe.candy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * A text centred on a point that rises and fades out over one second, drawn on the parent's
 * batch once a frame.
 */
public class FloatingScore {
	private static final float LIFE = 1f;
	private static final float RISE = 60f;

	private CandySwipe parent;
	private BitmapFont font;
	private String text;
	private float x;
	private float y;
	private float time;

	public FloatingScore(CandySwipe parent, BitmapFont font, String text, float x, float y) {
		this.parent = parent;
		this.font = font;
		this.text = text;
		this.x = x;
		this.y = y;
	}

	/**
	 * Advances by the frame time and draws. The font is shared, so its colour is put back after.
	 */
	public void draw() {
		time += Gdx.graphics.getDeltaTime();
		if (isFinished()) {
			return;
		}
		float progress = time / LIFE;
		Color color = font.getColor().cpy();
		font.setColor(color.r, color.g, color.b, 1f - progress);
		BitmapFont.TextBounds tb = font.getBounds(text);
		// The world is y-down, so rising means a smaller y.
		font.draw(parent.getSpriteBatch(), text, x - tb.width / 2, y - tb.height / 2 - RISE * progress);
		font.setColor(color);
	}

	public boolean isFinished() {
		return time >= LIFE;
	}
}
