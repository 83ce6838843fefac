/*
 * Encodes a bitmap as PNG bytes for a WeChat thumbnail, optionally recycling the bitmap.
 */
package com.jalvomex.myapplication.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 分享用工具
 */
public class Util {

    /**
     * 图片转字节数组（微信缩略图）
     *
     * @param needRecycle 转换后是否回收图片
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored; with needRecycle set, the caller must
        // not use bmp afterwards.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
