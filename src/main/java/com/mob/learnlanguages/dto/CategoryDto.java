package com.mob.learnlanguages.dto;

/**
 * One row of the lesson list: a category of the category table, or an ad row. viewType is 1 for a
 * lesson row unless it is set, and 2 marks an ad row.
 */
public class CategoryDto {

    private int id;
    private int index;
    private int viewType = 1;
    private boolean fav;
    String name;
    String lesson;
    String to_lang;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTo_lang() {
        return to_lang;
    }
}
