package com.valdavia.users.beans;

/**
 * 选择新增地址
 */
public class ChooseAddAddressEvent {
}
