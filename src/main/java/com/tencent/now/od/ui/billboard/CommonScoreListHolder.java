/*
 * Base view holder for the ranking lists paired with CommonScoreListAdapter; the three constants
 * name row kinds (empty board, first place, normal) for subclasses to use.
 */
package com.tencent.now.od.ui.billboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 任何需要横向排名榜滚动列表，都需实现该类
 */
public abstract class CommonScoreListHolder extends RecyclerView.ViewHolder {

    /**
     * 空榜
     */
    public static final int EMPTY_BOARD = 1;

    /**
     * 第一名
     */
    public static final int FIRST_PLACE = 2;

    /**
     * 普通
     */
    public static final int NORMAL_PLACE = 3;

    public CommonScoreListHolder(View itemView) {
        super(itemView);
    }

}
