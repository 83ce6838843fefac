// Stand-in for the com.luck.picture.lib 2.x picture selector, which no registry serves: the media type of a gallery.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
