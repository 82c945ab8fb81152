/*
 * Holds the group hot word that was clicked, as a single replaceable string.
 */
package com.valdavia.users.event;

/**
 * 点击热词
 */
public class GroupHotwordsClickEvent {

    private String word;

    public GroupHotwordsClickEvent(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
