/*
 * Holds the home hot word that was clicked, as a single replaceable string.
 */
package com.valdavia.users.event;

/**
 * 点击热词
 */
public class HomeHotWordsClickEvent {

    private String word;

    public HomeHotWordsClickEvent(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
