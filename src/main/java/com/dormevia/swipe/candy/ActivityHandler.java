/*
 * Declares the calls the game makes to its host: scores, achievements and leaderboards, sign-in
 * state, the OpenGL check, sharing a score, banner and interstitial ads, per-category targets and
 * a back-press dialog.
 */
package com.dormevia.swipe.candy;

public interface ActivityHandler {

	void submitScoreSC(int leaderboard, int score);

	void unlockAchievementSC(int achievementID);

	void getAchievementSC();

	void getLeaderboardSC(String name);

	void loginSC();

	boolean isSignInSC();

	boolean isOpenGL20();

	void shareWithGPlush(String scoreGot);

	public void showAdmobBanner(boolean visible);
	
	public void loadAdmobInterstitial();

	public void showAdmobInterstitial();

	void initStartAppAds();
	
	public void showUcBanner(boolean visible);
	
	public void showStartAppInterstitial () ;
	
	public int[] setTarget(int category);

	public void backPressedDialog();

	
}
