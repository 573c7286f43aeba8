/*
 * Holds one shared set of gem and bonus animations, particle effect pools, sounds and music, all
 * taken from an AssetManager that must already have loaded them. The constructor builds a
 * GameBoard, then fills the animations, then the pools, then the audio. The explode sound is
 * handed to the board. Each animation is cut from a one-row strip into vertically flipped frames.
 * Each pool is seeded from an effect file whose images come from the candies atlas. allDispose
 * drops the references and disposes the audio.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class AnimANDPool {

	/**
	 * Created with the same CandySwipe parent. It is the only holder of the explode sound, which
	 * it receives during audio setup.
	 */
	public GameBoard board;
	
	public TextureRegion imgBoard;

	// Gem Animations

	public TextureRegion[] gems1;
	/**
	 * Each gemsN array holds the eight flipped frames of its strip. gemsNAnim plays them at 0.1 s
	 * per frame, so one pass through the frames lasts 0.8 s.
	 */
	public Animation gems1Anim;

	public TextureRegion[] gems2;
	public Animation gems2Anim;

	public TextureRegion[] gems3;
	public Animation gems3Anim;

	public TextureRegion[] gems4;
	public Animation gems4Anim;

	public TextureRegion[] gems5;
	public Animation gems5Anim;

	public TextureRegion[] gems6;
	public Animation gems6Anim;

	public TextureRegion[] gems7;
	public Animation gems7Anim;

	/**
	 * Four frames with no Animation built from them.
	 */
	public TextureRegion[] gemsback;

	/**
	 * Bonus strips follow the same layout as the gems: eight frames at 0.1 s each.
	 */
	public TextureRegion[] twoX;
	public Animation twoXAnim;

	public TextureRegion[] fiveP;
	public Animation fivePAnim;

	public TextureRegion[] threeX;
	public Animation threeXAnim;

	public TextureRegion[] tenP;
	public Animation tenPAnim;

	public TextureRegion[] fiveX;
	public Animation fiveXAnim;

	public TextureRegion[] fifteenP;
	public Animation fifteenPAnim;
	
	/**
	 * Four plain frames cut from the colour star strip.
	 */
	public TextureRegion[] stars;

	// Pools

	public ParticleEffectPool gems1Pool;
	/**
	 * Every pool hands out copies of one loaded effect, with the capacity and free-list limit set
	 * in generatePools.
	 */
	public ParticleEffectPool gems2Pool;
	public ParticleEffectPool gems3Pool;
	public ParticleEffectPool gems4Pool;
	public ParticleEffectPool gems5Pool;
	public ParticleEffectPool gems6Pool;
	public ParticleEffectPool gems7Pool;
	public ParticleEffectPool tenpPool;
	public ParticleEffectPool fivepPool;
	public ParticleEffectPool fifteenPool;
	public ParticleEffectPool twoXPool;
	public ParticleEffectPool threeXPool;
	public ParticleEffectPool fiveXPool;
	/**
	 * Created empty. Nothing in this class adds to it, and allDispose does not clear it.
	 */
	public Array<ParticleEffectPool.PooledEffect> effects = new Array<ParticleEffectPool.PooledEffect>();

	// Pool Ends

	public Music scoreMusic;
	public Music lightmusic;
	public Sound starSound;
	public Music candyInitial;
	public Sound touchSound;
	public Sound levelCompSound;

	public TextureRegion pauseRegion;
	public TextureRegion gameOver;

	private static AnimANDPool instance = null;

	/**
	 * Creates the instance on the first call only. Later calls ignore parent and return the
	 * existing object, even after allDispose has nulled its fields.
	 */
	public static AnimANDPool getInstance(final CandySwipe parent) {
		if (instance == null) {
			instance = new AnimANDPool(parent);
		}

		return instance;
	}

	/**
	 * Every generate step calls manager.get, which throws for any path not yet loaded, so all
	 * these assets must be finished before the first getInstance. The board is built first because
	 * generateMusicAndSound passes the explode sound into it.
	 */
	private AnimANDPool(final CandySwipe parent) {
		board = new GameBoard(parent);
		AssetManager manager = parent.getAssetManager();
		generateAnim(manager);
		generatePools(manager);
		generateMusicAndSound(manager);
	}

	private void generateMusicAndSound(final AssetManager manager) {
		scoreMusic = manager.get("music/scoresound.mp3", Music.class);
		starSound = manager.get("music/starsound.mp3", Sound.class);
		candyInitial = manager.get("music/cadyintial.mp3", Music.class);
		touchSound = manager.get("music/touch1.mp3", Sound.class);
		levelCompSound = manager.get("music/cheers.ogg", Sound.class);
		// Kept only as a local. After this call the board is its sole owner.
		Sound explodeSound = manager.get("music/explode.ogg", Sound.class);
		board.loadExlopdeSound(explodeSound);
		lightmusic = manager.get("music/lightsound.mp3", Music.class);
	}

	private void generatePools(final AssetManager manager) {
		// Passed to every effect load below so that the effect images resolve from this atlas.
		TextureAtlas candies = manager.get("pack/candies.pack",
				TextureAtlas.class);
		ParticleEffect gems1Effects = new ParticleEffect();
		gems1Effects.load(Gdx.files.internal("effects/gems1.p"), candies);
		// An initial capacity of 20 and at most 80 freed effects kept for reuse. Any more frees
		// beyond 80 are dropped.
		gems1Pool = new ParticleEffectPool(gems1Effects, 20, 80);

		ParticleEffect gems2Effects = new ParticleEffect();
		gems2Effects.load(Gdx.files.internal("effects/gems2.p"), candies);
		gems2Pool = new ParticleEffectPool(gems2Effects, 20, 80);

		ParticleEffect gems3Effects = new ParticleEffect();
		gems3Effects.load(Gdx.files.internal("effects/gems3.p"), candies);
		gems3Pool = new ParticleEffectPool(gems3Effects, 20, 80);

		ParticleEffect gems4Effects = new ParticleEffect();
		gems4Effects.load(Gdx.files.internal("effects/gems4.p"), candies);
		gems4Pool = new ParticleEffectPool(gems4Effects, 20, 80);

		ParticleEffect gems5Effects = new ParticleEffect();
		gems5Effects.load(Gdx.files.internal("effects/gems5.p"), candies);
		gems5Pool = new ParticleEffectPool(gems5Effects, 20, 80);

		ParticleEffect gems6Effects = new ParticleEffect();
		gems6Effects.load(Gdx.files.internal("effects/gems6.p"), candies);
		gems6Pool = new ParticleEffectPool(gems6Effects, 20, 80);

		ParticleEffect gems7Effects = new ParticleEffect();
		gems7Effects.load(Gdx.files.internal("effects/gems7.p"), candies);
		gems7Pool = new ParticleEffectPool(gems7Effects, 20, 80);

		ParticleEffect tenPEffects = new ParticleEffect();
		tenPEffects.load(Gdx.files.internal("effects/tenp.p"), candies);
		tenpPool = new ParticleEffectPool(tenPEffects, 20, 80);

		ParticleEffect fivePEffects = new ParticleEffect();
		fivePEffects.load(Gdx.files.internal("effects/fivep.p"), candies);
		fivepPool = new ParticleEffectPool(fivePEffects, 20, 80);

		ParticleEffect fifteenPEffects = new ParticleEffect();
		fifteenPEffects.load(Gdx.files.internal("effects/fifteenp.p"), candies);
		fifteenPool = new ParticleEffectPool(fifteenPEffects, 20, 80);

		ParticleEffect twoXEffects = new ParticleEffect();
		twoXEffects.load(Gdx.files.internal("effects/twox.p"), candies);
		twoXPool = new ParticleEffectPool(twoXEffects, 20, 80);

		ParticleEffect threeXEffects = new ParticleEffect();
		threeXEffects.load(Gdx.files.internal("effects/threex.p"), candies);
		threeXPool = new ParticleEffectPool(threeXEffects, 20, 80);

		ParticleEffect fiveXEffects = new ParticleEffect();
		fiveXEffects.load(Gdx.files.internal("effects/fivex.p"), candies);
		fiveXPool = new ParticleEffectPool(fiveXEffects, 20, 80);
	}

	private void generateAnim(final AssetManager manager) {
		Texture gems1Texture = manager.get("tex/gems1.png", Texture.class);
		gems1 = new TextureRegion[8];
		// getRegions returns the array it filled, so gems1 and the animation share the same frame
		// objects.
		gems1Anim = new Animation(0.1f, getRegions(gems1Texture, gems1, 8));

		Texture gems2Texture = manager.get("tex/gems2.png", Texture.class);
		gems2 = new TextureRegion[8];
		gems2Anim = new Animation(0.1f, getRegions(gems2Texture, gems2, 8));

		Texture gems3Texture = manager.get("tex/gems3.png", Texture.class);
		gems3 = new TextureRegion[8];
		gems3Anim = new Animation(0.1f, getRegions(gems3Texture, gems3, 8));

		Texture gems4Texture = manager.get("tex/gems4.png", Texture.class);
		gems4 = new TextureRegion[8];
		gems4Anim = new Animation(0.1f, getRegions(gems4Texture, gems4, 8));

		Texture gemsBackTexture = manager.get("tex/gemsback.png", Texture.class);
		gemsback = new TextureRegion[4];
		// The return value is not used here. Only the filled array is kept.
		getRegions(gemsBackTexture, gemsback, 4);

		Texture gems5Texture = manager.get("tex/gems5.png", Texture.class);
		gems5 = new TextureRegion[8];
		gems5Anim = new Animation(0.1f, getRegions(gems5Texture, gems5, 8));

		Texture gems6Texture = manager.get("tex/gems6.png", Texture.class);
		gems6 = new TextureRegion[8];
		gems6Anim = new Animation(0.1f, getRegions(gems6Texture, gems6, 8));

		Texture gems7Texture = manager.get("tex/gems7.png", Texture.class);
		gems7 = new TextureRegion[8];
		gems7Anim = new Animation(0.1f, getRegions(gems7Texture, gems7, 8));

		Texture twoXTexture = manager.get("tex/twox.png", Texture.class);
		twoX = new TextureRegion[8];
		twoXAnim = new Animation(0.1f, getRegions(twoXTexture, twoX, 8));

		Texture fivePTexture = manager.get("tex/fivep.png", Texture.class);
		fiveP = new TextureRegion[8];
		fivePAnim = new Animation(0.1f, getRegions(fivePTexture, fiveP, 8));

		Texture threeXTexture = manager.get("tex/threex.png", Texture.class);
		threeX = new TextureRegion[8];
		threeXAnim = new Animation(0.1f, getRegions(threeXTexture, threeX, 8));

		Texture tenPTexture = manager.get("tex/tenp.png", Texture.class);
		tenP = new TextureRegion[8];
		tenPAnim = new Animation(0.1f, getRegions(tenPTexture, tenP, 8));

		Texture fiveXTexture = manager.get("tex/fivex.png", Texture.class);
		fiveX = new TextureRegion[8];
		fiveXAnim = new Animation(0.1f, getRegions(fiveXTexture, fiveX, 8));

		Texture fifteenPTexture = manager.get("tex/fifteenp.png", Texture.class);
		fifteenP = new TextureRegion[8];
		fifteenPAnim = new Animation(0.1f, getRegions(fifteenPTexture, fifteenP, 8));
		
		Texture starTexture = manager.get("tex/color_star.png", Texture.class);
		stars = new TextureRegion[4];
		getRegions (starTexture, stars, 4);
		// Wraps the whole texture without flipping, unlike gameOver below.
		pauseRegion = new TextureRegion(manager.get("tex/pause.png",
				Texture.class));

		gameOver = new TextureRegion(manager.get("tex/gameover.png",
				Texture.class));
		// Flipped vertically to match the frames cut by getRegions.
		gameOver.flip(false, true);
	}

	/**
	 * Cuts a one-row strip into numCol equal frames of full texture height, flips each one
	 * vertically and stores them in frames, which must hold at least numCol entries. For example,
	 * an 800 px wide strip with numCol 8 gives 100 px frames. Any width left over by the integer
	 * division is ignored.
	 */
	private TextureRegion[] getRegions(final Texture texture,
			final TextureRegion[] frames, final int numCol) {
		// The frame width is the integer division of the texture width. For example, a 250 px
		// strip with numCol 8 gives 31 px frames, and the last 2 px are never used.
		TextureRegion[][] grid = TextureRegion.split(texture, texture.getWidth()
				/ numCol, texture.getHeight());
		// Only row 0 exists, because the split height is the full texture height.
		for (int i = 0; i < 1; i++) {
			for (int j = 0; j < numCol; j++) {
				frames[j] = grid[i][j];
				// flip toggles the region's state, so flipping the same region twice would restore
				// it. Each region is split fresh here and is flipped once.
				frames[j].flip(false, true);
			}
		}

		return frames;
	}

	/**
	 * Textures, atlases, pools and animations are only dereferenced. Just the audio objects are
	 * disposed. board and effects are left untouched.
	 */
	public void allDispose() {
		imgBoard = null;

		// Gem Animations

		gems1 = null;
		gems1Anim = null;

		gems2 = null;
		gems2Anim = null;

		gems3 = null;
		gems3Anim = null;

		gems4 = null;
		gems4Anim = null;

		gems5 = null;
		gems5Anim = null;

		gems6 = null;
		gems6Anim = null;

		gems7 = null;
		gems7Anim = null;

		twoX = null;
		twoXAnim = null;

		threeX = null;
		threeXAnim = null;

		fiveX = null;
		fiveXAnim = null;

		fiveP = null;
		fivePAnim = null;

		tenP = null;
		tenPAnim = null;

		fifteenP = null;
		fifteenPAnim = null;

		// Pools
		gems1Pool = null;

		gems2Pool = null;

		gems3Pool = null;

		gems4Pool = null;

		gems5Pool = null;

		gems6Pool = null;

		gems7Pool = null;

		tenpPool = null;

		fifteenPool = null;

		fivepPool = null;

		twoXPool = null;

		threeXPool = null;

		fiveXPool = null;

		pauseRegion = null;

		gameOver = null;
		
		stars = null;

		// Only scoreMusic is null-checked. The other audio fields are assumed set, so a second
		// call would throw on starSound.
		if (scoreMusic != null) {
			scoreMusic.dispose();
		}
		scoreMusic = null;

		starSound.dispose();
		starSound = null;

		candyInitial.dispose();
		candyInitial = null;

		touchSound.dispose();
		touchSound = null;

		levelCompSound.dispose();
		levelCompSound = null;

		lightmusic.dispose();
	}
}
