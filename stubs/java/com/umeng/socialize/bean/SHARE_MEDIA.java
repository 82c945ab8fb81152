/* Stand-in for Umeng U-Share 6.x (not served): the share/sign-in platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only four of the library's many platforms.
     */
    QQ("QQ"),
    QZONE("QQ空间"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** 分享面板上显示的名称 */
    public String getShowWord() {
        return showWord;
    }
}
