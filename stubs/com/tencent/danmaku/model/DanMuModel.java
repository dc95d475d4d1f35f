/* Stand-in for the danmaku view library: one flying comment (text or bitmap), its look and speed. */
package com.tencent.danmaku.model;

import com.tencent.danmaku.view.OnDanMuTouchCallBackListener;

public class DanMuModel {
    public String text;
    public float textSize = 40;
    public int textColor = 0xffffffff;
    public int testStrokeColor;
    public int marginLeft;
    public long uid;
    private int displayType;
    private int priority;
    private float speed = 5f;
    private int width;
    private int height;
    private boolean touchEnabled;
    private OnDanMuTouchCallBackListener touchListener;
    /** Current left edge while on screen; set by the view. */
    public float x = Float.NaN;
    public int channel;

    public void setDisplayType(int type) { displayType = type; }
    public int getDisplayType() { return displayType; }
    public void setPriority(int p) { priority = p; }
    public int getPriority() { return priority; }
    public void setSpeed(float s) { speed = s; }
    public float getSpeed() { return speed; }
    public void setWidth(int w) { width = w; }
    public int getWidth() { return width; }
    public void setHeight(int h) { height = h; }
    public int getHeight() { return height; }
    public void enableTouch(boolean enable) { touchEnabled = enable; }
    public boolean isTouchEnabled() { return touchEnabled; }
    public void setOnTouchCallBackListener(OnDanMuTouchCallBackListener l) { touchListener = l; }
    public OnDanMuTouchCallBackListener getOnTouchCallBackListener() { return touchListener; }
}
