/*
 * Holds the two lists of operator button keys for an official room, one for watchers and one for
 * the anchor. Only the watcher list gets default entries, so the anchor list stays empty unless
 * other code fills it.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.operatorplugin;

import com.tencent.extroom.roomframework.common.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class OfficialOperatorElem {
    List<String> room_watch_operator = new ArrayList<>();
    List<String> room_anchor_operator = new ArrayList<>();

    /**
     * Adds the two default watcher keys; calling it twice adds duplicate entries, because the
     * lists are not checked first.
     */
    public void setDefault() {
        room_watch_operator.add("show_chat_for_qq");
        room_watch_operator.add("official_show_gift");
    }

    public List<String> getroom_watch_operator() {
        return room_watch_operator;
    }

    public List<String> getroom_anchor_operator() {
        return room_anchor_operator;
    }

    /**
     * Empties both lists in place, so any caller still holding a list from a getter sees it become
     * empty.
     */
    public void unInit() {
        if (ListUtil.isNotNull(room_watch_operator)) {
            room_watch_operator.clear();
        }
        if (ListUtil.isNotNull(room_anchor_operator)) {
            room_anchor_operator.clear();
        }
    }

}
