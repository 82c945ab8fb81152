/*
 * Pairs the search words with a type string, both passed to the constructor. Either one can be
 * changed through its setter, and both are stored unchecked.
 */
package com.valdavia.users.event;

/**
 * 搜索：关键词和类型
 */
public class TSearchEvent {

    private String searchWords;
    private String type;

    public TSearchEvent(String searchWords, String type) {
        this.searchWords = searchWords;
        this.type = type;
    }

    public String getSearchWords() {
        return searchWords;
    }

    public void setSearchWords(String searchWords) {
        this.searchWords = searchWords;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
