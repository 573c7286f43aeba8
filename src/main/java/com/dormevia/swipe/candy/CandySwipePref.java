/*
 * Saves per-level game progress in one libGDX Preferences store, reached through a singleton that
 * is created on first use. Each setter builds a key from a prefix, a mode digit and the level
 * number. Modes 6398 to 6401 give the digits 1 to 4. It writes only for levels 1 to 45 and flushes
 * at once. Each getter rebuilds the same key and returns a default when nothing is stored.
 * getIntance must run after Gdx.app exists, because the constructor reads it.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class CandySwipePref {

	private static final String PREFS_NAME = "CANDY_SWIPE";
	
	/**
	 * getIntance fills this on its first call, and from then on every caller shares this object
	 * and its Preferences.
	 */
	public static CandySwipePref instance;
	private Preferences prefs;
	
	/**
	 * Private, so getIntance is the only way to get an instance.
	 */
	private CandySwipePref(){
		
		//Actual Creation of the Preference;
		prefs = Gdx.app.getPreferences(PREFS_NAME);
	}
	
	
	/**
	 * Creates the instance on the first call and returns that same one on every later call.
	 */
	public static CandySwipePref getIntance(){
		if(instance == null){
			instance = new CandySwipePref();
		}
		return instance;
	}
	
	/**
	 * Writes only when level is 1 to 45. Any other level, or a mode other than 6398, 6399
	 * or 6400, writes nothing. The key holds no level number, so each mode keeps one flag that the
	 * last write overwrites.
	 */
	public void setLevelPlayed(boolean levelPlayed, int level, int modeSelected){
		switch (modeSelected) {
			case 6398:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putBoolean("LEVEL", levelPlayed);
						// Preferences changes stay in memory until flush, so each setter flushes
						// right after its single put.
						prefs.flush();
						break;
					}
				}
				break;
				
			case 6399:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putBoolean("LEVEL2", levelPlayed);
						prefs.flush();
						break;
					}
				}
				break;
				
			case 6400:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putBoolean("LEVEL3", levelPlayed);
						prefs.flush();
						break;
					}
				}
				break;
		}
	}	
	
	/**
	 * Stores score as given and does not compare it with the stored value. Mode 6399 at level 12
	 * writes "HIGHSCORE212". Mode 6401 is accepted here, but setLevelPlayed and setStar ignore it.
	 */
	public void setHighScore(int score, int level, int modeSelected){
		switch(modeSelected){
			case 6398:
				// The loop only acts as a range check. For level 1 to 45 exactly one i matches,
				// the write happens and the loop stops. Level 0 or 46 never matches.
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putInteger("HIGHSCORE1"+level, score);
						prefs.flush();
						break;
					}
				}
				break;
			case 6399:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putInteger("HIGHSCORE2"+level, score);
						prefs.flush();
						break;
					}
				}
				break;
			case 6400:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putInteger("HIGHSCORE3"+level, score);
						prefs.flush();
						break;
					}
				}
				break;
			case 6401:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putInteger("HIGHSCORE4"+level, score);
						prefs.flush();
						break;
					}
				}
				break;
		}
	}
	
	/**
	 * Uses the same key scheme as setHighScore with the LASTSCORE prefix, so mode 6398 at level 3
	 * writes "LASTSCORE13".
	 */
	public void setLastScore(int score, int level, int modeSelected){
		switch(modeSelected){
			case 6398:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putInteger("LASTSCORE1"+level, score);
						prefs.flush();
						break;
					}
				}
				break;
				
			case 6399:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putInteger("LASTSCORE2"+level, score);
						prefs.flush();
						break;
					}
				}
				break;
				
			case 6400:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putInteger("LASTSCORE3"+level, score);
						prefs.flush();
						break;
					}
				}
				break;
			case 6401:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putInteger("LASTSCORE4"+level, score);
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
	public int getHighScore(int level, int modeSelected){
		int value;
		switch(modeSelected){
			case 6398: 
				value = prefs.getInteger("HIGHSCORE1"+level, 0);
				break;
				
			case 6399:
				value = prefs.getInteger("HIGHSCORE2"+level, 0);
				break;
				
			case 6400:
				value = prefs.getInteger("HIGHSCORE3"+level, 0);
				break;

			case 6401:
				value = prefs.getInteger("HIGHSCORE4"+level, 0);
				break;

			default: 
				value = prefs.getInteger("HIGHSCORE"+level, 0);
				break;
		}
		return value;
	}
	
	/**
	 * Reads the key that setLastScore writes and returns 0 when it is absent. An unknown mode
	 * reads a key with no mode digit.
	 */
	public int getLastScore(int level, int modeSelected){
		int value;
		
		switch (modeSelected) {
			case 6398:
				value = prefs.getInteger("LASTSCORE1"+level, 0);
				break;
				
			case 6399:
				value = prefs.getInteger("LASTSCORE2"+level, 0);
				break;
			case 6400:
				value = prefs.getInteger("LASTSCORE3"+level, 0);
				break;

			case 6401:
				value = prefs.getInteger("LASTSCORE4"+level, 0);
				break;
	
			default:
				value = prefs.getInteger("LASTSCORE"+level,0);
				break;
		}
		
		return value;		
	}
	
	/**
	 * Handles only modes 6398 to 6400, so mode 6401 writes nothing here.
	 */
	public void setStar(int number, int level, int modeSelected){
		switch(modeSelected){
			case 6398:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putInteger("NUMBEROFSTAR1"+level, number);
						prefs.flush();
						break;
					}
				}
				break;
			case 6399:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putInteger("NUMBEROFSTAR2"+level, number);
						prefs.flush();
						break;
					}
				}			
				break;
				
			case 6400:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putInteger("NUMBEROFSTAR3"+level, number);
						prefs.flush();
						break;
					}
				}
				break;
		}
	}
	
	/**
	 * A missing key gives 0. Mode 6401 has no case here, so it reads the key with no mode digit,
	 * which setStar never writes.
	 */
	public int getStar(int level, int modeSelected){
		int value;
		switch (modeSelected) {
			case 6398:
				value=  prefs.getInteger("NUMBEROFSTAR1"+level, 0);
				break;
				
			case 6399:
				value=   prefs.getInteger("NUMBEROFSTAR2"+level, 0);
				break;

			case 6400:
				value=   prefs.getInteger("NUMBEROFSTAR3"+level, 0);
				break;

			default:
				value = prefs.getInteger("NUMBEROFSTAR"+level,0);
				break;
		}
		
		return value;
	}
	
	/**
	 * Mode 6401 keeps one shared "STATUS4" value. It ignores level and the 1 to 45 range
	 * that the other modes apply.
	 */
	public void setUnLock(int num , int level, int modeSelected){
				
		switch(modeSelected){
			case 6398:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putInteger("STATUS1" + level,num );
						prefs.flush();
						break;
					}
				}
				break;
				
			case 6399:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putInteger("STATUS2" + level,num );
						prefs.flush();
						break;
					}
				}
				break;
				
			case 6400:
				for(int i =0 ; i < 45 ; i++){
					if(i+1 == level){
						prefs.putInteger("STATUS3" + level,num );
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
	 * Level 1 defaults to 1 and every other level to 0, so before any setUnLock call the first
	 * level reads 1 and the rest read 0. Mode 6401 reads the single "STATUS4" key whatever the
	 * level. The one-argument libGDX getInteger returns 0 when that key is absent.
	 */
	public int getUnLock(int level, int modeSelected){
		
		int unlock;
		switch(modeSelected){
			case 6398:
					if(level == 1)	unlock = prefs.getInteger("STATUS1" + level,1 );
					else 
						unlock = prefs.getInteger("STATUS1" + level,0);							
					break;
				 
			case 6399:
				if(level == 1)	unlock =   prefs.getInteger("STATUS2" + level,1);
					else 
						unlock =   prefs.getInteger("STATUS2" + level,0);	
				break;
				
			case 6400:
				if(level == 1)	unlock =   prefs.getInteger("STATUS3" + level ,1);
					else unlock = prefs.getInteger("STATUS3" + level ,0);
				break;
				
			case 6401:
				unlock = prefs.getInteger("STATUS4");
				break;
				
			default : 
				if(level == 1)	unlock =   prefs.getInteger("STATUS" + level,1);
					else unlock =   prefs.getInteger("STATUS" + level,0);
				break;
		}
		
		return unlock;
	}
}
