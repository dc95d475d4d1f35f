/*
 * Event object that pairs a fragment manager with a skin-degree listener, both public fields
 * assigned by the constructor.
 */
package com.tencent.extroom.roomframework.event;

import android.app.FragmentManager;

import com.tencent.now.app.videoroom.SkinDegreeChangedListener;

/**
 * 打开美颜设置的dialog
 */
public class ShowFaceFilterEvent {

    public FragmentManager mFragMgr;
    public SkinDegreeChangedListener mSkinListerer;

    public ShowFaceFilterEvent(FragmentManager fm, SkinDegreeChangedListener listener) {
        mFragMgr = fm;
        mSkinListerer = listener;
    }
}
