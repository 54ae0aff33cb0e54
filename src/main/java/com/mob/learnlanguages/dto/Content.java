package com.mob.learnlanguages.dto;

/**
 * A content item handed to DataBaseHelper.insertQuary: the id of its category and its text.
 */
public class Content {

    private int categoryId;
    private String description;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
