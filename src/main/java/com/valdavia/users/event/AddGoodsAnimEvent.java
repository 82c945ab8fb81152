/*
 * Holds the start coordinates for the add-to-cart animation. The array is stored exactly as
 * passed, without a copy.
 */
package com.valdavia.users.event;

/**
 * 加入购物车动画：起点坐标
 */
public class AddGoodsAnimEvent {

    private int[] startPosition;

    public AddGoodsAnimEvent(int[] startPosition) {
        this.startPosition = startPosition;
    }

    public int[] getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int[] startPosition) {
        this.startPosition = startPosition;
    }
}
