package com.valdavia.users.activitys;

import com.valdavia.users.activitys.tuangou.GroupPhotoSlideAct;

/**
 * 评价、商家环境等图片的大图浏览 {position, urls: ArrayList<String>}，与团购的大图浏览是同一个页面
 */
public class PhotoSlideAct extends GroupPhotoSlideAct {
}
