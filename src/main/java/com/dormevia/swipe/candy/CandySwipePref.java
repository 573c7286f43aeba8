package com.dormevia.swipe.candy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class CandySwipePref {

	/**
	 * Name of the preferences store. Renaming it starts from an empty store and loses every saved
	 * score, star count and unlock state.
	 */
	private static final String PREFS_NAME = "CANDY_SWIPE";
	
	public static CandySwipePref instance;
	private Preferences prefs;
	
	private CandySwipePref(){
		
		//Actual Creation of the Preference;
		prefs = Gdx.app.getPreferences(PREFS_NAME);
	}
	
	
	/**
	 * The instance is created on the first call. Every caller after that shares the same instance
	 * and the same Preferences object.
	 */
	public static CandySwipePref getIntance(){
		if(instance == null){
			instance = new CandySwipePref();
		}
		return instance;
	}
	
	/**
	 * Writes only when howManytimes is 1 to 45. Any other level, or a mode other than 6398, 6399
	 * or 6400, writes nothing. The key holds no level number, so each mode keeps one flag that the
	 * last write overwrites.
	 */
	public void setLevelPlayed(boolean levelPlayed, int howManytimes, int modeSelected){
		switch (modeSelected) {
			case 6398:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putBoolean("LEVEL", levelPlayed);
						prefs.flush();
						break;
					}
				}
				break;
				
			case 6399:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putBoolean("LEVEL2", levelPlayed);
						prefs.flush();
						break;
					}
				}
				break;
				
			case 6400:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putBoolean("LEVEL3", levelPlayed);
						prefs.flush();
						break;
					}
				}
				break;
		}
	}	
	
	/**
	 * Keys are the prefix, then the mode digit, then the level: mode 6399 with level 12 gives
	 * "HIGHSCORE212". Levels outside 1 to 45 are ignored. Each write is flushed at once so it
	 * survives the app closing.
	 */
	public void setHighScore(int score, int howManytimes, int modeSelected){
		switch(modeSelected){
			case 6398:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putInteger("HIGHSCORE1"+howManytimes, score);
						prefs.flush();
						break;
					}
				}
				break;
			case 6399:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putInteger("HIGHSCORE2"+howManytimes, score);
						prefs.flush();
						break;
					}
				}
				break;
			case 6400:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putInteger("HIGHSCORE3"+howManytimes, score);
						prefs.flush();
						break;
					}
				}
				break;
			case 6401:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putInteger("HIGHSCORE4"+howManytimes, score);
						prefs.flush();
						break;
					}
				}
				break;
		}
	}
	
	public void setLastScore(int score, int howManytimes, int modeSelected){
		switch(modeSelected){
			case 6398:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putInteger("LASTSCORE1"+howManytimes, score);
						prefs.flush();
						break;
					}
				}
				break;
				
			case 6399:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putInteger("LASTSCORE2"+howManytimes, score);
						prefs.flush();
						break;
					}
				}
				break;
				
			case 6400:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putInteger("LASTSCORE3"+howManytimes, score);
						prefs.flush();
						break;
					}
				}
				break;
			case 6401:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putInteger("LASTSCORE4"+howManytimes, score);
						prefs.flush();
						break;
					}
				}
				break;
		}
	}
	
	/**
	 * Reads without a level range check, and a missing key gives 0. A mode other than the four
	 * reads the key without a mode digit, which no setter here writes.
	 */
	public int getHighScore(int howManytimes, int modeSelected){
		int value;
		switch(modeSelected){
			case 6398: 
				value = prefs.getInteger("HIGHSCORE1"+howManytimes, 0);
				break;
				
			case 6399:
				value = prefs.getInteger("HIGHSCORE2"+howManytimes, 0);
				break;
				
			case 6400:
				value = prefs.getInteger("HIGHSCORE3"+howManytimes, 0);
				break;

			case 6401:
				value = prefs.getInteger("HIGHSCORE4"+howManytimes, 0);
				break;

			default: 
				value = prefs.getInteger("HIGHSCORE"+howManytimes, 0);
				break;
		}
		return value;
	}
	
	public int getLastScore(int howManytimes, int modeSelected){
		int value;
		
		switch (modeSelected) {
			case 6398:
				value = prefs.getInteger("LASTSCORE1"+howManytimes, 0);
				break;
				
			case 6399:
				value = prefs.getInteger("LASTSCORE2"+howManytimes, 0);
				break;
			case 6400:
				value = prefs.getInteger("LASTSCORE3"+howManytimes, 0);
				break;

			case 6401:
				value = prefs.getInteger("LASTSCORE4"+howManytimes, 0);
				break;
	
			default:
				value = prefs.getInteger("LASTSCORE"+howManytimes,0);
				break;
		}
		
		return value;		
	}
	
	public void setStar1(int number, int howManytimes, int modeSelected){
		switch(modeSelected){
			case 6398:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putInteger("NUMBEROFSTAR1"+howManytimes, number);
						prefs.flush();
						break;
					}
				}
				break;
			case 6399:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putInteger("NUMBEROFSTAR2"+howManytimes, number);
						prefs.flush();
						break;
					}
				}			
				break;
				
			case 6400:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putInteger("NUMBEROFSTAR3"+howManytimes, number);
						prefs.flush();
						break;
					}
				}
				break;
		}
	}
	
	public int getStar1(int howManytimes, int modeSelected){
		int value;
		switch (modeSelected) {
			case 6398:
				value=  prefs.getInteger("NUMBEROFSTAR1"+howManytimes, 0);
				break;
				
			case 6399:
				value=   prefs.getInteger("NUMBEROFSTAR2"+howManytimes, 0);
				break;

			case 6400:
				value=   prefs.getInteger("NUMBEROFSTAR3"+howManytimes, 0);
				break;

			default:
				value = prefs.getInteger("NUMBEROFSTAR"+howManytimes,0);
				break;
		}
		
		return value;
	}
	
	/**
	 * Mode 6401 keeps one shared "STATUS4" value. It ignores howManytimes and the 1 to 45 range
	 * that the other modes apply.
	 */
	public void setUnLock(int num , int howManytimes, int modeSelected){
				
		switch(modeSelected){
			case 6398:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putInteger("STATUS1" + howManytimes,num );
						prefs.flush();
						break;
					}
				}
				break;
				
			case 6399:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putInteger("STATUS2" + howManytimes,num );
						prefs.flush();
						break;
					}
				}
				break;
				
			case 6400:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == howManytimes){
						prefs.putInteger("STATUS3" + howManytimes,num );
						prefs.flush();
						break;
					}
				}
				break;
				
			case 6401:
				prefs.putInteger("STATUS4" , num);
				prefs.flush();
		}
	}
	
	/**
	 * Level 1 defaults to unlocked (1) and every other level to locked (0) until a value is
	 * stored. The 6401 read gives 0 when "STATUS4" is absent.
	 */
	public int getUnLock(int howManytimes, int modeSelected){
		
		int unlock;
		switch(modeSelected){
			case 6398:
					if(howManytimes == 1)	unlock = prefs.getInteger("STATUS1" + howManytimes,1 );
					else 
						unlock = prefs.getInteger("STATUS1" + howManytimes,0);							
					break;
				 
			case 6399:
				if(howManytimes == 1)	unlock =   prefs.getInteger("STATUS2" + howManytimes,1);
					else 
						unlock =   prefs.getInteger("STATUS2" + howManytimes,0);	
				break;
				
			case 6400:
				if(howManytimes == 1)	unlock =   prefs.getInteger("STATUS3" + howManytimes ,1);
					else unlock = prefs.getInteger("STATUS3" + howManytimes ,0);
				break;
				
			case 6401:
				unlock = prefs.getInteger("STATUS4");
				break;
				
			default : 
				if(howManytimes == 1)	unlock =   prefs.getInteger("STATUS" + howManytimes,1);
					else unlock =   prefs.getInteger("STATUS" + howManytimes,0);
				break;
		}
		
		return unlock;
	}
}
