package com.tencent.now.app.common.widget.listview;

/** Told when the user scrolls a list up (content moves up) or down. */
public interface IScrollDirection {
    void onScrollUp();

    void onScrollDown();
}
