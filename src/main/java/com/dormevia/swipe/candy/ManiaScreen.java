/*
 * Runs one level of a chain-swiping candy puzzle. It loads assets, deals an 8 by 8 board and lets
 * the player drag across adjacent candies of the same type. Each chain is scored and cleared, and
 * the level ends when its target is met or the swipes run out. A single State field drives
 * everything: input handlers start and finish swipes, update advances timed steps using animTime,
 * and render draws every square according to the same state. Board logic, sounds, particle pools
 * and textures come from the shared AnimANDPool instance, and results, stars and unlocks are
 * written to CandySwipePref when a level ends.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.List;

public class ManiaScreen extends AbstractScreen {
	/**
	 * The usual flow is Loading, InitialGems, ReadyToTap, Wait, then per swipe SwippingGems,
	 * SwippingEnd, optionally creatureSwiped, DisappearingGems, FallingGems and back to Wait. The
	 * end of a level goes NoNeedToSwipe then GameOver. paused is entered from play states and left
	 * by restoring pausedState.
	 */
	public enum State {
		Loading, InitialGems, Wait, SwippingGems, SwippingEnd, DisappearingGems, FallingGems, DisappearingBoard, NoNeedToSwipe, GameOver, paused,ReadyToTap,creatureSwiped
	}

	private State state;
	/**
	 * Reused for every unprojected touch, so update and the touch handlers do not allocate a
	 * vector per event.
	 */
	private Vector3 touchPos = null;
	// AnimNPool instacnce
	private AnimANDPool instance;

	/**
	 * Cell size in pixels; with the 4,204 origin the board spans x 4 to 476 and y 204 to 676 (59
	 * times 8 is 472).
	 */
	int BCW = 59;
	int BCH = 59;

	/**
	 * Shared tint whose alpha the disappear fade lowers for one draw and then sets back to 1; it
	 * is a copy so that change never reaches the Color.WHITE constant.
	 */
	private Color _imgColor = Color.WHITE.cpy();
	private TextureAtlas candies;
	// initial position of the board
	private final static Vector2 candiesInitial = new Vector2(4, 204);

	// level
	int level = 1;
	/**
	 * Counts down once per plain chain; star rating compares it with initialSwipeLeft, which
	 * levelParse records when the level starts.
	 */
	private int swipeLeft;
	private int initialSwipeLeft;

	// coordinates
	private Coord coord = new Coord();
	/**
	 * Last square accepted into the current chain; a new square must match its type and be next to
	 * it.
	 */
	private Coord lastCoord = new Coord();

	/**
	 * Board cell of a creature taken into the current chain, or -1,-1 when there is none; it is
	 * reset to -1,-1 when falling ends.
	 */
	private Coord creatureCoord=new Coord(-1,-1);
	// proint Score
	private int score = 0;

	// float stateTime
	private float stateTime = 0f;

	/**
	 * Seconds spent in the current timed state; every transition resets it to 0 so the next state
	 * measures from zero.
	 */
	private double animTime;
	/**
	 * Duration in seconds of the swipe-end, disappear and fall steps; init sets it to 0.3.
	 */
	private double animTotalTime;
	/**
	 * Duration of the opening drop and of the end-of-level board exit; init sets it to 1 second.
	 */
	private double animTotalInitTime;

	// Language manager
	private LanguagesManager langManager;
	private String gameOverTxt;
	/**
	 * Floating labels created for each chain cell; update drops the finished ones every frame.
	 */
	private Array<FloatingScore> floatingScores;

	/**
	 * Passed to the handler's setTarget, whose returned array supplies the per-level goal counts
	 * read as mania[level - 1 - i].
	 */
	private final static int MANIA_MODE = 6400;
	/**
	 * Goal counts per level; its length also caps the level reached through the next button.
	 */
	private int mania[];
	private final static int SCREEN_WIDTH = 480;
	// animetion

	private Animation creatureAnim;
	private TextureRegion[] creatureRegion;
	private Animation lightAnim;

	// game state
	private State pausedState;
	/**
	 * Pause-menu buttons, created in getResources and set to null by unload.
	 */
	private CandyButton resumeButton;
	private CandyButton restartButton;
	private CandyButton menuButton;

	/**
	 * Result-screen buttons: menu and restart for a completed level, next for advancing, and
	 * restartButtonLF for a failed level. next and restartButtonLF share the right-hand slot, and
	 * each is drawn only on its own result screen.
	 */
	private CandyButton restartButtonLC;
	private CandyButton menuButtonLC;
	private CandyButton nextButtonLC;
	private CandyButton restartButtonLF;

	/**
	 * Static, so both values are shared by every instance of this screen. chainLenght holds the
	 * latest plain chain length, and longestChain the best length seen through getNumberOfChain.
	 */
	private static int chainLenght = 0;
	private static int longestChain = 0;
	/**
	 * Creatures consumed since the last reset; both result screens show this count.
	 */
	private int creatureCount=0;

	// draw score animation
	private float scoreAnimationCountTime;
	/**
	 * Stays true until the first result-screen frame schedules the star and count-up timers, which
	 * keeps them from being scheduled again on every frame.
	 */
	private boolean startScoreAnimation = true;
	/**
	 * Set by the count-up task once it reaches the score; the result buttons are drawn and accept
	 * touches only after that.
	 */
	private boolean nowDrawButtons = false;
	/**
	 * Value shown during the count-up, raised by one per timer run until it reaches score.
	 */
	private int finalScore = 0;
	private Timer timerToSchedule;
	/**
	 * Stars earned for a won level, from 1 to 3, set by setStarBySwipesLeft; it stays 0 after a
	 * loss.
	 */
	int star;
	private List<StarAnim> starList; // list of moving stars ,in level
										// completed animation
	private List<StarSprite> emptyStarList; // list of static star during level
											// completed animation
	// touch handle for Levels
	private Rectangle readyToTapBounds;
	/**
	 * True until the first touch in ReadyToTap; after that the intro strip slides off and play
	 * begins.
	 */
	private boolean readyToTap;
	private boolean isLevelCompSoundPlayed;

	/**
	 * Target table actor showing each goal candy and its progress; setLevelTar rebuilds it for
	 * every level.
	 */
	private HelperBeamTable tab;
	/**
	 * tr and keysV are parallel arrays: tr[i] is the goal candy image and keysV[i] is its type
	 * name, which achievedCount matches against.
	 */
	private TextureRegion tr[];
	private Stage stage = new Stage();
	private String[] keysV;
	/**
	 * Working rectangles for the row and the column a creature eats, one per cell.
	 * setInActiveRowAndColumn resets them, and they then shrink frame by frame.
	 */
	private Rectangle[][] candiesToBeEatRow=new Rectangle[8][1];
	private Rectangle[][] candiesToBeEatColumn=new Rectangle[1][8];

	/**
	 * Keeps the opening candy sound from starting again once the drop has finished.
	 */
	private boolean candyInitialPlayed;
	/**
	 * Fixed 480 by 800 camera handed to the stage, so the target table is laid out in that virtual
	 * space whatever the window size.
	 */
	private OrthographicCamera cam;

	/**
	 * Sets up state and shared objects only; textures and buttons are created later in
	 * getResources, once the asset manager has finished loading.
	 */
	public ManiaScreen(CandySwipe parent) {
		super(parent);
		instance = AnimANDPool.getInstance(parent);
		state = State.Loading;
		langManager = parent.getLanguage();
		touchPos = new Vector3();// vector 3
		gameOverTxt = "";
		// initialising arrays
		floatingScores = new Array<FloatingScore>();
		// levels
		mania = parent.getHandler().setTarget(MANIA_MODE);

		starList = new ArrayList<StarAnim>();
		emptyStarList = new ArrayList<StarSprite>();
		// camera
		cam = new OrthographicCamera(SCREEN_WIDTH, 800);
		// With yDown false, y grows upward from the bottom-left corner of the 480 by 800 view.
		cam.setToOrtho(false, SCREEN_WIDTH, 800);
		// method
		init();
	}

	/**
	 * Method responsible to init instances,variables..etc
	 */
	private void init() {
		// Timer
		timerToSchedule = new Timer();
		// score and special effects

		animTime = 0f;
		// back gems anim
		animTotalTime = .3f;
		// Initial gems falling animation
		animTotalInitTime = 1f;

	}

	/**
	 * responsible for reseting game..
	 */
	private void resetGame() {

		// Restores every per-attempt value so that a first load, a restart and the next level all
		// begin the same way. It must run after the candies atlas is fetched, because levelParse
		// builds the goal images from it.
		parent.setPaused(false);
		score = 0;
		longestChain = 0;
		creatureCount = 0;
		star = 0;
		animTime = 0f;
		finalScore = 0;
		isLevelCompSoundPlayed = false;
		candyInitialPlayed = false;
		readyToTap = true;
		gameOverTxt = "";
		// initalis board
		instance.board.generate(CandySwipe.modeSelected, level);
		startScoreAnimation = true;
		nowDrawButtons = false;
		// Cancels pending star and count-up tasks from an earlier result screen before new ones
		// can be scheduled.
		timerToSchedule.clear();
		// Old StarAnim objects are disposed, and the three empty placeholders are rebuilt at the
		// spots where startTimeForStarAnimation later puts the filled stars.
		for (StarAnim an : starList) {
			an.dispose();
		}
		starList.clear();
		emptyStarList.clear();
		emptyStarList.add(new StarSprite(instance.stars[3], 120, 320));
		emptyStarList.add(new StarSprite(instance.stars[3], 200, 280));
		emptyStarList.add(new StarSprite(instance.stars[3], 280, 320));

		// Particle effects from the previous attempt are dropped, so the win check in update
		// starts with an empty list.
		instance.effects.clear();
		// load admob interstitial on levels divisible by 4 or 6
		if (level % 4 == 0 || level % 6 == 0) {
			// On Android, each level divisible by 4 or 6 asks the handler to load an interstitial.
			// For example, levels 4, 6, 8 and 12 qualify, but level 10 does not.
			if (Gdx.app.getType() == Application.ApplicationType.Android)
				parent.getHandler().loadAdmobInterstitial();
		}

		// The intro strip rectangle starts at x 240 and slides left in update; y 295 is its fixed
		// draw height.
		readyToTapBounds = new Rectangle(240, 295, 480, 200);
		// Sets swipeLeft, initialSwipeLeft and the target table for the current level.
		levelParse(level);
		if (level > 8) {
			// Above level 8, the handler's achievement unlock is called with a fixed id on every
			// reset.
			parent.getHandler().unlockAchievementSC(23505);
		}
		// Picks one of three board backgrounds, tex/board1 to tex/board3, because
		// MathUtils.random(1, 3) includes both ends.
		int r = MathUtils.random(1, 3);
		instance.imgBoard = new TextureRegion(parent.getAssetManager().get(
				"tex/board" + r + ".png", Texture.class));
	}

	/**
	 * level update here
	 */
	@Override
	public void update(float deltaT) {
		touchPos.x = Gdx.input.getX();
		touchPos.y = Gdx.input.getY();
		parent.getCamera().unproject(touchPos);
		// A paused or finished game freezes all timed logic here; the GameOver timing runs in
		// render instead.
		if (state == State.paused || state == State.GameOver) {
			return;
		}
		// While loading, each frame advances the asset manager. Once it reports done, resources
		// are fetched and the opening drop begins.
		if (state == State.Loading) {
			if (parent.getAssetManager().update()) {
				getResources();
				state = State.InitialGems;
			}
			return;
		}

		// An outside pause request remembers the current state so that resume can return to it.
		if (parent.isPaused() && state != State.GameOver) {
			pausedState = state;
			state = State.paused;

		}

		// Particle effects advance every play frame, whatever the state.
		for (int i = 0, numParticles = instance.effects.size; i < numParticles; i++) {
			instance.effects.get(i).update(deltaT);
		}
		// Check for levels failer or passer
		if (swipeLeft <= 0 && !tab.isCompleteTarget()
				&& state != State.NoNeedToSwipe && state != State.GameOver) {

			// Loss happens when no swipes remain and the target is unmet. The NoNeedToSwipe guard
			// makes this block run once; it records the last and high score and then starts the
			// board exit.
			state = State.NoNeedToSwipe;
			gameOverTxt = "Game Over";
			CandySwipePref pf = CandySwipePref.getIntance();
			pf.setLastScore(score, level, CandySwipe.modeSelected);
			if (score > pf.getHighScore(level, CandySwipe.modeSelected)) {
				pf.setHighScore(score, level, CandySwipe.modeSelected);
			}

			// Submit to googleplush games services

			if (parent.getHandler().isSignInSC()) {
				// The submitted value is the sum of the saved last scores for levels 1 through the
				// current one. For example, at level 3 with last scores 40, 55 and 30 it sends
				// 125.
				int tempScore = 0;
				for (int i = 1; i <= level; i++) {
					tempScore += pf.getLastScore(i, CandySwipe.modeSelected);
				}
				parent.getHandler().submitScoreSC(19761, tempScore);
			}

			screenOut();
		}
		// A win is accepted only once the last effect in the list reports complete, so the
		// particles of the final chain play out first.
		int size = (instance.effects.size == 0) ? 1 : instance.effects.size;
		if (tab.isCompleteTarget() && state != State.NoNeedToSwipe
				&& state != State.GameOver) {
			if (instance.effects.get(size - 1).isComplete()) {
				// On a win the state changes first, then screenOut marks the board exit, and then
				// the results are saved.
				state = State.NoNeedToSwipe;
				gameOverTxt = "levelUp";
				screenOut();
				CandySwipePref pf = CandySwipePref.getIntance();
				pf.setLastScore(score, level, CandySwipe.modeSelected);
				if (score > pf.getHighScore(level, CandySwipe.modeSelected)) {
					pf.setHighScore(score, level, CandySwipe.modeSelected);
				}

				// Submit to googleplush games services
				if (parent.getHandler().isSignInSC()) {
					// On a win the submission sums the saved high scores for levels 1 through the
					// current one, whereas the loss path sums last scores.
					int tempScore = 0;
					for (int i = 1; i <= level; i++) {
						tempScore += pf.getHighScore(i, CandySwipe.modeSelected);
					}
					parent.getHandler().submitScoreSC(19761, tempScore);
				}

				// The unlock and the star rating both use the state at the moment of winning, and
				// setStarBySwipesLeft reads swipeLeft as it is now.
				pf.setUnLock(level, level + 1, CandySwipe.modeSelected);
				setStarBySwipesLeft();
			}

		}

		// Finished labels and effects are pruned before the state steps below run.
		removeFloatingScore(); // removing finished floating scores
		removeParticleEffects();
		// stateMachine check
		// initial board
		if (state == State.InitialGems) {
			// The opening drop lasts animTotalInitTime. At its end the board settles its animation
			// offsets and the intro strip state begins.
			animTime += deltaT;
			if (animTime >= animTotalInitTime) {
				state = State.ReadyToTap;
				instance.board.endAnimation();
				animTime = 0;
				candyInitialPlayed = true;
			}
			// The opening sound starts at most once per attempt, and only when sound is on;
			// candyInitialPlayed stops it from restarting after the drop.
			if (!instance.candyInitial.isPlaying() && !candyInitialPlayed) {
				if(parent.getSetting().isSoundOn()){
				instance.candyInitial.play();
				}
			}

		} else if (state == State.ReadyToTap) {
			// update sprite position

			if (readyToTapBounds.x > 0) {
				// The strip enters at 450 px per second, so from x 240 it needs about 0.53
				// seconds, and it is clamped to 0 while it waits for a tap.
				readyToTapBounds.x -= 450 * deltaT;
			} else {
				if (readyToTap) {
					readyToTapBounds.x = 0;
				}
			}
			// After the tap the strip leaves at 40 px per frame, so from x 0 it needs 12 frames to
			// reach 480. Play then starts in Wait, with the tint restored from the gray used while
			// the strip showed.
			if (!readyToTap) {
				if (readyToTapBounds.x < 480) {
					readyToTapBounds.x += 40;

				} else {
					state = State.Wait;
					parent.getSpriteBatch().setColor(_imgColor);
				}

			}
			// Returning here skips all swipe, fall and end-of-level steps while the intro strip is
			// up.
			return;

		} else if (state == State.Wait) {
			// In Wait the board's previous chain results are cleared every frame, so a new swipe
			// starts from an empty chain; stateTime drives the looping gem animations.
			instance.board.clearResult();
			stateTime += deltaT;
		}

		// now swipping with a legal
		if (state == State.SwippingGems) {
			// animTime is held at 0 during a drag, so SwippingEnd measures its delay from the
			// moment the swipe ends.
			stateTime += deltaT;
			animTime = 0;
		}

		// grem exit screen
		if (state == State.SwippingEnd) {
			// After animTotalTime (0.3 s) the swipe is resolved. A chain that took a creature
			// first goes to creatureSwiped and marks the creature's row and column; a plain chain
			// is scored at once and uses up one swipe.
			animTime += deltaT;
			if (animTime >= animTotalTime) {
				// create floating scores
				if (creatureCoord.x!=-1 && creatureCoord.y!=-1) {
					state = State.creatureSwiped;
					animTime = 0f;
					setInActiveRowAndColumn(creatureCoord.x, creatureCoord.y);
					// Returning keeps this frame from also running the creature step below.
					return;
				}
				state = State.DisappearingGems;
				createFloatingScoreAndEffects();
				swipeLeft--;
				animTime = 0f;
			}

		}
		// for creature
		if (state == State.creatureSwiped) {
			// The creature step lasts one second, with the light sound looping when sound is on.
			// Afterwards the marked row and column are scored and creatureCount rises; swipeLeft
			// is not changed on this path.
			stateTime += deltaT;
			if (!instance.lightmusic.isPlaying() && parent.getSetting().isSoundOn()) {
				instance.lightmusic.play();
			}
			animTime += deltaT;
			if (animTime >= 1f) {
				state = State.DisappearingGems;
				createFloatingScoreAndEffects();
				creatureCount++;
				instance.lightmusic.stop();
				animTime = 0f;
			}

		}
		// After the fade, the board removes the chain, works out how far each square falls,
		// applies that fall, refills the empty squares for this level and clears the selection
		// marks, in that order.
		if (state == State.DisappearingGems) {
			animTime += deltaT;
			if (animTime >= animTotalTime) {
				state = State.FallingGems;
				instance.board.del();
				instance.board.calculateFallMovement();
				instance.board.applyFalling();
				instance.board.fillEmptySquares(level);
				instance.board.applyInActivefalse();
				animTime = 0f;
			}
		}
		// After the fall animation the offsets are settled, the board may place a creature, and
		// the creature marker is cleared for the next swipe.
		if (state == State.FallingGems) {
			animTime += deltaT;
			if (animTime >= animTotalTime) {
				state = State.Wait;
				instance.board.endAnimation();
				instance.board.generateCreature();
				creatureCoord.x=-1;
				creatureCoord.y=-1;
				animTime = 0f;
			}
			// Returning skips the end-of-level step for this frame.
			return;
		}
		// The board exit lasts animTotalInitTime. GameOver then starts with animTime at 0, so
		// render can time the result panel from zero.
		if (state == State.NoNeedToSwipe) {
			animTime += deltaT;

			if (animTime >= animTotalInitTime) {
				state = State.GameOver;
				animTime = 0;
			}
		}
	}

	/**
	 * level rendering here
	 */
	@Override
	public void render(float delta) {
		// Draws either the loading screen or the board background followed by one of these: the
		// pause menu; the HUD, cells, intro strip, labels and effects; or the result screen.
		// Button clicks are acted on here, after the buttons draw.
		SpriteBatch batch = parent.getSpriteBatch();
		if (state == State.Loading) {
			// Centres the localized loading text on 240,400 by subtracting half of its measured
			// bounds.
			batch.draw(parent.getLoadingRegion(), 0, 0);
			BitmapFont.TextBounds tb = parent.loadingFont.getBounds(langManager
					.getString("loading"));
			parent.loadingFont.draw(batch, langManager.getString("loading"),
					240 - tb.width / 2, 400 - tb.height / 2);
			return;
		}

		batch.draw(instance.imgBoard, 0, 0);

		// The pause menu replaces the board. Each button is updated, drawn and then polled, and at
		// most one click is acted on per frame.
		if (state == State.paused) {
			resumeButton.initialised(delta);
			resumeButton.draw(delta, batch);
			restartButton.initialised(delta);
			restartButton.draw(delta, batch);
			menuButton.initialised(delta);
			menuButton.draw(delta, batch);
			if (resumeButton.isClicked()) {
				// Resume returns to the state saved when the game was paused.
				state = pausedState;
				resumeButton.setClickFalse();
				if(parent.getSetting().isSoundOn()){
				parent.getHitSound().play();
				}
				parent.setPaused(false);
			} else if (restartButton.isClicked()) {
				// Restart rebuilds the level and skips Loading, because the assets are already
				// loaded.
				resetGame();
				state = State.InitialGems;
				restartButton.setClickFalse();
				if(parent.getSetting().isSoundOn()){
				parent.getHitSound().play();
				}
				parent.setPaused(false);
			} else if (menuButton.isClicked()) {

				parent.initialScreen("PLAYSELECTION");// go to play mode
														// selection´s screen
				if(parent.getSetting().isSoundOn()){
				parent.getHitSound().play();
				}
				parent.setPaused(false);
			}
			return;

		}

		if (state != State.GameOver) {

			// scoreBox
			batch.draw(parent.gsAtlas.findRegion("lsbox"), 10, 0);
			// The shared batch is ended around stage.draw, so the stage's target table is drawn in
			// order between the score box and the text that follows; the batch then resumes.
			batch.end();
			stage.setCamera(cam);
			stage.act(delta);
			stage.draw();
			batch.begin();
			batch.draw(parent.gsAtlas.findRegion("level"), 25, 12);
			parent.scoreFont.draw(batch, "" + level,
					parent.gsAtlas.findRegion("level").getRegionWidth() + 26, 10);
			batch.draw(parent.gsAtlas.findRegion("score"), 15, 55);
			// Score text is drawn at scale 0.8, and the font is then left at 1.2 for other users
			// of scoreFont.
			parent.scoreFont.setScale(.8f);
			parent.scoreFont.draw(batch, "" + score,
					parent.gsAtlas.findRegion("score").getRegionWidth() + 15,
					55);
			parent.scoreFont.setScale(1.2f);
			parent.scoreFont.setColor(Color.WHITE);
			// time remaining box
			batch.draw(parent.gsAtlas.findRegion("lsbox"), 260, 0);
			batch.draw(parent.gsAtlas.findRegion("swipe_left"), 290, 10);
			parent.timeRemainingFont.draw(batch, "" + swipeLeft,
					305, 60);
			// pause image
			if (state != State.paused) {
				// The pause icon is drawn in the same rectangle that the touch handlers test:
				// centred on x 240 at y 670, and 69 pixels square.
				batch.draw(instance.pauseRegion, 240
						- instance.pauseRegion.getRegionWidth() / 2, 670, BCH + 10,
						BCH + 10);
			}
		}

		// Resets the tint every frame, which also undoes the gray set while the intro strip was
		// showing.
		batch.setColor(_imgColor);
		TextureRegion img = null, imgBack = null;

		if (state != State.GameOver) {
			// Each cell (i, j) picks its image from its type. When getBlockActiveness is true a
			// gem plays its looping animation, otherwise it shows its first frame. The creature
			// works the other way round and shows frame 13 when the flag is true.
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					switch (instance.board.getSquare(i, j).getType()) {
					case gems1:
						if(instance.board.getBlockActiveness(i, j)){
							img = instance.gems1Anim.getKeyFrame(stateTime, true);
						}else{
							img = instance.gems1[0];
						}
						break;
					case gems2:
						if(instance.board.getBlockActiveness(i, j)){
							img = instance.gems2Anim.getKeyFrame(stateTime, true);
							// gems2Anim handles the gems state animation
						}else{
							img = instance.gems2[0];
						}
						break;
					case gems3:
						
						if(instance.board.getBlockActiveness(i, j)){
							img = instance.gems3Anim.getKeyFrame(stateTime, true);
						}else{
							img = instance.gems3[0];
						}
						break;
					case gems4:
						if(instance.board.getBlockActiveness(i, j)){
							img = instance.gems4Anim.getKeyFrame(stateTime, true);
						}else{
							img = instance.gems4[0];
						}
						break;
					case gems5:
						if(instance.board.getBlockActiveness(i, j)){
							img = instance.gems5Anim.getKeyFrame(stateTime, true);
						}else{
							img = instance.gems5[0];
						}
						break;
					case gems6:
						if (instance.board.getBlockActiveness(i, j)) {
							img = instance.gems6Anim.getKeyFrame(stateTime, true);
						} else {
							img = instance.gems6[0];
						}
						break;
					case gems7:
						if(instance.board.getBlockActiveness(i, j)){
							img = instance.gems7Anim.getKeyFrame(stateTime, true);
						}else{
							img = instance.gems7[0];
						}
						break;
					case creature:
						if(instance.board.getBlockActiveness(i, j)){
							img=creatureRegion[13];
						}else{
							img = creatureAnim.getKeyFrame(stateTime, true);
						}
						break;
					default:
						break;
					}
					if (img != null) {
						float imgX  = 0, imgY  = 0, imgWidth  = 0, imgHeight = 0;
						// Squares in a creature's marked row or column are drawn from their
						// shrinking working rectangles, and a light beam is drawn along that line.
						if (instance.board.getSelfSwipe(i, j)&& state==State.creatureSwiped) {
							// An i equal to the creature's x puts the square in the creature's
							// column, so its rectangle slides along y and a rotated light sprite
							// covers the column.
							if(i-creatureCoord.x==0){
							// column eaten by creature
								Rectangle r=eatColumnByCreature(j,delta);
								 imgX=r.x;
								 imgY=r.y;
								 imgWidth=r.width;
								 imgHeight=r.height;
								 TextureRegion lightFrame=lightAnim.getKeyFrame(stateTime, true);
								 Sprite sp=new Sprite(lightFrame);
								 sp.setBounds(imgX, candiesInitial.y, 50, 480);
								 sp.rotate90(true);
								 sp.draw(batch);
							}else if(j-creatureCoord.y==0){
								// row eaten by creature
							Rectangle r=eatRowByCreature(i,delta);
								 imgX=r.x;
								 imgY=r.y;
								 imgWidth=r.width;
								 imgHeight=r.height;
								 TextureRegion lightFrame=lightAnim.getKeyFrame(stateTime, true);
								 batch.draw(lightFrame, candiesInitial.x, imgY,480,50);
							}
							
						}else{
							 // Normal placement puts cell (2, 3) at x 4 + 118 = 122 and y 204 +
							 // 177 = 381, 59 pixels square.
							 imgX = candiesInitial.x + BCH * i;
							 imgY = candiesInitial.y + BCH * j;
							 imgWidth = BCH;
							 imgHeight = BCH;
						}
						

						// draw fall down sqare
						if (state == State.InitialGems) { // Initial Candy
															// Animation
							imgY = MyAnimation.easeOutQuad(animTime,
									candiesInitial.y
											+ instance.board.getSquares()[i][j].origY
											* BCW, instance.board.getSquares()[i][j].destY
											* BCH, animTotalInitTime);
						} else if (state == State.DisappearingBoard
								|| state == State.NoNeedToSwipe) { // score
																	// board
																	// animation
							imgY = MyAnimation.easeInQuad(animTime,
									candiesInitial.y
											+ instance.board.getSquares()[i][j].origY
											* BCH, instance.board.getSquares()[i][j].destY
											* BCH, animTotalInitTime);
						} else if (state == State.Wait
								|| state == State.FallingGems) {
							// Only squares flagged mustFall are animated in Wait and FallingGems;
							// all other squares keep the grid y computed above.
							if (instance.board.getSquare(i, j).mustFall) {
								imgY = MyAnimation.easeOutQuad(
										animTime, candiesInitial.y
												+ instance.board.getSquares()[i][j].origY
												* BCH, instance.board.getSquares()[i][j].destY
												* BCH, animTotalTime);
							}
						} else if (state == State.SwippingGems) {

							// While dragging, squares for which getBlockActiveness is true get a
							// highlight drawn under the candy.
							imgBack = instance.gemsback[1];
						} else if (state == State.DisappearingGems) {
							if(instance.board.getBlockActiveness(i, j)){
							// Those squares fade out linearly; at an animTime of 0.15 out of 0.3
							// the alpha is 0.5.
							_imgColor.a = 1 - (float) (animTime / animTotalTime);}
						}

						batch.setColor(_imgColor);
						//drawing of the individual square
						if (imgBack != null && instance.board.getBlockActiveness(i, j)){
							batch.draw(imgBack,imgX, imgY, BCH, BCH);
						}

						batch.draw(img, imgX, imgY, imgWidth, imgHeight);
						// Alpha returns to 1 after each square, so the fade cannot leak into later
						// draws.
						_imgColor.a = 1f;
						batch.setColor(_imgColor);

						// Clearing img and imgBack keeps a cell that matches no case from
						// redrawing the previous cell's image.
						img = null;
						imgBack = null;
					}

				}
			}
		}
		// While the intro strip is up it is drawn over the board with the level's goals, and the
		// batch is then tinted gray at half alpha for the rest of the frame.
		if (state ==State.ReadyToTap) {
			// draw the strip sprite
			batch.setColor(_imgColor);
			TextureRegion strip = new TextureRegion(parent.gsAtlas.findRegion("strip"));
			batch.draw(strip, readyToTapBounds.x,
					readyToTapBounds.y);
			drawTargetOnStrip(strip);
			batch.setColor(0.5f, 0.5f, 0.5f, 0.5f);
		}

		if (state != State.GameOver) {
			// Floating labels and particle effects are drawn on top of the board in every state
			// except GameOver.
			for (int i = 0, numScores = floatingScores.size; i < numScores; i++) {
				floatingScores.get(i).draw();
			}
			for (int i = 0, numParticles = instance.effects.size; i < numParticles; i++) {
				instance.effects.get(i).draw(batch);
			}
		}

		// gameOver Render

		if (state == State.GameOver) {

			// gameOverTxt is a language key, either "Game Over" or "levelUp", chosen by update.
			String str = langManager.getString(gameOverTxt);
			BitmapFont.TextBounds tb = parent.gameOverFont.getBounds(str);
			parent.gameOverFont.setColor(Color.WHITE);
			parent.gameOverFont.draw(batch, str, 240 - tb.width / 2, 400
					- tb.height / 2);

			// The level-complete sound plays once per attempt; resetGame clears the flag.
			if (parent.getSetting().isSoundOn() && gameOverTxt.equals("levelUp")
					&& !isLevelCompSoundPlayed) {

				instance.levelCompSound.play();
				isLevelCompSoundPlayed = true;

			}
			// render advances animTime here because update returns early in GameOver; the result
			// panel appears after one more animTotalInitTime.
			animTime += delta;
			if (animTime >= animTotalInitTime) {

				batch.draw(instance.gameOver, 0f, 0f);

				parent.getGPlushShareButton().initialised(delta);
				parent.getGPlushShareButton().draw(delta, batch);
				parent.gameOverFont.setScale(0.8f);
				parent.gameOverFont.setColor(Color.PINK);
				tb = parent.gameOverFont.getBounds(str);
				parent.gameOverFont.draw(batch,
						str, 240 - tb.width / 2, 150);

				// The shared batch is ended because both result drawers open and close it
				// themselves.
				batch.end();
				if (gameOverTxt.equals("Game Over")) {
					drawLevelFailed(delta, batch);
				} else if (gameOverTxt.equals("levelUp")) {
					DrawLevelCompleted(delta, batch);
				}
				batch.begin();
			}
			// A share click is handled whether or not the result panel is showing yet.
			if (parent.getGPlushShareButton().isClicked()) {
				if(parent.getSetting().isSoundOn()){
				parent.getHitSound().play();
				}
				parent.getHandler().shareWithGPlush(score + " in Mania mode");
				parent.getGPlushShareButton().setClickFalse();
			}
		}
	}
	/**
	 * Writes the challenge text and the goal candies centred on the moving strip, so everything
	 * follows readyToTapBounds.x. With three goals the icons sit 70 px apart, and the first starts
	 * 105 px left of the strip centre.
	 */
	private void drawTargetOnStrip(TextureRegion strip){
	SpriteBatch batch = parent.getSpriteBatch();
	float x = readyToTapBounds.x + strip.getRegionWidth() / 2;
	BitmapFont.TextBounds tb = parent.textFont.getBounds("Challenge : " + level);
	parent.textFont.setColor(Color.DARK_GRAY);
	parent.textFont.draw(batch, "Challenge:" + level, x - tb.width / 2,
			310);

	tb = parent.textFont.getBounds("Collect following Candies  in "
			+ swipeLeft + "Swipe");
	parent.textFont.setColor(Color.BLACK);
	parent.textFont.draw(batch, "Collect following Candies  in", x
			- tb.width / 2, 335);
	parent.textFont.setColor(Color.BLUE);
	BitmapFont.TextBounds prefixBounds = parent.textFont.getBounds("Collect following Candies in");
	parent.textFont.draw(batch, "" + swipeLeft,x - tb.width / 2 + prefixBounds.width - 50, 335);
	prefixBounds = parent.textFont
			.getBounds("Collect following Candies in " + swipeLeft);
	parent.textFont.setColor(Color.BLACK);
	parent.textFont.draw(batch, "Swipe", x - tb.width / 2 + prefixBounds.width - 30,
			335);
	Color c = new Color(102.0f / 255.0f, 0.0f, 102.0f / 255.0f, 1.0f);
	parent.textFont.setColor(c);
	// Goal counts come from mania in reverse order: slot i shows mania[level - 1 - i], the same
	// values setLevelTar gives to the table.
	for (int i = 0; i < tr.length; i++) {
		batch.draw(tr[i], x - tr.length * 70 / 2 + i * 70,
				360, 60, 60);
		parent.textFont.draw(batch, "" + mania[level - 1 - i], x - tr.length
				* 70 / 2 + i * 70 + 20, 425);
	}
	parent.textFont.setColor(Color.RED);
	tb = parent.textFont.getBounds("Tap To Continue");
	parent.textFont.draw(batch, "Tap To Continue... ", x - tb.width / 2,
			460);
	parent.textFont.setColor(Color.WHITE);
	}

	/*
	 * loading method
	 */
	@Override
	public void load() {
		// The level number comes from LevelScreen; switching to Loading makes the next update run
		// asset loading and getResources.
		level = LevelScreen.getLevel();
		state = State.Loading;

	}

	/*
	 * screen out animation
	 */

	private void screenOut() {
		// Marks every square to fall from its own row toward a random value from 10 to 22
		// (MathUtils.random(1, 13) + 9, both ends included). The NoNeedToSwipe drawing reads that
		// value as its fall target.
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				instance.board.getSquare(x, y).mustFall = true;
				instance.board.getSquare(x, y).origY = y;
				instance.board.getSquare(x, y).destY = MathUtils.random(1, 13) + 9;
			}
		}
	}

	/*
	 * unloading screen
	 */
	@Override
	public void unload() {

		// Drops the animation and button references; getResources rebuilds them on the next load.
		creatureAnim = null;
		creatureRegion = null;
		lightAnim = null;
		// game state
		restartButton = null;
		resumeButton = null;
		menuButton = null;

		restartButtonLC = null;
		menuButtonLC = null;
		nextButtonLC = null;
		restartButtonLF = null;

	}

	/*
	 * getting game resources
	 */

	@Override
	public void getResources() {
		// The order matters: animations and buttons are created first, the candies atlas is
		// fetched next, and only then does resetGame run, because levelParse and setLevelTar read
		// candy regions from that atlas.
		AssetManager manager = parent.getAssetManager();
		creatureRegion=new TextureRegion[16];
		for(int i=0;i<16;i++){
			// Creature frames are the regions "boy" 1 to 16; at 0.1 s each, the loop lasts 1.6 s.
			creatureRegion[i]=CandySwipe.creatureAtlas.findRegion("boy", i+1);
		}
		creatureAnim = new Animation(0.1f, creatureRegion);
		
		// The light beam alternates between regions "light" 0 and 1 every 0.1 s.
		lightAnim=new Animation(.1f, new TextureRegion(CandySwipe.creatureAtlas.findRegion("light", 0)), new TextureRegion(CandySwipe.creatureAtlas.findRegion("light", 1)));
		
		int x = 140;
		int y = 350;

		TextureRegion upRegion = new TextureRegion(parent.gsAtlas
				.findRegion("resume"));
		TextureRegion downRegion = new TextureRegion(parent.gsAtlas
				.findRegion("resume.down"));
		// The pause buttons stack at x 140, with y values of 270, 350 and 430.
		resumeButton = new CandyButton(parent, x, 270, upRegion, downRegion);

		upRegion = new TextureRegion(parent.gsAtlas.findRegion("menu"));
		downRegion = new TextureRegion(parent.gsAtlas.findRegion("menu.down"));
		menuButton = new CandyButton(parent, x, y, upRegion, downRegion);

		upRegion = new TextureRegion(parent.gsAtlas.findRegion("restart"));
		downRegion = new TextureRegion(parent.gsAtlas.findRegion("restart.down"));
		restartButton = new CandyButton(parent, x, 430, upRegion, downRegion);

		upRegion = new TextureRegion(parent.gsAtlas.findRegion("menu.s"));
		downRegion = new TextureRegion(parent.gsAtlas.findRegion("menu.down.s"));
		menuButtonLC = new CandyButton(parent, 50, 575, upRegion, downRegion);

		upRegion = new TextureRegion(parent.gsAtlas.findRegion("restart.s"));
		downRegion = new TextureRegion(parent.gsAtlas.findRegion("restart.down.s"));
		// The result-screen restart button is centred by subtracting half its region width from
		// 240.
		restartButtonLC = new CandyButton(parent, 240 - upRegion.getRegionWidth()
				/ 2, 575, upRegion, downRegion);
		// The failed-level restart reuses the restart regions but sits in the right-hand slot, 50
		// px from the edge, where the next button sits after a win.
		restartButtonLF = new CandyButton(parent, 480
				- (upRegion.getRegionWidth() + 50), 575, upRegion, downRegion);

		upRegion = new TextureRegion(parent.gsAtlas.findRegion("next.s"));
		downRegion = new TextureRegion(parent.gsAtlas.findRegion("next.down.s"));
		nextButtonLC = new CandyButton(parent, 480
				- (upRegion.getRegionWidth() + 50), 575, upRegion, downRegion);

		// candies
		candies = manager.get("pack/candies.pack", TextureAtlas.class);
		resetGame();

		// Input is routed to this screen only once loading has finished and the buttons exist.
		Gdx.input.setInputProcessor(this);

	}

	/*
	 * handling mouse clicks and finger touch events
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Converts screen coordinates to world coordinates through the parent camera before any
		// hit test.
		touchPos.x = screenX;
		touchPos.y = screenY;
		parent.getCamera().unproject(touchPos);

		// Any touch while the intro strip is up starts its exit.
		if (state == State.ReadyToTap) {
			readyToTap = false;
			return false;// cause sliding the strip to top
		}

		// This is the same rectangle the pause icon is drawn in.
		Rectangle pauseBounds = new Rectangle(240 - instance.pauseRegion.getRegionWidth() / 2, 670,
				BCH + 10, BCH + 10);
		
		if(state == State.GameOver) {
			// Result buttons take presses only after the count-up has finished.
			if (nowDrawButtons) {
				menuButtonLC.touchDown(touchPos.x, touchPos.y);
				restartButtonLC.touchDown(touchPos.x, touchPos.y);
				nextButtonLC.touchDown(touchPos.x, touchPos.y);
				restartButtonLF.touchDown(touchPos.x, touchPos.y);
			}
			parent.getGPlushShareButton().touchDown(touchPos.x, touchPos.y);
		}else if (state == State.paused || !pauseBounds.contains(touchPos.x, touchPos.y)) {

			// In the pause menu, presses go to the menu buttons. Otherwise, a left press inside
			// the board while in Wait starts a chain at that cell and marks it.
			if (state == State.paused) {
				resumeButton.touchDown(touchPos.x, touchPos.y);
				restartButton.touchDown(touchPos.x, touchPos.y);
				menuButton.touchDown(touchPos.x, touchPos.y);
			} else if(button==Buttons.LEFT) {
				// Presses on the pause icon are excluded above and handled on release in touchUp.
				if (isOverOnBoard((int) touchPos.x, (int) touchPos.y)
						&& state == State.Wait) {
					coord = getCoord((int) touchPos.x, (int) touchPos.y);
					state = State.SwippingGems;
						instance.board.setInactive(coord.x, coord.y);
						lastCoord.x = coord.x;
						lastCoord.y = coord.y;
					}
				}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.badlogic.gdx.InputProcessor#touchDragged(int, int, int)
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Each drag sample over the board tries to extend the chain. Leaving the board, or jumping
		// to a cell that is not adjacent, ends the swipe.
		touchPos.x = screenX;
		touchPos.y = screenY;
		parent.getCamera().unproject(touchPos);

		if (isOverOnBoard((int) touchPos.x, (int) touchPos.y)
				&& state == State.SwippingGems) {
			coord = getCoord((int) touchPos.x, (int) touchPos.y);
				// A square joins the chain only if it has the same type as the last square and is
				// next to it; lastCoord tracks that last square.
				if (instance.board.checkType(lastCoord, coord)
						&& instance.board.isNeighbour(lastCoord, coord)) {
					// The touch sound plays only while getBlockActiveness is still false for the
					// square, before setInactive is called on it.
					if (!instance.board.getBlockActiveness(coord.x, coord.y)) {
						if(parent.getSetting().isSoundOn()){
							instance.touchSound.play();
						}
					}
					instance.board.setInactive(coord.x, coord.y);
					// When the board reports that a creature joined the chain, its cell is stored
					// and the board's flag is cleared, so later squares do not overwrite it.
					if(instance.board.isCreatureSwiped()){
						creatureCoord.x=coord.x;
						creatureCoord.y=coord.y;
						instance.board.setCreatureSwipeFalse();
						Gdx.app.log("Creature Coord", creatureCoord.x+" "+creatureCoord.y);
					}
					lastCoord.x = coord.x;
					lastCoord.y = coord.y;
				} else if (!instance.board.isNeighbour(lastCoord, coord)
						&& instance.board.getResults().size >= 2) {
					// A jump to a cell that is not adjacent ends the swipe once the chain holds at
					// least two cells; with fewer, the drag just continues.
					state = State.SwippingEnd;
				}
				}else if(!isOverOnBoard((int) touchPos.x, (int) touchPos.y) && state == State.SwippingGems){
				// Dragging off the board ends a chain of two or more cells, or cancels a shorter
				// one and clears its marks.
				if(instance.board.getResults().size >= 2) {
					state = State.SwippingEnd;
				}else if(instance.board.getResults().size < 2) {
					state = State.Wait;
					instance.board.applyInActivefalse();
				}
			}
			return true;
		}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.badlogic.gdx.InputProcessor#touchUp(int, int, int, int)
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// A release finishes the swipe, and it also pauses the game when it lands on the pause
		// icon.
		touchPos.x = screenX;
		touchPos.y = screenY;
		parent.getCamera().unproject(touchPos);

		if (state == State.ReadyToTap) {
			readyToTap = false;
			return false;// cause sliding the strip to top
		}

		Rectangle pauseBounds = new Rectangle(240 - instance.pauseRegion.getRegionWidth() / 2, 670,
				BCH + 10, BCH + 10);
		if(state == State.GameOver) {
			if (nowDrawButtons) {
				menuButtonLC.touchUp(touchPos.x, touchPos.y);
				restartButtonLC.touchUp(touchPos.x, touchPos.y);
				nextButtonLC.touchUp(touchPos.x, touchPos.y);
				restartButtonLF.touchUp(touchPos.x, touchPos.y);
			}
			parent.getGPlushShareButton().touchUp(touchPos.x, touchPos.y);
		}
		else if (state != State.paused && pauseBounds.contains(touchPos.x, touchPos.y)) {
			// Pausing happens on release over the icon and saves the state to return to.
			pausedState = state;
			state = State.paused;
			if(parent.getSetting().isSoundOn()){
				parent.getHitSound().play();
			}
		} else {

			if (state == State.paused) {
				resumeButton.touchUp(touchPos.x, touchPos.y);
				restartButton.touchUp(touchPos.x, touchPos.y);
				menuButton.touchUp(touchPos.x, touchPos.y);
			}else if(isOverOnBoard((int) touchPos.x, (int) touchPos.y)
					&& state == State.SwippingGems){
				coord = getCoord((int) touchPos.x, (int) touchPos.y);
				// The release cell is added if it extends the chain; the chain is then accepted
				// with at least two cells or cancelled. For example, a single tapped cell goes
				// back to Wait with its mark cleared.
				if (instance.board.checkType(lastCoord, coord)
						&& instance.board.isNeighbour(lastCoord, coord)) {
					instance.board.setInactive(coord.x, coord.y);
					if(instance.board.isCreatureSwiped()){
						creatureCoord.x=coord.x;
						creatureCoord.y=coord.y;
						instance.board.setCreatureSwipeFalse();
						Gdx.app.log("Creature Coord", creatureCoord.x+" "+creatureCoord.y);
					}
					lastCoord.x = coord.x;
					lastCoord.y = coord.y;
				}
				if (instance.board.getResults().size >= 2) {
					state = State.SwippingEnd;
				} else if(instance.board.getResults().size < 2) {
					state = State.Wait;
					instance.board.applyInActivefalse();
				}
			} else if(!isOverOnBoard((int) touchPos.x, (int) touchPos.y) && state == State.SwippingGems){
				if(instance.board.getResults().size >= 2) {
					state = State.SwippingEnd;
				}else if(instance.board.getResults().size < 2) {
					state = State.Wait;
					instance.board.applyInActivefalse();
				}
			}
			
		}
		return false;
	
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.badlogic.gdx.InputProcessor#keyDown(int)
	 */
	@Override
	public boolean keyDown(int keycode) {
		// The Back key pauses any play state; it does nothing on the result screen or when the
		// game is already paused.
		if (keycode == Keys.BACK && state != State.GameOver
				&& state != State.paused) {
			pausedState = state;
			state = State.paused;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.badlogic.gdx.InputProcessor#keyUp(int)
	 */
	@Override
	public boolean keyUp(int keycode) {

		return false;
	}

	/*
	 * responsible for gem position
	 */
	private boolean isOverOnBoard(int mX, int mY) {
		// The bounds are strict: x must lie between 4 and 476 and y between 204 and 676,
		// exclusive, so the edges count as off the board.
		return mX > candiesInitial.x
				&& mX < (candiesInitial.x + BCH * 8)
				&& mY > candiesInitial.y
				&& mY < (candiesInitial.y + BCH * 8);
	}

	/*
	 * getting gems position by the coordinates
	 */
	private Coord getCoord(int mX, int mY) {
		// Integer division maps pixels to cells; for example, a touch at (130, 300) gives ((130 -
		// 4) / 59, (300 - 204) / 59) = (2, 1). The result is written into the shared coord field
		// and returned, so every caller receives the same object.
		coord.x = (mX - (int) (candiesInitial.x)) / BCH;
		coord.y = (mY - (int) (candiesInitial.y)) / BCH;
		return coord;
	}

	/*
	 * removing floating score from the board
	 */
	private void removeFloatingScore() {
		// After a removal, the index and the count step back so that the element shifted into slot
		// i is checked too.
		for (int i = 0, numScores = floatingScores.size; i < numScores; i++) {
			if (floatingScores.get(i).isFinished()) {
				floatingScores.removeIndex(i);
				numScores--;
				i--;
			}
		}
	}

	/*
	 * floating score animation
	 */
	private void createFloatingScoreAndEffects() {
		// Each cell in the chain adds the chain length to the score, so an n-cell chain is worth n
		// squared; a 5-cell chain shows five "+5" labels and adds 25. Each cell also gets a label
		// and a pooled particle effect at its centre, and gem cells add one to their matching
		// goal.
		Array<Coord> chain = instance.board.getResults();
		instance.effects.clear();
		while (instance.effects.size != 0) {
			instance.effects.removeIndex(0);
		}
		for (int i = 0; i < chain.size; i++) {
			Coord cell = chain.get(i);
			ParticleEffectPool.PooledEffect effect = null;
			int score = chain.size;
			// chainLenght records plain chains only; a creature chain sets it to 0 and clears the
			// selfSwipe marks on the creature's row and column.
			if(creatureCoord.x==-1 && creatureCoord.y==-1){
				chainLenght=score;
			}else{
				chainLenght=0;
				setSelfSwipeFalse(creatureCoord.x,creatureCoord.y);
			}
			String scoreText = null;
			switch (instance.board.getSquare(cell.x, cell.y).getType()) {
			case gems1:
				scoreText = "+" + score;
				achievedCount(1, Square.Type.gems1);
				this.score += score;
				effect = instance.gems1Pool.obtain();
				break;
			case gems2:
				scoreText = "+" + score;
				achievedCount(1, Square.Type.gems2);
				this.score += score;
				effect = instance.gems2Pool.obtain();
				break;
			case gems3:
				scoreText = "+" + score;
				achievedCount(1, Square.Type.gems3);
				this.score += score;
				effect = instance.gems3Pool.obtain();
				break;
			case gems4:
				scoreText = "+" + score;
				achievedCount(1, Square.Type.gems4);
				this.score += score;
				effect = instance.gems4Pool.obtain();
				break;
			case gems5:
				scoreText = "+" + score;
				achievedCount(1, Square.Type.gems5);
				this.score += score;
				effect = instance.gems5Pool.obtain();
				break;
			case gems6:
				scoreText = "+" + score;
				achievedCount(1, Square.Type.gems6);
				this.score += score;
				effect = instance.gems6Pool.obtain();
				break;
			case gems7:
				scoreText = "+" + score;
				achievedCount(1, Square.Type.gems7);
				this.score += score;
				effect = instance.gems7Pool.obtain();
				break;
			// Creature cells reuse the gems6 effect pool and add no goal progress.
			case creature:
				scoreText = "Creature" + score;
				this.score += score;
				effect = instance.gems6Pool.obtain();
				break;
			default:
				break;
			}
			// Cell centres use the integer BCH / 2 = 29, so cell (2, 3) maps to (151, 410).
			float x = candiesInitial.x + cell.x * BCH +  BCH / 2, y = candiesInitial.y
					+ cell.y * BCH  +  BCH / 2;
			floatingScores.add(new FloatingScore(parent, parent.scoreFont, scoreText,
					x, y));
			effect.setPosition(candiesInitial.x + cell.x * BCH + BCH / 2,
					candiesInitial.y + cell.y * BCH + BCH / 2);
			effect.start();
			// The effect list is cleared at the start, so after each chain it holds only that
			// chain's effects, which is what update's win check waits on.
			instance.effects.add(effect);// adding the effect in drawing list
		}

	}
	/**
	 * Clears selfSwipe along row j and column i in a single pass of eight steps.
	 */
	private void setSelfSwipeFalse(int i, int j) {
		for(int index=0;index<8;index++){
		instance.board.setSelfSwipeFalse(index, j);
		instance.board.setSelfSwipeFalse(i, index);
		}
	}

	/**
	 * Marks all of row j and column i, including the creature's own cell twice, and resets each
	 * working rectangle to its grid square, so the shrink animation starts from full size.
	 */
	private void setInActiveRowAndColumn(int i, int j) {
		for(int index=0;index<8;index++){
			instance.board.setInactive(index, j);
			instance.board.setSelfSwipeTrue(index,j);
			candiesToBeEatRow[index][0]=new Rectangle(candiesInitial.x+BCH*index, candiesInitial.y+BCH*j, BCH, BCH);
			instance.board.setInactive(i, index);
			instance.board.setSelfSwipeTrue(i,index);
			candiesToBeEatColumn[0][index]=new Rectangle(candiesInitial.x+BCH*i, candiesInitial.y+BCH*index, BCH, BCH);
		}
		
	}

	/**
	 * The argument is the square's y index within the creature's column. Each call moves its
	 * rectangle toward the creature's row at 200 px per second, stopping once it passes it, and
	 * shrinks it by one pixel, so a 59-pixel square vanishes after 59 calls. The creature's own
	 * square is returned unchanged.
	 */
	private Rectangle eatColumnByCreature(int row, float delta) {
		if(row==creatureCoord.y){
			return candiesToBeEatColumn[0][row];
		}
		if(row<creatureCoord.y && candiesToBeEatColumn[0][row].y<candiesToBeEatColumn[0][creatureCoord.y].y){
			candiesToBeEatColumn[0][row].y+=200*delta;
		}else if(row>creatureCoord.y && candiesToBeEatColumn[0][row].y>candiesToBeEatColumn[0][creatureCoord.y].y){
			candiesToBeEatColumn[0][row].y-=200*delta;
		}
		if(candiesToBeEatColumn[0][row].width>0){
			candiesToBeEatColumn[0][row].width-=1;
			candiesToBeEatColumn[0][row].height-=1;
		}
		return candiesToBeEatColumn[0][row];
	}

	/**
	 * Works like the column version but along x: squares left of the creature move right, squares
	 * to its right move left, and each shrinks by one pixel per call.
	 */
	private Rectangle eatRowByCreature(int column,float delta) {
		if(column==creatureCoord.x){
			return candiesToBeEatRow[column][0];
		}
		if(column<creatureCoord.x && candiesToBeEatRow[column][0].x<candiesToBeEatRow[creatureCoord.x][0].x){
			candiesToBeEatRow[column][0].x+=200*delta;
		}else if(column>creatureCoord.x && candiesToBeEatRow[column][0].x>candiesToBeEatRow[creatureCoord.x][0].x){
			candiesToBeEatRow[column][0].x-=200*delta;
		}
		if(candiesToBeEatRow[column][0].width>0){
			candiesToBeEatRow[column][0].width-=1;
			candiesToBeEatRow[column][0].height-=1;
		}
		return candiesToBeEatRow[column][0];

		
	}

	/*
	 * removing particle from the board
	 */
	private void removeParticleEffects() {
		// Completed effects are removed, and the count is refreshed so the loop stops at the new
		// size.
		for (int i = 0, numParticles = instance.effects.size; i < numParticles; i++) {
			ParticleEffectPool.PooledEffect effect = instance.effects.get(i);
			if (effect.isComplete()) {
				instance.effects.removeIndex(i);
				numParticles = instance.effects.size;
			}
		}
	}

	/*
	 * getting number of candies from a chain or cluster
	 */
	public static int getNumberOfChain() {
		// Calling this also raises longestChain when the latest chain is longer; longestChain
		// changes only here and in resetGame.
		if (chainLenght > longestChain) {
			longestChain = chainLenght;
		}
		return chainLenght;
	}

	/*
	 * getting longest chain from the board
	 */
	private int getLongestChain() {
		return longestChain;
	}
	/*
	 * get the creature count
	 */
	private int getCreatureCount() {
		return creatureCount;
	}
	/*
	 * determine star according to required swipes to complete the level
	 */

	private void setStarBySwipesLeft() {

		// Up to level 9, a player may use 6 swipes and keep three stars, or 12 and keep two; later
		// levels allow only 2 and 4. Level 5 starts with 25: 20 left gives 3 stars, 15 gives 2 and
		// 12 gives 1. Level 10 starts with 24, so 21 left gives 2. Only a rating better than the
		// saved one is stored.
		CandySwipePref pf = CandySwipePref.getIntance();
		if (level <= 9) {
			if (swipeLeft >= initialSwipeLeft-6) {
				star = 3;

			} else if (swipeLeft >= initialSwipeLeft-12) {
				star = 2;
			} else {
				star = 1;
			}

		} else {
			if (swipeLeft >= initialSwipeLeft-2) {
				star = 3;

			} else if (swipeLeft >= initialSwipeLeft-4) {
				star = 2;
			} else {
				star = 1;
			}
		}
		if (star > pf.getStar(level, CandySwipe.modeSelected)) {
			pf.setStar(star, level, CandySwipe.modeSelected);
		}
	}
	
	/*
	 * this method displays related informations whenever level has been
	 * completed
	 */
	public void DrawLevelCompleted(float delta, SpriteBatch batch) {
		// Called on every result frame with the batch ended; it opens and closes the batch around
		// each group, since the StarAnim calls run outside it. The x formula (480 - 300) / 2 + 150
		// - width / 2 reduces to 240 - width / 2, which centres the text.
		batch.begin();
		String s = langManager.getString("status") + " "
				+ langManager.getString("leveCompleted");
		BitmapFont.TextBounds tb = parent.textFont.getBounds(s);
		parent.textFont.setColor(Color.YELLOW);
		parent.textFont.draw(batch, s, (480 - 150 * 2) / 2 + 150 - tb.width
				/ 2, 255);

		s = langManager.getString("longestChain") + " " + getLongestChain();
		tb = parent.textFont.getBounds(s);
		parent.textFont.setColor(Color.GREEN);
		parent.textFont.draw(batch, s, (480 - 150 * 2) / 2 + 150 - tb.width
				/ 2, 410);
		
		s = langManager.getString("Creature -") + " " + getCreatureCount();
		tb = parent.textFont.getBounds(s);
		parent.textFont.draw(batch, s, (480 - 150 * 2) / 2 + 150 - tb.width
				/ 2, 455);
		
		parent.textFont.setColor(Color.WHITE);
		batch.end();

		// On the first frame only, one star task is scheduled per earned star, followed by the
		// count-up.
		if (startScoreAnimation) {
			for (int i = 0; i < star; i++) {
				startTimeForStarAnimation(i, delta);
			}
			startTimerForScoreAnimation();
		}

		batch.begin();
		// Empty placeholders are drawn until the star tasks remove them one by one.
		if (emptyStarList.size() != 0) {
			for (StarSprite ss : emptyStarList) {
				batch.draw(ss.tr, ss.x, ss.y, 80, 80);
			}
		}
		batch.end();
		if (starList.size() != 0) {
			for (StarAnim an : starList) {
				an.update(delta);
				an.drawStar();
			}
		}

		batch.begin();
		drawScoreAnimation(batch, finalScore);
		if (nowDrawButtons) {
			menuButtonLC.initialised(delta);
			menuButtonLC.draw(delta, batch);
			restartButtonLC.initialised(delta);
			restartButtonLC.draw(delta, batch);
			nextButtonLC.initialised(delta);
			nextButtonLC.draw(delta, batch);

		}
		batch.end();

		// Buttons are polled every frame, but they can only have been pressed after nowDrawButtons
		// was set, because touch routing checks that flag.
		if (menuButtonLC.isClicked()) {
			parent.initialScreen("PLAYSELECTION");
			for (StarAnim an : starList) {
				an.dispose();
			}
			menuButtonLC.setClickFalse();
			if(parent.getSetting().isSoundOn()){
			parent.getHitSound().play();
			}
		} else if (restartButtonLC.isClicked()) {

			resetGame();
			state = State.InitialGems;
			restartButtonLC.setClickFalse();
			if(parent.getSetting().isSoundOn()){
			parent.getHitSound().play();
			}

		} else if (nextButtonLC.isClicked()) {
			// The next level is clamped to mania.length, so on the last level this button replays
			// it.
			level = Math.min(level + 1, mania.length);
			resetGame();
			state = State.InitialGems;
			nextButtonLC.setClickFalse();
			// Both right-hand-slot buttons have their clicks cleared, because they share one
			// position.
			restartButtonLF.setClickFalse();
			if(parent.getSetting().isSoundOn()){
			parent.getHitSound().play();
			}
		}

	}

	/*
	 * when level failed this method is invoked by render method if level has
	 * failed
	 */

	private void drawLevelFailed(float delta, SpriteBatch batch) {

		// Only the count-up is scheduled here, and since star is 0 after a loss its first run
		// waits 1 second.
		if (startScoreAnimation) {

			startTimerForScoreAnimation();
		}
		batch.begin();
		String s = langManager.getString("status") + " "
				+ langManager.getString("leveFailed");
		BitmapFont.TextBounds tb = parent.textFont.getBounds(s);
		parent.textFont.setColor(Color.YELLOW);
		parent.textFont.draw(batch, s, 240 - tb.width / 2, 250);

		parent.textFont.setColor(Color.WHITE);

		tb = parent.textFont.getBounds(langManager.getString("tips"));
		parent.textFont.draw(batch, langManager.getString("tips"),
				240 - tb.width / 2, 275);

		s = "You did not swipe with strategy. Please make a chain of 10 similar candies to generate Creature .";
		// The wrapped hint starts at x 25, 430 px wide, just below the tips line.
		parent.textFont.drawWrapped(batch, s, 25, 8 + (275 + tb.height), 430);

		s = langManager.getString("longestChain") + " " + getLongestChain();
		tb = parent.textFont.getBounds(s);
		parent.textFont.setColor(Color.GREEN);
		parent.textFont.draw(batch, s, 240 - tb.width / 2, 420);
		
		s = langManager.getString("Creature -") + " " + getCreatureCount();
		tb = parent.textFont.getBounds(s);
		parent.textFont.draw(batch, s, 240 - tb.width / 2, 455);

		drawScoreAnimation(batch, finalScore);

		if (nowDrawButtons) {
			menuButtonLC.initialised(delta);
			menuButtonLC.draw(delta, batch);
			restartButtonLF.initialised(delta);
			restartButtonLF.draw(delta, batch);
		}

		batch.end();

		// Clicks are honoured only after the count-up, matching the touch guard.
		if (nowDrawButtons) {
			if (menuButtonLC.isClicked()) {
				parent.initialScreen("PLAYSELECTION");
				menuButtonLC.setClickFalse();
				if(parent.getSetting().isSoundOn()){
				parent.getHitSound().play();
				}
			} else if (restartButtonLF.isClicked()) {
				resetGame();
				state = State.InitialGems;
				restartButtonLF.setClickFalse();
				nextButtonLC.setClickFalse();
				if(parent.getSetting().isSoundOn()){
				parent.getHitSound().play();
				}
			}
		}

	}

	/*
	 * this method gives delay between the screen and star's animation
	 */

	private void startTimeForStarAnimation(final int i, final float deltaTime) {
		// Star i appears after i + 1 seconds at its placeholder's spot: (120, 320), (200, 280) or
		// (280, 320). Each run removes the first placeholder, so with two stars the placeholder at
		// 280 is the one left drawn.
		timerToSchedule.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				StarAnim anim = null;
				if (i == 0) {

					anim = new StarAnim(instance.stars[0], 120, 320);
				} else if (i == 1) {

					anim = new StarAnim(instance.stars[1], 200, 280);
				} else if (i == 2) {

					anim = new StarAnim(instance.stars[2], 280, 320);
				}
				starList.add(anim);
				if(parent.getSetting().isSoundOn()){
				instance.starSound.play();
				}
				emptyStarList.remove(0);
			}
		}, i + 1);
	}

	/*
	 * this method gives delay between the screen and score animation
	 */
	private void startTimerForScoreAnimation() {
		// Count-up of the shown score: the first run waits this.star + 1 seconds so it starts
		// after the last star task, then repeats score times. More than 4 digits uses the shorter
		// interval.
		String scoreText = score + "";
		if (scoreText.length() > 4) {
			scoreAnimationCountTime = 0.0001f;
		} else {
			scoreAnimationCountTime = 0.001f;
		}
		timerToSchedule.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				// Each run adds one to finalScore until it reaches score; that run then shows the
				// exact score, reveals the buttons, stops the looping sound and clears the timer.
				// With a score of 0, the first run finishes at once.
				if (finalScore >= score) {
					finalScore = score;
					nowDrawButtons = true;
					instance.scoreMusic.setLooping(false);
					if(parent.getSetting().isSoundOn()){
					instance.scoreMusic.stop();
					}
					timerToSchedule.clear();
				} else {
					finalScore++;
					if (parent.getSetting().isSoundOn()) {
						if (!instance.scoreMusic.isPlaying()) {
							if(parent.getSetting().isSoundOn()){
							instance.scoreMusic.play();}
							instance.scoreMusic.setLooping(true);
						}
					}
				}
			}
		}, this.star + 1, scoreAnimationCountTime, score);

		// Set after scheduling, so the caller's check stops this from running again on the next
		// frame.
		startScoreAnimation = false;

	}

	/*
	 * this method is responsible for displaying score during score animation
	 * displayed
	 */

	private void drawScoreAnimation(SpriteBatch batch, int score) {
		// Draws the count-up centred at y 500 at scale 1.2, then leaves timeFont at 0.8 for other
		// users.
		parent.timeFont.setScale(1.2f);
		BitmapFont.TextBounds tb = parent.timeFont.getBounds(score + "");
		parent.timeFont.setColor(Color.WHITE);
		parent.timeFont.draw(batch, score + "", 240 - tb.width / 2, 500);
		parent.timeFont.setScale(.80f);
	}

	/*
	 * initialing level target here
	 */

	private void levelParse(int level) {

		// Each case sets the swipe budget, records it as initialSwipeLeft for star rating, and
		// builds a table with that many goal candies. Levels outside 1 to 46 fall through to
		// default and keep the previous swipeLeft, initialSwipeLeft and table.
		TextureRegion back = new TextureRegion(parent.gsAtlas.findRegion("strip"));

		switch (level) {
		case 1: {
			swipeLeft = 15;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,1,back);
			break;
		}
		case 2: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 3: {
			swipeLeft = 20;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 4: {
			swipeLeft = 23;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,3,back);
			break;
		}
		case 5: {
			swipeLeft = 25;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,4,back);
			break;
		}
		case 6: {
			swipeLeft = 26;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,5,back);
			break;
		}
		case 7: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,3,back);
			break;
		}
		case 8: {
			swipeLeft = 23;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,3,back);
			break;
		}
		case 9: {
			swipeLeft = 25;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,4,back);
			break;
		}
		// From level 10 onward, setLevelTar takes goals from gems1 upward, and setStarBySwipesLeft
		// uses its tighter thresholds.
		case 10: {
			swipeLeft = 24;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,4,back);
			break;
		}
		case 11: {
			swipeLeft = 19;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,3,back);
			break;
		}
		case 12: {
			swipeLeft = 17;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,3,back);
			break;
		}
		case 13: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,3,back);
			break;
		}
		case 14: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 15: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,3,back);
			break;
		}
		case 16: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 17: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 18: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 19: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 20: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 21: {
			swipeLeft = 21;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,3,back);
			break;
		}
		case 22: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 23: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 24: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,4,back);
			break;
		}
		case 25: {
			swipeLeft = 22;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,5,back);
			break;
		}
		case 26: {
			swipeLeft = 23;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,5,back);
			break;
		}
		case 27: {
			swipeLeft = 23;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,5,back);
			break;
		}
		case 28: {
			swipeLeft = 25;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,5,back);
			break;
		}
		case 29: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 30: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 31: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 32: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 33: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 34: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 35: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 36: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 37: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 38: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 39: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 40: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 41: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 42: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 43: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 44: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 45: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}
		case 46: {
			swipeLeft = 18;
			initialSwipeLeft=swipeLeft;
			setLevelTar(level,2,back);
			break;
		}

		default:
			break;
		}
	}
	/*
	 * method for setting level 's target
	 */

	private void setLevelTar(int level,int times,TextureRegion back){
		// times sets the number of goal slots, and the level band picks the candy types. Up to
		// level 3, goals start at gems1. For levels 4 to 6 they start at gems3 with one or two
		// goals and at gems2 with more. For levels 7 to 9 they start at gems4 with one or two
		// goals and at gems3 with more. From level 10 on they start at gems1.
		tr=null;
		tab=null;
		keysV=null;
		tr = new TextureRegion[times];
		switch (times) {
		case 1:{
			if(level<=3){
				tr[0]=new TextureRegion(candies.findRegion("gems1"));
				keysV=new String[]{"gems1"};
			}else if(level<=6){
				tr[0]=new TextureRegion(candies.findRegion("gems3"));
				keysV=new String[]{"gems3"};
			}else if (level<=9){
				tr[0]=new TextureRegion(candies.findRegion("gems4"));
				keysV=new String[]{"gems4"};
			}else {
				tr[0]=new TextureRegion(candies.findRegion("gems1"));
				keysV=new String[]{"gems1"};
			}
			break;}
		case 2:{
			if(level<=3){
				tr[0]=new TextureRegion(candies.findRegion("gems1"));
				tr[1]=new TextureRegion(candies.findRegion("gems2"));
				keysV=new String[]{"gems1","gems2"};
			}else if(level<=6){
				tr[0]=new TextureRegion(candies.findRegion("gems3"));
				tr[1]=new TextureRegion(candies.findRegion("gems4"));
				keysV=new String[]{"gems3","gems4"};
			}else if (level<=9){
				tr[0]=new TextureRegion(candies.findRegion("gems4"));
				tr[1]=new TextureRegion(candies.findRegion("gems5"));
				keysV=new String[]{"gems4","gems5"};
			}else {
				tr[0]=new TextureRegion(candies.findRegion("gems1"));
				tr[1]=new TextureRegion(candies.findRegion("gems2"));
				keysV=new String[]{"gems1","gems2"};
			}
			break;}
		case 3:{
			if(level<=3){
				tr[0]=new TextureRegion(candies.findRegion("gems1"));
				tr[1]=new TextureRegion(candies.findRegion("gems2"));
				tr[2]=new TextureRegion(candies.findRegion("gems3"));
				keysV=new String[]{"gems1","gems2","gems3"};
			}else if(level<=6){
				tr[0]=new TextureRegion(candies.findRegion("gems2"));
				tr[1]=new TextureRegion(candies.findRegion("gems3"));
				tr[2]=new TextureRegion(candies.findRegion("gems4"));
				keysV=new String[]{"gems2","gems3","gems4"};
			}else if (level<=9){
				tr[0]=new TextureRegion(candies.findRegion("gems3"));
				tr[1]=new TextureRegion(candies.findRegion("gems4"));
				tr[2]=new TextureRegion(candies.findRegion("gems5"));
				keysV=new String[]{"gems3","gems4","gems5"};
			}else {
				tr[0]=new TextureRegion(candies.findRegion("gems1"));
				tr[1]=new TextureRegion(candies.findRegion("gems2"));
				tr[2]=new TextureRegion(candies.findRegion("gems3"));
				keysV=new String[]{"gems1","gems2","gems3"};
			}
			break;
		}case 4:{
			if(level<=3){
				tr[0]=new TextureRegion(candies.findRegion("gems1"));
				tr[1]=new TextureRegion(candies.findRegion("gems2"));
				tr[2]=new TextureRegion(candies.findRegion("gems3"));
				tr[3]=new TextureRegion(candies.findRegion("gems4"));
				keysV=new String[]{"gems1","gems2","gems3","gems4"};
			}else if(level<=6){
				tr[0]=new TextureRegion(candies.findRegion("gems2"));
				tr[1]=new TextureRegion(candies.findRegion("gems3"));
				tr[2]=new TextureRegion(candies.findRegion("gems4"));
				tr[3]=new TextureRegion(candies.findRegion("gems5"));
				keysV=new String[]{"gems2","gems3","gems4","gems5"};
			}else if (level<=9){
				tr[0]=new TextureRegion(candies.findRegion("gems3"));
				tr[1]=new TextureRegion(candies.findRegion("gems4"));
				tr[2]=new TextureRegion(candies.findRegion("gems5"));
				tr[3]=new TextureRegion(candies.findRegion("gems6"));
				keysV=new String[]{"gems3","gems4","gems5","gems6"};
			}else {
				tr[0]=new TextureRegion(candies.findRegion("gems1"));
				tr[1]=new TextureRegion(candies.findRegion("gems2"));
				tr[2]=new TextureRegion(candies.findRegion("gems3"));
				tr[3]=new TextureRegion(candies.findRegion("gems4"));
				keysV=new String[]{"gems1","gems2","gems3","gems4"};
			}
			break;
	}		
		case 5:{
			if(level<=3){
				tr[0]=new TextureRegion(candies.findRegion("gems1"));
				tr[1]=new TextureRegion(candies.findRegion("gems2"));
				tr[2]=new TextureRegion(candies.findRegion("gems3"));
				tr[3]=new TextureRegion(candies.findRegion("gems4"));
				tr[4]=new TextureRegion(candies.findRegion("gems5"));
				keysV=new String[]{"gems1","gems2","gems3","gems4","gems5"};
			}else if(level<=6){
				tr[0]=new TextureRegion(candies.findRegion("gems2"));
				tr[1]=new TextureRegion(candies.findRegion("gems3"));
				tr[2]=new TextureRegion(candies.findRegion("gems4"));
				tr[3]=new TextureRegion(candies.findRegion("gems5"));
				tr[4]=new TextureRegion(candies.findRegion("gems6"));
				keysV=new String[]{"gems2","gems3","gems4","gems5","gems6"};
			}else if (level<=9){
				tr[0]=new TextureRegion(candies.findRegion("gems3"));
				tr[1]=new TextureRegion(candies.findRegion("gems4"));
				tr[2]=new TextureRegion(candies.findRegion("gems5"));
				tr[3]=new TextureRegion(candies.findRegion("gems6"));
				tr[4]=new TextureRegion(candies.findRegion("gems7"));
				keysV=new String[]{"gems3","gems4","gems5","gems6","gems7"};
			}else {
				tr[0]=new TextureRegion(candies.findRegion("gems1"));
				tr[1]=new TextureRegion(candies.findRegion("gems2"));
				tr[2]=new TextureRegion(candies.findRegion("gems3"));
				tr[3]=new TextureRegion(candies.findRegion("gems4"));
				tr[4]=new TextureRegion(candies.findRegion("gems5"));
				keysV=new String[]{"gems1","gems2","gems3","gems4","gems5"};
			}
			break;
			}
		default:break;
		}
		// Both screen-width branches build the same table at 240, 600.
		if(Gdx.graphics.getWidth()>=700){
			tab=new HelperBeamTable(tr, back, times, 240, 600);
		}else{
			tab=new HelperBeamTable(tr, back, times, 240, 600);
		}
		// Each slot's target is mania[level - 1 - i] and its progress starts at 0; level 5 with
		// four goals reads mania[4], mania[3], mania[2] and mania[1].
		for(int i=0;i<tr.length;i++){
			tab.getBean(i).setTargetNumber(mania[level-1-i]);
			tab.getBean(i).setAchiveNumber(0);
		}
		// Clearing the stage first keeps only the current level's table on screen.
		stage.clear();
		stage.addActor(tab);
	}
	/*
	 * this method handles the achieved target for levels
	 */
	private void achievedCount(int count,Square.Type type) { 
		// Finds the first goal slot whose keysV name equals the candy type, then passes count to
		// it and starts its animation. Types that are not goals for this level change nothing.
		int length=tr.length;
		switch (type) {
		case gems1:{
			for(int i=0;i<length;i++){
				if(keysV[i].equals("gems1")){
					tab.getBean(i).setAchiveNumber(count);
					tab.getBean(i).addAnimation();
					break;
				}
			}
			break;
		}
		case gems2:{
			for(int i=0;i<length;i++){
				if(keysV[i].equals("gems2")){
					tab.getBean(i).setAchiveNumber(count);
					tab.getBean(i).addAnimation();
					break;
				}
			}
			break;
		}
		case gems3:{
			for(int i=0;i<length;i++){
				if(keysV[i].equals("gems3")){
					tab.getBean(i).setAchiveNumber(count);
					tab.getBean(i).addAnimation();
					break;
				}
			}
			break;
		}
		case gems4:{
			for(int i=0;i<length;i++){
				if(keysV[i].equals("gems4")){
					tab.getBean(i).setAchiveNumber(count);
					tab.getBean(i).addAnimation();
					break;
				}
			}
			break;
		}
		case gems5:{
			for(int i=0;i<length;i++){
				if(keysV[i].equals("gems5")){
					tab.getBean(i).setAchiveNumber(count);
					tab.getBean(i).addAnimation();
					break;
				}
			}
			break;
		}
		case gems6:{
			for(int i=0;i<length;i++){
				if(keysV[i].equals("gems6")){
					tab.getBean(i).setAchiveNumber(count);
					tab.getBean(i).addAnimation();
					break;
				}
			}
			break;
		}
		case gems7:{
			for(int i=0;i<length;i++){
				if(keysV[i].equals("gems7")){
					tab.getBean(i).setAchiveNumber(count);
					tab.getBean(i).addAnimation();
					break;
				}
			}
			break;
		}	
		default:
			break;
		}
	}
}
