/*
 * Base adapter for one ranking list page: the fragment calls updateData when the page's tab is
 * selected and destroy on teardown, and reads isEmpty and getMyWealthRank to fill its self-rank
 * bar.
 */
package com.tencent.now.od.ui.billboard;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;

/**
 * 任何需要横向排名榜滚动列表，都需实现该类
 */
public abstract class CommonScoreListAdapter<holder extends CommonScoreListHolder> extends RecyclerView.Adapter<holder> {


    /**
     * 平台壳在UI销毁后，对数据进行释放
     */
    public abstract void destroy();

    /**
     * 平台壳在需要刷新数据时调用
     */
    public abstract void updateData();

    /**
     * 返回列表中是否有数据
     * @return true为没有数据（空榜），false为有数据
     */
    public abstract boolean isEmpty();

    /**
     * 返回该列表是否需要显示自己的排名榜
     */
    public abstract boolean isWealthScoreList();

    /**
     * 用户自己的排名，x为名次，y为贡献值。
     * 返回null时，名次和贡献值都显示为“-”
     */
    public Point getMyWealthRank() {
        return null;
    }

}
