package com.tencent.now.app.videoroom;

/** Told by the face-filter panel when the beauty (skin) or whitening level changes. */
public interface SkinDegreeChangedListener {
    void onSkinChange(int progress);

    void onFaceChange(int progress);

    boolean isSupportPtuBeauty();
}
