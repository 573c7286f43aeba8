package com.dormevia.swipe.candy;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

/**
 * Base of the game's screens. CandySwipe calls load when the screen is opened, then update and
 * render once a frame; render draws on the parent's batch, which has already begun. A screen
 * fetches its assets in getResources and then hands itself to Gdx.input.
 */
public abstract class AbstractScreen implements Screen, InputProcessor {
	protected CandySwipe parent;

	public AbstractScreen(CandySwipe parent) {
		this.parent = parent;
	}

	public abstract void update(float delta);

	public abstract void load();

	public abstract void unload();

	public abstract void getResources();

	/** Plays the button sound when sound is on. */
	protected void hit() {
		if (parent.getSetting().isSoundOn()) {
			parent.getHitSound().play();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
