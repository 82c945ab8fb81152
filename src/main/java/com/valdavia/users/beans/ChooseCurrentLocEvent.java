package com.valdavia.users.beans;

/**
 * 选择获取当前定位
 */
public class ChooseCurrentLocEvent {
}
