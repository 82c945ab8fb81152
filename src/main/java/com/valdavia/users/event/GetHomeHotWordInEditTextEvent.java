/*
 * Holds one hint word for the home search box, which can be replaced after construction.
 */
package com.valdavia.users.event;

/**
 * 搜索框提示热词
 */
public class GetHomeHotWordInEditTextEvent {

    private String word;

    public GetHomeHotWordInEditTextEvent(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
