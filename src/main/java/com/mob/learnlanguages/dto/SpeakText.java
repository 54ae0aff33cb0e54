/*
 * Mutable holder for one story text, with a plain getter and setter.
 */
package com.mob.learnlanguages.dto;

public class SpeakText {
    String story;

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }
}
