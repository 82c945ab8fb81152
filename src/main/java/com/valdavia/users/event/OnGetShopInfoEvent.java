/*
 * Holds one shop-closed flag, set by the one-argument constructor or the setter. The no-argument
 * constructor leaves it false, the Java default for boolean.
 */
package com.valdavia.users.event;

public class OnGetShopInfoEvent {

    public OnGetShopInfoEvent(boolean shopClosed) {
        isShopClosed = shopClosed;
    }

    private boolean isShopClosed;

    public OnGetShopInfoEvent() {
    }

    public boolean isShopClosed() {
        return isShopClosed;
    }

    public void setShopClosed(boolean shopClosed) {
        isShopClosed = shopClosed;
    }
}
