package com.valdavia.users.beans;

/**
 * 获取短信验证码
 */
public class GetCodeBean extends ResultBean {
}
