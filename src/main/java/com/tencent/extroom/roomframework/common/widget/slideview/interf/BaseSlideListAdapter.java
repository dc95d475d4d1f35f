package com.tencent.extroom.roomframework.common.widget.slideview.interf;

import com.tencent.extroom.roomframework.common.widget.slideview.data.SlideMenu;

/**
 * Implemented by a slide list's adapter to build each row's swipe menu, handle its buttons and say
 * per position whether swiping is allowed.
 */
public interface BaseSlideListAdapter {
    /**
     * 仿IOS滑动删除
     * 设置按钮显示
     * 
     * @param menu
     * @param position
     */
    public abstract void createMenu(SlideMenu menu, int position);

    /**
     * 仿IOS滑动删除
     * 设置按钮触发监听
     * 
     * @param position
     * @param menu
     * @param index
     *            menu的系列号
     */
    public abstract void onMenuItemClick(int position, SlideMenu menu, int index);

    /**
     * item的高度一般设置为一样的,定义个公共的，就不用每次去动态计算
     * 
     * @return
     */
    public abstract int getItemHeight();

    /**
     * 判断当前position的Item是不是支持滑动
     * 
     * @param position
     * @return
     */
    public abstract boolean getSwipEnableByPosition(int position);
}
