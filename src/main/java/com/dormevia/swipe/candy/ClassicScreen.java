/*
 * Runs one timed level of the classic mode. update drives a State machine: asset loading, the
 * board dropping in, waiting, swiping, clearing, falling, and the board leaving at level end.
 * render draws whichever state is current. The touch handlers build a chain of board cells through
 * coord and lastCoord. When a chain of two or more ends, update scores it, starts pooled particle
 * effects and floating scores, and has the board remove and refill cells. Either the 90 second
 * timer expiring or the score passing the level target saves progress and leads to GameOver, where
 * render shows the result panel and buttons.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.List;

public class ClassicScreen extends AbstractScreen {
    /**
     * Cell size in world pixels. BCH is used for almost all grid math, while BCW only sets the
     * starting y of the drop-in. Both must stay equal or the drop-in will not line up with the
     * resting grid.
     */
    int BCW = 59;
    int BCH = 59;

    /**
     * One value per phase of a move or level. update returns at once for paused and GameOver, so
     * only render and the touch handlers act in those states. The state that was interrupted by a
     * pause is kept in pausedState.
     */
    public enum State {
        Loading,
        InitialGems,
        Wait,
        SwippingGems,
        SwippingEnd,
        DisappearingGems,
        FallingGems,
        DisappearingBoard,
        TimeFinished,
        GameOver,
        paused
    }


    /**
     * Shared holder the whole screen reads: the board, textures, animations, sounds, particle
     * pools and the list of active effects.
     */
    private AnimANDPool instance;
    /**
     * level indexes classicmode. star goes from 0 to 3 and is set by setStarByTimeRemaining; it is
     * also the number of star animations scheduled on the completed panel.
     */
    int level = 1, star;
    /**
     * pausedState is restored by the resume button, so play continues in the exact phase that was
     * interrupted.
     */
    private State state, pausedState;
    private Vector3 touchPos = null;
    /**
     * A private copy, so the fading code can change its alpha without changing the shared
     * Color.WHITE constant.
     */
    private Color _imgColor = Color.WHITE.cpy();
    /**
     * getCoord writes into this one object and returns it. lastCoord holds a separate copy of the
     * last cell accepted into the chain.
     */
    private Coord coord = new Coord();
    private Coord lastCoord = new Coord();
    private int score = 0;
    private int powerCandy = 0;
    /**
     * stateTime picks the key frames of the selected-gem animations and only advances while
     * swiping. remainningTime is seconds left; it starts at 90 and time candies can raise it back
     * up to 90 at most.
     */
    private float stateTime = 0, remainningTime;
    /**
     * animTime is the elapsed time of the current timed phase. animTotalTime (0.3 s) times swipe
     * end, fade and fall. animTotalInitTime (1.0 s) times the drop-in, the board leaving, and the
     * delay before the result panel.
     */
    private double animTime, animTotalInitTime, animTotalTime;
    private LanguagesManager langManager;
    private String timeText;
    private String gameOverTxt;
    /**
     * Holds the delayed star tasks and the repeating score-count task. It is cleared in resetGame
     * and when counting ends, so no task fires into a later level.
     */
    private Timer timerToSchedule;
    /**
     * Seconds between score-count ticks, chosen in startTimerForScoreAnimation from the number of
     * digits in the score.
     */
    private float scoreAnimationCountTime;
    /**
     * startScoreAnimation makes the result tasks get scheduled only once per result screen.
     * nowDrawButtons is set by the score task when counting finishes; it gates both drawing of the
     * result buttons and their input.
     */
    private boolean startScoreAnimation = true;
    private boolean nowDrawButtons = false;
    /**
     * The value shown while the score counts up from 0 to score on the result panel.
     */
    private int finalScore = 0;
    private boolean candyInitialPlayed;
    private boolean isLevelCompSoundPlayed;
    /**
     * Static, so these are shared by every ClassicScreen. Within this class longestChain only
     * changes in getNumberOfChain and in resetGame, where it is set to 0.
     */
    private static int chainLenght;
    private static int longestChain;
    /**
     * Placeholder slots sit in emptyStarList until a star task removes the first one and adds a
     * StarAnim at the same spot.
     */
    private List<StarAnim> starList;
    private List<StarSprite> emptyStarList;

    /**
     * Score labels in flight. removeFloatingScore drops each one once its isFinished returns true.
     */
    private Array<FloatingScore> floatingScores;

    /**
     * Target score for each level, indexed by the level number itself. Level completion and star
     * grading compare against classicmode[level], and Next never raises level past length - 1.
     */
    private int[] classicmode;


    // Buttons
    private CandyButton resumeButton;
    private CandyButton restartButton;
    private CandyButton menuButton;
    private CandyButton menuButtonLC;
    private CandyButton restartButtonLC;
    private CandyButton nextButtonLC;
    private CandyButton restartButtonLF;


    // In pixel
    private static final Vector2 candiesInitial = new Vector2(4, 204);

    /**
     * Only sets up state and containers. Buttons and the board are not built until update reaches
     * the end of Loading and calls getResources.
     */
    public ClassicScreen(CandySwipe parent) {

        super(parent);

        instance = AnimANDPool.getInstance(parent);
        // sets loading state
        state = State.Loading;

        langManager = parent.getLanguage();

        touchPos = new Vector3();
        timeText = "";

        gameOverTxt = "";

        floatingScores = new Array<FloatingScore>();

        starList = new ArrayList<StarAnim>();
        emptyStarList = new ArrayList<StarSprite>();


        // target score of each level
        classicmode = parent.getHandler().setTarget(6398);

        init();

    }

    /**
     * Sets the timing constants and creates the Timer that resetGame later clears.
     */
    private void init() {
        timerToSchedule = new Timer();
        animTime = 0;
        animTotalTime = 0.3;
        animTotalInitTime = 1.0;
    }

    /**
     * Restores every per-level counter, builds a new board and resets the timer to 90 s. Callers
     * set state to InitialGems afterwards. It runs from getResources and from the restart and next
     * buttons, so it must leave no leftover result-screen state behind.
     */
    private void resetGame() {

        parent.setPaused(false);

        score = 0;
        longestChain = 0;
        powerCandy = 0;
        star = 0;
        animTime = 0;
        finalScore = 0;
        isLevelCompSoundPlayed = false;
        candyInitialPlayed = false;
        gameOverTxt = "";

        instance.board.generate(CandySwipe.modeSelected, level);

        // Reset score animation and result buttons
        startScoreAnimation = true;
        nowDrawButtons = false;
        // Cancels star or score tasks still pending from the last result screen. Without this,
        // they could add stars or set nowDrawButtons during the new level.
        timerToSchedule.clear();

        // Old star animations are disposed before the list is cleared, since clearing alone would
        // lose the references.
        for (StarAnim an : starList) {
            an.dispose();
        }
        starList.clear();
        emptyStarList.clear();

        // These three positions match the ones in startTimeForStarAnimation, so each earned star
        // is drawn over the slot it fills.
        emptyStarList.add(new StarSprite(instance.stars[3], 120, 320));
        emptyStarList.add(new StarSprite(instance.stars[3], 200, 280));
        emptyStarList.add(new StarSprite(instance.stars[3], 280, 320));

        remainningTime = 90;
        instance.effects.clear();

        // Show interstitial on some levels
        if (level % 4 == 0 || level % 6 == 0) {
            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                parent.getHandler().loadAdmobInterstitial();
            }
        }

        // Unlock achievement after level 8
        if (level > 8) {
            parent.getHandler().unlockAchievementSC(23501);
        }

        // Random a background for classic mode (for this level)
        int r = MathUtils.random(1, 3);
        instance.imgBoard = new TextureRegion(parent.getAssetManager().get("tex/board" + r + ".png", Texture.class));
    }

    /**
     * Called each frame. Checks run in this order: the early returns for paused and GameOver,
     * loading, pause requests, effect updates, the countdown, the two end-of-level checks,
     * cleanup, and then the timed transition for the current state.
     */
    @Override
    public void update(float deltaT) {
        // Unproject the touch position into world coordinates
        touchPos.x = Gdx.input.getX();
        touchPos.y = Gdx.input.getY();
        // touchPos is shared with the touch handlers, which overwrite it with their own event
        // position.
        parent.getCamera().unproject(touchPos);

        if (state == State.paused) {    // return if state paused
            return;
        } else if (state == State.GameOver) {
            return;
        }

        if (state == State.Loading) {
            // AssetManager.update returns true once every queued asset is loaded. Only then can
            // getResources look up atlas regions and build the buttons.
            if (parent.getAssetManager().update()) {
                getResources();
                state = State.InitialGems;
            }
            return;
        }

        // A pause requested from outside (parent.isPaused) is turned into the paused state here,
        // keeping the interrupted phase in pausedState.
        if (parent.isPaused() && state != State.GameOver) {
            pausedState = state;
            state = State.paused;
        }

        // update particle effect / fire
        int numParticles = instance.effects.size;
        for (int i = 0; i < numParticles; i++) {
            instance.effects.get(i).update(deltaT);
        }

        // The clock runs in every state that reaches here, including the drop-in, swiping and
        // falling.
        remainningTime -= deltaT;
        if (remainningTime > 0) {
            // For example, 75.4 s gives minutes 1 and seconds 15, so the text is "0 1 : 15". 68.2
            // s gives "0 1 : 08" through the zero-padding branch. A value of exactly 0 matches
            // neither branch.
            int minutes = (int) (remainningTime / 60);
            int seconds = (int) (remainningTime - (minutes * 60));
            timeText = "0 " + minutes;
            if (seconds < 10) {
                timeText += " : 0" + seconds;
            } else {
                timeText += " : " + seconds;
            }
        } else if (remainningTime < 0) {
            // Expiry during the drop-in is held back, so it triggers on the first frame after
            // InitialGems ends. Setting TimeFinished here stops this block from running again.
            if (state != State.TimeFinished && state != State.GameOver && state != State.InitialGems) {
                state = State.TimeFinished;
                gameOverTxt = "timeUp";

                CandySwipePref pf = CandySwipePref.getIntance();
                // Save point
                pf.setLastScore(score, level, CandySwipe.modeSelected);
                if (score > pf.getHighScore(level, CandySwipe.modeSelected)) {
                    pf.setHighScore(score, level, CandySwipe.modeSelected);
                }

                // Submit score to google play leader board
                if (parent.getHandler().isSignInSC()) {
                    // The time-up path submits the sum of the last scores of levels 1 to level.
                    // The level-up path below sums the high scores instead.
                    int tempScore = 0;
                    for (int i = 1; i <= level; i++) {
                        tempScore += pf.getLastScore(i, CandySwipe.modeSelected);
                    }
                    parent.getHandler().submitScoreSC(19757, tempScore);
                }

                // Marks every square to fall away, which render animates during TimeFinished.
                screenOut();
            }
        }

        // siz is the index of the newest effect, so a level only completes once the final effect
        // of the last chain has finished. With an empty list it uses index 0.
        int siz;
        if (instance.effects.size == 0) {
            siz = 1;
        } else {
            siz = instance.effects.size;
        }

        // Level completed
        if (score > classicmode[level] && state != State.TimeFinished && state != State.GameOver && instance.effects.get(siz - 1).isComplete()) {
            state = State.TimeFinished;
            gameOverTxt = "levelUp";
            screenOut();

            CandySwipePref pf = CandySwipePref.getIntance();
            // Save point
            pf.setLastScore(score, level, CandySwipe.modeSelected);

            if (score > pf.getHighScore(level, CandySwipe.modeSelected)) {
                pf.setHighScore(score, level, CandySwipe.modeSelected);
            }

            // Submit score to google play leader board
            if (parent.getHandler().isSignInSC()) {
                int tempScore = 0;
                for (int i = 1; i <= level; i++) {
                    tempScore += pf.getHighScore(i, CandySwipe.modeSelected);
                }
                parent.getHandler().submitScoreSC(19757, tempScore);
            }

            // Unlock next level
            pf.setUnLock(level, level + 1, CandySwipe.modeSelected);
            // Grades 1 to 3 stars from the time left when the target was passed.
            setStarByTimeRemaining(remainningTime);
        }

        // Pruned every frame, so render only draws labels and effects that are still running.
        removeFloatingScore();
        removeParticleEffects();

        if (state == State.InitialGems) {
            // After 1.0 s the drop-in ends and the board settles. Until then, the drop-in sound is
            // started whenever it is not already playing.
            if ((animTime += deltaT) >= animTotalInitTime) {
                state = State.Wait;
                instance.board.endAnimation();
                animTime = 0;
                candyInitialPlayed = true;
            }
            if (!instance.candyInitial.isPlaying() && !candyInitialPlayed) {
                if (parent.getSetting().isSoundOn()) {
                    instance.candyInitial.play();
                }
            }
        }


        // While waiting, the board result chain is cleared every frame, so each new swipe starts
        // from an empty chain.
        if (state == State.Wait) {
            instance.board.clearResult();
        }

        // animTime is held at 0 during the swipe, so the 0.3 s SwippingEnd pause counts from the
        // moment the swipe ends.
        if (state == State.SwippingGems) {
            stateTime += deltaT;
            animTime = 0;
        }

        // Holds the finished chain for 0.3 s, then scores it and starts the fade.
        if (state == State.SwippingEnd) {
            if ((animTime += deltaT) >= animTotalTime) {
                state = State.DisappearingGems;
                createFloatingScoreAndEffects();
                animTime = 0;
            }
        }

        // After the fade the board removes the chain, computes and applies the fall, refills empty
        // squares for this level, and clears the selection flags, in that order.
        if (state == State.DisappearingGems) {
            if ((animTime += deltaT) >= animTotalTime) {
                state = State.FallingGems;
                instance.board.del();
                instance.board.calculateFallMovement();
                instance.board.applyFalling();
                instance.board.fillEmptySquares(level);
                instance.board.applyInActivefalse();
                animTime = 0;
            }
        }

        // The return skips the TimeFinished check. Neither state can follow the other within the
        // same frame.
        if (state == State.FallingGems) {
            if ((animTime += deltaT) >= animTotalTime) {
                state = State.Wait;
                instance.board.endAnimation();
                animTime = 0;
            }
            return;
        }

        // The board falls away for 1.0 s before GameOver hands control to render.
        if (state == State.TimeFinished) {
            if ((animTime += deltaT) >= animTotalInitTime) {
                state = State.GameOver;
                animTime = 0;
            }
            return;
        }
    }

    /**
     * Expects the batch to be begun by the caller. The GameOver branch ends the batch and begins
     * it again around the result panel, which opens and closes its own batches.
     */
    @Override
    public void render(float delta) {

        SpriteBatch batch = parent.getSpriteBatch();

        // While loading, only the loading image and a centred caption are drawn, centred on 240,
        // 400.
        if (state == State.Loading) {


            batch.draw(parent.getLoadingRegion(), 0.0f, 0.0f);
            BitmapFont.TextBounds tb = parent.loadingFont.getBounds(langManager.getString("loading"));
            parent.loadingFont.draw(batch, langManager.getString("loading"),
                    240 - tb.width / 2, 400 - tb.height / 2);

            return;
        }

        // draw background
        batch.draw(instance.imgBoard, 0.0f, 0.0f);


        // The touch handlers only pass presses on to the buttons. The click that results is acted
        // on here, on the next render.
        if (state == State.paused) {
            resumeButton.initialised(delta);
            resumeButton.draw(delta, batch);

            restartButton.initialised(delta);
            restartButton.draw(delta, batch);

            menuButton.initialised(delta);
            menuButton.draw(delta, batch);

            if (resumeButton.isClicked()) {
                // Restoring pausedState keeps animTime as it was. A pause during FallingGems, for
                // example, resumes mid-fall.
                state = pausedState;
                resumeButton.setClickFalse();

                if (parent.getSetting().isSoundOn()) {
                    parent.getHitSound().play();
                }
                parent.setPaused(false);

            }
            // Back to the current taped level
            else if (restartButton.isClicked()) {
                // Restart builds a fresh level at the same level number, then replays the drop-in.
                resetGame();
                state = State.InitialGems;
                restartButton.setClickFalse();

                if (parent.getSetting().isSoundOn()) {
                    parent.getHitSound().play();
                }
                parent.setPaused(false);

            } else if (menuButton.isClicked()) {
                parent.initialScreen("PLAYSELECTION");
                if (parent.getSetting().isSoundOn()) {
                    parent.getHitSound().play();
                }
                parent.setPaused(false);

            }

        } else {

            // HUD: level, score, target, the timer box and the pause icon.
            if (state != State.GameOver) {
                // draw a elements
                batch.draw(parent.gsAtlas.findRegion("lsbox"), 10, 0);
                batch.draw(parent.gsAtlas.findRegion("lsbox"), 240 - parent.gsAtlas.findRegion("lsbox").getRegionWidth() / 2, 100);
                batch.draw(parent.gsAtlas.findRegion("target"), 180, 110);
                parent.scoreFont.draw(batch, "" + classicmode[level], 180, 150);
                batch.draw(parent.gsAtlas.findRegion("level"), 25, 12);
                parent.scoreFont.draw(batch, "" + level, parent.gsAtlas.findRegion("level").getRegionWidth() + 26, 10);
                batch.draw(parent.gsAtlas.findRegion("score"), 15, 55);

                // The score is drawn at 0.8 scale, and 1.2 is then restored. The target and level
                // numbers drawn above use the 1.2 scale left from the previous frame.
                parent.scoreFont.setScale(0.8f);
                parent.scoreFont.draw(batch, "" + score, parent.gsAtlas.findRegion("score").getRegionWidth() + 15, 55);
                parent.scoreFont.setScale(1.2f);
                parent.scoreFont.setColor(Color.WHITE);

                // blink the time in red when it is running out
                batch.draw(parent.gsAtlas.findRegion("timebox"), 260, 0);
                batch.draw(parent.gsAtlas.findRegion("time"), 310, 10);
                // At 11 s or less the timer blinks. At 10.6 s, (int) gives 10, which is even, so
                // it is red; at 9.3 s it gives 9, odd, so white. The colour flips every second.
                if (remainningTime > 11) {
                    parent.timeRemainingFont.draw(batch, timeText, 305, 60);

                } else {
                    if ((int) remainningTime % 2 == 0) {
                        parent.timeRemainingFont.setColor(Color.RED);
                    } else {
                        parent.timeRemainingFont.setColor(Color.WHITE);
                    }
                    parent.timeRemainingFont.draw(batch, timeText, 305, 60);
                }
                // The font is shared, so its colour goes back to white whatever branch ran.
                parent.timeRemainingFont.setColor(Color.WHITE);

                if (state != State.paused) {
                    // This draw rectangle matches pauseBounds in touchDown and touchUp. If one is
                    // moved, the others must move with it.
                    batch.draw(instance.pauseRegion, 240 - instance.pauseRegion.getRegionWidth() / 2, 670, BCH + 10, BCH + 10);
                }
                batch.setColor(_imgColor);


                float imgX, imgY;
                TextureRegion img = null, imgBack = null;

                if (state != State.GameOver) {
                    // i is the board column (x) and j is the row (y), both 0 to 7.
                    for (int i = 0; i < 8; i++) {
                        for (int j = 0; j < 8; j++) {

                            // Cells whose getBlockActiveness is true play their looping animation
                            // at stateTime. Others show frame 0 of their type.
                            switch (instance.board.getSquare(i, j).getType()) {

                                case gems1:
                                    if (instance.board.getBlockActiveness(i, j)) {
                                        img = instance.gems1Anim.getKeyFrame(stateTime, true);
                                    } else {
                                        img = instance.gems1[0];
                                    }
                                    break;
                                case gems2:
                                    if (instance.board.getBlockActiveness(i, j)) {
                                        img = instance.gems2Anim.getKeyFrame(stateTime, true);
                                    } else {
                                        img = instance.gems2[0];
                                    }
                                    break;
                                case gems3:
                                    if (instance.board.getBlockActiveness(i, j)) {
                                        img = instance.gems3Anim.getKeyFrame(stateTime, true);
                                    } else {
                                        img = instance.gems3[0];
                                    }
                                    break;
                                case gems4:
                                    if (instance.board.getBlockActiveness(i, j)) {
                                        img = instance.gems4Anim.getKeyFrame(stateTime, true);
                                    } else {
                                        img = instance.gems4[0];
                                    }
                                    break;
                                case gems5:
                                    if (instance.board.getBlockActiveness(i, j)) {
                                        img = instance.gems5Anim.getKeyFrame(stateTime, true);
                                    } else {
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
                                    if (instance.board.getBlockActiveness(i, j)) {
                                        img = instance.gems7Anim.getKeyFrame(stateTime, true);
                                    } else {
                                        img = instance.gems7[0];
                                    }
                                    break;
                                case twoX:
                                    if (instance.board.getBlockActiveness(i, j)) {
                                        img = instance.twoXAnim.getKeyFrame(stateTime, true);
                                    } else {
                                        img = instance.twoX[0];
                                    }
                                    break;
                                case fiveP:
                                    if (instance.board.getBlockActiveness(i, j)) {
                                        img = instance.fivePAnim.getKeyFrame(stateTime, true);
                                    } else {
                                        img = instance.fiveP[0];
                                    }
                                    break;
                                case threeX:
                                    if (instance.board.getBlockActiveness(i, j)) {
                                        img = instance.threeXAnim.getKeyFrame(stateTime, true);
                                    } else {
                                        img = instance.threeX[0];
                                    }
                                    break;
                                case tenP:
                                    if (instance.board.getBlockActiveness(i, j)) {
                                        img = instance.tenPAnim.getKeyFrame(stateTime, true);
                                    } else {
                                        img = instance.tenP[0];
                                    }
                                    break;
                                case fiveX:
                                    if (instance.board.getBlockActiveness(i, j)) {
                                        img = instance.fiveXAnim.getKeyFrame(stateTime, true);
                                    } else {
                                        img = instance.fiveX[0];
                                    }
                                    break;
                                case fifteenP:
                                    if (instance.board.getBlockActiveness(i, j)) {
                                        img = instance.fifteenPAnim.getKeyFrame(stateTime, true);
                                    } else {
                                        img = instance.fifteenP[0];
                                    }
                                    break;
                                default:
                                    break;
                            }


                            // Types that fall to the default case leave img null, so nothing is
                            // drawn for that cell.
                            if (img != null) {
                                // in pixel
                                imgX = candiesInitial.x + BCH * i;
                                imgY = candiesInitial.y + BCH * j;
                                if (state == State.InitialGems) {
                                    // During the drop-in and the board leaving, y comes from
                                    // MyAnimation easing driven by animTime over 1.0 s. It uses
                                    // the square's origY and destY in cells scaled by the cell
                                    // size.
                                    imgY = MyAnimation.easeOutQuad(animTime, candiesInitial.y + instance.board.getSquares()[i][j].origY * BCW,
                                            instance.board.getSquares()[i][j].destY * BCH, animTotalInitTime);
                                } else if (state == State.DisappearingBoard || state == State.TimeFinished) { // when board disappeare
                                    imgY = MyAnimation.easeInQuad(animTime, candiesInitial.y + instance.board.getSquares()[i][j].origY * BCH,
                                            instance.board.getSquares()[i][j].destY * BCH, animTotalInitTime);
                                } else if (state == State.Wait || state == State.FallingGems) {
                                    if (instance.board.getSquare(i, j).mustFall) {
                                        imgY = MyAnimation.easeOutQuad(animTime, candiesInitial.y + instance.board.getSquares()[i][j].origY * BCH,
                                                instance.board.getSquares()[i][j].destY * BCH, animTotalTime);
                                    }
                                } else if (state == State.SwippingGems) {
                                    // During a swipe, selected cells get the gemsback image drawn
                                    // behind them.
                                    imgBack = instance.gemsback[1];
                                } else if (state == State.DisappearingGems) {

                                    // Selected cells fade linearly. At animTime 0.15 of 0.3, alpha
                                    // is 1 - 0.5 = 0.5.
                                    if (instance.board.getBlockActiveness(i, j)) {
                                        _imgColor.a = 1.0f - (float) (animTime / animTotalTime);
                                    }
                                }

                                batch.setColor(_imgColor);
                                if (imgBack != null && instance.board.getBlockActiveness(i, j)) {
                                    batch.draw(imgBack, imgX, imgY, BCH, BCH);
                                }
                                batch.draw(img, imgX, imgY, BCH, BCH);
                                // Alpha goes back to 1 after each cell, so the fade does not
                                // spread to unselected cells.
                                _imgColor.a = 1.0f;    // reset alpha of color
                                batch.setColor(_imgColor);

                            }
                            // Both are reset for each cell. Otherwise a default-type cell would
                            // redraw the image of the cell before it.
                            img = null;
                            imgBack = null;
                        }
                    }
                }

                int numScores = floatingScores.size;
                for (int i = 0; i < numScores; i++) {
                    floatingScores.get(i).draw();
                }

                int numParticles = instance.effects.size;
                for (int i = 0; i < numParticles; i++) {
                    instance.effects.get(i).draw(batch);
                }

            } else {

                // First the outcome text is shown alone, centred. After 1.0 s the result panel is
                // drawn over it.
                String str = langManager.getString(gameOverTxt);
                BitmapFont.TextBounds tb = parent.gameOverFont.getBounds(str);
                parent.gameOverFont.setColor(Color.WHITE);
                parent.gameOverFont.draw(batch, str, 240 - tb.width / 2,
                        400 - tb.height / 2);

                // isLevelCompSoundPlayed lets the level-complete sound play only once per result
                // screen.
                if (parent.getSetting().isSoundOn() && gameOverTxt.equals("levelUp") && !isLevelCompSoundPlayed) {
                    instance.levelCompSound.play();
                    isLevelCompSoundPlayed = true;
                }

                // Delay before showing the result screen
                if ((animTime += delta) >= animTotalInitTime) {

                    // draw background
                    batch.draw(instance.gameOver, 0, 0);
                    parent.getGPlushShareButton().initialised(delta);
                    parent.getGPlushShareButton().draw(delta, batch);
                    parent.gameOverFont.setScale(0.8f);
                    parent.gameOverFont.setColor(Color.PINK);
                    tb = parent.gameOverFont.getBounds(str);
                    parent.gameOverFont.draw(batch, str, 240 - tb.width / 2, 150);
                    // The batch is closed because the result-panel methods begin and end their own
                    // batches, and the star animations draw outside it.
                    batch.end();

                    if (gameOverTxt.equals("timeUp")) {
                        drawLevelFailed(delta, batch);
                    } else if (gameOverTxt.equals("levelUp")) {
                        DrawLevelCompleted(delta, batch);
                    }
                    batch.begin();


                }
                // Share is checked every GameOver frame, even before the panel appears, because
                // touchDown and touchUp always pass events to this button.
                if (parent.getGPlushShareButton().isClicked()) {
                    if (parent.getSetting().isSoundOn()) {
                        parent.getHitSound().play();
                    }
                    parent.getHandler().shareWithGPlush(score + " in Classic mode");
                    parent.getGPlushShareButton().setClickFalse();

                }
            }
        }

    }


    /**
     * Reads the chosen level and goes back to Loading. The next update then finishes asset
     * loading, builds the buttons and resets the game.
     */
    @Override
    public void load() {
        level = LevelScreen.getLevel();
        state = State.Loading;
    }

    /**
     * For every square, origY is set to its current row and destY to a random value from 10 to 22
     * (random(1, 13) + 9, both ends included). The board-leaving animation in render reads these.
     */
    private void screenOut() {
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                instance.board.getSquare(x, y).mustFall = true;
                instance.board.getSquare(x, y).origY = y;
                instance.board.getSquare(x, y).destY = MathUtils.random(1, 13) + 9;
            }
        }
    }

    /**
     * Drops the buttons and star lists. getResources creates them again before they are used.
     */
    @Override
    public void unload() {
        restartButton = null;
        resumeButton = null;
        menuButton = null;
        restartButtonLC = null;
        menuButtonLC = null;
        nextButtonLC = null;
        restartButtonLF = null;

        emptyStarList = null;
        starList = null;
    }

    /**
     * Builds every button from the atlas, resets the game, and makes this screen the input
     * processor. The pause menu stacks resume, menu and restart at x 140, y 270, 350 and 430. The
     * result row at y 575 puts menu 50 px from the left, restart in the centre, and next 50 px
     * from the right edge.
     */
    @Override
    public void getResources() {
        int x = 140;

        int y = 350;
        TextureRegion resumeUp = new TextureRegion(parent.gsAtlas.findRegion("resume"));
        TextureRegion resumeDown = new TextureRegion(parent.gsAtlas.findRegion("resume.down"));
        resumeButton = new CandyButton(parent, x, 270, resumeUp,
                resumeDown);
        // ---- menu
        TextureRegion menuUp = new TextureRegion(parent.gsAtlas.findRegion("menu"));
        TextureRegion menuDown = new TextureRegion(parent.gsAtlas.findRegion("menu.down"));
        menuButton = new CandyButton(parent, x, y, menuUp,
                menuDown);
        // --- restart
        TextureRegion restartUp = new TextureRegion(parent.gsAtlas.findRegion("restart"));
        TextureRegion restartDown = new TextureRegion(parent.gsAtlas.findRegion("restart.down"));
        restartButton = new CandyButton(parent, x, 430, restartUp,
                restartDown);

        // --- draw buttons for level completed
        TextureRegion menuUpS = new TextureRegion(parent.gsAtlas.findRegion("menu.s"));
        TextureRegion menuDownS = new TextureRegion(parent.gsAtlas.findRegion("menu.down.s"));
        menuButtonLC = new CandyButton(parent, 50, 575, menuUpS,
                menuDownS);

        TextureRegion restartUpS = new TextureRegion(parent.gsAtlas.findRegion("restart.s"));
        TextureRegion restartDownS = new TextureRegion(parent.gsAtlas.findRegion("restart.down.s"));
        restartButtonLC = new CandyButton(parent, 240 - restartUpS.getRegionWidth() / 2, 575, restartUpS,
                restartDownS);
        // Uses the restart images in the right-hand slot that next uses, so the failed panel shows
        // menu and restart at the two sides.
        restartButtonLF = new CandyButton(parent, 480 - (restartUpS.getRegionWidth() + 50), 575, restartUpS,
                restartDownS);

        TextureRegion nextUpS = new TextureRegion(parent.gsAtlas.findRegion("next.s"));
        TextureRegion nextDownS = new TextureRegion(parent.gsAtlas.findRegion("next.down.s"));
        nextButtonLC = new CandyButton(parent, 480 - (nextUpS.getRegionWidth() + 50), 575, nextUpS,
                nextDownS);

        starList = new ArrayList<StarAnim>();
        emptyStarList = new ArrayList<StarSprite>();
        resetGame();

        Gdx.input.setInputProcessor(this);
    }

    /**
     * pauseBounds is rebuilt on every press to match the pause icon drawn in render. A swipe
     * starts only with the left button, inside the board, and in Wait.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchPos.x = screenX;
        touchPos.y = screenY;

        parent.getCamera().unproject(touchPos);

        Rectangle pauseBounds = new Rectangle(
                240 - instance.pauseRegion.getRegionWidth() / 2, 670, BCH + 10, BCH + 10);

        // Once the buttons are drawn, every result button gets the press, including ones not drawn
        // on this result screen.
        if (state == State.GameOver) {
            if (nowDrawButtons) {
                menuButtonLC.touchDown(touchPos.x, touchPos.y);
                restartButtonLC.touchDown(touchPos.x, touchPos.y);
                nextButtonLC.touchDown(touchPos.x, touchPos.y);
                restartButtonLF.touchDown(touchPos.x, touchPos.y);
            }
            parent.getGPlushShareButton().touchDown(touchPos.x, touchPos.y);
        } else if (state == State.paused || !pauseBounds.contains(
                touchPos.x, touchPos.y)) {
            if (state == State.paused) {
                resumeButton.touchDown(touchPos.x, touchPos.y);
                restartButton.touchDown(touchPos.x, touchPos.y);
                menuButton.touchDown(touchPos.x, touchPos.y);
            } else {
                if (button == Buttons.LEFT) {
                    if (isOverOnBoard((int) touchPos.x, (int) touchPos.y) && state == State.Wait) {
                        // coord is the shared object returned by getCoord. lastCoord keeps the last
                        // accepted cell by copying its x and y.
                        coord = getCoord((int) touchPos.x, (int) touchPos.y);
                        state = State.SwippingGems;

                        // The first cell is handed to the board through setInactive, and its
                        // position is copied so that later calls to getCoord do not overwrite it.
                        instance.board.setInactive(coord.x, coord.y);
                        lastCoord.x = coord.x;
                        lastCoord.y = coord.y;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Adds a cell when the board reports it is the same type as lastCoord and next to it. Dragging
     * from (2, 3) to a matching (3, 3) adds (3, 3), for example. A jump to a cell that is not a
     * neighbour ends the swipe if the chain has two or more cells, and is otherwise ignored.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        touchPos.x = screenX;
        touchPos.y = screenY;

        parent.getCamera().unproject(touchPos);

        if (isOverOnBoard((int) touchPos.x, (int) touchPos.y) && state == State.SwippingGems) {
            coord = getCoord((int) touchPos.x, (int) touchPos.y);

            if (instance.board.checkType(lastCoord, coord) && instance.board.isNeighbour(lastCoord, coord)) {

                // The touch sound plays only when getBlockActiveness is false for the cell, before
                // setInactive is called on it.
                if (!instance.board.getBlockActiveness(coord.x, coord.y)) {
                    if (parent.getSetting().isSoundOn()) {
                        instance.touchSound.play();
                    }
                }

                instance.board.setInactive(coord.x, coord.y);
                lastCoord.x = coord.x;
                lastCoord.y = coord.y;
            } else if (!instance.board.isNeighbour(lastCoord, coord) && instance.board.getResults().size >= 2) {
                state = State.SwippingEnd;
            }
        } else if (!isOverOnBoard((int) touchPos.x, (int) touchPos.y) && state == State.SwippingGems) {
            if (instance.board.getResults().size >= 2) {
                state = State.SwippingEnd;
            } else if (instance.board.getResults().size < 2) {
                state = State.Wait;
                instance.board.applyInActivefalse();
            }
        }
        return true;
    }

    /**
     * Branch order matters. A release inside pauseBounds pauses the game even mid-swipe, with
     * pausedState left as SwippingGems. Only releases outside it can finish a chain.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        touchPos.x = screenX;
        touchPos.y = screenY;

        parent.getCamera().unproject(touchPos);

        Rectangle pauseBounds = new Rectangle(
                240 - instance.pauseRegion.getRegionWidth() / 2, 670, BCH + 10, BCH + 10);

        if (state == State.GameOver) {
            if (nowDrawButtons) {
                menuButtonLC.touchUp(touchPos.x, touchPos.y);
                restartButtonLC.touchUp(touchPos.x, touchPos.y);
                nextButtonLC.touchUp(touchPos.x, touchPos.y);
                restartButtonLF.touchUp(touchPos.x, touchPos.y);
            }
            parent.getGPlushShareButton().touchUp(touchPos.x, touchPos.y);
        } else if (state != State.paused && pauseBounds.contains(
                touchPos.x, touchPos.y)) {
            pausedState = state;
            state = State.paused;

            if (parent.getSetting().isSoundOn()) {
                parent.getHitSound().play();
            }

        } else if (state == State.paused) {
            resumeButton.touchUp(touchPos.x, touchPos.y);
            restartButton.touchUp(touchPos.x, touchPos.y);
            menuButton.touchUp(touchPos.x, touchPos.y);
        } else if (isOverOnBoard((int) touchPos.x, (int) touchPos.y) && state == State.SwippingGems) {
            coord = getCoord((int) touchPos.x, (int) touchPos.y);

            if (instance.board.checkType(lastCoord, coord) && instance.board.isNeighbour(lastCoord, coord)) {
                instance.board.setInactive(coord.x, coord.y);
                lastCoord.x = coord.x;
                lastCoord.y = coord.y;
            }
            // After the last cell is possibly added, two or more cells go on to scoring. Otherwise
            // the swipe is cancelled and every selection flag is cleared.
            if (instance.board.getResults().size >= 2) {
                state = State.SwippingEnd;
            } else if (instance.board.getResults().size < 2) {
                state = State.Wait;
                instance.board.applyInActivefalse();
            }
        } else if (!isOverOnBoard((int) touchPos.x, (int) touchPos.y) && state == State.SwippingGems) {
            if (instance.board.getResults().size >= 2) {
                state = State.SwippingEnd;
            } else if (instance.board.getResults().size < 2) {
                state = State.Wait;
                instance.board.applyInActivefalse();
            }
        }
        return false;
    }


    /**
     * The back key pauses from any state except GameOver and paused, and always returns false.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.BACK) {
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
     * The bounds are strict. With the board at x 4 to 476 and y 204 to 676, a point exactly on an
     * edge counts as outside.
     */
    private boolean isOverOnBoard(int mX, int mY) {
        return (mX > candiesInitial.x && mX < (candiesInitial.x + (BCH * 8))
                && mY > candiesInitial.y && mY < (candiesInitial.y + (BCH * 8)));
    }


    /**
     * Uses integer division on the offset from the board corner. For example, (130, 400) gives
     * (126 / 59, 196 / 59) = (2, 3). The shared coord object is returned, so callers that need to
     * keep it must copy it.
     */
    private Coord getCoord(int mX, int mY) {
        coord.x = (mX - (int) candiesInitial.x) / BCH;
        coord.y = (mY - (int) candiesInitial.y) / BCH;
        return coord;
    }

    /**
     * After a removal the next item shifts into index i. Stepping i back and lowering the count
     * checks it without reading past the end.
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
     * Each cell of the chain is scored using n, the chain length. Plain gems add n. twoX adds n +
     * n², threeX adds n + 2n², and fiveX adds n + 4n². Time candies add 5, 10 or 15 s, capped at
     * 90, and no points. A chain of four with three gems1 and one twoX gives 3 × 4 + (4 + 16) =
     * 32.
     */
    private void createFloatingScoreAndEffects() {
        Array<Coord> chain = instance.board.getResults();

        // The effects of the previous chain are taken off the active list before this chain's
        // effects are added.
        instance.effects.clear();
        while (instance.effects.size != 0) {
            instance.effects.removeIndex(0);
        }

        for (int i = 0; i < chain.size; i++) {
            Coord cell = chain.get(i);

            String scoreText = null;
            PooledEffect effect = null;
            // The local score shadows the field, so the field is updated through this.score.
            // chainLenght records the length of the latest chain.
            int score = chain.size;
            chainLenght = score;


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
                case twoX:
                    powerCandy++;
                    scoreText = "X2";
                    this.score += score;
                    this.score += score * score;
                    effect = instance.twoXPool.obtain();
                    break;
                case fiveP:
                    powerCandy++;
                    scoreText = "T+5";
                    remainningTime += 5;
                    // For example, 88 s plus 5 would be 93, so it is capped to 90.
                    if (remainningTime > 90) {
                        remainningTime = 90;
                    }
                    effect = instance.fivepPool.obtain();
                    break;
                case threeX:
                    powerCandy++;
                    scoreText = "X3";
                    this.score += score;
                    this.score += (score * score) * 2;
                    effect = instance.threeXPool.obtain();
                    break;
                case tenP:
                    powerCandy++;
                    scoreText = "T+10";
                    remainningTime += 10;
                    if (remainningTime > 90) {
                        remainningTime = 90;
                    }
                    effect = instance.tenpPool.obtain();
                    break;
                case fiveX:
                    powerCandy++;
                    scoreText = "X5";
                    this.score += score;
                    this.score += (score * score) * 4;
                    effect = instance.fiveXPool.obtain();
                    break;
                case fifteenP:
                    powerCandy++;
                    scoreText = "T+15";
                    remainningTime += 15;
                    if (remainningTime > 90) {
                        remainningTime = 90;
                    }
                    effect = instance.fifteenPool.obtain();
                    break;
                default:
                    break;
            }

            // Cell centre in world pixels. BCH / 2 uses integer division and gives 29.
            float x = candiesInitial.x + cell.x * BCH + BCH / 2;
            float y = candiesInitial.y + cell.y * BCH + BCH / 2;

            floatingScores.add(new FloatingScore(parent, parent.scoreFont, scoreText, x, y));

            // The effect is started at the same cell centre as its floating label.
            effect.setPosition(candiesInitial.x + cell.x * BCH + BCH / 2, candiesInitial.y + cell.y * BCH + BCH / 2);
            effect.start();
            instance.effects.add(effect);
        }
    }


    /**
     * Finished effects come off the active list. numParticles is refreshed after each removal so
     * the loop bound follows the shrinking array.
     */
    private void removeParticleEffects() {
        int numParticles = instance.effects.size;
        for (int i = 0; i < numParticles; i++) {
            PooledEffect effect = instance.effects.get(i);
            if (effect.isComplete()) {
                instance.effects.removeIndex(i);
                numParticles = instance.effects.size;
            }
        }
    }


    /**
     * Returns the latest chain length and raises longestChain when that length is greater.
     */
    public static int getNumberOfChain() {
        if (chainLenght > longestChain) {
            longestChain = chainLenght;
        }
        return chainLenght;
    }

    private int getLongestChain() {
        return longestChain;
    }

    private int getPowerCandiesCount() {
        return powerCandy;
    }

    /**
     * For levels up to 9, 70 s or more gives 3 stars. From 45 s, 3 stars need a score above twice
     * the target, otherwise 2. Below 45 s, 2 stars need a score above 1.5 times the target,
     * otherwise 1. From level 10 the time limits are 55 and 40. For example, level 3 with 50 s and
     * target 100: a score of 210 gives 3 stars, 150 gives 2. Only a better result is stored.
     */
    private void setStarByTimeRemaining(float time) {
        // calculate star
        CandySwipePref pf = CandySwipePref.getIntance();
        if (level <= 9) {
            if (time >= 70) {
                star = 3;
            } else if (time >= 45) {
                if (score > classicmode[level] * 2) {
                    star = 3;
                } else {
                    star = 2;
                }
            } else {
                if (score > classicmode[level] * 1.5) {
                    star = 2;
                } else {
                    star = 1;
                }
            }
        } else {
            if (time >= 55) {
                star = 3;
            } else if (time >= 40) {
                if (score > classicmode[level] * 2) {
                    star = 3;
                } else {
                    star = 2;
                }
            } else {
                if (score > classicmode[level] * 1.5) {
                    star = 2;
                } else {
                    star = 1;
                }
            }
        }
        if (star > pf.getStar(level, CandySwipe.modeSelected)) {
            pf.setStar(star, level, CandySwipe.modeSelected);
        }
    }


    // draw level completed
    public void DrawLevelCompleted(float delta, SpriteBatch batch) {

        batch.begin();

        // level completed
        String s = langManager.getString("status") + " " + langManager.getString("leveCompleted");
        BitmapFont.TextBounds tb = parent.textFont.getBounds(s);
        parent.textFont.setColor(Color.YELLOW);
        parent.textFont.draw(batch, s, 240 - tb.width / 2, 255);

        // longest chain
        s = langManager.getString("longestChain") + " " + getLongestChain();
        tb = parent.textFont.getBounds(s);

        parent.textFont.setColor(Color.GREEN);
        parent.textFont.draw(batch, s, 240 - tb.width / 2, 410);

        // power candies used
        s = langManager.getString("powerCandies") + " " + getPowerCandiesCount();
        tb = parent.textFont.getBounds(s);
        parent.textFont.draw(batch, s, 240 - tb.width / 2, 455);
        parent.textFont.setColor(Color.WHITE);

        batch.end();

        // render animation of stars and score
        if (startScoreAnimation) {
            for (int i = 0; i < star; i++) {
                startTimeForStarAnimation(i, delta);
            }
            startTimerForScoreAnimation();
        }

        batch.begin();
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
        // Menu leaves to level selection and disposes the star animations shown on this panel.
        if (menuButtonLC.isClicked()) {
            parent.initialScreen("PLAYSELECTION");
            for (StarAnim an : starList) {
                an.dispose();
            }
            menuButtonLC.setClickFalse();
            if (parent.getSetting().isSoundOn()) {
                parent.getHitSound().play();
            }
        } else if (restartButtonLC.isClicked()) {
            resetGame();
            state = State.InitialGems;

            restartButtonLC.setClickFalse();
            if (parent.getSetting().isSoundOn()) {
                parent.getHitSound().play();
            }
        } else if (nextButtonLC.isClicked()) {  // next level

            // Capped at the last index of classicmode. With 31 entries, level 30 stays at 30.
            level = Math.min(level + 1, classicmode.length - 1);
            resetGame();
            state = State.InitialGems;
            nextButtonLC.setClickFalse();
            // In GameOver, touch events go to all four result buttons, so restartButtonLF may also
            // hold a click. It is cleared here so it cannot act on the next result screen.
            restartButtonLF.setClickFalse();
            if (parent.getSetting().isSoundOn()) {
                parent.getHitSound().play();
            }
        }
    }

    // draw level failed
    private void drawLevelFailed(float delta, SpriteBatch batch) {

        if (startScoreAnimation) {
            startTimerForScoreAnimation();
        }

        batch.begin();

        String s = langManager.getString("status") + " " + langManager.getString("leveFailed");
        BitmapFont.TextBounds tb = parent.textFont.getBounds(s);
        parent.textFont.setColor(Color.YELLOW);
        parent.textFont.draw(batch, s, 240 - tb.width / 2, 250);
        // tips
        parent.textFont.setColor(Color.WHITE);
        tb = parent.textFont.getBounds(langManager.getString("tips"));
        parent.textFont.draw(batch, langManager.getString("tips"), 240 - tb.width / 2, 275);
        // The tips text wraps to 430 px from x 25, placed just past the tips heading using that
        // heading's height.
        parent.textFont.drawWrapped(batch, langManager.getString("tipsText"), 25, 8 + (tb.height + 275), 430);

        // longest chain
        s = langManager.getString("longestChain") + " " + getLongestChain();
        tb = parent.textFont.getBounds(s);
        parent.textFont.setColor(Color.GREEN);
        parent.textFont.draw(batch, s, 240 - tb.width / 2, 420);


        // power candies used
        s = langManager.getString("powerCandies") + " " + getPowerCandiesCount();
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
        if (nowDrawButtons) {
            if (menuButtonLC.isClicked()) {
                parent.initialScreen("PLAYSELECTION");
                menuButtonLC.setClickFalse();
                if (parent.getSetting().isSoundOn()) {
                    parent.getHitSound().play();
                }
            } else if (restartButtonLF.isClicked()) {
                resetGame();
                state = State.InitialGems;

                restartButtonLF.setClickFalse();
                nextButtonLC.setClickFalse();
                if (parent.getSetting().isSoundOn()) {
                    parent.getHitSound().play();
                }
            }
        }
    }

    /**
     * Star i appears i + 1 seconds after scheduling, at the position of its empty slot: 1 s, 2 s
     * and 3 s for three stars. Each task removes the first placeholder. Stars are added left,
     * middle, right, so the slot removed is the one just covered.
     */
    private void startTimeForStarAnimation(final int i, float deltaTime) {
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
                if (parent.getSetting().isSoundOn()) {
                    instance.starSound.play();
                }
                emptyStarList.remove(0);

            }
        }, i + 1);


    }

    /**
     * Counting starts star + 1 seconds after scheduling, which is after the last star. It ticks
     * every 0.0001 s for scores of five or more digits, otherwise every 0.001 s. With a repeat
     * count of score, the task runs score + 1 times. For score 3, the runs set finalScore to 1, 2
     * and 3, and the fourth run finishes. For score 0, the single run finishes at once.
     */
    private void startTimerForScoreAnimation() {
        String scoreText = "" + score;
        if (scoreText.length() > 4) {
            scoreAnimationCountTime = 0.0001f;
        } else {
            scoreAnimationCountTime = 0.001f;
        }


        // Start timer for score animation
        timerToSchedule.scheduleTask(new Timer.Task() {
            @Override
            public void run() {

                // The finishing run pins finalScore to score, shows the buttons, stops the looping
                // score music and clears the timer.
                if (finalScore >= score) {
                    finalScore = score;
                    nowDrawButtons = true;
                    instance.scoreMusic.setLooping(false);
                    if (parent.getSetting().isSoundOn()) {
                        instance.scoreMusic.stop();
                    }
                    timerToSchedule.clear();
                } else {
                    finalScore++;
                    // The counting music starts once, looping, if sound is on and it is not
                    // already playing.
                    if (parent.getSetting().isSoundOn() && !instance.scoreMusic.isPlaying()) {
                        if (parent.getSetting().isSoundOn()) {
                            instance.scoreMusic.play();
                        }
                        instance.scoreMusic.setLooping(true);
                    }
                }
            }
        }, this.star + 1, scoreAnimationCountTime, score);
        startScoreAnimation = false;
    }

    /**
     * Draws the counting score centred at x 240, y 500 at 1.2 scale, then sets timeFont back to
     * 0.8 for other users.
     */
    private void drawScoreAnimation(SpriteBatch batch, int score1) {

        parent.timeFont.setScale(1.2f);
        BitmapFont.TextBounds tb = parent.timeFont.getBounds("" + score1);
        parent.timeFont.setColor(Color.WHITE);
        parent.timeFont.draw(batch, "" + score1, 240 - tb.width / 2, 500);
        parent.timeFont.setScale(0.8f);
    }
}
