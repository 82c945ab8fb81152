/*
 * Carries one int type, set at construction and not changeable afterwards.
 */
package com.valdavia.users.beans;

public class MainTabEvent {
    private int type;

    public MainTabEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
