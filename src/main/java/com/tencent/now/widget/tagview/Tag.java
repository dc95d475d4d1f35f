package com.tencent.now.widget.tagview;

import android.graphics.Color;

/** One tag of a TagView: its text and how it looks (sizes in px except tagTextSize, in sp). */
public class Tag {

    public String text;
    public float radius;
    public float layoutBorderSize;
    public int layoutBorderColor = Color.TRANSPARENT;
    public int layoutColor = Color.LTGRAY;
    public int layoutColorPress = Color.GRAY;
    public int tagTextColor = Color.BLACK;
    public float tagTextSize = 14f;

    public Tag(String text) {
        this.text = text;
    }
}
