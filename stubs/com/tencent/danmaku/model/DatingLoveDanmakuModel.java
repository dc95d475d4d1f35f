/* Stand-in for the danmaku view library: a comment drawn from a prepared bitmap, with a level. */
package com.tencent.danmaku.model;

import android.graphics.Bitmap;

public class DatingLoveDanmakuModel extends DanMuModel {
    public int loveDanmakuLevel;
    public Bitmap msgBitmap;
}
