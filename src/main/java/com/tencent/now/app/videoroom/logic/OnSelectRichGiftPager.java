/*
 * Event whose selected flag reports a change in the rich gift page selection.
 */
package com.tencent.now.app.videoroom.logic;

/**
 *选择送礼物页面切换
 */
public class OnSelectRichGiftPager {
    public boolean selected;
}
