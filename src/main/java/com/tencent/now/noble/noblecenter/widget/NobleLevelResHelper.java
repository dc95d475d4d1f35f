package com.tencent.now.noble.noblecenter.widget;

import com.tencent.intervideo.nobe.R;

/** The placeholder shown while a noble level's medal animation loads. */
public class NobleLevelResHelper {
    public static int getDefaultLevelIcon(int level) {
        return R.drawable.noble_level_default;
    }
}
