/*
 * Runs one timed level of the candy-swiping game: the player drags across adjacent candies of one
 * type on an 8x8 board to collect a target count before a counter that starts at 10000 falls to
 * zero. update drives a state machine through loading, the drop-in intro, the tap-to-start strip,
 * waiting, swiping, the optional creature sweep, disappearing and falling, and then the end
 * sequence, calling the board held by the shared AnimANDPool instance at each step. render draws
 * the board according to the same state and also reads pause and end-screen button clicks. The
 * touch handlers move the state from Wait into swiping and decide whether a chain scores or is
 * cancelled. The shared fields state and animTime tie these together, and getResources must run
 * after asset loading because it builds the buttons and regions that resetGame and render use.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

import java.util.ArrayList;
import java.util.List;

public class ScorePanic extends AbstractScreen {
  /**
   * BCH is the size used for positions, hit tests and drawing on both axes; BCW appears only in
   * the initial drop easing, so the two must stay equal for that animation to line up.
   */
  int BCW = 59;// cell width
  int BCH = 59;// cell height
  int level = 1;
  /**
   * Static, so these are shared by every instance. createFloatingScoreAndEffects sets chainLenght
   * for each scored chain, while longestChain only rises inside getNumberOfChain and is set back
   * to 0 by resetGame.
   */
  private static int chainLenght;
  private static int longestChain = 0;
  /**
   * Bottom-left pixel of the board in camera coordinates. Cell (i, j) sits at (4 + 59i, 204 +
   * 59j), so the board covers x 4..476 and y 204..676.
   */
  private static final Vector2 candiesInitial = new Vector2(4, 204);

  private TextureRegion[] creatureRegion;
  private Animation creatureAnim;
  private Animation lightAnim;

  /**
   * One vector is reused for every unprojected pointer position, both in update and in the touch
   * handlers.
   */
  private Vector3 touchPos = null;
  private Color _imgColor;
  /**
   * getCoord overwrites and returns this same object, so anything that must survive the next touch
   * event is copied into lastCoord.
   */
  private Coord coord = new Coord(); // coord for current touch point
  private Coord lastCoord = new Coord();

  /**
   * The state to restore when Resume is pressed; it is written each time the game enters paused.
   */
  private State pausedState;

  private CandyButton resumeButton;
  private CandyButton restartButton;
  private CandyButton menuButton;

  private CandyButton restartButtonLC; // levelComplted
  private CandyButton menuButtonLC; // menuButton in level completed
  private CandyButton nextButtonLC; // nextButton in level completed
  private CandyButton restartButtonLF; // restartButton in level failed

  /**
   * (-1, -1) means no creature was swiped in the current chain. The touch handlers set it from the
   * board, update uses it to pick the creature path, and it is reset once the falling phase ends.
   */
  private Coord creatureCoord = new Coord(-1, -1);
  private int achievedCandies; // COUNT OF CANDIES COMPLETED FOR SCORE PANIC
  /**
   * Candy target per level, read at index level - 1, so level must stay between 1 and the table
   * length.
   */
  private int scorePanic[];
  private int score = 0;
  private int creatureCount = 0;
  /**
   * Clock for the looping gem, creature and light animations; it only advances in Wait,
   * SwippingGems and creatureSwiped, so candies freeze in the other phases.
   */
  private float stateTime = 0;
  /**
   * Timer for the current phase. update compares it with animTotalTime (0.3 s) for the swipe-end,
   * disappearing and falling phases and with animTotalInitTime (1 s) for the drop-in, the scatter
   * and the end screen; render advances it itself once the state is GameOver.
   */
  private double animTime;
  private double animTotalTime;
  private double animTotalInitTime;

  /**
   * Position of the sliding intro strip. Its x starts at 240, slides to 0, then leaves to the
   * right after a tap.
   */
  Rectangle readyToTapBounds;
  int star;
  /**
   * Value shown by the counting score animation; a timer task raises it one step at a time until
   * it reaches score.
   */
  private int finalScore = 0;

  /**
   * One rectangle per cell of the creature's row (indexed by column) and of its column (indexed by
   * row); the extra dimension of size one is always indexed with 0.
   */
  private Rectangle[][] candiesToBeEatRow = new Rectangle[8][1];
  private Rectangle[][] candiesToBeEatColumn = new Rectangle[1][8];

  // load stuff
  private AnimANDPool instance;

  public enum State {
    Loading, InitialGems, Wait, SwippingGems, SwippingEnd, DisappearingGems, FallingGems, DisappearingBoard, NoNeedToSwipe, GameOver, paused, ReadyToTap, creatureSwiped
  }

  private State state;
  /**
   * Stays true until the first tap on the intro strip, which makes update slide the strip away.
   */
  private boolean readyToTap;
  private boolean isLevelCompSoundPlayed;

  private LanguagesManager langManager;

  private String gameOverTxt;

  private Array<FloatingScore> floatingScores;


  /**
   * Schedules the star pop-ins and the score count on the end screen; resetGame and the finished
   * score task both clear it.
   */
  private Timer timerToSchedule;
  /**
   * Guards the end screen so the star and score tasks are scheduled only on the first frame it is
   * drawn.
   */
  private boolean startScoreAnimation = true;
  /**
   * Becomes true when the score count finishes; until then the end-screen buttons are neither
   * drawn nor sent touches.
   */
  private boolean nowDrawButtons = false;
  private float scoreAnimationCountTime;
  private List<StarAnim> starList;
  /**
   * Grey placeholder stars, drawn until StarAnim objects replace them one by one.
   */
  private List<StarSprite> emptyStarList;

  /**
   * Countdown that ends the level at zero; it drops by one per update frame, not per second.
   */
  private int scoreLeft;

  /**
   * Builds only cheap state; textures, animations and buttons are created later by getResources
   * once loading finishes.
   */
  public ScorePanic(CandySwipe parent) {
    super(parent);
    _imgColor = Color.WHITE.cpy();
    instance = AnimANDPool.getInstance(parent);
    state = State.Loading;
    langManager = parent.getLanguage();
    touchPos = new Vector3();
    gameOverTxt = "";
    floatingScores = new Array<FloatingScore>();
    starList = new ArrayList<StarAnim>();
    emptyStarList = new ArrayList<StarSprite>();
    // Targets grow by 10 per level: level 1 needs 100 candies, level 3 needs 120, and level 45
    // needs 540.
    this.scorePanic = new int[45];
    for (int i = 0; i < 45; i++)
      scorePanic[i] = 100 + (i * 10);
    init();
  }


  /**
   * Fixed phase durations in seconds, plus the timer used by the end screen.
   */
  private void init() {
    timerToSchedule = new Timer();
    animTime = 0.0;
    animTotalTime = 0.3;
    animTotalInitTime = 1;
  }

  /**
   * Returns every per-level field to its start value and generates a new board for the current
   * mode and level. Restart, next level and the first run after getResources all go through here,
   * and the callers then set the state to InitialGems where needed.
   */
  private void resetGame() {
    parent.setPaused(false);
    score = 0;
    longestChain = 0;
    creatureCount = 0;
    star = 0;
    animTime = 0;
    finalScore = 0;
    isLevelCompSoundPlayed = false;
    readyToTap = true;
    gameOverTxt = "";
    instance.board.generate(CandySwipe.modeSelected, level);
    startScoreAnimation = true;
    nowDrawButtons = false;
    // Cancelling pending tasks stops star or score-count tasks from an earlier end screen from
    // firing into the new level.
    timerToSchedule.clear();
    timerToSchedule.clear();
    // Star animations are disposed before the list is emptied, so their resources are released
    // rather than only dropped.
    for (StarAnim an : starList)
      an.dispose();
    starList.clear();
    emptyStarList.clear();
    // The three placeholder positions match the spots where startTimeForStarAnimation places stars
    // 0, 1 and 2.
    emptyStarList.add(new StarSprite(instance.stars[3], 120f, 320f));
    emptyStarList.add(new StarSprite(instance.stars[3], 200f, 280f));
    emptyStarList.add(new StarSprite(instance.stars[3], 280f, 320f));
    instance.effects.clear();
    // On Android an interstitial ad load is requested on levels divisible by 4 or 6, for example
    // levels 4, 6, 8 and 12.
    if ((level % 4 == 0 || level % 6 == 0) && Gdx.app.getType() == Application.ApplicationType.Android)
      parent.getHandler().loadAdmobInterstitial();
    readyToTapBounds = new Rectangle(240, 295, 480, 200);
    // Matches the 10000 shown in the strip text drawn by drawTargetOnStrip.
    this.scoreLeft = 10000;
    achievedCandies = 0;
    // MathUtils.random with int bounds includes both ends, so one of three board backgrounds, 1 to
    // 3, is picked.
    int boardIndex = MathUtils.random(1, 3);
    instance.imgBoard = new TextureRegion(parent.getAssetManager().get("tex/board" + boardIndex + ".png", Texture.class));
  }

  @Override
  public void update(float deltaT) {
    touchPos.x = Gdx.input.getX();
    touchPos.y = Gdx.input.getY();
    parent.getCamera().unproject(touchPos);
    if (state != State.paused && state != State.GameOver) {
      // Loading ends only when the asset manager reports all assets done and at least one more
      // second has built up in animTime, so the loading screen shows for at least that long.
      if (state == State.Loading) {
        if (parent.getAssetManager().update()) {
          if ((animTime += deltaT) >= 1) {
            getResources();
            state = State.InitialGems;
            animTime = 0;
          }
        }
        return;
      }
      // A pause requested from outside the screen, such as the app losing focus, is turned into
      // the paused state here, remembering where to resume.
      if (parent.isPaused() && state != State.GameOver) {
        pausedState = state;
        state = State.paused;
      }
      int numParticles = instance.effects.size;
      for (int i = 0; i < numParticles; i++) {
        ParticleEffectPool.PooledEffect effect = instance.effects.get(i);
        effect.update(deltaT);
      }

      // Failure: the counter ran out before the target was met. The NoNeedToSwipe guard makes this
      // run once, and the total sent to the score service is the sum of the last scores of levels
      // 1 through the current level.
      if (scoreLeft <= 0 && !isCompleteTarget() && state != State.NoNeedToSwipe && state != State.GameOver) {
        state = State.NoNeedToSwipe;
        gameOverTxt = "Game Over";
        CandySwipePref pf = CandySwipePref.getIntance();
        pf.setLastScore(score, level, CandySwipe.modeSelected);
        if (score > pf.getHighScore(level, CandySwipe.modeSelected)) {
          pf.setHighScore(score, level, CandySwipe.modeSelected);
        }
        if (parent.getHandler().isSignInSC()) {
          int tempScore = 0;
          for (int k = 1; k <= level; k++)
            tempScore += pf.getLastScore(k, CandySwipe.modeSelected);
          parent.getHandler().submitScoreSC(19763, tempScore);
        }
        screenOut();
      }


      int effectCount;
      if (instance.effects.size == 0)
        effectCount = 1;
      else
        effectCount = instance.effects.size;
      // Success waits until the newest particle effect has finished, so the last burst plays
      // before the board scatters.
      if (isCompleteTarget() && state != State.NoNeedToSwipe && state != State.GameOver && instance.effects.get(effectCount - 1).isComplete()) {
        state = State.NoNeedToSwipe;
        // gameOverTxt is both the string key looked up for display and the value render checks to
        // choose the failed or completed screen.
        gameOverTxt = "levelUp";

        screenOut();
        CandySwipePref pf = CandySwipePref.getIntance();
        pf.setLastScore(score, level, CandySwipe.modeSelected);
        if (score > pf.getHighScore(level, CandySwipe.modeSelected)) {
          pf.setHighScore(score, level, CandySwipe.modeSelected);
        }
        if (parent.getHandler().isSignInSC()) {
          int tempScore = 0;
          for (int k = 1; k <= level; k++) {
            // On success the submitted total adds high scores, whereas the failure branch adds
            // last scores.
            tempScore += pf.getHighScore(k, CandySwipe.modeSelected);
          }
          parent.getHandler().submitScoreSC(19763, tempScore);
        }
        // Opens the next level for this mode, then grades the result from the counter left at this
        // moment.
        pf.setUnLock(level, level + 1, CandySwipe.modeSelected);
        setStarByScoreLeft();
      }
      removeFloatingScore();
      removeParticleEffects();

      // Drop-in intro: plays the candy sound while sound is on and, after 1 s, ends the board
      // animation and shows the tap strip.
      if (state == State.InitialGems) {
        if (parent.getSetting().isSoundOn()) {
          if (!instance.candyInitial.isPlaying())
            instance.candyInitial.play();
        }
        if ((animTime += deltaT) >= animTotalInitTime) {
          state = State.ReadyToTap;
          instance.board.endAnimation();
          animTime = 0;
          instance.candyInitial.stop();
        }
        return;
      } else if (state == State.ReadyToTap) {
        if (readyToTapBounds.x > 0) {
          // The strip slides left at 7.5 * 60 = 450 px/s and is held at x = 0 until a tap.
          readyToTapBounds.x -= 7.5 * 60 * deltaT;
        } else if (readyToTap)
          readyToTapBounds.x = 0;
        // After the tap the strip moves right 40 px per frame; past 480 play starts and the batch
        // color, darkened by render during the intro, is restored.
        if (!readyToTap) {
          if (readyToTapBounds.x < 480)
            readyToTapBounds.x += 40;
          else {
            state = State.Wait;
            parent.getSpriteBatch().setColor(_imgColor);
          }
        }
        return;
      }

      // Runs only after the intro, so the intro does not use up the counter; at 60 frames a
      // second, 10000 lasts about 167 seconds.
      if (scoreLeft > 0)
        scoreLeft--;

      if (state == State.Wait) {
        // Clearing the result list each frame in Wait makes every new chain start empty.
        instance.board.clearResult();
        stateTime += deltaT;
      }
      if (state == State.SwippingGems) {
        stateTime += deltaT;
        // Holding animTime at 0 while dragging means the SwippingEnd delay is measured from the
        // moment the chain ends.
        animTime = 0;
      }
      if (state == State.SwippingEnd) {
        if ((animTime += deltaT) >= animTotalTime) {
          // When the chain passed through a creature, its whole row and column are marked for
          // eating and the creature phase runs before the candies disappear.
          if (creatureCoord.x != -1 && creatureCoord.y != -1) {
            state = State.creatureSwiped;
            animTime = 0;
            setInActiveRowAndColumn(creatureCoord.x, creatureCoord.y);
            return;
          }
          state = State.DisappearingGems;
          createFloatingScoreAndEffects();

          animTime = 0;
        }
      }
      // Creature sweep: the light sound plays for 1 s while render pulls the row and column toward
      // the creature, then those cells are scored and the creature count rises.
      if (state == State.creatureSwiped) {
        stateTime += deltaT;

        if (!instance.lightmusic.isPlaying())
          if (parent.getSetting().isSoundOn()) instance.lightmusic.play();
        if ((animTime += deltaT) >= 1) {
          state = State.DisappearingGems;
          creatureCount++;
          createFloatingScoreAndEffects();
          instance.lightmusic.stop();
          animTime = 0;
        }
      }
      if (state == State.DisappearingGems) {
        // After the 0.3 s fade, cleared cells are removed, the cells above are set to fall, empty
        // squares are refilled for this level and every inactive flag is cleared.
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
      if (state == State.FallingGems) {
        // After the 0.3 s fall the board settles, a creature may be generated, and the creature
        // marker is reset for the next chain.
        if ((animTime += deltaT) >= animTotalTime) {
          state = State.Wait;
          instance.board.endAnimation();
          instance.board.generateCreature();
          creatureCoord.x = -1;
          creatureCoord.y = -1;
          animTime = 0;
        }
        // Returning here skips the NoNeedToSwipe check, which cannot apply in this state anyway.
        return;
      }
      if (state == State.NoNeedToSwipe) {

        // The scatter set up by screenOut runs for 1 s before the end screen.
        if ((animTime += deltaT) >= animTotalInitTime) {
          state = State.GameOver;
          animTime = 0;
        }
      }
    }
  }

  private boolean isCompleteTarget() {
    if (this.achievedCandies >= scorePanic[level - 1])
      return true;
    else return false;
  }

  @Override
  public void render(float delta) {
    SpriteBatch batch = parent.getSpriteBatch();
    if (state == State.Loading) {
      batch.draw(parent.getLoadingRegion(), 0, 0);
      TextBounds tb = parent.loadingFont.getBounds(langManager.getString("loading"));
      parent.loadingFont.draw(batch, langManager.getString("loading"), 240 - tb.width / 2, 400 - tb.height / 2);
      return;
    }
    batch.draw(instance.imgBoard, 0, 0);

    if (state == State.paused) {
      resumeButton.initialised(delta);
      resumeButton.draw(delta, batch);
      restartButton.initialised(delta);
      restartButton.draw(delta, batch);
      menuButton.initialised(delta);
      menuButton.draw(delta, batch);
      if (resumeButton.isClicked()) {
        // Resume restores the saved state, so a pause in the middle of a swipe or fall continues
        // from the same phase.
        state = pausedState; // case the game to resume from state saved prior to pause
        resumeButton.setClickFalse();
        if (parent.getSetting().isSoundOn()) parent.getHitSound().play();
        parent.setPaused(false);
      } else if (restartButton.isClicked()) {
        resetGame();
        state = State.InitialGems;
        restartButton.setClickFalse();
        if (parent.getSetting().isSoundOn()) parent.getHitSound().play();
        parent.setPaused(false);
      } else if (menuButton.isClicked()) {
        parent.initialScreen("PLAYSELECTION");
        if (parent.getSetting().isSoundOn()) parent.getHitSound().play();
        parent.setPaused(false);
      }

    } else {
      // HUD: level and score on the left, collected/target and the remaining counter on the right.
      if (state != State.GameOver) {
        batch.draw(parent.gsAtlas.findRegion("lsbox"), 10, 0);
        batch.draw(parent.gsAtlas.findRegion("level"), 25, 12);
        parent.scoreFont.draw(batch, level + "", parent.gsAtlas.findRegion("level").getRegionWidth() + 26, 10);
        batch.draw(parent.gsAtlas.findRegion("score"), 15, 55);
        parent.scoreFont.setScale(0.8f);
        parent.scoreFont.draw(batch, score + "", parent.gsAtlas.findRegion("score").getRegionWidth() + 15, 55);
        parent.scoreFont.setScale(1.2f);
        parent.scoreFont.setColor(Color.WHITE);
        batch.draw(parent.gsAtlas.findRegion("lsbox"), 260, 0);
        parent.timeRemainingFont.draw(batch, achievedCandies + "/" + scorePanic[level - 1], 290, 10);
        parent.timeRemainingFont.draw(batch, scoreLeft + "", 305, 60);
        // The pause icon is hidden during the intro; touchUp still tests the same rectangle, but
        // taps in ReadyToTap are handled before that test.
        if (state != State.paused && state != State.ReadyToTap && state != State.InitialGems)
          batch.draw(instance.pauseRegion, 240 - instance.pauseRegion.getRegionWidth() / 2, 670, BCH + 10, BCH + 10);
        batch.setColor(_imgColor);
        TextureRegion img = null, imgBack = null;
        if (state != State.GameOver) {
          for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
              // A gem animates with stateTime when getBlockActiveness is true and shows its first
              // frame otherwise; for the creature these two cases are swapped, using frame 13 as
              // the still image.
              switch (instance.board.getSquare(i, j).getType()) {
              case gems1 :
                if (instance.board.getBlockActiveness(i, j))
                  img = instance.gems1Anim.getKeyFrame(stateTime, true);
                else
                  img = instance.gems1[0];
                break;

              case gems2 :
                if (instance.board.getBlockActiveness(i, j))
                  img = instance.gems2Anim.getKeyFrame(stateTime, true);
                else
                  img = instance.gems2[0];
                break;

              case gems3 :
                if (instance.board.getBlockActiveness(i, j))
                  img = instance.gems3Anim.getKeyFrame(stateTime, true);
                else
                  img = instance.gems3[0];
                break;

              case gems4 :
                if (instance.board.getBlockActiveness(i, j))
                  img = instance.gems4Anim.getKeyFrame(stateTime, true);
                else
                  img = instance.gems4[0];
                break;

              case gems5 :
                if (instance.board.getBlockActiveness(i, j))
                  img = instance.gems5Anim.getKeyFrame(stateTime, true);
                else
                  img = instance.gems5[0];
                break;

              case gems6 :
                if (instance.board.getBlockActiveness(i, j))
                  img = instance.gems6Anim.getKeyFrame(stateTime, true);
                else
                  img = instance.gems6[0];
                break;

              case gems7 :
                if (instance.board.getBlockActiveness(i, j))
                  img = instance.gems7Anim.getKeyFrame(stateTime, true);
                else
                  img = instance.gems7[0];
                break;

              case creature :
                if (instance.board.getBlockActiveness(i, j))
                  img = creatureRegion[13];
                else {
                  img = creatureAnim.getKeyFrame(stateTime, true);
                }
                break;
              default :
                break;
              }
              if (img != null) {
                float imgX = 0, imgY = 0, imgWidth = 0, imgHeight = 0;
                // Cells marked by setInActiveRowAndColumn are drawn at their eaten rectangles
                // during the creature sweep. Cells in the creature's column get a vertical beam
                // and cells in its row a horizontal one 480 px wide; the creature's own cell takes
                // the column branch.
                if (instance.board.getSelfSwipe(i, j) && state == State.creatureSwiped) {
                  if (i - creatureCoord.x == 0) {
                    Rectangle eaten = eatColumnByCreature(j, delta);
                    imgX = eaten.x;
                    imgY = eaten.y;
                    imgWidth = eaten.width;
                    imgHeight = eaten.height;
                    TextureRegion lightFrame = lightAnim.getKeyFrame(stateTime, true);
                    Sprite sp = new Sprite(lightFrame);
                    sp.setBounds(imgX, candiesInitial.y, 50, 480);
                    sp.rotate90(true);
                    sp.draw(batch);
                  } else if (j - creatureCoord.y == 0) {
                    Rectangle eaten = eatRowByCreature(i, delta);
                    imgX = eaten.x;
                    imgY = eaten.y;
                    imgWidth = eaten.width;
                    imgHeight = eaten.height;
                    TextureRegion lightFrame = lightAnim.getKeyFrame(stateTime, true);
                    batch.draw(lightFrame, candiesInitial.x, imgY, 480, 50);
                  }
                } else {
                  // Normal placement: cell (i, j) at (4 + 59i, 204 + 59j), one cell in size.
                  imgX = candiesInitial.x + BCH * i;
                  imgY = candiesInitial.y + BCH * j;
                  imgWidth = BCH;
                  imgHeight = BCH;
                }
                if (state == State.InitialGems) {
                  // In the moving phases y is replaced by a MyAnimation easing of animTime over
                  // the phase duration, built from the square's origY and destY in cell units
                  // times the cell size.
                  imgY = MyAnimation.easeOutQuad(animTime, candiesInitial.y + (instance.board.getSquares()[i][j].origY) * BCW, instance.board.getSquares()[i][j].destY * BCH, animTotalInitTime);
                } else if (state == State.DisappearingBoard || state == State.NoNeedToSwipe) {
                  imgY = MyAnimation.easeInQuad(animTime, candiesInitial.y + (instance.board.getSquares()[i][j].origY) * BCH, instance.board.getSquares()[i][j].destY * BCH, animTotalInitTime);
                } else if ((state == State.Wait || state == State.FallingGems) && instance.board.getSquare(i, j).mustFall) {
                  imgY = MyAnimation.easeOutQuad(animTime, candiesInitial.y + (instance.board.getSquares()[i][j].origY) * BCH, instance.board.getSquares()[i][j].destY * BCH, animTotalTime);
                } else if (state == State.SwippingGems) {
                  imgBack = instance.gemsback[1];
                } else if (state == State.DisappearingGems) {
                  if (instance.board.getBlockActiveness(i, j)) {
                    // Fade for scored cells: alpha = 1 - animTime / 0.3, so at 0.15 s a cell is
                    // half transparent.
                    _imgColor.a = (1 - (float) (animTime / (animTotalTime)));
                  }
                }
                batch.setColor(_imgColor);
                if (imgBack != null)
                  if (instance.board.getBlockActiveness(i, j)) {
                    batch.draw(imgBack, imgX, imgY, BCH, BCH);
                  }
                batch.draw(img, imgX, imgY, imgWidth, imgHeight);
                // Alpha is set back after every cell so the fade of one cell never carries over to
                // the next.
                _imgColor.a = 1;
                batch.setColor(_imgColor);
              }
              // Both are cleared per cell so a square of another type draws nothing instead of
              // repeating the previous image.
              img = null;
              imgBack = null;
            }
          }
        }
        if (state == State.ReadyToTap) {

          // The strip is drawn over the board; afterwards the batch is tinted half grey, which
          // also darkens the floating scores, particles and the next frame's background until
          // update restores the color when leaving ReadyToTap.
          batch.setColor(_imgColor);
          TextureRegion strip = new TextureRegion(parent.gsAtlas.findRegion("strip"));
          batch.draw(strip, readyToTapBounds.x, readyToTapBounds.y);

          drawTargetOnStrip(strip);
          batch.setColor(0.5f, 0.5f, 0.5f, 0.5f);
        }
        int numScores = floatingScores.size;
        for (int i = 0; i < numScores; i++)
          floatingScores.get(i).draw();
        int numParticles = instance.effects.size;
        for (int i = 0; i < numParticles; i++) {
          ParticleEffectPool.PooledEffect effect = instance.effects.get(i);
          effect.draw(batch);
        }
      } else {
        // End screen: the message is centered first. Because update no longer runs in GameOver,
        // render advances animTime here, and after 1 s it draws the summary panel.
        String str = langManager.getString(gameOverTxt);
        TextBounds tb = parent.gameOverFont.getBounds(str);
        parent.gameOverFont.setColor(Color.WHITE);
        parent.gameOverFont.draw(batch, str, 240 - tb.width / 2, 400 - tb.height / 2);
        if (parent.getSetting().isSoundOn() && gameOverTxt.equals("levelUp") && !isLevelCompSoundPlayed) {
          instance.levelCompSound.play();
          isLevelCompSoundPlayed = true;
        }
        if ((animTime += delta) >= animTotalInitTime) {

          batch.draw(instance.gameOver, 0, 0);
          parent.getGPlushShareButton().initialised(delta);
          parent.getGPlushShareButton().draw(delta, batch);

          parent.gameOverFont.setScale(0.8f);
          parent.gameOverFont.setColor(Color.PINK);
          tb = parent.gameOverFont.getBounds(str);
          parent.gameOverFont.draw(batch, str, 240 - tb.width / 2, 150);
          // The batch is ended before the level screens because they begin and end it themselves,
          // and the batch is begun again afterwards to keep the caller's begin/end pairing.
          batch.end();
          if (gameOverTxt.equals("Game Over"))
            drawLevelFailed(delta, batch);
          else if (gameOverTxt.equals("levelUp"))
            DrawLevelCompleted(delta, batch);
          batch.begin();
        }

        if (parent.getGPlushShareButton().isClicked()) {
          if (parent.getSetting().isSoundOn()) parent.getHitSound().play();
          parent.getHandler().shareWithGPlush(score + " in Score Panic mode");
          parent.getGPlushShareButton().setClickFalse();
        }
      }
    }
  }

  /**
   * Every line is centered on the strip's horizontal middle, so the text slides together with
   * readyToTapBounds.
   */
  private void drawTargetOnStrip(TextureRegion strip) {
    SpriteBatch batch = parent.getSpriteBatch();
    float x = readyToTapBounds.x + strip.getRegionWidth() / 2;
    TextBounds tb = parent.textFont.getBounds("Challenge : " + this.level);
    parent.textFont.setColor(Color.DARK_GRAY);
    parent.textFont.draw(batch, "Challenge : " + this.level, x - tb.width / 2, 310);
    tb = parent.textFont.getBounds("Collect " + scorePanic[level - 1] + " Candies ");
    parent.textFont.setColor(Color.BLACK);
    parent.textFont.draw(batch, "Collect " + scorePanic[level - 1] + " Candies ", x - tb.width / 2, 350);
    parent.textFont.setColor(Color.BLUE);
    tb = parent.textFont.getBounds("Before Score (10000) becomes 0");
    Color c = new Color(102f / 255f, 0f, 102f / 255f, 1f);
    parent.textFont.setColor(c);
    parent.textFont.draw(batch, "Before Score (10000) becomes 0", x - tb.width / 2, 390);
    parent.textFont.setColor(Color.RED);
    tb = parent.textFont.getBounds("Tap To Continue");
    parent.textFont.draw(batch, "Tap To Continue... ", x - tb.width / 2, 460);
    parent.textFont.setColor(Color.WHITE);
  }

  @Override
  public void load() {
    CandySwipePref pf = CandySwipePref.getIntance();
    level = pf.getUnLock(level, CandySwipe.modeSelected);
    // Play starts at the level after the stored unlock value, at most the last of the table.
    // Reaching past level 8 unlocks an achievement.
    level = Math.min(level + 1, scorePanic.length);
    state = State.Loading;
    if (this.level > 8)
      parent.getHandler().unlockAchievementSC(23503);
  }

  /**
   * Prepares the end-of-level scatter: every cell falls from its own row (origY = y) by a random
   * 10 to 22 rows, which render eases during NoNeedToSwipe.
   */
  private void screenOut() {
    for (int x = 0; x < 8; x++)
      for (int y = 0; y < 8; y++) {
        this.instance.board.getSquare(x, y).mustFall = true;
        this.instance.board.getSquare(x, y).origY = y;
        this.instance.board.getSquare(x, y).destY = MathUtils.random(1, 13) + 9;
      }
  }

  @Override
  public void unload() {
    creatureAnim = null;
    creatureRegion = null;
    lightAnim = null;
    restartButton = null;
    resumeButton = null;
    menuButton = null;
    restartButtonLC = null;
    menuButtonLC = null;
    nextButtonLC = null;
    restartButtonLF = null;
  }

  @Override
  public void getResources() {
    creatureRegion = new TextureRegion[16];
    for (int i = 0; i < 16; i++) {
      creatureRegion[i] = CandySwipe.creatureAtlas.findRegion("boy", (i + 1));
    }
    creatureAnim = new Animation(0.1f, creatureRegion);
    lightAnim = new Animation(0.1f, new TextureRegion(CandySwipe.creatureAtlas.findRegion("light", 0)), new TextureRegion(CandySwipe.creatureAtlas.findRegion("light", 1)));

    // Pause buttons share x = 140 and are stacked resume at 270, menu at 350 and restart at 430.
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

    TextureRegion menuUpS = new TextureRegion(parent.gsAtlas.findRegion("menu.s"));
    TextureRegion menuDownS = new TextureRegion(parent.gsAtlas.findRegion("menu.down.s"));
    menuButtonLC = new CandyButton(parent, 50, 575, menuUpS, menuDownS);

    TextureRegion restartUpS = new TextureRegion(parent.gsAtlas.findRegion("restart.s"));
    TextureRegion restartDownS = new TextureRegion(parent.gsAtlas.findRegion("restart.down.s"));
    // End-screen layout: menu on the left at x = 50, level-complete restart centered on 240, and
    // next and level-failed restart sharing the right-hand spot 50 px from the edge.
    restartButtonLC = new CandyButton(parent, 240 - restartUpS.getRegionWidth() / 2, 575, restartUpS, restartDownS);
    restartButtonLF = new CandyButton(parent, 480 - (restartUpS.getRegionWidth() + 50), 575, restartUpS, restartDownS);
    TextureRegion nextUpS = new TextureRegion(parent.gsAtlas.findRegion("next.s"));
    TextureRegion nextDownS = new TextureRegion(parent.gsAtlas.findRegion("next.down.s"));
    nextButtonLC = new CandyButton(parent, 480 - (nextUpS.getRegionWidth() + 50), 575, nextUpS, nextDownS);


    resetGame();
    Gdx.input.setInputProcessor(this);
  }

  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    touchPos.x = screenX;
    touchPos.y = screenY;
    parent.getCamera().unproject(touchPos);

    if (state == State.ReadyToTap) {
      readyToTap = false;
    } else {
      Rectangle pauseBounds = new Rectangle(240 - instance.pauseRegion.getRegionWidth() / 2, 670, BCH + 10, BCH + 10);
      if (state == State.GameOver) {
        if (nowDrawButtons) {
          menuButtonLC.touchDown(touchPos.x, touchPos.y);
          restartButtonLC.touchDown(touchPos.x, touchPos.y);
          nextButtonLC.touchDown(touchPos.x, touchPos.y);
          restartButtonLF.touchDown(touchPos.x, touchPos.y);
        }
        // A press on the pause icon is swallowed here so it cannot start a chain; pausing itself
        // happens on release in touchUp.
        parent.getGPlushShareButton().touchDown(touchPos.x, touchPos.y);
      } else if (state != State.paused && pauseBounds.contains(touchPos.x, touchPos.y)) {

      } else if (state == State.paused) {

        resumeButton.touchDown(touchPos.x, touchPos.y);
        restartButton.touchDown(touchPos.x, touchPos.y);
        menuButton.touchDown(touchPos.x, touchPos.y);

      } else if (button == Buttons.LEFT && isOverOnBoard((int) touchPos.x, (int) touchPos.y) && state == State.Wait) {
        coord = getCoord((int) touchPos.x, (int) touchPos.y);
        state = State.SwippingGems;
        // set first to inactive
        instance.board.setInactive(coord.x, coord.y);
        lastCoord.x = coord.x;
        lastCoord.y = coord.y;

      }

    }
    return false;
  }

  @Override
  public boolean touchDragged(int screenX, int screenY, int pointer) {
    touchPos.x = screenX;
    touchPos.y = screenY;
    parent.getCamera().unproject(touchPos);
    if (isOverOnBoard((int) touchPos.x, (int) touchPos.y) && state == State.SwippingGems) {
      coord = getCoord((int) touchPos.x, (int) touchPos.y);
      // check is it neighbour of coord
      if (instance.board.checkType(lastCoord, coord) && instance.board.isNeighbour(lastCoord, coord)) {
        if (!instance.board.getBlockActiveness(coord.x, coord.y)) {
          if (parent.getSetting().isSoundOn()) instance.touchSound.play();
        }
        instance.board.setInactive(coord.x, coord.y);
        // The board raises a flag when the added cell swiped a creature; its position is saved and
        // the flag cleared so a later cell does not record it again.
        if (instance.board.isCreatureSwiped()) {
          creatureCoord.x = coord.x;
          creatureCoord.y = coord.y;
          instance.board.setCreatureSwipeFalse();
          Gdx.app.log("Creature Coord", creatureCoord.x + " " + creatureCoord.y);
        }
        lastCoord.x = coord.x;
        lastCoord.y = coord.y;
      } else if (!instance.board.isNeighbour(lastCoord, coord) && instance.board.getResults().size >= 2) {
        state = State.SwippingEnd;
      }
    } else if (!isOverOnBoard((int) touchPos.x, (int) touchPos.y) && state == State.SwippingGems) {
      if (instance.board.getResults().size >= 2)
        state = State.SwippingEnd;
      else if (instance.board.getResults().size < 2) {
        state = State.Wait;
        instance.board.applyInActivefalse();

      }
    }
    return true;
  }

  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    touchPos.x = screenX;
    touchPos.y = screenY;
    parent.getCamera().unproject(touchPos);
    if (state == State.ReadyToTap) {
      readyToTap = false;
    } else {
      Rectangle pauseBounds = new Rectangle(240 - instance.pauseRegion.getRegionWidth() / 2, 670, BCH + 10, BCH + 10);
      if (state == State.GameOver) {
        if (nowDrawButtons) {
          menuButtonLC.touchUp(touchPos.x, touchPos.y);
          restartButtonLC.touchUp(touchPos.x, touchPos.y);
          nextButtonLC.touchUp(touchPos.x, touchPos.y);
          restartButtonLF.touchUp(touchPos.x, touchPos.y);
        }
        parent.getGPlushShareButton().touchUp(touchPos.x, touchPos.y);

      } else if (state != State.paused && pauseBounds.contains(touchPos.x, touchPos.y)) {
        pausedState = state;
        state = State.paused;
        if (parent.getSetting().isSoundOn()) parent.getHitSound().play();
      } else if (state == State.paused) {
        resumeButton.touchUp(touchPos.x, touchPos.y);
        restartButton.touchUp(touchPos.x, touchPos.y);
        menuButton.touchUp(touchPos.x, touchPos.y);
      } else if (isOverOnBoard((int) touchPos.x, (int) touchPos.y) && state == State.SwippingGems) {
        coord = getCoord((int) touchPos.x, (int) touchPos.y);
        // check is it neighbour of coord
        if (instance.board.checkType(lastCoord, coord) && instance.board.isNeighbour(lastCoord, coord)) {
          instance.board.setInactive(coord.x, coord.y);
          if (instance.board.isCreatureSwiped()) {
            creatureCoord.x = coord.x;
            creatureCoord.y = coord.y;
            instance.board.setCreatureSwipeFalse();
            Gdx.app.log("Creature Coord", creatureCoord.x + " " + creatureCoord.y);
          }
          lastCoord.x = coord.x;
          lastCoord.y = coord.y;
        }
        if (instance.board.getResults().size >= 2)
          state = State.SwippingEnd;
        else if (instance.board.getResults().size < 2) {
          state = State.Wait;
          instance.board.applyInActivefalse();
        }
      } else if (!isOverOnBoard((int) touchPos.x, (int) touchPos.y) && state == State.SwippingGems) {
        if (instance.board.getResults().size >= 2)
          state = State.SwippingEnd;
        else if (instance.board.getResults().size < 2) {
          state = State.Wait;
          instance.board.applyInActivefalse();
        }
      }
    }
    return false;
  }

  @Override
  public boolean keyDown(int keycode) {
    if (keycode == Keys.BACK) {
      if (state != State.GameOver)
        if (state != State.paused) {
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
   * Strict bounds, so only 4 < x < 476 and 204 < y < 676 count as on the board; pixels on the
   * outer edge are rejected.
   */
  private boolean isOverOnBoard(int mX, int mY) {
    return mX > candiesInitial.x && mX < candiesInitial.x + BCH * 8 && mY > candiesInitial.y && mY < candiesInitial.y + 8 * BCH;
  }

  /**
   * Converts a pixel to cell indices for the touch handlers.
   */
  private Coord getCoord(int mX, int mY) {
    // Integer division maps a pixel to a cell. For example, x = 100 gives (100 - 4) / 59 = 1. The
    // shared coord field is overwritten and returned, so callers copy values into lastCoord rather
    // than keeping the reference.
    coord.x = (mX - (int) candiesInitial.x) / BCH;
    coord.y = (mY - (int) candiesInitial.y) / BCH;
    return coord;
  }

  /**
   * After a removal the index and bound are both reduced, so the element that shifted into slot i
   * is checked as well.
   */
  private void removeFloatingScore() {
    int numScores = floatingScores.size;
    for (int i = 0; i < numScores; i++)
      if (floatingScores.get(i).isFinished()) {
        floatingScores.removeIndex(i);
        i--;
        numScores--;
      }
  }

  /**
   * Scores the finished chain. Each cell earns the chain length in points, so a 5-cell chain adds
   * 5 collected candies and 25 points. Each cell also gets a floating score and a pooled particle
   * effect at its center.
   */
  private void createFloatingScoreAndEffects() {
    Array<Coord> results = instance.board.getResults();
    achievedCandies += results.size;
    instance.effects.clear();
    while (instance.effects.size != 0)
      instance.effects.removeIndex(0);
    for (int i = 0; i < results.size; i++) {
      Coord cell = results.get(i);
      ParticleEffectPool.PooledEffect effect = null;
      int score = results.size;
      // A plain chain records its length; a creature chain records 0 and clears the self-swipe
      // flags on the creature's row and column.
      if (creatureCoord.x == -1 && creatureCoord.y == -1)
        chainLenght = score;
      else {
        chainLenght = 0;
        setSelfSwipeFalse(creatureCoord.x, creatureCoord.y);
      }
      String scoreText = null;
      switch (instance.board.getSquare(cell.x, cell.y).getType()) {
      case gems1 :
        scoreText = "+" + score;
        this.score += score;

        effect = instance.gems1Pool.obtain();
        break;

      case gems2 :
        scoreText = "+" + score;
        this.score += score;

        effect = instance.gems2Pool.obtain();
        break;

      case gems3 :
        scoreText = "+" + score;
        this.score += score;

        effect = instance.gems3Pool.obtain();
        break;

      case gems4 :
        scoreText = "+" + score;
        this.score += score;

        effect = instance.gems4Pool.obtain();
        break;

      case gems5 :
        scoreText = "+" + score;
        this.score += score;

        effect = instance.gems5Pool.obtain();
        break;

      case gems6 :
        scoreText = "+" + score;
        this.score += score;

        effect = instance.gems6Pool.obtain();
        break;

      case gems7 :
        scoreText = "+" + score;
        this.score += score;

        effect = instance.gems7Pool.obtain();
        break;

      case creature :
        scoreText = "Creature" + score;
        this.score += score;

        effect = instance.gems6Pool.obtain();
        break;
      default :
        break;
      }
      // Cell centers use integer BCH / 2 = 29: cell (2, 3) gives x = 4 + 118 + 29 = 151 and y =
      // 204 + 177 + 29 = 410.
      float x = candiesInitial.x + cell.x * BCH + BCH / 2;
      float y = candiesInitial.y + cell.y * BCH + BCH / 2;
      floatingScores.add(new FloatingScore(parent, parent.scoreFont, scoreText, x, y));
      effect.setPosition(candiesInitial.x + cell.x * BCH + BCH / 2, candiesInitial.y + cell.y * BCH + BCH / 2);
      effect.start();
      instance.effects.add(effect);

    }
  }

  /**
   * Removes finished particle effects and reloads the bound from the list size after each removal.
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
   * Returns the last recorded chain length and raises longestChain when that length is larger.
   */
  public static int getNumberOfChain() {
    if (chainLenght > longestChain)
      longestChain = chainLenght;
    return chainLenght;
  }

  private int getLongestChain() {
    return longestChain;
  }

  private int getCreatureCount() {
    return creatureCount;
  }

  /**
   * Grades the win by the counter left: levels 1 to 9 need 5000 for three stars and 4000 for two;
   * later levels need 3000 and 2000. For example, level 12 with 2500 left gets two stars. A grade
   * is stored only when it beats the saved one.
   */
  private void setStarByScoreLeft() {
    CandySwipePref pf = CandySwipePref.getIntance();
    if (this.level <= 9) {
      if (scoreLeft >= 5000)
        star = 3;
      else if (scoreLeft >= 4000)
        star = 2;
      else star = 1;
    } else {
      if (scoreLeft >= 3000)
        star = 3;
      else if (scoreLeft >= 2000)
        star = 2;
      else star = 1;
    }
    if (star > pf.getStar(level, CandySwipe.modeSelected)) pf.setStar(star, level, CandySwipe.modeSelected);
  }

  /**
   * Level-complete panel, drawn every GameOver frame after the 1 s delay. It opens and closes the
   * batch itself because StarAnim.drawStar runs between its batch sections. The first call
   * schedules the stars and the score count, and the buttons react only after the count enables
   * them.
   */
  public void DrawLevelCompleted(float delta, SpriteBatch batch) {
    batch.begin();
    String s = langManager.getString("status") + " " + langManager.getString("leveCompleted");
    TextBounds tb = parent.textFont.getBounds(s);
    parent.textFont.setColor(Color.YELLOW);
    parent.textFont.draw(batch, s, 240 - tb.width / 2, 255);

    s = langManager.getString("longestChain") + " " + getLongestChain();
    tb = parent.textFont.getBounds(s);
    parent.textFont.setColor(Color.GREEN);
    parent.textFont.draw(batch, s, 240 - tb.width / 2, 410);
    s = langManager.getString("Creature -") + " " + getCreatureCount();
    tb = parent.textFont.getBounds(s);
    parent.textFont.draw(batch, s, 240 - tb.width / 2, 455);
    parent.textFont.setColor(Color.WHITE);
    batch.end();
    if (startScoreAnimation) {
      // Only as many star tasks as stars earned are scheduled, so the unearned placeholders stay
      // grey.
      for (int i = 0; i < star; i++)
        startTimeForStarAnimation(i, delta);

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
    if (menuButtonLC.isClicked()) {
      parent.initialScreen("PLAYSELECTION");
      for (StarAnim an : starList)
        an.dispose();
      menuButtonLC.setClickFalse();
      if (parent.getSetting().isSoundOn()) parent.getHitSound().play();
    } else if (restartButtonLC.isClicked()) {
      resetGame();
      state = State.InitialGems;
      restartButtonLC.setClickFalse();
      if (parent.getSetting().isSoundOn()) parent.getHitSound().play();
    } else if (nextButtonLC.isClicked()) {
      // The next level is capped at the size of the target table so the scorePanic lookup stays in
      // range.
      level = Math.min(level + 1, scorePanic.length);
      resetGame();
      state = State.InitialGems;
      nextButtonLC.setClickFalse();
      restartButtonLF.setClickFalse();
      if (parent.getSetting().isSoundOn()) parent.getHitSound().play();
    }
  }


  /**
   * Level-failed panel. With star still 0, the score count starts after 1 s, and the buttons react
   * only once it finishes.
   */
  private void drawLevelFailed(float delta, SpriteBatch batch) {

    if (startScoreAnimation)
      startTimerForScoreAnimation();

    batch.begin();
    String s = langManager.getString("status") + " " + langManager.getString("leveFailed");
    TextBounds tb = parent.textFont.getBounds(s);
    parent.textFont.setColor(Color.YELLOW);
    parent.textFont.draw(batch, s, 240 - tb.width / 2, 250);
    parent.textFont.setColor(Color.WHITE);
    tb = parent.textFont.getBounds(langManager.getString("tips"));
    parent.textFont.draw(batch, langManager.getString("tips"), 240 - tb.width / 2, 275);
    s = "You did not swipe with strategy." + "Please swipe as fast as you can and make a chain of similar 10 candies" +
        "or more to get creature";
    parent.textFont.drawWrapped(batch, langManager.getString(s), 25, 8 + (275 + tb.height), 430);
    s = langManager.getString("longestChain") + " " + getLongestChain();
    tb = parent.textFont.getBounds(s);
    parent.textFont.setColor(Color.GREEN);
    parent.textFont.draw(batch, s, 240 - tb.width / 2, 450);
    s = langManager.getString("Creature -") + " " + getCreatureCount();
    tb = parent.textFont.getBounds(s);
    parent.textFont.draw(batch, s, 240 - tb.width / 2, 485);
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
        if (parent.getSetting().isSoundOn()) parent.getHitSound().play();
      } else if (restartButtonLF.isClicked()) {
        resetGame();
        state = State.InitialGems;
        restartButtonLF.setClickFalse();
        nextButtonLC.setClickFalse();
        if (parent.getSetting().isSoundOn()) parent.getHitSound().play();
      }
    }
  }

  /**
   * Star i appears after i + 1 seconds at its placeholder spot. Each run removes the first
   * placeholder, which at that moment is always the one at the new star's position.
   */
  private void startTimeForStarAnimation(final int i, float deltaTime) {
    timerToSchedule.scheduleTask(new Task() {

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
        if (ScorePanic.this.parent.getSetting().isSoundOn())
          instance.starSound.play();
        emptyStarList.remove(0);
      }
    }, i + 1);
  }

  /**
   * Counts finalScore up to score, starting after star + 1 seconds so it follows the last star.
   * The repeat count equals score, giving score + 1 runs: for score 3, runs one to three raise
   * finalScore to 3 and run four sees it reach score, stops the music, enables the buttons and
   * clears the timer. A score of 0 finishes on the first run. Scores of five digits or more use
   * the shorter interval.
   */
  private void startTimerForScoreAnimation() {
    String scoreText = score + "";
    if (scoreText.length() > 4) {
      scoreAnimationCountTime = .0001f;
    } else
      scoreAnimationCountTime = .001f;
    timerToSchedule.scheduleTask(new Task() {
      @Override
      public void run() {
        if (finalScore >= score) {
          finalScore = score;
          nowDrawButtons = true;
          instance.scoreMusic.setLooping(false);
          if (parent.getSetting().isSoundOn())
            instance.scoreMusic.stop();
          timerToSchedule.clear();
        } else {
          finalScore++;
          if (parent.getSetting().isSoundOn() && !instance.scoreMusic.isPlaying()) {
            if (parent.getSetting().isSoundOn())
              instance.scoreMusic.play();
            instance.scoreMusic.setLooping(true);

          }
        }
      }
    }, this.star + 1, scoreAnimationCountTime, score);
    startScoreAnimation = false;
  }

  /**
   * Draws the counted score centered at y = 530, then sets the font back to 0.8 scale for the
   * other text drawn with it.
   */
  private void drawScoreAnimation(SpriteBatch batch, int scoreValue) {

    parent.timeFont.setScale(1.2f);
    TextBounds tb = parent.timeFont.getBounds(scoreValue + "");
    parent.timeFont.setColor(Color.WHITE);
    parent.timeFont.draw(batch, scoreValue + "", 240 - tb.width / 2, 530);
    parent.timeFont.setScale(0.8f);
  }

  /**
   * Marks all 8 cells of row j and column i as inactive and self-swiped, and records each cell's
   * starting rectangle for the eating animation; cell (i, j) appears in both sets.
   */
  private void setInActiveRowAndColumn(int i, int j) {
    for (int k = 0; k < 8; k++) {
      instance.board.setInactive(k, j);
      instance.board.setSelfSwipeTrue(k, j);
      candiesToBeEatRow[k][0] = new Rectangle(candiesInitial.x + BCH * k, candiesInitial.y + BCH * j, BCH, BCH);
      instance.board.setInactive(i, k);
      instance.board.setSelfSwipeTrue(i, k);
      candiesToBeEatColumn[0][k] = new Rectangle(candiesInitial.x + BCH * i, candiesInitial.y + BCH * k, BCH, BCH);
    }
  }

  /**
   * Clears the self-swipe flags set by setInActiveRowAndColumn for the same row and column.
   */
  private void setSelfSwipeFalse(int i, int j) {
    for (int k = 0; k < 8; k++) {
      instance.board.setSelfSwipeFalse(k, j);
      instance.board.setSelfSwipeFalse(i, k);
    }
  }

  /**
   * Moves one cell of the creature's row toward the creature at 200 px/s and shrinks it by 1 px
   * per frame, so it vanishes after 59 frames. A cell two columns away starts 118 px off and needs
   * about 0.59 s; the direction checks stop it once it reaches the creature's x. The creature's
   * own cell is returned unchanged.
   */
  private Rectangle eatRowByCreature(int column, float delta) {
    if (column == creatureCoord.x) {
      return candiesToBeEatRow[column][0];
    } else {
      if (column < creatureCoord.x && candiesToBeEatRow[column][0].x < candiesToBeEatRow[creatureCoord.x][0].x) {
        candiesToBeEatRow[column][0].x += 200f * delta;
      } else if (column > creatureCoord.x && candiesToBeEatRow[column][0].x > candiesToBeEatRow[creatureCoord.x][0].x) {
        candiesToBeEatRow[column][0].x -= 200f * delta;
      }
      if (candiesToBeEatRow[column][0].width > 0) {
        candiesToBeEatRow[column][0].width -= 1;
        candiesToBeEatRow[column][0].height -= 1;
      }
      return candiesToBeEatRow[column][0];
    }
  }

  /**
   * Same movement for the creature's column: each cell slides along y toward the creature's row
   * and shrinks toward its own bottom-left corner, and the creature's cell stays put.
   */
  private Rectangle eatColumnByCreature(int row, float delta) {
    if (row == creatureCoord.y) {
      return candiesToBeEatColumn[0][row];
    } else {
      if (row < creatureCoord.y && candiesToBeEatColumn[0][row].y < candiesToBeEatColumn[0][creatureCoord.y].y) {
        candiesToBeEatColumn[0][row].y += 200f * delta;
      } else if (row > creatureCoord.y && candiesToBeEatColumn[0][row].y > candiesToBeEatColumn[0][creatureCoord.y].y) {
        candiesToBeEatColumn[0][row].y -= 200f * delta;
      }
      if (candiesToBeEatColumn[0][row].width > 0) {
        candiesToBeEatColumn[0][row].width -= 1;
        candiesToBeEatColumn[0][row].height -= 1;
      }
      return candiesToBeEatColumn[0][row];
    }
  }
}
