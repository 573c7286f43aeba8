/*
 * Draws the main menu each frame and turns a clicked button into an action: opening another
 * screen, flipping the sound setting, or asking the host for sign-in, leaderboards or
 * achievements. Touches come in through the input processor set in getResources, are mapped into
 * the camera's y-down world and passed to each visible button; render then reads and clears the
 * click flags.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

/**
 * The main menu: play, how to play, the sound switch, the leaderboards and the achievements.
 */
public class MenuScreen extends AbstractScreen {
	private TextureRegion background;
	private TextureRegion logo;
	private CandyButton playButton;
	private CandyButton howToButton;
	private CandyButton soundOnButton;
	private CandyButton soundOffButton;
	private CandyButton leaderboardButton;
	private CandyButton achievementButton;
	/**
	 * Reused for every touch; it holds the window point and, after unproject, the world point.
	 */
	private Vector3 touchpos = new Vector3();

	public MenuScreen(CandySwipe parent) {
		super(parent);
	}

	@Override
	public void update(float delta) {
	}

	@Override
	public void render(float delta) {
		SpriteBatch batch = parent.getSpriteBatch();
		batch.draw(background, 0, 0);
		batch.draw(logo, 40, 40);
		// Only the sound button for the current setting is in this list, so the other is neither
		// drawn nor touched.
		for (CandyButton button : buttons()) {
			button.initialised(delta);
			button.draw(delta, batch);
		}

		// The else-if chain acts on at most one click per frame; a later button's click stays set
		// until a following frame.
		if (playButton.isClicked()) {
			playButton.setClickFalse();
			hit();
			parent.initialScreen("PLAYSELECTION");
		} else if (howToButton.isClicked()) {
			howToButton.setClickFalse();
			hit();
			parent.initialScreen("HOWTOSCREEN");
		} else if (soundButton().isClicked()) {
			soundButton().setClickFalse();
			// The setting flips before hit, so the sound plays only when it has just been turned
			// on.
			parent.getSetting().turnOnOROff(!parent.getSetting().isSoundOn());
			hit();
		} else if (leaderboardButton.isClicked()) {
			leaderboardButton.setClickFalse();
			hit();
			// Sign-in is requested only when the host reports none, and the leaderboard request
			// follows in the same frame.
			signIn();
			// No mode is chosen here, so no single leaderboard is named.
			parent.getHandler().getLeaderboardSC(null);
		} else if (achievementButton.isClicked()) {
			achievementButton.setClickFalse();
			hit();
			signIn();
			parent.getHandler().getAchievementSC();
		}
	}

	private void signIn() {
		if (!parent.getHandler().isSignInSC()) {
			parent.getHandler().loginSC();
		}
	}

	/** The sound button shows whether sound is on now. */
	private CandyButton soundButton() {
		// Both sound buttons sit at (75, 560), so swapping them changes only the image.
		return parent.getSetting().isSoundOn() ? soundOnButton : soundOffButton;
	}

	private CandyButton[] buttons() {
		return new CandyButton[] { playButton, howToButton, soundButton(), leaderboardButton, achievementButton };
	}

	/** The manager has finished before the menu opens, so the resources are taken at once. */
	@Override
	public void load() {
		getResources();
	}

	@Override
	public void unload() {
		// Drops the references only; the textures come from the asset manager, which CandySwipe
		// disposes.
		background = null;
		logo = null;
		playButton = null;
		howToButton = null;
		soundOnButton = null;
		soundOffButton = null;
		leaderboardButton = null;
		achievementButton = null;
	}

	@Override
	public void getResources() {
		background = parent.region("tex/playselebg.png");
		logo = parent.region("tex/candy_logo.png");
		playButton = new CandyButton(parent, 120, 290, parent.region("tex/play.png"), null);
		howToButton = new CandyButton(parent, 120, 400, parent.region("tex/howtoplay.png"), null);
		soundOnButton = new CandyButton(parent, 75, 560, parent.region("tex/soundon.png"), null);
		soundOffButton = new CandyButton(parent, 75, 560, parent.region("tex/soundoff.png"), null);
		leaderboardButton = new CandyButton(parent, 195, 560, parent.region("tex/leaderboard.png"), null);
		achievementButton = new CandyButton(parent, 315, 560, parent.region("tex/achievement.png"), null);

		// Catching Back lets keyDown ask the host instead of the system closing the app; input
		// switches here, after every button exists.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touchpos.set(screenX, screenY, 0);
		// Maps window pixels into the 480x800 y-down world the buttons are placed in.
		parent.getCamera().unproject(touchpos);
		for (CandyButton candyButton : buttons()) {
			candyButton.touchDown(touchpos.x, touchpos.y);
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		touchpos.set(screenX, screenY, 0);
		parent.getCamera().unproject(touchpos);
		for (CandyButton candyButton : buttons()) {
			candyButton.touchUp(touchpos.x, touchpos.y);
		}
		return true;
	}

	/** Back asks the host whether to leave the game. */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			parent.getHandler().backPressedDialog();
		}
		// Returns false, so the key is reported as not handled.
		return false;
	}
}
