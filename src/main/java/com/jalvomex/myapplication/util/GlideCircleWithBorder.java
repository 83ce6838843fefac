/*
 * A Glide transformation that crops the image to its centred square and draws it as a circle. When
 * the border width is positive, it also strokes a coloured ring on the circle's edge. Border width
 * and colour decide the output, so they feed the disk cache key, equals and hashCode alike; all
 * three must change together if a field is added.
 */
package com.jalvomex.myapplication.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 圆形图片，带边框
 */
public class GlideCircleWithBorder extends BitmapTransformation {
    private static final String ID = "com.jalvomex.myapplication.util.GlideCircleWithBorder";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private float mBorderWidth;
    private int mBorderColor;

    /**
     * @param borderWidth 边框宽度（dp）
     * @param borderColor 边框颜色
     */
    public GlideCircleWithBorder(Context context, int borderWidth, int borderColor) {
        super();
        // Converts dp to pixels: 2 dp at density 3.0 gives 6 px, and 0 draws no border.
        mBorderWidth = context.getResources().getDisplayMetrics().density * borderWidth;
        mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Example: a 300x200 bitmap gives size 200 and offsets x 50, y 0, which keeps the middle
        // square.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        // The output is always size by size, whatever outWidth and outHeight ask for.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (mBorderWidth > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(mBorderWidth);
            borderPaint.setColor(mBorderColor);
            // A stroke is centred on its path, so the radius shrinks by half the width to keep the
            // ring inside the bitmap: r 100 with width 6 draws at 97 and covers 94 to 100.
            canvas.drawCircle(r, r, r - mBorderWidth / 2f, borderPaint);
        }
        // createBitmap can return the input itself when the crop covers all of it; that bitmap
        // belongs to Glide and is not recycled here.
        if (squared != toTransform) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes: the float width followed by the int colour.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(mBorderWidth).putInt(mBorderColor).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideCircleWithBorder) {
            GlideCircleWithBorder other = (GlideCircleWithBorder) o;
            return mBorderWidth == other.mBorderWidth && mBorderColor == other.mBorderColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * (Float.floatToIntBits(mBorderWidth) + 31 * mBorderColor);
    }
}
