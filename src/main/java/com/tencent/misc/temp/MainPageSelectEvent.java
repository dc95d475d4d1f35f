/*
 * Carries a page index, which is -1 until set, plus a scroll-to-top flag that defaults to false.
 */
package com.tencent.misc.temp;

/**
 * 主页切换事件
 */
public class MainPageSelectEvent {

    public int mPageIndex = -1;  //切换的位置
    public boolean isScrollToTop = false;

    public MainPageSelectEvent(int pageIndex){
        mPageIndex = pageIndex;
    }
}
