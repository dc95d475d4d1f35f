package com.tencent.now.app.common.widget.avatar.viewmodel;

import android.databinding.BaseObservable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.misc.utils.ImageUtil;

/** The data a colourful avatar binds to (layout_colorful_avatar); head images load with gHeadImgOptions. */
public class ColorfulAvatarViewModel extends BaseObservable {

    public static final DisplayImageOptions gHeadImgOptions = ImageUtil.getDisplayImageOptions(0);
}
