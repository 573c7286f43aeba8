/*
 * Draws a textured button that first grows from its centre to full size, then pulses while idle,
 * and records a click when a touch is released inside it. initialised must run each frame until
 * both axes reach full size. Before that, draw skips its pulse logic. draw then reads the parent's
 * frame counter to pick the stretch or shrink phase. touchDown and touchUp change the drawn region
 * and the click flag, which stays set until setClickFalse.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class CandyButton {

	private TextureRegion button;
	private TextureRegion up;
	private TextureRegion down;
	private boolean isClicked;
	private int width;
	private int height;
	private int x;
	private int y;
	private Rectangle textureRegionBounds;
	private boolean widthInitialized;
	private boolean heightInitialized;
	private CandySwipe parent;
	private boolean isTouchDown;

	public CandyButton(CandySwipe parent, int x, int y, TextureRegion tr,
			TextureRegion trDown) {
		this.parent = parent;
		this.button = tr;
		this.up = tr;
		this.down = trDown;
		this.isClicked = false;
		this.isTouchDown = false;
		this.width = tr.getRegionWidth();
		this.height = tr.getRegionHeight();
		this.x = x;
		this.y = y;
		widthInitialized = false;
		heightInitialized = false;
		// The bounds start as a zero-size point at the button's centre. For a 100x60 region at
		// (0,0), they start at (50,30).
		textureRegionBounds = new Rectangle((width / 2) + x, (height / 2) + y,
				0, 0);
	}

	public void initialised(float delta) {
		if (widthInitialized && heightInitialized) {
			return;
		}

		// Each call moves x left by 5 and widens by 10, so the box stays centred. From 50 this
		// takes 10 calls, then x and width snap to the exact values and the parent's frame counter
		// resets to 0.
		if (textureRegionBounds.x > x) {
			textureRegionBounds.x -= 5;
			textureRegionBounds.width += 10;
		} else {
			if (!widthInitialized) {
				textureRegionBounds.x = x;
				textureRegionBounds.width = width;
				widthInitialized = true;
				parent.setFrameCount(0);
			}
		}

		// Height grows by 6 per call while y drops by 3. For the example, 30/3 gives 10 calls
		// before the snap and a second counter reset.
		if (textureRegionBounds.y > y) {
			textureRegionBounds.y -= 3;
			textureRegionBounds.height += 6;
		} else {
			if (!heightInitialized) {
				textureRegionBounds.y = y;
				textureRegionBounds.height = height;
				heightInitialized = true;
				parent.setFrameCount(0);

			}
		}
	}

	public void draw(float delta, SpriteBatch batch) {
		if (button != null) {
			batch.draw(button, textureRegionBounds.x, textureRegionBounds.y,
					textureRegionBounds.width, textureRegionBounds.height);
		}
		if (!widthInitialized || !heightInitialized) {
			return;
		}

		// At frame 0 the bounds reset to the stored size and position. Frames 1 to 30 widen and
		// flatten at 40 units per second, and frames 31 to 60 reverse this. x and y shift by half
		// the change, so the centre stays fixed. After 60 nothing changes until the counter
		// returns to 0.
		if (parent.getFrameCount() == 0 && !isTouchDown) {
			textureRegionBounds.width = width;
			textureRegionBounds.height = height;
			textureRegionBounds.x = x;
			textureRegionBounds.y = y;
		}

		else if (!isTouchDown) {
			if (parent.getFrameCount() > 0 && parent.getFrameCount() <= 30) {

				textureRegionBounds.width += 40 * delta;
				textureRegionBounds.x -= (40 * delta / 2);
				textureRegionBounds.height -= 40 * delta;
				textureRegionBounds.y += (40 * delta / 2);

			}

			else if (parent.getFrameCount() > 30 && parent.getFrameCount() <= 60) {

				textureRegionBounds.width -= 40 * delta;
				textureRegionBounds.x += (40 * delta / 2);
				textureRegionBounds.height += 40 * delta;
				textureRegionBounds.y -= (40 * delta / 2);

			}
		}
	}

	/**
	 * When a down region exists, it is swapped in wherever the touch lands. The shrink by 20x10
	 * and the isTouchDown flag apply only when there is no down region and the touch is inside.
	 */
	public void touchDown(float x, float y) {
		if (down != null) {
			button = down;

		}

		else if (textureRegionBounds.contains(x, y) && !isClicked) {
			textureRegionBounds.width = (width - 20);
			textureRegionBounds.height = (height - 10);
			textureRegionBounds.x += 10;
			textureRegionBounds.y += 5;
			isTouchDown = true;
		}

	}

	public void touchUp(float x, float y) {
		// A click counts only on release inside the current bounds, and only once until
		// setClickFalse. The up region is restored on every release.
		if (textureRegionBounds.contains(x, y) && !isClicked) {
			isClicked = true;
			isTouchDown = false;
		}
		isTouchDown = false;
		button = up;

	}

	/**
	 * The stored x loses its fractional part, while the bounds keep it until the next reset.
	 */
	public void setX(float x) {
		textureRegionBounds.x = x;
		this.x = (int) x;

	}

	public void setY(float y) {
		textureRegionBounds.y = y;
		this.y = (int) y;

	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * Changes only the drawn bounds. The stored width used by the frame-0 reset is unchanged, so
	 * the next reset restores the original width.
	 */
	public void setWidth(int width) {

		textureRegionBounds.width = width;
	}

	public void setHeight(int height) {

		textureRegionBounds.height = height;
	}

	public boolean isClicked() {

		return isClicked;
	}

	public void setClickFalse() {
		isClicked = false;

	}
}
