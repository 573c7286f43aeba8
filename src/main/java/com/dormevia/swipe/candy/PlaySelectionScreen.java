/*
 * Shows one button per game mode plus the parent's back button, and on a click stores the chosen
 * mode in CandySwipe.modeSelected before opening the next screen. Touches are unprojected into the
 * y-down world and fed to every button, and render reads and clears the click flags each frame.
 * getResources, run from load, builds the buttons and takes over input.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

/**
 * Chooses the game mode. Classic, Bring Down and Mania open their level list; Score Panic starts
 * at the level after its stored unlock.
 */
public class PlaySelectionScreen extends AbstractScreen {
	/**
	 * MODES and IMAGES pair up by index: button i shows IMAGES[i] and selects MODES[i], so both
	 * must keep the same order and length.
	 */
	private static final int[] MODES = { 6398, 6399, 6400, 6401 };
	private static final String[] IMAGES = { "tex/classic.png", "tex/bringdown.png", "tex/mania.png",
			"tex/scorepanic.png" };

	private TextureRegion background;
	private CandyButton[] modeButtons;
	private Vector3 touchpos = new Vector3();

	public PlaySelectionScreen(CandySwipe parent) {
		super(parent);
	}

	@Override
	public void update(float delta) {
	}

	@Override
	public void render(float delta) {
		SpriteBatch batch = parent.getSpriteBatch();
		batch.draw(background, 0, 0);
		for (int i = 0; i < modeButtons.length; i++) {
			modeButtons[i].initialised(delta);
			modeButtons[i].draw(delta, batch);
			// The first clicked button wins; returning at once skips the back button, as this
			// screen has just been replaced.
			if (modeButtons[i].isClicked()) {
				modeButtons[i].setClickFalse();
				hit();
				CandySwipe.modeSelected = MODES[i];
				// Only mode 6401 skips the level list and opens its game screen directly.
				parent.initialScreen(MODES[i] == 6401 ? "SCOREPANIC" : "LEVELSCREEN");
				return;
			}
		}
		parent.getBackButton().initialised(delta);
		parent.getBackButton().draw(delta, batch);
		if (parent.getBackButton().isClicked()) {
			parent.getBackButton().setClickFalse();
			hit();
			parent.initialScreen("MENUSCREEN");
		}
	}

	/** The manager has finished before the menu opens, so the resources are taken at once. */
	@Override
	public void load() {
		getResources();
	}

	@Override
	public void unload() {
		background = null;
		modeButtons = null;
	}

	@Override
	public void getResources() {
		background = parent.region("tex/playselebg.png");
		modeButtons = new CandyButton[IMAGES.length];
		for (int i = 0; i < IMAGES.length; i++) {
			// Buttons stack 130 apart from y 120: rows at 120, 250, 380 and 510, all at x 90.
			modeButtons[i] = new CandyButton(parent, 90, 120 + 130 * i, parent.region(IMAGES[i]), null);
		}
		// The back button is the parent's single shared instance, so its place is set again each
		// time this screen opens.
		parent.getBackButton().setX(160);
		parent.getBackButton().setY(675);

		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touchpos.set(screenX, screenY, 0);
		parent.getCamera().unproject(touchpos);
		for (CandyButton modeButton : modeButtons) {
			modeButton.touchDown(touchpos.x, touchpos.y);
		}
		parent.getBackButton().touchDown(touchpos.x, touchpos.y);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		touchpos.set(screenX, screenY, 0);
		parent.getCamera().unproject(touchpos);
		for (CandyButton modeButton : modeButtons) {
			modeButton.touchUp(touchpos.x, touchpos.y);
		}
		parent.getBackButton().touchUp(touchpos.x, touchpos.y);
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			// Back returns to the menu without the sound the on-screen back button plays.
			parent.initialScreen("MENUSCREEN");
		}
		return false;
	}
}
