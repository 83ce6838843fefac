// Stand-in for the com.youth.banner 1.4 library, which no registry serves: the click listener, given the 0-based image position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
