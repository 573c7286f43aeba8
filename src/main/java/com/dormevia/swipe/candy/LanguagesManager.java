package com.dormevia.swipe.candy;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * The game's texts, read from the strings file shipped with its files.
 */
public class LanguagesManager {
	private Properties strings = new Properties();

	public LanguagesManager() {
		try {
			Reader reader = Gdx.files.internal("lang/en.properties").reader("UTF-8");
			try {
				strings.load(reader);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new GdxRuntimeException(e);
		}
	}

	/**
	 * A key with no entry comes back as it is, so a plain text can be passed.
	 */
	public String getString(String key) {
		return strings.getProperty(key, key);
	}
}
