/*
 * Runs one level of a bring-down mode on an 8x8 board of 59-pixel cells. The player swipes chains
 * of matching cells to score, food cells that reach row index 7 are credited toward per-food
 * targets, and the level ends when the targets are met or the swipe budget runs out. update
 * advances a State machine on a shared frame timer, render draws the board for the current state
 * and polls the pause and end-screen buttons, and the touch handlers build the swipe chain on the
 * board held by AnimANDPool. load sets the level and Loading; update then waits for the asset
 * manager and calls getResources, which builds buttons, calls resetGame and installs this screen
 * as input processor.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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

public class BringDownScreen extends AbstractScreen {

	/**
	 * update and the touch handlers cycle Loading, InitialGems, ReadyToTap, Wait, SwippingGems,
	 * SwippingEnd, optionally creatureSwiped, then DisappearingGems, FallingGems and back to Wait;
	 * NoNeedToSwipe leads to GameOver, and paused keeps the earlier state in pausedState.
	 * DisappearingBoard is only tested in render.
	 */
	public enum State {
		Loading, InitialGems, Wait, SwippingGems, SwippingEnd, DisappearingGems, FallingGems, DisappearingBoard, NoNeedToSwipe, GameOver, paused, ReadyToTap, creatureSwiped
	};

	/**
	 * Cell size in pixels; BCH drives the board geometry and hit testing, e.g. column 3 starts at
	 * x = 4 + 3*59 = 181, while BCW appears only in the InitialGems start height.
	 */
	int BCW =59;
	int BCH =59;
	int level=1;
	private String[] keysV;
	private TextureRegion[] tr,creatureRegion;
	/**
	 * Target table actor placed on the stage by setLevelTar; its isCompleteTarget decides
	 * completion in update, and achievedCount credits it with collected foods.
	 */
	private HelperBeamTable tab;
	private Vector3 touchPos = null;
	private Color _imgColor = Color.WHITE.cpy();
	/**
	 * getCoord writes into and returns coord itself, so the same object is reused; lastCoord is
	 * the previous cell of the swipe for the neighbour and type checks. creatureCoord stays (-1,
	 * -1) until a swipe passes over a creature and is reset when the fall ends.
	 */
	private Coord coord = new Coord(), lastCoord = new Coord(),creatureCoord = new Coord(-1, -1);
	/**
	 * Food codes 15 to 19, one per target, parallel to tr and keysV; static so remainActiveBean
	 * can return it.
	 */
	private static int []targetFoods;
	/**
	 * chainLenght holds the last normal chain's length (0 after a creature chain);
	 * getNumberOfChain folds it into longestChain, which resetGame zeroes and both end panels
	 * show.
	 */
	private static int longestChain=0;
	private static int chainLenght=0;
	private int score = 0,creatureCount = 0,initialSwipeLeft;
	private float stateTime = 0;
	/**
	 * animTime is one timer shared by every timed state and zeroed at each transition; render also
	 * adds to it while foods sit in row 7 and on the end screen. animTotalTime (0.3 s) times swipe
	 * end, fade and fall; animTotalInitTime (1 s) times the opening drop, the board exit and the
	 * end-panel delay.
	 */
	private double animTime, animTotalInitTime ,animTotalTime;
	private Animation bowlAnim, hotdogAnim, iceAnim, pizzaAnim,	sandwichAnim,  creatureAnim,lightAnim;
	// for stars
	 int star;

	/**
	 * Bottom-left corner of the board; the grid covers x 4 to 476 and y 204 to 676.
	 */
	private static final Vector2 candiesInitial = new Vector2(4, 204);

	/**
	 * True until the first touch in ReadyToTap; readyToTapBounds is the sliding target strip,
	 * placed at x 240 by resetGame.
	 */
	private boolean readyToTap;
	Rectangle readyToTapBounds;

	private CandyButton resumeButton, menuButton, restartButton ,menuButtonLC,restartButtonLC,nextButtonLC,restartButtonLF;

	/**
	 * startScoreAnimation makes the end-screen timers schedule once, as render runs every frame;
	 * nowDrawButtons turns true when the count-up reaches score and gates both drawing and
	 * touching of the end buttons.
	 */
	private boolean isLevelCompSoundPlayed,startScoreAnimation = true , nowDrawButtons = false;
	private int finalScore =0,swipeLeft;
	private float scoreAnimationCountTime;	
	/**
	 * One rectangle per cell of the creature's row (indexed by column) and column (indexed by
	 * row); setInActiveRowAndColumn fills them and the eat methods move and shrink them each
	 * frame.
	 */
	private Rectangle candiesToBeEatRow[][] = new Rectangle[8][1],candiesToBeEatColumn[][] = new Rectangle[1][8];
	/**
	 * Holds the star and score count-up tasks; resetGame clears it so tasks from the last end
	 * screen do not fire in the next round.
	 */
	private Timer timerToSchedule;
	/**
	 * Draws only the target table, through its own camera cam with a fixed 480x800 view.
	 */
	private Stage stage = new Stage();
	
	private AnimANDPool instance;

	private State state = State.Loading, pausedState;
	private LanguagesManager langManager;
	private String gameOverTxt;

	/**
	 * Floating labels, one per chain cell, dropped once finished.
	 */
	private Array<FloatingScore> floatingScores;

	/**
	 * starList holds the star animations of the completed panel; emptyStarList holds the outlines
	 * not yet replaced by a star.
	 */
	private List<StarAnim> starList;
	private List<StarSprite> emptyStarList;
	
	/**
	 * Target counts from the handler's setTarget; target i of a level reads index level-1-i, e.g.
	 * level 5 with four targets reads 4, 3, 2 and 1. Its length also caps the level that Next
	 * reaches.
	 */
	private int bringDown[];
	private OrthographicCamera cam ;
	/**
	 * Sets up collections and target counts only; textures, buttons and the board come later from
	 * getResources and resetGame once the asset manager has finished.
	 */
	public BringDownScreen(CandySwipe parent) {
		super(parent);
		instance = AnimANDPool.getInstance(parent);
		state = State.Loading;
		langManager = parent.getLanguage();

		touchPos = new Vector3();
		gameOverTxt = "";
		floatingScores = new Array<FloatingScore>();
		starList = new ArrayList<StarAnim>();
		emptyStarList = new ArrayList<StarSprite>();
		bringDown = parent.getHandler().setTarget(6399);
		cam = new OrthographicCamera(480, 800);
		cam.setToOrtho(false, 480, 800);
		init();
	}

	private void init() {
		timerToSchedule = new Timer();
		animTime = 0;
		animTotalTime = 0.3;
		animTotalInitTime = 1.0f;
	}

	/**
	 * Returns every per-round field to its start, rebuilds the three empty star outlines at the
	 * spots the star animations use, clears effects and pending timer tasks, then loads the level
	 * through levelParse. Callers that replay set state to InitialGems afterwards.
	 */
	private void resetGame() {		
		parent.setPaused(false);
		score = 0;
		longestChain=0;
		creatureCount = 0;
		star = 0;
		animTime = 0;
		finalScore = 0;
		isLevelCompSoundPlayed = false;
		readyToTap = true;
		gameOverTxt = "";
		startScoreAnimation = true;
		nowDrawButtons = false;
		timerToSchedule.clear();
		for (StarAnim an : starList) {
			an.dispose();
		}
		starList.clear();
		emptyStarList.clear();
		emptyStarList.add(new StarSprite(instance.stars[3],120, 320));
		emptyStarList.add(new StarSprite(instance.stars[3],200, 280));
		emptyStarList.add(new StarSprite(instance.stars[3],280, 320));
		
		instance.effects.clear();
		
		// Requests an interstitial ad load on Android for levels divisible by 4 or 6, e.g. 4, 6, 8
		// and 12 but not 5 or 10.
		if(level%4==0||level%6==0){
			if(Gdx.app.getType()==Application.ApplicationType.Android)
				parent.getHandler().loadAdmobInterstitial();
		}
		readyToTapBounds = new Rectangle(240, 295, 480, 200);
		// initialSwipeLeft is zeroed first, so a level outside levelParse's cases keeps 0; each
		// listed case sets it equal to swipeLeft for the star rating.
		initialSwipeLeft =0;
		levelParse(level);
		
		if(level>5)
		parent.getHandler().unlockAchievementSC(23507);
			
		// Picks one of three backgrounds, tex/board1.png to tex/board3.png, which must already be
		// in the asset manager.
		int r = MathUtils.random(1,3);
		instance.imgBoard = new TextureRegion(parent.getAssetManager().get("tex/board"+r+".png", Texture.class));
		
	}


	@Override
	public void update(float deltaT) {
		// touchPos is refreshed each frame from the pointer in world coordinates; the touch
		// handlers overwrite it with event coordinates.
		touchPos.x = Gdx.input.getX(); // change the coordinates for VP
		touchPos.y = Gdx.input.getY();
		parent.getCamera().unproject(touchPos);
		// paused and GameOver freeze the state machine; render alone drives the buttons and end
		// screen in those states.
		if (state == State.paused || state == State.GameOver) {
		} else {
			if (state == State.Loading) {
				// Stays in Loading until AssetManager.update reports everything loaded, since
				// getResources looks up atlas regions.
				if (parent.getAssetManager().update()) {
					getResources();
					state = State.InitialGems;
				}
			} else {
				// Picks up a pause requested through parent and keeps the current state for
				// Resume.
				if (parent.isPaused() && state != State.GameOver) {
					pausedState = state;
					state = State.paused;
				}
				
				int numParticles = instance.effects.size;
				for (int i = 0; i < numParticles; i++) {
					instance.effects.get(i).update(deltaT);
				}
				
				// Failure: the budget is spent and the targets are not met. The state changes at
				// once, so this block runs once per round.
				if (swipeLeft <= 0&&!tab.isCompleteTarget(targetFoods)&&state != State.NoNeedToSwipe&&state!= State.GameOver){
						state = State.NoNeedToSwipe;
						gameOverTxt = "Game Over";
					// Stores the level's last score and raises its high score if beaten, keyed by
					// level and selected mode.
					CandySwipePref pf = CandySwipePref.getIntance();
					pf.setLastScore(score, level ,CandySwipe.modeSelected);
					if (score > pf.getHighScore(level , CandySwipe.modeSelected)) {							
						pf.setHighScore(score, level , CandySwipe.modeSelected);
					}
					if (parent.getHandler().isSignInSC()) {
						// When signed in, the submitted total sums the last scores of levels 1 to
						// the current one, e.g. levels 1, 2 and 3 on level 3.
						int tempScore = 0;
						// add all level last scores and send it to scoreboard
						for (int i = 1; i <= level; i++) {
							tempScore += pf.getLastScore(i, CandySwipe.modeSelected);
						}
						parent.getHandler()
								.submitScoreSC(19759, tempScore);
					}
											
						// Gives every cell a fall target so NoNeedToSwipe animates the board away
						// before GameOver.
						screenOut();
				}
				
								int siz;
								if(instance.effects.size==0){
									siz=1;
								}
								else{
									siz=instance.effects.size;
								}
				
				// Level completion also waits for the last particle effect to finish, so the burst
				// plays out before the board leaves; a food brought down may complete the target
				// when no effect is left to wait for. siz-1 is the index of the last effect.
				if (tab.isCompleteTarget(targetFoods)&&
						state != State.NoNeedToSwipe&&
						state != State.GameOver&&
						(instance.effects.size == 0 || instance.effects.get(siz-1).isComplete())) {
					state = State.NoNeedToSwipe;
					gameOverTxt = "levelUp";
					screenOut();
					CandySwipePref pf = CandySwipePref.getIntance();
					pf.setLastScore(score, level ,CandySwipe.modeSelected);
					if (score > pf.getHighScore(level , CandySwipe.modeSelected)) {							
						pf.setHighScore(score, level , CandySwipe.modeSelected);
					}
					// On completion the submitted total sums high scores, not last scores, of
					// levels 1 to the current one.
					if (parent.getHandler().isSignInSC()) {
						int tempScore = 0;
						// add all level high score and send it to scoreboard
						for (int i = 1; i <= level; i++) {
							tempScore += pf.getHighScore(i, CandySwipe.modeSelected);
						}
						parent.getHandler()
								.submitScoreSC(19759, tempScore);
					}
					// Unlocks level + 1 for the selected mode, then rates stars from swipes left
					// before the end screen starts.
					pf.setUnLock(level, level + 1, CandySwipe.modeSelected);
					setStarBySwipesLeft();

				}
				// Both cleanups run every running frame, so finished labels and effects are
				// dropped soon after they end.
				removeFloatingScore();
				removeParticleEffects();

				// Keeps the opening sound playing and, after 1 s of drop animation, moves to
				// ReadyToTap, ending board animations and stopping the sound.
				if (state == State.InitialGems) {
					if(parent.getSetting().isSoundOn())
					{
						if(!instance.candyInitial.isPlaying())
								instance.candyInitial.play();
					}
					animTime += deltaT;
					if (animTime >= animTotalInitTime) {
						state = State.ReadyToTap;
						instance.board.endAnimation();
						animTime = 0;
						instance.candyInitial.stop();
					}
				} else if (state == State.ReadyToTap) {
					// The strip slides left at 450 px per second from x 240 and is clamped at 0;
					// at 60 fps that is 7.5 px per frame, reaching 0 after 32 frames.
					if(readyToTapBounds.x >0){
						readyToTapBounds.x -= 450*deltaT;
					}else{
						if (readyToTap)
							readyToTapBounds.x =0;
					}
					// After the first tap the strip moves right 40 px per frame; once x reaches
					// 480 play enters Wait and the half-grey tint render sets during ReadyToTap is
					// replaced by white.
					if (!readyToTap)
					{
						if(readyToTapBounds.x <480){
							readyToTapBounds.x += 40;
						}else{
						 state = State.Wait;
						parent.getSpriteBatch().setColor(_imgColor);
						}
					}
				} else {
					
					// stateTime drives the looping gem animations; Wait also clears the board's
					// previous result list each frame so a new swipe starts empty.
					if (state == State.Wait) {
						instance.board.clearResult();
						stateTime += deltaT;
					}
					// animTime is held at 0 while swiping so SwippingEnd measures its 0.3 s from
					// zero.
					if (state == State.SwippingGems) {
						stateTime += deltaT;
						animTime = 0;
					}

					// After 0.3 s, a chain that passed over a creature goes to creatureSwiped and
					// marks its row and column; otherwise the chain resolves at once, costing one
					// swipe and scoring.
					if (state == State.SwippingEnd) {
						animTime += deltaT;
						if (animTime >= animTotalTime) {
							if( creatureCoord.x != -1&&creatureCoord.y !=-1){
								state = State.creatureSwiped;
								animTime = 0;
								setInActiveRowAndColumn(creatureCoord.x,creatureCoord.y);
								// Returns so the later state checks do not see the new state this
								// frame.
								return;
							}else{
							
							state = State.DisappearingGems;
							swipeLeft--;
							createFloatingScoreAndEffects();
							animTime = 0;
							}
						}
					}
					// Plays the light sound for 1 s while render pulls the marked row and column
					// into the creature, then resolves like a normal chain, costs one swipe and
					// counts one creature.
					if (state ==State.creatureSwiped) {
						stateTime += deltaT;
						if(!instance.lightmusic.isPlaying()&&parent.getSetting().isSoundOn())
							instance.lightmusic.play();
						animTime +=deltaT;
						if (animTime >=1) {
							state = State.DisappearingGems;
							swipeLeft--;
							createFloatingScoreAndEffects();
							creatureCount++;
							instance.lightmusic.stop();
							animTime = 0;
					}
					}

					// After the 0.3 s fade the board removes the chain, computes and applies the
					// fall, refills empty squares for this level and clears inactive flags, in
					// that order, before FallingGems animates the result.
					if (state == State.DisappearingGems) {
						animTime += deltaT;
						if (animTime >= animTotalTime) {
							state = State.FallingGems;
							instance.board.del();
							instance.board.calculateFallMovement();
							instance.board.applyFalling();
							instance.board.fillEmptySquares(level);
							instance.board.applyInActivefalse();
							animTime = 0;
						}
					}

					// When the 0.3 s fall ends, animations end, the board may generate a creature
					// and creatureCoord is cleared before returning to Wait.
					if (state == State.FallingGems) {
						animTime += deltaT;
						if (animTime >= animTotalTime) {
							instance.board.endAnimation();
							instance.board.generateCreature();
							creatureCoord.x =-1;
							creatureCoord.y = -1;
							animTime = 0;
							state = State.Wait;
						}
						// Returns on every FallingGems frame, so the NoNeedToSwipe check below
						// never runs from this state.
						return;
					}

					// Runs the 1 s board exit set up by screenOut, then enters GameOver with
					// animTime at 0 for render's end-panel delay.
					if (state == State.NoNeedToSwipe) {
						animTime += deltaT;
						if (animTime >= animTotalInitTime) {
							state = State.GameOver;
							animTime = 0;
						}
					}
				}

			}
		}
	}

	@Override
	public void render(float delta) {
		SpriteBatch batch = parent.getSpriteBatch();
		// Centres the localized loading text at (240, 400) of the 480x800 layout.
		if (state == State.Loading) {
			batch.draw(parent.getLoadingRegion(), 0, 0);
			BitmapFont.TextBounds tb = parent.loadingFont.getBounds(langManager.getString("loading"));
			parent.loadingFont.draw(batch, langManager.getString("loading"), 240- tb.width / 2, 400- tb.height / 2);
		} else {
			// The batch arrives already begun; render ends and restarts it around the stage and
			// the end panels.
			batch.draw(instance.imgBoard, 0, 0); // for gameScreen Background

			// Button clicks are read here each frame, while touchDown and touchUp only feed
			// presses; Resume restores pausedState, Restart replays from InitialGems, Menu
			// switches screens.
			if (state == State.paused) {
				resumeButton.initialised(delta);
				resumeButton.draw(delta, batch);
				restartButton.initialised(delta);
				restartButton.draw(delta, batch);
				menuButton.initialised(delta);
				menuButton.draw(delta, batch);
				if (resumeButton.isClicked()) {
					state = pausedState;
					resumeButton.setClickFalse();
					if (parent.getSetting().isSoundOn())
						parent.getHitSound().play();
					parent.setPaused(false);
				} else if (restartButton.isClicked()) {
					resetGame();
					state = State.InitialGems;
					restartButton.setClickFalse();
					if (parent.getSetting().isSoundOn())
						parent.getHitSound().play();
					parent.setPaused(false);
				} else if (menuButton.isClicked()) {
					parent.initialScreen("PLAYSELECTION");
					if (parent.getSetting().isSoundOn())
						parent.getHitSound().play();
					parent.setPaused(false);
				}
			} else {
				
				if (state != State.GameOver) {
					batch.draw(parent.gsAtlas.findRegion("lsbox"), 10, 0);
					
					// The stage has its own batch, so this one is ended before the target table is
					// drawn and begun again after.
					batch.end();
					stage.setCamera(cam);
					stage.act(delta);
					stage.draw();
					batch.begin();
					
					batch.draw(parent.gsAtlas.findRegion("level"), 25, 12);				
					parent.scoreFont.draw(batch, ""+level, 26+(parent.gsAtlas.findRegion("level").getRegionWidth()), 10);
					
					batch.draw(parent.gsAtlas.findRegion("score"), 15, 55);
					// Score is drawn at 0.8 scale; scoreFont is then left at 1.2 and white, the
					// scale the level number gets next frame.
					parent.scoreFont.setScale(0.8f);
					parent.scoreFont.draw(batch, ""+score , 15+(parent.gsAtlas.findRegion("score").getRegionWidth()), 55);
					parent.scoreFont.setScale(1.2f);
					parent.scoreFont.setColor(Color.WHITE);
					batch.draw(parent.gsAtlas.findRegion("lsbox"), 260, 0);
					
					batch.draw(parent.gsAtlas.findRegion("swipe_left"), 290, 10);
					parent.timeRemainingFont.draw(batch, ""+swipeLeft, 305, 60);
					

					
					// Hides the pause icon until the board has dropped in and the strip has gone.
					if (state != State.paused && state != State.ReadyToTap&& state != State.InitialGems) {
						// 240 minus half the region width matches the pause bounds used in the
						// touch handlers.
						batch.draw(instance.pauseRegion, 240 - instance.pauseRegion.getRegionWidth() / 2, 670, BCH + 10, BCH + 10);
					}
					

					// Cells draw with white _imgColor; only the fade changes its alpha, and it is
					// reset after each cell.
					batch.setColor(_imgColor);

					TextureRegion img = null, imgBack = null;
					if (state != State.GameOver) {
						for (int i = 0; i < 8; i++) {
							for (int j = 0; j < 8; j++) {
								// Picks each cell's image, including the five foods, whose
								// animations exist only if setLevelTar chose them. For gems a true
								// getBlockActiveness selects the animated frame and false the
								// first still frame; for the creature the roles swap, with frame
								// 13 as the still.
								switch (instance.board.getSquare(i, j).getType()) {
								case gems1:
									if(instance.board.getBlockActiveness(i, j))
									img = instance.gems1Anim.getKeyFrame(stateTime, true);
									else
									img =instance.gems1[0];
									break;
								case gems2:
									if(instance.board.getBlockActiveness(i, j))
									img = instance.gems2Anim.getKeyFrame(stateTime, true);
									else
									img =instance.gems2[0];
									break;
								case gems3:
									if(instance.board.getBlockActiveness(i, j))
									img = instance.gems3Anim.getKeyFrame(stateTime, true);
									else
									img = instance.gems3[0];
									break;
								case gems4:
									if(instance.board.getBlockActiveness(i, j))
									img = instance.gems4Anim.getKeyFrame(stateTime, true);
									else
								    img = instance.gems4[0];
									break;
								case gems5:
									if(instance.board.getBlockActiveness(i, j))
									img = instance.gems5Anim.getKeyFrame(stateTime, true);
									else
								    img = instance.gems5[0];
									break;
								case gems6:
									if(instance.board.getBlockActiveness(i, j))
									img = instance.gems6Anim.getKeyFrame(stateTime, true);
									else
								    img = instance.gems6[0];
									break;
								case gems7:
									if(instance.board.getBlockActiveness(i, j))
									img = instance.gems7Anim.getKeyFrame(stateTime, true);
									else
								    img = instance.gems7[0];
									break;
								case creature:
									if(instance.board.getBlockActiveness(i, j))
									img = creatureRegion[13];
									else
									img =	creatureAnim.getKeyFrame(stateTime, true);
									break;
								// A food in row index 7 is collected: the shared animTime grows by
								// delta, and after 0.4 s the cell is emptied, removeFood is called
								// and the table credited. Each food in row 7 adds delta per frame,
								// so two such foods reach 0.4 s twice as fast.
								case bowl:
									img = bowlAnim.getKeyFrame(stateTime, true);
									if(j==7){
										animTime+=delta;
										if(animTime>=0.4f){animTime=0;
										instance.board.getSquare(i, j).setType(Square.Type.sqEmpty);		
										instance.board.removeFood();
										achievedCount(1,Square.Type.bowl,i);
										}
									}
									break;
								case hotdog:
									img = hotdogAnim.getKeyFrame(stateTime, true);
									if(j==7){
										animTime+=delta;
										if(animTime>=0.4f){animTime=0;
										instance.board.getSquare(i, j).setType(Square.Type.sqEmpty);		
										instance.board.removeFood();
										achievedCount(1,Square.Type.hotdog,i);
										}
									}
									break;
								case ice:
									img = iceAnim.getKeyFrame(stateTime, true);
									if(j==7){
										animTime+=delta;
										if(animTime>=0.4f){animTime=0;
										instance.board.getSquare(i, j).setType(Square.Type.sqEmpty);		
										instance.board.removeFood();
										achievedCount(1,Square.Type.ice,i);
										}
									}
									break;
								case pizza:
									img = pizzaAnim.getKeyFrame(stateTime, true);
									if(j==7){
										animTime+=delta;
										if(animTime>=0.4f){animTime=0;
										instance.board.getSquare(i, j).setType(Square.Type.sqEmpty);		
										instance.board.removeFood();
										achievedCount(1,Square.Type.pizza,i);
										}
									}
									break;
								case sandwich:
									img = sandwichAnim.getKeyFrame(stateTime, true);
									if(j==7){
										animTime+=delta;
										if(animTime>=0.4f){animTime=0;
										instance.board.getSquare(i, j).setType(Square.Type.sqEmpty);		
										instance.board.removeFood();
										achievedCount(1,Square.Type.sandwich,i);
										}
									}
									break;
								default:
									break;
								}
								// Cells the switch left without an image, such as empty squares,
								// are skipped.
								if (img != null) {
									float imgX = 0, imgY = 0 , imgWidth = 0 , imgHeight = 0;
									
									// During creatureSwiped, self-swipe cells take their rectangle
									// from the eat methods, which slide and shrink them toward the
									// creature; the column branch also catches the creature's own
									// cell.
									if(instance.board.getSelfSwipe(i, j) && state == State.creatureSwiped){
										if(i-creatureCoord.x == 0){
											Rectangle r = eatColumnByCreature(j,delta);
											imgX =r.x ;
											imgY = r.y;
											imgWidth =r.width;
											imgHeight = r.height;
											
											TextureRegion lightFrame = lightAnim.getKeyFrame(stateTime, true);
											Sprite sp = new Sprite(lightFrame);
			            				    // The column beam is a 50x480 sprite at the cell's
			            				    // current x, rotated 90 degrees clockwise, built anew
			            				    // for each cell every frame.
			            				    sp.setBounds(imgX, candiesInitial.y, 50, 480);
			            				    sp.rotate90(true);
			            				    sp.draw(batch);
										}else if(j-creatureCoord.y == 0){
											Rectangle r = eatRowByCreature(i,delta);
											imgX =r.x ;
											imgY = r.y;
											imgWidth =r.width;
											imgHeight = r.height;
											// The row beam spans the full 480 px board width, 50
											// high, at the cell's current y.
											TextureRegion lightFrame = lightAnim.getKeyFrame(stateTime, true);
											batch.draw(lightFrame, candiesInitial.x, imgY, 480, 50);
										}																		
									}
									else{
									 // Cell (i, j) sits at (4 + 59i, 204 + 59j), e.g. (2, 3) at
									 // (122, 381).
									 imgX = candiesInitial.x + BCH * i;
									 imgY = candiesInitial.y + BCH * j;
									 imgWidth =BCH;
									 imgHeight = BCH;
									}
									
									// The state overrides y: InitialGems eases each cell over 1 s
									// from its origY row with destY*BCH as the other argument, the
									// exit states use easeInQuad over 1 s, and Wait and
									// FallingGems animate only cells with mustFall over 0.3 s.
									if (state == State.InitialGems) {
										imgY = MyAnimation.easeOutQuad(animTime,	
												candiesInitial.y + instance.board.getSquares()[i][j].origY
												* BCW, instance.board
												.getSquares()[i][j].destY
												* BCH, animTotalInitTime);
									} else if (state == State.DisappearingBoard || state == State.NoNeedToSwipe) {
										imgY = MyAnimation.easeInQuad(
												animTime,
												candiesInitial.y + instance.board.getSquares()[i][j].origY
												* BCH, instance.board
												.getSquares()[i][j].destY
												* BCH, animTotalInitTime);
									} else if (state == State.Wait
											|| state == State.FallingGems) {
										if (instance.board.getSquare(i, j).mustFall) {
											imgY = MyAnimation.easeOutQuad(
													animTime,
													candiesInitial.y + instance.board.getSquares()[i][j].origY
													* BCH, instance.board
													.getSquares()[i][j].destY
													* BCH, animTotalTime);
										}
									} else if (state == State.SwippingGems) {
										// While swiping, cells with getBlockActiveness true get a
										// back image drawn beneath them.
										imgBack = instance.gemsback[1];
									} else if (state == State.DisappearingGems) {
										// During DisappearingGems those cells fade with alpha 1 -
										// animTime/0.3, e.g. 0.5 at 0.15 s.
										if(instance.board.getBlockActiveness(i, j))
										_imgColor.a = 1f - (float) (animTime / animTotalTime);
									}
									
									batch.setColor(_imgColor);
									
									if (imgBack !=null) {
										if(instance.board.getBlockActiveness(i, j))
											batch.draw(imgBack, imgX, imgY, BCH, BCH);
									}

									batch.draw(img, imgX, imgY, imgWidth, imgHeight);

									// Alpha returns to 1 at once so the next cell and later draws
									// are opaque.
									_imgColor.a = 1;
									batch.setColor(_imgColor);
									
								}
								img = null;
								imgBack = null;
							}
						}
					}

					// The strip is drawn and the batch tinted half grey; the tint carries into the
					// next frame, dimming the background and HUD drawn before the board resets the
					// colour.
					if (state == State.ReadyToTap) {
						batch.setColor(_imgColor);
						TextureRegion strip = new TextureRegion(parent.gsAtlas.findRegion("strip"));
						batch.draw(strip,readyToTapBounds.x,readyToTapBounds.y);
						
						drawTargetOnStrip(strip);
						
						batch.setColor(0.5f, 0.5f, 0.5f,0.5f);
					}
					
					// Labels and effects draw above the board in every state except GameOver.
					int numScores = floatingScores.size;
					for (int i = 0; i < numScores; i++) {
						floatingScores.get(i).draw();
					}

					int numParticles = instance.effects.size;
					for (int i = 0; i < numParticles; i++) {
						instance.effects.get(i).draw(batch);
					}
				
				} else {
					// Centres the localized gameOverTxt key, Game Over or levelUp; the completion
					// sound plays once per round, guarded by isLevelCompSoundPlayed.
					String str = langManager.getString(gameOverTxt);
					BitmapFont.TextBounds tb = parent.gameOverFont.getBounds(str);
					parent.gameOverFont.setColor(Color.WHITE);
					parent.gameOverFont.draw(batch, str, 240 - tb.width / 2,400 - tb.height / 2);
					
					if (parent.getSetting().isSoundOn()&& gameOverTxt.equals("levelUp")&& !isLevelCompSoundPlayed) {
						instance.levelCompSound.play();
						isLevelCompSoundPlayed = true;
					}
					
					// Only render advances animTime here, since update does nothing in GameOver;
					// after 1 s the panel, share button and level text appear.
					animTime += delta;
					
					if (animTime >= animTotalInitTime) {
						batch.draw(instance.gameOver, 0, 0);
						parent.getGPlushShareButton().initialised(delta);
						parent.getGPlushShareButton().draw(delta, batch);
						parent.gameOverFont.setScale(0.8f);
						parent.gameOverFont.setColor(Color.PINK);
						tb = parent.gameOverFont.getBounds(str);
						parent.gameOverFont.draw(batch, str, 240 - tb.width / 2,150);
						// The panel methods begin and end the batch themselves, so it is ended
						// here and begun again after for the caller.
						batch.end();
						if(gameOverTxt.equals("Game Over")){
							drawLevelFailed(delta, batch);
						}
						else if(gameOverTxt.equals("levelUp")){
							DrawLevelCompleted(delta,batch);
						}
						batch.begin();
					}
					// The share button is polled every frame; the shared text carries the score.
					if (parent.getGPlushShareButton().isClicked()) {
						if (parent.getSetting().isSoundOn()) {
							parent.getHitSound().play();
						}
						parent.getHandler().shareWithGPlush(score+" in Bring Down mode");
						parent.getGPlushShareButton().setClickFalse();
					}
				}
			}
		}
	}
	
	/**
	 * Draws the level intro on the strip, centring text and icons on the strip's centre x so they
	 * slide with it.
	 */
	private void drawTargetOnStrip(TextureRegion strip) {
		SpriteBatch batch = parent.getSpriteBatch();
		
		float x = readyToTapBounds.x + strip.getRegionWidth()/2;
		BitmapFont.TextBounds tb = parent.textFont.getBounds("Challenge : " +  (level));
		parent.textFont.setColor(Color.DARK_GRAY);
		parent.textFont.draw(batch, "Challenge:" +  (level), x - tb.width / 2, 310);
		
		tb = parent.textFont.getBounds("Collect following Candies  in " +swipeLeft+"Swipe" );
		parent.textFont.setColor(Color.BLACK);			
		parent.textFont.draw(batch,"Collect following Candies  in" , x - tb.width / 2,335);
		
		parent.textFont.setColor(Color.BLUE);
		BitmapFont.TextBounds prefixBounds = parent.textFont.getBounds("Collect following Candies in" );
		parent.textFont.draw(batch, swipeLeft+"", x - tb.width / 2 + prefixBounds.width-50, 335);
		 prefixBounds = parent.textFont.getBounds("Collect following Candies in "+ swipeLeft );
					parent.textFont.setColor(Color.BLACK);
					parent.textFont.draw(batch, "Swipe", x - tb.width / 2 + prefixBounds.width-30, 335);
		
		Color c = new Color(102/255f, 0,102/255f, 1f);
		parent.textFont.setColor(c);
		// Icons are 60 px on a 70 px pitch centred on x, e.g. three targets start at x - 105; each
		// count below reads bringDown at level-1-i, the index setLevelTar gives the table.
		for(int i=0; i<tr.length; i++){
			batch.draw(tr[i],x-tr.length*70/2+i*70,360,60,60);
			parent.textFont.draw(batch,bringDown[level-1-i]+"", x-tr.length*70/2+i*70+20, 425);
		}
		
		parent.textFont.setColor(Color.RED);
		tb = parent.textFont.getBounds("Tap To Continue");
		parent.textFont.draw(batch, "Tap To Continue... ", x - tb.width / 2,460);
		parent.textFont.setColor(Color.WHITE);
	}

	/**
	 * Only sets the level and restarts loading; resources are rebuilt when update sees the asset
	 * manager done.
	 */
	@Override
	public void load() {
		level = LevelScreen.getLevel();
		state = State.Loading;
	}

	/**
	 * Each cell starts from its own row with destY a random 10 to 22, so destY*BCH is 590 to 1298
	 * px, eased over 1 s in NoNeedToSwipe.
	 */
	private void screenOut() {
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				instance.board.getSquare(x, y).mustFall = true;
				instance.board.getSquare(x, y).origY = y;
				instance.board.getSquare(x, y).destY = MathUtils.random(1,13)+9;
			}
		}
	}
	

	/**
	 * Drops the creature frames and buttons and returns to Loading; getResources rebuilds them on
	 * the next load.
	 */
	@Override
	public void unload() {
		state = State.Loading;
		creatureAnim = null;
		creatureRegion = null;
		restartButton = null;
		resumeButton = null;
		menuButton = null;
		restartButtonLC = null;
		menuButtonLC = null;
		nextButtonLC = null;
		restartButtonLF = null;
	}

	/**
	 * Builds the creature animation from 16 frames at 0.1 s (a 1.6 s loop), the two-frame light
	 * beam, the pause buttons and the end-screen buttons, then starts the round.
	 */
	@Override
	public void getResources() {
		creatureRegion = new TextureRegion[16];
		for (int i = 0; i < 16; i++) {
			creatureRegion[i] = CandySwipe.creatureAtlas.findRegion("boy", i+1);
		}
		creatureAnim = new Animation(0.1f,creatureRegion);
		lightAnim = new Animation(0.1f,new TextureRegion(CandySwipe.creatureAtlas.findRegion("light", 0)),new TextureRegion(CandySwipe.creatureAtlas.findRegion("light", 1)));
		
		int x = 140, y = 350;

		TextureRegion resumeUp = new TextureRegion(parent.gsAtlas.findRegion("resume"));
		TextureRegion resumeDown = new TextureRegion(parent.gsAtlas.findRegion("resume.down"));
		resumeButton = new CandyButton(parent, x, 270, resumeUp, resumeDown);

		TextureRegion menuUp = new TextureRegion(parent.gsAtlas.findRegion("menu"));
		TextureRegion menuDown = new TextureRegion(parent.gsAtlas.findRegion("menu.down"));
		menuButton = new CandyButton(parent, x, y, menuUp, menuDown);

		TextureRegion restartUp = new TextureRegion(parent.gsAtlas.findRegion("restart"));
		TextureRegion restartDown = new TextureRegion(parent.gsAtlas.findRegion("restart.down"));
		restartButton = new CandyButton(parent, x, 430, restartUp, restartDown);

		// all buttons for Level Completed screen
		TextureRegion menuUpS = new TextureRegion(parent.gsAtlas.findRegion("menu.s"));
		TextureRegion menuDownS = new TextureRegion(parent.gsAtlas.findRegion("menu.down.s"));
		menuButtonLC = new CandyButton(parent, 50, 575, menuUpS, menuDownS);

		TextureRegion restartUpS = new TextureRegion(parent.gsAtlas.findRegion("restart.s"));
		TextureRegion restartDownS = new TextureRegion(parent.gsAtlas.findRegion("restart.down.s"));
		restartButtonLC = new CandyButton(parent, 240 - restartUpS.getRegionWidth() / 2, 575, restartUpS, restartDownS);
		
		// restartButtonLF takes the right-hand slot nextButtonLC uses on the completed panel, so
		// the failed panel shows two buttons.
		restartButtonLF = new CandyButton(parent, 480 - (restartUpS.getRegionWidth()+ 50), 575, restartUpS, restartDownS);

		TextureRegion nextUpS = new TextureRegion(parent.gsAtlas.findRegion("next.s"));
		TextureRegion nextDownS = new TextureRegion(parent.gsAtlas.findRegion("next.down.s"));
		nextButtonLC = new CandyButton(parent, 480 - (nextUpS.getRegionWidth()+ 50), 575, nextUpS, nextDownS);
		// resetGame needs the buttons and atlases above; the screen takes input only from here on.
		resetGame();
		Gdx.input.setInputProcessor(this);
	}

	/**
	 * Starts a swipe: in Wait, a left press on the board marks the cell under it and makes it
	 * lastCoord. Presses on the pause icon are left to touchUp.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touchPos.x = screenX;
		touchPos.y = screenY;
		parent.getCamera().unproject(touchPos);
		
		// Any touch during ReadyToTap dismisses the strip; update then slides it off.
		if (state == State.ReadyToTap) {
			readyToTap = false;
		} else {
			// Matches the drawn pause icon: x 240 minus half the region width, y 670, 69 px
			// square.
			Rectangle pauseBounds = new Rectangle(240- instance.pauseRegion.getRegionWidth() / 2, 670,	BCH + 10, BCH + 10);
			// End-screen buttons accept presses only once the count-up has finished.
			if (state == State.GameOver) {
				if (nowDrawButtons) {
					menuButtonLC.touchDown(touchPos.x, touchPos.y);
					restartButtonLC.touchDown(touchPos.x, touchPos.y);
					nextButtonLC.touchDown(touchPos.x, touchPos.y);
					restartButtonLF.touchDown(touchPos.x, touchPos.y);
				}
				parent.getGPlushShareButton().touchDown(touchPos.x, touchPos.y);
			}else if(state == State.paused || !pauseBounds.contains(touchPos.x, touchPos.y)){
				if (state == State.paused) {
					resumeButton.touchDown(touchPos.x, touchPos.y);
					restartButton.touchDown(touchPos.x, touchPos.y);
					menuButton.touchDown(touchPos.x, touchPos.y);
				} else {
					if (button == Input.Buttons.LEFT) {
						if (isOverOnBoard((int)touchPos.x, (int)touchPos.y)) {
							if (state == State.Wait) {
								coord = getCoord((int)touchPos.x, (int)touchPos.y);
								state = State.SwippingGems;
								instance.board.setInactive(coord.x, coord.y);
								lastCoord.x = coord.x;
								lastCoord.y = coord.y;
							}
						}
					}
				}
			}	
		}
		return false;
	}

	/**
	 * Extends the swipe with a same-type neighbour of lastCoord, playing the touch sound only if
	 * the cell was not already marked. Dragging off the board ends the swipe with 2 or more cells
	 * and cancels it below that.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		touchPos.x = screenX;
		touchPos.y = screenY;
		parent.getCamera().unproject(touchPos);
		
		if (isOverOnBoard((int)touchPos.x, (int)touchPos.y)) {
			if (state == State.SwippingGems) {
				coord = getCoord((int)touchPos.x, (int)touchPos.y);

				if (instance.board.checkType(lastCoord, coord)&& instance.board.isNeighbour(lastCoord, coord)) {
					if (!instance.board.getBlockActiveness(
							coord.x, coord.y)) {
						if (parent.getSetting().isSoundOn())
							instance.touchSound.play();
					}

					instance.board.setInactive(coord.x, coord.y);
					// When the board reports a creature in the chain, its cell goes into
					// creatureCoord and the flag is cleared, so SwippingEnd runs the creature
					// clear-out.
					if(instance.board.isCreatureSwiped()){
						creatureCoord.x = coord.x;
						creatureCoord.y = coord.y;
						instance.board.setCreatureSwipeFalse();
						Gdx.app.log("Creature Coord", creatureCoord.x+" "+creatureCoord.y);
					}
					lastCoord.x = coord.x;
					lastCoord.y = coord.y;
				} else if (!instance.board.isNeighbour(lastCoord, coord)) {
					if(instance.board.getResults().size>=2){
						state = State.SwippingEnd;
					}
				}
			}
		} else {
			if (state == State.SwippingGems) {
				if (instance.board.getResults().size >= 2) {
					state = State.SwippingEnd;
				} else if(instance.board.getResults().size <2) {
					state = State.Wait;
					instance.board.applyInActivefalse();
				}
			}
		}
		return true;
	}

	/**
	 * Pauses when released over the pause icon, feeds the pause and end-screen buttons, and
	 * otherwise closes an active swipe.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		touchPos.x = screenX;
		touchPos.y = screenY;
		parent.getCamera().unproject(touchPos);
		
		if (state == State.ReadyToTap) {
			readyToTap = false;
		} else {
			Rectangle pauseBounds = new Rectangle(240- instance.pauseRegion.getRegionWidth() / 2, 670,	BCH + 10, BCH + 10);
			if (state == State.GameOver) {
				if (nowDrawButtons) {
					menuButtonLC.touchUp(touchPos.x, touchPos.y);
					restartButtonLC.touchUp(touchPos.x, touchPos.y);
					nextButtonLC.touchUp(touchPos.x, touchPos.y);
					restartButtonLF.touchUp(touchPos.x, touchPos.y);
				}
				parent.getGPlushShareButton().touchUp(touchPos.x, touchPos.y);
			}else{
				// Pausing works here in any state but ReadyToTap and GameOver, including
				// InitialGems.
				if (state != State.paused && pauseBounds.contains(touchPos.x, touchPos.y)) {
					pausedState = state;
					state = State.paused;
					if (parent.getSetting().isSoundOn())
						parent.getHitSound().play();
				} else if (state == State.paused) {
					resumeButton.touchUp(touchPos.x, touchPos.y);
					restartButton.touchUp(touchPos.x, touchPos.y);
					menuButton.touchUp(touchPos.x, touchPos.y);
				} else if (isOverOnBoard((int)touchPos.x, (int)touchPos.y)) {
					if (state == State.SwippingGems) {
						coord = getCoord((int)touchPos.x, (int)touchPos.y);
		
						// The release cell joins the chain if it qualifies, as in touchDragged,
						// before the length picks SwippingEnd (2 or more) or a cancel back to
						// Wait.
						if (instance.board.checkType(lastCoord, coord) && instance.board.isNeighbour(lastCoord, coord)) {
							instance.board.setInactive(coord.x, coord.y);
							if(instance.board.isCreatureSwiped()){
								creatureCoord.x = coord.x;
								creatureCoord.y = coord.y;
								instance.board.setCreatureSwipeFalse();
								Gdx.app.log("Creature Coord", creatureCoord.x+" "+creatureCoord.y);
							}
							lastCoord.x = coord.x;
							lastCoord.y = coord.y;
						}
						if (instance.board.getResults().size >= 2) {
							state = State.SwippingEnd;
						} else if(instance.board.getResults().size <2) {
							state = State.Wait;
							instance.board.applyInActivefalse();
						}
					}
				} else {
					// released outside the board while swiping
					if (state == State.SwippingGems) {
						if (instance.board.getResults().size >= 2) {
							state = State.SwippingEnd;
						} else if(instance.board.getResults().size <2) {
							state = State.Wait;
							instance.board.applyInActivefalse();
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Back pauses from any running state; render's pause menu handles resuming.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK) {
			if (state != State.GameOver && state != State.paused) {
				pausedState = state;
				state = State.paused;
			}
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	/**
	 * Bounds are strict: a point on an edge line, such as x 4, is outside.
	 */
	private boolean isOverOnBoard(int mX, int mY) {
		if (mX > candiesInitial.x
				&& mX < candiesInitial.x + BCH * 8
				&& mY > candiesInitial.y && mY < candiesInitial.y + BCH * 8) {
			return true;
		} else
			return false;
	}

	/**
	 * Integer division maps a point to a cell, e.g. x 130 gives (130-4)/59 = 2; the shared coord
	 * field is returned.
	 */
	private Coord getCoord(int mX, int mY) {
		coord.x = ((mX - (int) candiesInitial.x) / BCH);
		coord.y = ((mY - (int) candiesInitial.y) / BCH);
		return coord;
	}

	/**
	 * After a removal the index and count step back so the element shifted into slot i is checked
	 * too.
	 */
	private void removeFloatingScore() {
		int numScores = floatingScores.size;
		for (int i = 0; i < numScores; i++) {
			if (floatingScores.get(i).isFinished()) {
				floatingScores.removeIndex(i);
				i--;
				numScores--;
			}
		}
	}

	/**
	 * Turns the finished chain into score, labels and bursts, one per cell. Each cell scores the
	 * chain length, so n cells add n*n; e.g. three cells add 9, shown as three +3 labels.
	 */
	private void createFloatingScoreAndEffects() {
		Array<Coord> chain = instance.board.getResults();

		// Drops the previous chain's effects so the list holds only this chain's bursts, which
		// update's completion check waits on.
		instance.effects.clear();
		while (instance.effects.size != 0) {
			instance.effects.removeIndex(0);
		}

		for (int i = 0; i < chain.size; i++) {
			Coord cell = chain.get(i);
			ParticleEffectPool.PooledEffect effect = null;
			int score = chain.size;

			// A normal chain records its length; a creature chain records 0 and clears the
			// self-swipe marks on the creature's row and column, once per cell.
			if(creatureCoord.x == -1&&creatureCoord.y ==-1){
				chainLenght = score;
			}else {
				chainLenght = 0;
				setSelfSwipeFalse(creatureCoord.x, creatureCoord.y);
			}
			String scoreText = null;
			switch (instance.board.getSquare(cell.x, cell.y).getType()) {
			case gems1:
				scoreText = "+" + score;
				this.score += score;
				effect = instance.gems1Pool.obtain();
				break;
			case gems2:
				scoreText = "+" + score;
				this.score += score;
				effect = instance.gems2Pool.obtain();
				break;
			case gems3:
				scoreText = "+" + score;
				this.score += score;
				effect = instance.gems3Pool.obtain();
				break;
			case gems4:
				scoreText = "+" + score;
				this.score += score;
				effect = instance.gems4Pool.obtain();
				break;
			case gems5:
				scoreText = "+" + score;
				this.score += score;
				effect = instance.gems5Pool.obtain();
				break;
			case gems6:
				scoreText = "+" + score;
				this.score += score;
				effect = instance.gems6Pool.obtain();
				break;
			case gems7:
				scoreText = "+" + score;
				this.score += score;
				effect = instance.gems7Pool.obtain();
				break;
			// Creature cells score like gems but carry the Creature label and reuse the gems6
			// burst.
			case creature:
				scoreText = "Creature" + score;
				this.score += score;
				effect = instance.gems6Pool.obtain();
				break;
			default:
				break;
			}

			// Labels and bursts sit at the cell centre, e.g. cell (2, 3) at (151, 410).
			float x = candiesInitial.x + (cell.x * BCH)+BCH/2;
			float y = candiesInitial.y + (cell.y * BCH)+BCH/2;

			floatingScores.add(new FloatingScore(parent, parent.scoreFont,scoreText, x, y));
			effect.setPosition(candiesInitial.x + cell.x * BCH+BCH/2, candiesInitial.y + cell.y * BCH+BCH/2);
			effect.start();
			instance.effects.add(effect);
		}
	}

	/**
	 * Removes effects that report complete; the bound follows the list size after each removal.
	 */
	private void removeParticleEffects() {
		int numParticles = instance.effects.size;
		for (int i = 0; i < numParticles; i++) {
			ParticleEffectPool.PooledEffect effect = instance.effects.get(i);
			if (effect.isComplete()) {
				instance.effects.removeIndex(i);
				numParticles = instance.effects.size;
			}
		}
	}
	
	/**
	 * Folds the last chain length into longestChain and returns it; longestChain grows only
	 * through this call.
	 */
	public static int getNumberOfChain(){
		if(chainLenght > longestChain){
			longestChain = chainLenght;
		}
		return chainLenght;
	}

	private int getLongestChain(){
		return longestChain;
	}
	
	
	private int getCreatureCount(){
		return creatureCount;
	}

	
	///=================LEVEL COMPLETED SCREEN===============================================///
	private void setStarBySwipesLeft() {		
		// Up to 2 swipes used gives 3 stars; up to 4 (levels 1 to 9) or 3 (later) gives 2. With 35
		// swipes, 33 left is 3 stars, 31 is 2 on level 5 but 1 on level 10.
		CandySwipePref pf = CandySwipePref.getIntance();
		if(level<=9){
			if (swipeLeft >=initialSwipeLeft - 2) {
				star = 3;
			} else if (swipeLeft >= initialSwipeLeft - 4) {
				star = 2;
			} else {
				star = 1;
			}}else{
				if (swipeLeft >=initialSwipeLeft - 2) {
					star = 3;
				} else if (swipeLeft >= initialSwipeLeft - 3) {
					star = 2;
				} else {
					star = 1;
				}
			}
		// Only a better rating is stored, so the saved star count never drops.
		if (star > pf.getStar(level, CandySwipe.modeSelected)) {
			pf.setStar(star, level, CandySwipe.modeSelected);
		}
	}
	
	/**
	 * Must be entered with the batch ended; it begins and ends it around each part, since
	 * StarAnim.drawStar is called with the batch ended.
	 */
	public void DrawLevelCompleted(float delta ,SpriteBatch batch ) {
			batch.begin();
			// status
			String s = langManager.getString("status") + " "+ langManager.getString("leveCompleted")	;
			BitmapFont.TextBounds tb = parent.textFont.getBounds(s);
			parent.textFont.setColor(Color.YELLOW);
			parent.textFont.draw(batch, s, 240 - tb.width / 2,255);

			// longest chain
			s = langManager.getString("longestChain")+" " + getLongestChain();
			tb = parent.textFont.getBounds(s);
			parent.textFont.setColor(Color.GREEN);
			parent.textFont.draw(batch, s, 240 - tb.width / 2,410);

			//creature
			s = langManager.getString("Creature -")+" " +getCreatureCount();
			tb = parent.textFont.getBounds(s);
			parent.textFont.draw(batch, s, 240- tb.width / 2,455);
			parent.textFont.setColor(Color.WHITE);
		batch.end();
		// For star animation play

		// star Effect
		if (startScoreAnimation) {
			// One delayed task per earned star, then the count-up; startTimerForScoreAnimation
			// clears startScoreAnimation so this runs once per round.
			for (int i = 0; i < star; i++) {
				startTimeForStarAnimation(i,delta);
			}
			startTimerForScoreAnimation();
		}
		batch.begin();
		// Each star task removes the first remaining outline, so outlines give way to stars left
		// to right.
		if (emptyStarList.size() != 0) {
			for (StarSprite ss : emptyStarList) {
				batch.draw(ss.tr, ss.x, ss.y,80,80);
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
		//---Animation for Score------//
		drawScoreAnimation(batch,finalScore);
		//----back next Buttons ------//
		if(nowDrawButtons){
			menuButtonLC.initialised(delta);
			menuButtonLC.draw(delta, batch);
			
			restartButtonLC.initialised(delta);
			restartButtonLC.draw(delta, batch);
			nextButtonLC.initialised(delta);
			nextButtonLC.draw(delta, batch);
			if(Gdx.app.getType()==Application.ApplicationType.Android)
				if(level%4 ==0){
				}
		}
		batch.end();
		
		// Buttons are polled every frame; Menu disposes the star animations, Restart replays the
		// level.
		if (menuButtonLC.isClicked()) {
			parent.initialScreen("PLAYSELECTION");
			for (StarAnim an : starList) {
				an.dispose();
			}
			menuButtonLC.setClickFalse();
			if(parent.getSetting().isSoundOn())
					parent.getHitSound().play();
		} else if (restartButtonLC.isClicked()) {
			resetGame();
			state = State.InitialGems;
			restartButtonLC.setClickFalse();
			if(parent.getSetting().isSoundOn())
				parent.getHitSound().play();
		} else if (nextButtonLC.isClicked()) {
			// Next raises the level, capped at bringDown's length, so on the last covered level it
			// replays that level.
			level = Math.min(level + 1, bringDown.length);
			resetGame();
			state = State.InitialGems;
			nextButtonLC.setClickFalse();
			restartButtonLF.setClickFalse();
			if(parent.getSetting().isSoundOn())
					parent.getHitSound().play();
		}
	}
	
	//=========================LEVEL FAILED SCREEN==========================================//
		private void drawLevelFailed(float delta,SpriteBatch batch) {

				// Only the count-up is scheduled here, no stars; the batch must arrive ended, as
				// this method begins and ends it.
				if(startScoreAnimation)
					startTimerForScoreAnimation();
				batch.begin();
				// status
				String s = langManager.getString("status") + " "
						+ langManager.getString("leveFailed");
				BitmapFont.TextBounds tb = parent.textFont.getBounds(s);
				parent.textFont.setColor(Color.YELLOW);
				parent.textFont.draw(batch, s, 240 - tb.width / 2,250);

				// tips
				parent.textFont.setColor(Color.WHITE);
				tb = parent.textFont.getBounds(langManager.getString("tips"));
				parent.textFont.draw(batch, langManager.getString("tips"), 240 - tb.width / 2,275);

				s = "You did not swipe with strategy. Please make a chain of 10 similar candies to generate Creature .";
				
				float width = 430;
		
				// The tip wraps within 430 px from x 25, placed just above the tips heading.
				parent.textFont.drawWrapped(batch, s, 25, 8 + (tb.height + 275),width);
				
			// longest chain
					s = langManager.getString("longestChain")+" " + getLongestChain();
					tb = parent.textFont.getBounds(s);
					parent.textFont.setColor(Color.GREEN);
					parent.textFont.draw(batch, s, 240 - tb.width / 2,420);

					//creature
					s = langManager.getString("Creature")+" " +getCreatureCount();
					tb = parent.textFont.getBounds(s);
					parent.textFont.draw(batch, s, 240- tb.width / 2,455);
				
				//---Animation for Score------//
				drawScoreAnimation(batch,finalScore);
				//----back next Buttons ------//
				
				if(nowDrawButtons){
					menuButtonLC.initialised(delta);
					menuButtonLC.draw(delta, batch);
					
					restartButtonLF.initialised(delta);
					restartButtonLF.draw(delta, batch);
					if(Gdx.app.getType()==Application.ApplicationType.Android)
					if(level%6 ==0){
					}
				}
				
				batch.end();

				// Failed-panel buttons react only after the count-up; Restart replays the same
				// level.
				if (nowDrawButtons) {
					if (menuButtonLC.isClicked()) {
						parent.initialScreen("PLAYSELECTION");
						menuButtonLC.setClickFalse();
						if(parent.getSetting().isSoundOn())
								parent.getHitSound().play();
					} else if (restartButtonLF.isClicked()) {
						resetGame();
						state = State.InitialGems;
						restartButtonLF.setClickFalse();
						nextButtonLC.setClickFalse();
						if(parent.getSetting().isSoundOn())
							parent.getHitSound().play();
					} 
				}
		}
	
	//======================================================================================///

	private void startTimeForStarAnimation(final int i,float deltaTime) {
		// Star i fires after i+1 seconds at its outline's position from resetGame, adds the
		// animation, plays the star sound and removes the first outline.
		timerToSchedule.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				StarAnim anim =null;
				if(i==0){
					anim = new StarAnim(instance.stars[0],	120, 320);
				}else if(i==1){
					anim = new StarAnim(instance.stars[1],	200, 280);
				}else if(i==2){
					anim = new StarAnim(instance.stars[2],	280, 320);
				}
				
				starList.add(anim);
				if(parent.getSetting().isSoundOn())
					instance.starSound.play();
				emptyStarList.remove(0);
			}
		}, i + 1);
	}

	/**
	 * The count-up starts star+1 seconds in, after the star tasks (delays 1..star) have fired.
	 * It then ticks every 0.001 s, or every 0.0001 s once the score has more than 4 digits.
	 */
	private void startTimerForScoreAnimation() {
		String scoreText = score + "";
		if (scoreText.length() > 4) {
			scoreAnimationCountTime = 0.0001f;
		} else
			scoreAnimationCountTime = 0.001f;

		// With repeat count score, the libGDX Timer runs the task score+1 times: score steps of
		// one, then a run where finalScore equals score, which shows the buttons and stops the
		// music. For score 0 the first run already finishes.
		timerToSchedule.scheduleTask(new Timer.Task() {

			@Override
			public void run() {
				if (finalScore>= score) {
					finalScore = score;
					nowDrawButtons = true;
					instance.scoreMusic.setLooping(false);
					if (parent.getSetting().isSoundOn()) {
						instance.scoreMusic.stop();
					}
					// Clearing the timer drops all its tasks; the star tasks were due earlier, at
					// 1 to star seconds.
					timerToSchedule.clear();

				} else{
					finalScore = finalScore + 1;
					if (parent.getSetting().isSoundOn()) {
						if (!instance.scoreMusic.isPlaying()) {
							if (parent.getSetting().isSoundOn()) {
								instance.scoreMusic.play();
							}
							instance.scoreMusic.setLooping(true);
						}
					}

				}

			}

		}, this.star + 1, scoreAnimationCountTime, score);
		// Marks scheduling done so the panels do not queue new tasks every frame.
		startScoreAnimation = false;
	}

	/**
	 * Draws the counted-up value centred at y 500 with timeFont at 1.2, then leaves the font at
	 * 0.8.
	 */
	private void drawScoreAnimation(SpriteBatch batch , int score) {
		parent.timeFont.setScale(1.2f);
		BitmapFont.TextBounds tb = parent.timeFont.getBounds(score+"");
		
		parent.timeFont.setColor(Color.WHITE);
		parent.timeFont.draw(batch, score+"", 240 - tb.width / 2,	500);

		parent.timeFont.setScale(0.8f);
	}
	
	
	/**
	 * For a creature at (i, j), marks each non-food cell in row j and column i inactive and
	 * self-swiping so it clears with the chain, and records every cell's rectangle for the eat
	 * animation. Food cells stay unmarked.
	 */
	private void setInActiveRowAndColumn(int i,int j) {
		for(int index = 0; index<8; index++){
			if(!isBringDownType(instance.board.getSquare(index, j).getType())){
				instance.board.setInactive(index, j);
				instance.board.setSelfSwipeTrue(index, j);
			}
			
			candiesToBeEatRow[index][0] = new Rectangle(candiesInitial.x + BCH * index, candiesInitial.y + BCH * j, BCH, BCH);
			
			if(!isBringDownType(instance.board.getSquare(i, index).getType())){
				instance.board.setInactive(i, index);
				instance.board.setSelfSwipeTrue(i, index);
			}	
			
			candiesToBeEatColumn[0][index] = new Rectangle(candiesInitial.x+BCH*i, candiesInitial.y+ BCH * index, BCH, BCH);
		}
	}
	
	/**
	 * Clears the self-swipe mark on all of row j and column i.
	 */
	private void setSelfSwipeFalse(int i,int j) {
		for(int index = 0; index<8; index++){
			instance.board.setSelfSwipeFalse(index, j);
			instance.board.setSelfSwipeFalse(i, index);
		}
	}
	
	/**
	 * The creature's own column and food cells stay put; other cells move 200 px per second toward
	 * the creature's column and lose 1 px of width and height per frame. A cell two columns away
	 * (118 px) arrives in about 0.6 s, inside the 1 s creatureSwiped phase.
	 */
	private Rectangle eatRowByCreature(int column,float delta) {
		Rectangle rectangle ;
			
		
			if(column == creatureCoord.x){
				rectangle = candiesToBeEatRow[column][0];
			}		
			else
				if(isBringDownType(instance.board.getSquare(column, creatureCoord.y).getType()))
					rectangle =candiesToBeEatRow[column][0];
			else {
				
			
				if(column<creatureCoord.x&&candiesToBeEatRow[column][0].x <candiesToBeEatRow[creatureCoord.x][0].x){
					candiesToBeEatRow[column][0].x+=200*delta;
				}
				else if(column>creatureCoord.x&&candiesToBeEatRow[column][0].x >candiesToBeEatRow[creatureCoord.x][0].x){
					candiesToBeEatRow[column][0].x-= 200*delta;
				}
				if(candiesToBeEatRow[column][0].width>0){
				candiesToBeEatRow[column][0].width-=1;
				candiesToBeEatRow[column][0].height-=1;
				}
				
				rectangle =candiesToBeEatRow[column][0];
			}
		
			return  rectangle;

	}
	
	/**
	 * Column counterpart of eatRowByCreature, moving cells along y toward the creature's row.
	 */
	private Rectangle eatColumnByCreature(int row,float delta) {
		Rectangle rectangle;
		
			if( row == creatureCoord.y){
				rectangle =candiesToBeEatColumn[0][row];
			}else if(isBringDownType(instance.board.getSquare(creatureCoord.x, row).getType()))
				rectangle =candiesToBeEatColumn[0][row];
			else{
				if(row<creatureCoord.y&&candiesToBeEatColumn[0][row].y<candiesToBeEatColumn[0][creatureCoord.y].y){
					candiesToBeEatColumn[0][row].y+=200*delta;
				}
				else if(row>creatureCoord.y&&candiesToBeEatColumn[0][row].y>candiesToBeEatColumn[0][creatureCoord.y].y){
					candiesToBeEatColumn[0][row].y-=200*delta;
				}
				
				if(candiesToBeEatColumn[0][row].width>0){
				candiesToBeEatColumn[0][row].width-=1;
				candiesToBeEatColumn[0][row].height-=1;
				}
				rectangle =candiesToBeEatColumn[0][row];
			}
			return rectangle;
	}
	
	/**
	 * Each level sets its swipe budget and its number of target foods, 1 to 5, which are then
	 * picked at random. Levels outside 1 to 46 change neither, leaving the earlier swipeLeft. The
	 * board is generated last, for the selected mode and level.
	 */
	private void levelParse(int level) {
		TextureRegion background = new TextureRegion(parent.gsAtlas.findRegion("strip"));
		
		switch (level) {
		case 1:
			swipeLeft =15;
			initialSwipeLeft = swipeLeft;
			setLevelTar(1,background);
			break;
		case 2:
			swipeLeft =35;
			initialSwipeLeft = swipeLeft;
			setLevelTar(2,background);
			break;
		case 3:
			swipeLeft =28;
			initialSwipeLeft = swipeLeft;
			setLevelTar(2,background);
			break;
		case 4:
			swipeLeft =29;
			initialSwipeLeft = swipeLeft;
			setLevelTar(3,background);
			break;
		case 5:
			swipeLeft =35;
			initialSwipeLeft = swipeLeft;
			setLevelTar(4,background);
			break;
		case 6:
			swipeLeft =40;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 7:
			swipeLeft =31;
			initialSwipeLeft = swipeLeft;
			setLevelTar(3,background);
			break;
		case 8:
			swipeLeft =32;
			initialSwipeLeft = swipeLeft;
			setLevelTar(3,background);
			break;
		case 9:
			swipeLeft =35;
			initialSwipeLeft = swipeLeft;
			setLevelTar(4,background);
			break;
		case 10:
			swipeLeft =35;
			initialSwipeLeft = swipeLeft;
			setLevelTar(4,background);
			break;
		case 11:
			swipeLeft =30;
			initialSwipeLeft = swipeLeft;
			setLevelTar(3,background);
			break;
		case 12:
			swipeLeft =29;
			initialSwipeLeft = swipeLeft;
			setLevelTar(3,background);
			break;
		case 13:
			swipeLeft =31;
			initialSwipeLeft = swipeLeft;
			setLevelTar(3,background);
			break;
		case 14:
			swipeLeft =18;
			initialSwipeLeft = swipeLeft;
			setLevelTar(2,background);
			break;
		case 15:
			swipeLeft =25;
			initialSwipeLeft = swipeLeft;
			setLevelTar(3,background);
			break;
		case 16:
			swipeLeft =29;
			initialSwipeLeft = swipeLeft;
			setLevelTar(4,background);
			break;
		case 17:
			swipeLeft =25;
			initialSwipeLeft = swipeLeft;
			setLevelTar(3,background);
			break;
		case 18:
			swipeLeft =40;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 19:
			swipeLeft =38;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 20:
			swipeLeft =39;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 21:
			swipeLeft =45;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 22:
			swipeLeft =40;
			initialSwipeLeft = swipeLeft;
			setLevelTar(4,background);
			break;
		case 23:
			swipeLeft =41;
			initialSwipeLeft = swipeLeft;
			setLevelTar(4,background);
			break;
		case 24:
			swipeLeft =45;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 25:
			swipeLeft =47;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 26:
			swipeLeft =48;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 27:
			swipeLeft =40;
			initialSwipeLeft = swipeLeft;
			setLevelTar(4,background);
			break;
		case 28:
			swipeLeft =47;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 29:
			swipeLeft =18;
			initialSwipeLeft = swipeLeft;
			setLevelTar(2,background);
			break;
		case 30:
			swipeLeft =48;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 31:
			swipeLeft =50;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 32:
			swipeLeft =55;
			initialSwipeLeft = swipeLeft;
			setLevelTar(4,background);
			break;
		case 33:
			swipeLeft =48;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 34:
			swipeLeft =18;
			initialSwipeLeft = swipeLeft;
			setLevelTar(2,background);
			break;
		case 35:
			swipeLeft =46;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 36:
			swipeLeft =48;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 37:
			swipeLeft =45;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 38:
			swipeLeft =48;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 39:
			swipeLeft =48;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 40:
			swipeLeft =49;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 41:
			swipeLeft =50;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 42:
			swipeLeft =55;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 43:
			swipeLeft =49;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 44:
			swipeLeft =45;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 45:
			swipeLeft =50;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		case 46:
			swipeLeft =40;
			initialSwipeLeft = swipeLeft;
			setLevelTar(5,background);
			break;
		default:
			break;
		}		
		instance.board.generate(CandySwipe.modeSelected , level);
	}

	/**
	 * Clears the previous level's food animations and arrays, picks times distinct foods, builds
	 * each one's key, icon and animation, then fills a new table with target counts and zero
	 * achieved. Foods not picked keep a null animation.
	 */
	private void setLevelTar(int times,TextureRegion back) {
		bowlAnim = null;
		hotdogAnim =null;
		iceAnim =null;
		pizzaAnim =null;
		sandwichAnim =null;
		tr = null;
		tab = null;
		keysV =null;
		tr = new TextureRegion[times];
		keysV = new String[times];
		targetFoods = new int[times];
		
		BringDownCandies(times);
		
		
		for (int i = 0; i < targetFoods.length; i++) {
				keysV[i] = getStringFromNumber(targetFoods[i]);
				tr[i] = new TextureRegion(CandySwipe.bringDownAtlas.findRegion(keysV[i],0));
		}

		if (Gdx.graphics.getWidth() >= 700) {
			tab = new HelperBeamTable(tr,back, times, 240, 600);
		} else {
			tab = new HelperBeamTable(tr, back,times, 240, 600);
		}
		// Bean i's target reads bringDown at level-1-i, matching drawTargetOnStrip.
		for (int i = 0; i < tr.length; i++) {
			tab.getBean(i).setTargetNumber(bringDown[level-1-i]);
			tab.getBean(i).setAchiveNumber(0);
		}
		// The table becomes the stage's only actor.
		stage.clear();
		stage.addActor(tab);	
	}

	/**
	 * Returns the atlas key of the food for a target number and sets up its animation.
	 */
	private String getStringFromNumber(int number) {
		// Numbers other than 15 to 19 return null.
		String s =null;
		if (number == 15 ) {
			TextureRegion[] frames = new TextureRegion[] {CandySwipe.bringDownAtlas.findRegion("bowl", 0),CandySwipe.bringDownAtlas.findRegion("bowl", 1)};
			bowlAnim  = new Animation(0.1f, frames);
			s = "bowl";
		}else if(number == 16 ){
			TextureRegion[] frames = new TextureRegion[] {CandySwipe.bringDownAtlas.findRegion("hotdog", 0),CandySwipe.bringDownAtlas.findRegion("hotdog", 1)};
			hotdogAnim  = new Animation(0.1f, frames);
			s = "hotdog";
		}else if(number == 17 ){
			TextureRegion[] frames = new TextureRegion[] {CandySwipe.bringDownAtlas.findRegion("ice", 0),CandySwipe.bringDownAtlas.findRegion("ice", 1)};
			iceAnim  = new Animation(0.1f, frames);
			s = "ice";
		}else if(number == 18 ){
			TextureRegion[] frames = new TextureRegion[] {CandySwipe.bringDownAtlas.findRegion("pizza", 0),CandySwipe.bringDownAtlas.findRegion("pizza", 1)};
			pizzaAnim  = new Animation(0.1f, frames);
			s = "pizza";
		}else if(number == 19 ){
			TextureRegion[] frames = new TextureRegion[] {CandySwipe.bringDownAtlas.findRegion("sandwich", 0),CandySwipe.bringDownAtlas.findRegion("sandwich", 1)};
			sandwichAnim  = new Animation(0.1f, frames);
			s = "sandwich";
		}
		return s;
	}
	
	/**
	 * Returns the array itself, so callers see the live targets; the log prints the array's
	 * identity, not its contents.
	 */
	public static int[] remainActiveBean() {
		Gdx.app.log("TAG", " "+ targetFoods.toString());
		return targetFoods;
	}
	
	/**
	 * Redraws all values from 0 to times-1 until none repeat, then maps 0 to 4 onto codes 15 to
	 * 19. The range equals times, so the result is an order of the first times foods; times 3
	 * gives 15, 16 and 17, never 18 or 19. For 5 targets a draw passes with chance 120/3125, about
	 * 1 in 26.
	 */
	private void BringDownCandies(int times){
		boolean hasDuplicate;
		do{
			hasDuplicate = false;
			for(int i =0; i <times; i++){
				targetFoods[i] = MathUtils.random(0, times-1);
			}
			findDuplicate:
			for (int i = 0; i < times; i++) {
				for (int c = 0; c < times; c++) {
					if (i != c) {
						if (targetFoods[i] == targetFoods[c]) {
							if (c < times) {
								hasDuplicate = true;
								break findDuplicate;
							}
						}
					}
				}
			}
		}while(hasDuplicate);
		for (int i = 0; i < targetFoods.length; i++) {
			if(targetFoods[i]==0)
				targetFoods[i]=15;
			else if(targetFoods[i]==1)
				targetFoods[i]=16;
			else if(targetFoods[i]==2)
				targetFoods[i]=17;
			else if(targetFoods[i]==3)
				targetFoods[i]=18;
			else if(targetFoods[i]==4)
				targetFoods[i]=19;
		}
	}
	
	/**
	 * Credits the first bean whose key matches the type, then asks the board for a new food in the
	 * same column for this level; count is 1 at the only call here.
	 */
	private void achievedCount(int count,Square.Type type,int column){
		int length = tr.length;
		switch(type){
		case bowl:
			for(int i=0;i<length;i++){
				if(keysV[i].equals("bowl")){
					tab.getBean(i).setAchiveNumber(count);
				    tab.getBean(i).addAnimation();
				    break;
				}
			}
			break;
		case hotdog:
			for(int i=0;i<length;i++){
				if(keysV[i].equals("hotdog")){
					tab.getBean(i).setAchiveNumber(count);
				    tab.getBean(i).addAnimation();
				    break;
				}
			}
			break;
		case ice:
			for(int i=0;i<length;i++){
				if(keysV[i].equals("ice")){
					tab.getBean(i).setAchiveNumber(count);
				    tab.getBean(i).addAnimation();
				    break;
				}
			}
			break;
		case pizza:
			for(int i=0;i<length;i++){
				if(keysV[i].equals("pizza")){
					tab.getBean(i).setAchiveNumber(count);
				    tab.getBean(i).addAnimation();
				    break;
				}
			}
			break;
		case sandwich:
			for(int i=0;i<length;i++){
				if(keysV[i].equals("sandwich")){
					tab.getBean(i).setAchiveNumber(count);
				    tab.getBean(i).addAnimation();
				    break;
				}
			}
			break;
		default:
			break;
		}
		instance.board.generateFood(column,level);
	}
	
	/**
	 * True for the five food types; keeps food cells out of the creature's clear-out and eat
	 * animation.
	 */
	private boolean isBringDownType(Square.Type type){
		boolean boolValue=false;
		switch(type){		
		  case bowl:
		  case hotdog:
		  case ice:
		  case pizza:
		  case sandwich:
			  boolValue = true;
			  break;
		  default:
			  break;	  
		}
		return boolValue;
	}
}
