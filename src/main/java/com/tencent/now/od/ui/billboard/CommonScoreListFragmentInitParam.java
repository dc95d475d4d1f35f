/*
 * Carries the settings that makeInstance copies into a CommonScoreListFragment: room id, initial
 * tab index, the ordered (title, adapter) tab list, an optional item decoration and whether to
 * show the self-rank bar. The constructors differ only in which fields they set. Fields left out
 * keep Java defaults, so index is 0, itemDecoration is null and showMyWealthRank is false.
 * makeInstance stores roomContext here but never reads it.
 */
package com.tencent.now.od.ui.billboard;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.List;

public class CommonScoreListFragmentInitParam {

    public CommonScoreListFragmentInitParam(int roomId, int index, RoomContext context,
                                            List<Pair<String, CommonScoreListAdapter>> adapterList,
                                            RecyclerView.ItemDecoration itemDecoration) {
        this.roomId = roomId;
        this.index = index;
        this.roomContext = context;
        this.tabPagerAdapters = adapterList;
        this.itemDecoration = itemDecoration;
    }

    public CommonScoreListFragmentInitParam(int roomId, int index, RoomContext context,
                                            List<Pair<String, CommonScoreListAdapter>> adapterList,
                                            RecyclerView.ItemDecoration itemDecoration, boolean showMyWealthRank) {
        this.roomId = roomId;
        this.index = index;
        this.roomContext = context;
        this.tabPagerAdapters = adapterList;
        this.itemDecoration = itemDecoration;
        this.showMyWealthRank = showMyWealthRank;
    }

    /**
     * Starts on the first tab.
     */
    public CommonScoreListFragmentInitParam(int roomId, RoomContext context,
                                            List<Pair<String, CommonScoreListAdapter>> adapterList,
                                            RecyclerView.ItemDecoration itemDecoration) {
        this.roomId = roomId;
        this.index = 0;
        this.roomContext = context;
        this.tabPagerAdapters = adapterList;
        this.itemDecoration = itemDecoration;
    }

    /**
     * Leaves itemDecoration null, so the fragment adds no decoration to its lists.
     */
    public CommonScoreListFragmentInitParam(int roomId, int index, RoomContext context,
            List<Pair<String, CommonScoreListAdapter>> adapterList) {
        this.roomId = roomId;
        this.index = index;
        this.roomContext = context;
        this.tabPagerAdapters = adapterList;
    }

    // 配置可选的排行榜类型
    List<Pair<String, CommonScoreListAdapter>> tabPagerAdapters;
    int roomId;
    int index;
    RoomContext roomContext;
    RecyclerView.ItemDecoration itemDecoration;
    /**
     * Only the six-argument constructor sets this; the others leave it false.
     */
    boolean showMyWealthRank;

}
