// Stand-in for the com.luck.picture.lib 2.x picture selector, which no registry serves: the settings of one pick.
// forResult opens the system's own picture picker for result; the camera, crop and compression settings are kept
// as given and have no effect.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int imageSpanCount;
    private int selectionMode = PictureConfig.SINGLE;
    private boolean enablePreviewAudio;
    private boolean isCamera;
    private boolean zoomAnim;
    private float sizeMultiplier;
    private int cropCompressQuality;
    private boolean enableCrop;
    private boolean compress;
    private int aspectRatioX, aspectRatioY;
    private boolean freeStyleCropEnabled;
    private boolean circleDimmedLayer;
    private boolean showCropFrame;
    private boolean showCropGrid;
    private boolean openClickSound;
    private boolean previewEggs;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) { this.maxSelectNum = maxSelectNum; return this; }
    public PictureSelectionModel minSelectNum(int minSelectNum) { this.minSelectNum = minSelectNum; return this; }
    public PictureSelectionModel imageSpanCount(int imageSpanCount) { this.imageSpanCount = imageSpanCount; return this; }
    public PictureSelectionModel selectionMode(int selectionMode) { this.selectionMode = selectionMode; return this; }
    public PictureSelectionModel enablePreviewAudio(boolean enable) { this.enablePreviewAudio = enable; return this; }
    public PictureSelectionModel isCamera(boolean isCamera) { this.isCamera = isCamera; return this; }
    public PictureSelectionModel isZoomAnim(boolean zoomAnim) { this.zoomAnim = zoomAnim; return this; }
    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) { this.sizeMultiplier = sizeMultiplier; return this; }
    public PictureSelectionModel cropCompressQuality(int quality) { this.cropCompressQuality = quality; return this; }
    public PictureSelectionModel enableCrop(boolean enableCrop) { this.enableCrop = enableCrop; return this; }
    public PictureSelectionModel compress(boolean compress) { this.compress = compress; return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { this.aspectRatioX = x; this.aspectRatioY = y; return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) { this.freeStyleCropEnabled = enabled; return this; }
    public PictureSelectionModel circleDimmedLayer(boolean circle) { this.circleDimmedLayer = circle; return this; }
    public PictureSelectionModel showCropFrame(boolean show) { this.showCropFrame = show; return this; }
    public PictureSelectionModel showCropGrid(boolean show) { this.showCropGrid = show; return this; }
    public PictureSelectionModel openClickSound(boolean open) { this.openClickSound = open; return this; }
    public PictureSelectionModel previewEggs(boolean previewEggs) { this.previewEggs = previewEggs; return this; }

    /** The pictures picked before; the result keeps them and adds the new picks, up to maxSelectNum. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = new ArrayList<>(selectionMedia);
        return this;
    }

    public void forResult(int requestCode) {
        PictureSelector.begin(activity.getApplicationContext(), selectionMedia, maxSelectNum);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (selectionMode != PictureConfig.SINGLE && maxSelectNum - selectionMedia.size() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
