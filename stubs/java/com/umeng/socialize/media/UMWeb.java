/* Stand-in for Umeng U-Share 6.x (not served): a web page to share (URL, title, description, thumb). */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
