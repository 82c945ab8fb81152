package com.valdavia.users.beans;

/**
 * 收藏商家结果
 */
public class CollectShopResult {
}
