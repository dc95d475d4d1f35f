package com.tencent.now.app.videoroom;

/** Told by the face-filter panel when the beauty (skin) or whitening level changes. */
public interface SkinDegreeChangedListener {
    void onSkinChange(int progress);

    void onFaceChange(int progress);

    boolean isSupportPtuBeauty();

    boolean isUsePtuBeauty();

    void onChangeMode(boolean isPtu);

    void onBeautyChange(int progress);

    void onBigEyeChange(int progress);

    void onSmallFaceChange(int progress);

    void onDialogClose();
}
