package com.valdavia.users.beans;

/**
 * 区县列表的头部
 */
public class AreaListHeaderBean {
}
