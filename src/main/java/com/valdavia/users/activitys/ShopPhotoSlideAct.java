package com.valdavia.users.activitys;

import com.valdavia.users.activitys.tuangou.GroupPhotoSlideAct;

/**
 * 团购店铺相册(商品/环境/资质)的大图浏览 {position, urls: List<ShopInfoBean>}，与团购的大图浏览是同一个页面
 */
public class ShopPhotoSlideAct extends GroupPhotoSlideAct {
}
