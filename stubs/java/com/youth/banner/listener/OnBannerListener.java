/* Stand-in for banner 1.4 (youth5201314, not served): page click callback (position among the images). */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
