/*
 * Carries one content row between DataBaseHelper and the UI: ids, category, favourite flag, the
 * phrase in the source and target language, their language codes and an audio key. The getters and
 * setters are plain, with no checks.
 */
package com.mob.learnlanguages.dto;

public class ContentDto {


    private int id;
    /**
     * The 1-based position in the list that built this object, as set by getByFav; it stays 0
     * where a query does not set it.
     */
    private int index;
    private int category_id;
    /**
     * 1 marks a favourite: getFav selects rows with is_fav = 1, and updateFav writes this value.
     */
    private int is_fav;
    String from_title;
    /**
     * No DataBaseHelper query fills lesson or audio, but audio_key is filled by getByFav and
     * getAllStory.
     */
    String lesson;
    String audio;
    String to_title;
    String to_lang;
    String from_lang;
    String audio_key;

    public String getTo_title() {
        return to_title;
    }

    public String getAudio_key() {
        return audio_key;
    }

    public void setAudio_key(String audio_key) {
        this.audio_key = audio_key;
    }

    public void setTo_title(String to_title) {
        this.to_title = to_title;
    }


    public int getIs_fav() {
        return is_fav;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public int getId() {
        return id;
    }


    public String getFrom_title() {
        return from_title;
    }

    public void setFrom_title(String from_title) {
        this.from_title = from_title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLesson() {
        return lesson;
    }

    public String getTo_lang() {
        return to_lang;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setTo_lang(String to_lang) {
        this.to_lang = to_lang;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }


    public String getFrom_lang() {
        return from_lang;
    }

    public void setFrom_lang(String from_lang) {
        this.from_lang = from_lang;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }
}
