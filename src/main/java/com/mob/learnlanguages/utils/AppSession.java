/*
 * Persists user settings, cached JSON text, favourite ids and section ids in SharedPreferences.
 * Font, choice, JSON, app data, ad value and favourites all go into one preferences file, while
 * sections live in a separate file called "section". Each setter builds an edit and calls commit,
 * so the value is written synchronously before the method returns. Getters return a default when
 * nothing has been stored yet.
 */
package com.mob.learnlanguages.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class AppSession {

	private static final String PREFS_NAME = "com.mob.learnlanguage";
	/**
	 * Both names are equal, so sharedPreferences and sharedPreferencesFav open one file, and the
	 * FavIds setters write that key alone.
	 */
	private static final String PREFS_NAME_FAV = "com.mob.learnlanguage";

	private SharedPreferences sharedPreferences;
	private SharedPreferences sharedPreferencesFav;
    private SharedPreferences sharedPreferencesSection;
	/**
	 * This editor is created once in the constructor and reused only by setAdd; the other setters
	 * open a fresh editor each time.
	 */
	private Editor editor;

	public AppSession(Context context) {

		sharedPreferences = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		sharedPreferencesFav = context.getSharedPreferences(PREFS_NAME_FAV,
				Context.MODE_PRIVATE);
        sharedPreferencesSection=context.getSharedPreferences("section",Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	public void setFont(float fontSize) {
		Editor editor = sharedPreferences.edit();
		editor.putFloat("FontSize", fontSize);
		editor.commit();
	}

	public float getFontSize() {
		// Returns 24 until setFont has been called once.
		return sharedPreferences.getFloat("FontSize", 24);
	}

	public void setCurrentChoice(int choice) {
		Editor editor = sharedPreferences.edit();
		editor.putInt("CurrentChoice", choice);
		editor.commit();
	}

	public int getCurrentChoice() {
		return sharedPreferences.getInt("CurrentChoice", 0);
	}

	public void setCategoriJson(String categoriJson){
		Editor editor = sharedPreferences.edit();
		editor.putString("Category", categoriJson);
		editor.commit();
	}

	public String getCategoriJson(){
		return sharedPreferences.getString("Category", "");
	}

	public void setContentJson(String contentJson){
		Editor editor = sharedPreferences.edit();
		editor.putString("Content", contentJson);
		editor.commit();
	}

	public String getContentJson(){
		return sharedPreferences.getString("Content", "");
	}

	public void setAppData(String appData){
		Editor editor = sharedPreferences.edit();
		editor.putString("AppData", appData);
		editor.commit();
	}

	public String getAppData(){
		// Unlike the JSON getters, which fall back to an empty string, this returns null when
		// nothing has been stored, so callers must check for null.
		return sharedPreferences.getString("AppData", null);
	}

	public void setFavIds(String id){

		Set<String> ids = sharedPreferencesFav.getStringSet("FavIds", null);

		if(ids != null){
			// A copy: SharedPreferences must not have its own set changed, and skips a value equal
			// to the one it holds.
			ids = new HashSet<String>(ids);
			ids.add(id);
		}else {
			ids = new HashSet<String>();
			ids.add(id);
		}
		Editor editor = sharedPreferencesFav.edit();
		editor.putStringSet("FavIds",ids);
		editor.commit();
	}

	public Set<String> getFavIds(){
		// Returns null, not an empty set, when no favourite has ever been saved.
		return sharedPreferencesFav.getStringSet("FavIds",null);
	}

	public void removeFavIds(String id){
		// Copies the stored set before removing from it, so the instance held by the preferences
		// is left untouched until the commit.
		Set<String> ids = new HashSet<String>(sharedPreferencesFav.getStringSet("FavIds", null));
		ids.remove(id);
		Editor editor = sharedPreferencesFav.edit();
		editor.putStringSet("FavIds", ids);
		editor.commit();
	}

	public String getAdd() {
		// Returns null until setAdd has stored a value.
		return sharedPreferences.getString("Add", null);

	}

	public void setAdd(String add) {
		Log.e(getClass().getName(),"save==============================");
		editor.putString("Add", add);
		editor.commit();

	}

	/**
	 * Adds one id to the stored set of sections; a duplicate id leaves the set unchanged because
	 * it is a Set.
	 */
	public void setSection(String section) {
		Set<String> sectionId = sharedPreferencesSection.getStringSet("section", null);
		if (sectionId != null) {
			sectionId.add(section);
		} else {
			sectionId = new HashSet<String>();
			sectionId.add(section);
		}
		Editor editor = sharedPreferencesSection.edit();
		// clear removes every key in the "section" file before the updated set is written back, so
		// only the "section" key survives the commit.
		editor.clear();
		editor.putStringSet("section", sectionId);
		editor.commit();
	}

	public Set<String> getSection(){
		// Returns null until at least one section has been stored.
		return sharedPreferencesSection.getStringSet("section",null);
	}

	public void removeSection(String section){
		Set<String> sections = sharedPreferencesSection.getStringSet("section", null);
		sections.remove(section);
		Editor editor = sharedPreferencesSection.edit();
		editor.clear();
		editor.putStringSet("section", sections);
		editor.commit();
	}

}
