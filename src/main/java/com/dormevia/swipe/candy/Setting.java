/*
 * Keeps a sound on/off flag in the "CANDY_SWIPE" preferences; the setter flushes so it persists
 * immediately.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Setting {
	
	Preferences pref = Gdx.app.getPreferences("CANDY_SWIPE");
	
	public void turnOnOROff(boolean bool){
		pref.putBoolean("on", bool);
		pref.flush();
	}
	
	public boolean isSoundOn(){
		return pref.getBoolean("on");
	}
}
