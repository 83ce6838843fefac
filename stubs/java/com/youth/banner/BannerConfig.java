// Stand-in for the com.youth.banner 1.4 library, which no registry serves: the indicator gravity constant the app names.
package com.youth.banner;

public class BannerConfig {
    public static final int CENTER = 6;
}
