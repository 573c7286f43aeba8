package com.dormevia.swipe.candy;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * The game: shows the loading screen until every asset is loaded, then the menu, and each frame
 * updates and draws the current screen in a y-down 480x800 world. The host hands in the
 * ActivityHandler for its services.
 */
public class CandySwipe implements ApplicationListener {

	/** 6398 Classic, 6399 Bring Down, 6400 Mania, 6401 Score Panic. */
	public static int modeSelected = 6398;
	/** Digits 0 to 9 at their own index, the separator at 10. */
	public static Array<TextureRegion> numberRegion;
	public static TextureAtlas bringDownAtlas;
	public static TextureAtlas creatureAtlas;

	public TextureAtlas gsAtlas;
	public BitmapFont gameOverFont;
	public BitmapFont loadingFont;
	public BitmapFont scoreFont;
	public BitmapFont textFont;
	public BitmapFont timeFont;
	public BitmapFont timeRemainingFont;

	private ActivityHandler handler;
	private AssetManager manager;
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private TextureRegion loadingRegion;
	private LanguagesManager language;
	private Setting setting;
	private Sound hitSound;
	private CandyButton backButton;
	private CandyButton gPlushShareButton;
	private AbstractScreen screen;
	private int frameCount;
	private boolean paused;

	public CandySwipe(ActivityHandler handler) {
		this.handler = handler;
	}

	@Override
	public void create() {
		camera = new OrthographicCamera();
		camera.setToOrtho(true, 480, 800);
		batch = new SpriteBatch();
		// Drawn while the manager loads, so it is read directly.
		loadingRegion = flipped(new Texture(Gdx.files.internal("tex/loading.png")));

		gameOverFont = newFont(2.5f);
		loadingFont = newFont(2f);
		scoreFont = newFont(1.2f);
		textFont = newFont(1f);
		timeFont = newFont(0.8f);
		timeRemainingFont = newFont(1.5f);

		language = new LanguagesManager();
		setting = new Setting();
		manager = new AssetManager();
		new Assets(manager);
	}

	private BitmapFont newFont(float scale) {
		BitmapFont font = new BitmapFont(true);
		font.setScale(scale);
		return font;
	}

	private TextureRegion flipped(Texture texture) {
		TextureRegion region = new TextureRegion(texture);
		region.flip(false, true);
		return region;
	}

	/** A loaded texture as a region for the y-down world. */
	TextureRegion region(String path) {
		return flipped(manager.get(path, Texture.class));
	}

	/**
	 * Takes what every screen shares from the finished manager. The regions drawn in the y-down
	 * world are flipped once here; the number and level-list regions are drawn by y-up stages and
	 * stay as they are.
	 */
	private void getResources() {
		gsAtlas = manager.get("pack/gscreenui.pack", TextureAtlas.class);
		bringDownAtlas = manager.get("pack/veg.pack", TextureAtlas.class);
		creatureAtlas = manager.get("pack/launda.pack", TextureAtlas.class);
		TextureAtlas candies = manager.get("pack/candies.pack", TextureAtlas.class);
		for (TextureAtlas atlas : new TextureAtlas[] { gsAtlas, bringDownAtlas, creatureAtlas, candies }) {
			for (TextureRegion region : atlas.getRegions()) {
				region.flip(false, true);
			}
		}
		numberRegion = new Array<TextureRegion>(
				manager.get("pack/numbers.pack", TextureAtlas.class).findRegions("number"));

		hitSound = manager.get("music/hit.ogg", Sound.class);
		backButton = new CandyButton(this, 160, 675, region("tex/back.png"), region("tex/back.down.png"));
		gPlushShareButton = new CandyButton(this, 160, 690, gsAtlas.findRegion("share"),
				gsAtlas.findRegion("share.down"));
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		float delta = Gdx.graphics.getDeltaTime();
		// Buttons pulse over frames 1 to 60 and snap back to their size at 0, so the count starts
		// over every 120 frames.
		if (++frameCount >= 120) {
			frameCount = 0;
		}

		if (screen == null && manager.update()) {
			getResources();
			initialScreen("MENUSCREEN");
		}
		if (screen != null) {
			screen.update(delta);
		}

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		if (screen != null) {
			screen.render(delta);
		} else {
			batch.draw(loadingRegion, 0, 0);
			BitmapFont.TextBounds tb = loadingFont.getBounds(language.getString("loading"));
			loadingFont.draw(batch, language.getString("loading"), 240 - tb.width / 2, 400 - tb.height / 2);
		}
		batch.end();
	}

	/**
	 * Opens the screen of that name as a new instance; an unknown name changes nothing.
	 */
	public void initialScreen(String name) {
		AbstractScreen next;
		if (name.equals("MENUSCREEN")) {
			next = new MenuScreen(this);
		} else if (name.equals("PLAYSELECTION")) {
			next = new PlaySelectionScreen(this);
		} else if (name.equals("LEVELSCREEN")) {
			next = new LevelScreen(this);
		} else if (name.equals("HOWTOSCREEN")) {
			next = new HowToScreen(this);
		} else if (name.equals("GAMESCREEN")) {
			next = new ClassicScreen(this);
		} else if (name.equals("CLEARSCREEN")) {
			next = new BringDownScreen(this);
		} else if (name.equals("MANIASCREEN")) {
			next = new ManiaScreen(this);
		} else if (name.equals("SCOREPANIC")) {
			next = new ScorePanic(this);
		} else {
			return;
		}
		screen = next;
		screen.load();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		paused = true;
	}

	@Override
	public void resume() {
		if (screen != null) {
			screen.resume();
		}
	}

	@Override
	public void dispose() {
		if (screen != null) {
			screen.unload();
		}
		manager.dispose();
		loadingRegion.getTexture().dispose();
		batch.dispose();
	}

	public ActivityHandler getHandler() {
		return handler;
	}

	public AssetManager getAssetManager() {
		return manager;
	}

	public SpriteBatch getSpriteBatch() {
		return batch;
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public TextureRegion getLoadingRegion() {
		return loadingRegion;
	}

	public LanguagesManager getLanguage() {
		return language;
	}

	public Setting getSetting() {
		return setting;
	}

	public Sound getHitSound() {
		return hitSound;
	}

	public CandyButton getBackButton() {
		return backButton;
	}

	public CandyButton getGPlushShareButton() {
		return gPlushShareButton;
	}

	/** Rises by one each frame up to 119; CandyButton sets it back to 0 to start its pulse. */
	public int getFrameCount() {
		return frameCount;
	}

	public void setFrameCount(int frameCount) {
		this.frameCount = frameCount;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}
}
