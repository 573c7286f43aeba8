package com.dormevia.swipe.candy.desktop;

import com.badlogic.gdx.Gdx;
import com.dormevia.swipe.candy.ActivityHandler;

/**
 * STAND-IN, not the real host. On phones the Android activity that hosts the game implements
 * ActivityHandler with Google Play Games (sign-in, leaderboards, achievements), Google+ sharing,
 * AdMob and StartApp ads and an exit dialog; none of those is rebuilt here. Sign-in only sets a
 * flag, the services log what they were asked, and the exit question exits. setTarget is the
 * game's own data: it reads the level targets shipped in data/targets.txt.
 */
public class DesktopActivityHandler implements ActivityHandler {
	private static final String TAG = "ActivityHandler";

	private boolean signedIn;

	@Override
	public void submitScoreSC(int leaderboard, int score) {
		Gdx.app.log(TAG, "submit score " + score + " to leaderboard " + leaderboard);
	}

	@Override
	public void unlockAchievementSC(int achievementID) {
		Gdx.app.log(TAG, "unlock achievement " + achievementID);
	}

	@Override
	public void getAchievementSC() {
		Gdx.app.log(TAG, "show achievements");
	}

	@Override
	public void getLeaderboardSC(String name) {
		Gdx.app.log(TAG, name == null ? "show all leaderboards" : "show leaderboard " + name);
	}

	@Override
	public void loginSC() {
		signedIn = true;
		Gdx.app.log(TAG, "signed in");
	}

	@Override
	public boolean isSignInSC() {
		return signedIn;
	}

	@Override
	public boolean isOpenGL20() {
		return Gdx.graphics.isGL20Available();
	}

	@Override
	public void shareWithGPlush(String scoreGot) {
		Gdx.app.log(TAG, "share " + scoreGot);
	}

	@Override
	public void showAdmobBanner(boolean visible) {
		Gdx.app.log(TAG, "banner ad " + (visible ? "shown" : "hidden"));
	}

	@Override
	public void loadAdmobInterstitial() {
		Gdx.app.log(TAG, "load interstitial ad");
	}

	@Override
	public void showAdmobInterstitial() {
		Gdx.app.log(TAG, "show interstitial ad");
	}

	@Override
	public void initStartAppAds() {
		Gdx.app.log(TAG, "init StartApp ads");
	}

	@Override
	public void showUcBanner(boolean visible) {
		Gdx.app.log(TAG, "UC banner " + (visible ? "shown" : "hidden"));
	}

	@Override
	public void showStartAppInterstitial() {
		Gdx.app.log(TAG, "show StartApp interstitial");
	}

	/**
	 * Each line of data/targets.txt is a mode followed by its targets.
	 */
	@Override
	public int[] setTarget(int category) {
		for (String line : Gdx.files.internal("data/targets.txt").readString("UTF-8").split("\n")) {
			String[] values = line.trim().split("\\s+");
			if (values[0].equals(String.valueOf(category))) {
				int[] targets = new int[values.length - 1];
				for (int i = 0; i < targets.length; i++) {
					targets[i] = Integer.parseInt(values[i + 1]);
				}
				return targets;
			}
		}
		return new int[0];
	}

	/** Stands for the exit question, answered yes. */
	@Override
	public void backPressedDialog() {
		Gdx.app.exit();
	}
}
