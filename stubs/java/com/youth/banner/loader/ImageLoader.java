// Stand-in for the com.youth.banner 1.4 library, which no registry serves: the app subclasses this to load one image into a view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
