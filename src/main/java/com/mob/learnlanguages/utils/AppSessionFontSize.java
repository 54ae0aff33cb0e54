/*
 * Stores a font size and a current choice in its own preferences file. It uses the same keys as
 * AppSession, but because the file name differs, values written here and there never overwrite
 * each other. Each setter commits synchronously.
 */
package com.mob.learnlanguages.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AppSessionFontSize {

	private static final String PREFS_NAME = "com.it.prerakkahaniya";

	private SharedPreferences sharedPreferences;

	public AppSessionFontSize(Context context) {

		sharedPreferences = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
	}

	public void setFont(float fontSize) {
		Editor editor = sharedPreferences.edit();
		editor.putFloat("FontSize", fontSize);
		editor.commit();
	}

	public float getFontSize() {
		// The default is 20 here, whereas AppSession defaults to 24.
		return sharedPreferences.getFloat("FontSize", 20);
	}

	public void setCurrentChoice(int choice) {
		Editor editor = sharedPreferences.edit();
		editor.putInt("CurrentChoice", choice);
		editor.commit();
	}

	public int getCurrentChoice() {
		// Returns 2 until a choice has been saved.
		return sharedPreferences.getInt("CurrentChoice", 2);
	}

}
