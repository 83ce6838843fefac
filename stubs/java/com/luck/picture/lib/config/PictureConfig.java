// Stand-in for the com.luck.picture.lib 2.x picture selector, which no registry serves: the constants the app names.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int SINGLE = 1;
    public static final int CHOOSE_REQUEST = 188;
}
