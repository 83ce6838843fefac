// Stand-in for the com.luck.picture.lib 2.x picture selector, which no registry serves: one picked picture, by the
// path of a file the app can read (this stand-in doesn't crop, so the "cut" path is the picked file).
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String cutPath;

    public LocalMedia(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCutPath() {
        return cutPath;
    }
}
