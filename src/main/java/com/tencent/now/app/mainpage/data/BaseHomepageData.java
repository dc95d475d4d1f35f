/*
 * Defines the base record for homepage list items: a string id plus a view type taken from the
 * TYPE_ constants, along with weight and index fields that this class never reads. Two items are
 * equal when both their id and their view type match. equalsString is a string comparison that
 * accepts null, isEnabled returns true for every item, and getAnchorType turns a friend-source
 * code into a localized label.
 */
package com.tencent.now.app.mainpage.data;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.intervideo.nobe.R;

public class BaseHomepageData {

    // 未知类型
    public static final int TYPE_UNKNOWN = 0;

    // 推荐主播
    public static final int TYPE_RCMD_ANCHOR = 1;

    // 好友主播
    public static final int TYPE_FOLLOW_ANCHOR = 2;

    // 推荐无数据
    public static final int TYPE_RCMD_NOTHING = 3;

    // 关注无数据
    public static final int TYPE_FOLLOW_NOTHING = 4;

    // 广告条
    public static final int TYPE_BANNER = 5;

    // 推荐话题
    public static final int TYPE_RCMD_TOPIC = 6;

    // 关注回播标题
    public static final int TYPE_FOLLOW_RECORDS_TITLE = 7;

    // 回播
    public static final int TYPE_FOLLOW_RECORDS = 8;

    // 广场无内容
    public static final int TYPE_DISCOVERY_NOTHING = 9;

    // 广场banner
    public static final int TYPE_DISCOVERY_BANNER = 10;

    // 广场话题
    public static final int TYPE_DISCOVERY_TOPIC = 11;

    // 广场回播
    public static final int TYPE_DISCOVERY_RECORDS = 12;

    // 广场文字
    public static final int TYPE_DISCOVERY_TEXT = 13;

    // 广场divider
    public static final int TYPE_DISCOVERY_DIVIDER = 14;

    // follow页主播
    public static final int TYPE_FOLLOW_ITEM = 15;

    // follow页待上传feed
    public static final int TYPE_UPLOAD_FOLLOW_FEED = 16;

    // follow页上传失败feed
    public static final int TYPE_UPLOAD_FOLLOW_FAILED_FEED = 17;

    // follow页加载失败feed
    public static final int TYPE_FAILED_FOLLOW_FEED = 18;

    // follow页订阅主播普通小卡
    public static final int TYPE_RECOMMEND_SUBSCRIBE_NORMAL_ITEM = 19;

    // follow页订阅主播紧凑小卡
    public static final int TYPE_RECOMMEND_SUBSCRIBE_SMALL_ITEM = 20;

    // follow页新手feed
    public static final int TYPE_NEW_FOLLOW_FEED = 21;

    // follow页新手空界面feed
    public static final int TYPE_EMPTY_FOLLOW_FEED = 22;

    //直播tab的关注横滑页面
    public static final int TYPE_LIVE_FOLLOW_FEED_HORIZONTAL = 23;

    //用户feed页尾
    public static final int TYPE_USER_FEED_FOOT_EMPTY = 24;

    //广场双大卡片视图
    public static final int TYPE_RCMD_DOUBLE_ANCHOR = 25;

    //常驻聊天室视图
    public static final int TYPE_PUBLIC_ROOM = 26;

    public static final int TYPE_PUBLIC_ROOM_SINGLE = 27;

    //公会等业务大会主管理界面中Tab历史存档
    public static final int TYPE_MANAGEMENT_HISTORY = 28;

    public static final int TYPE_FIND_NOTHING = 29;

    // 视图类型总数
    public static final int TYPE_COUNT = 30;

    // feeds类型
    public static final int TYPE_FEEDS = -1;

    /**
     * Together with mViewType, this forms the identity used by equals. A null id matches only
     * another null id, because equals compares through TextUtils.equals.
     */
    public String mId;
    public int mViewType;
    public int mWeight;
    public int mIndex;

    /**
     * Returns true when both strings are null and false when exactly one is null; otherwise it
     * defers to String.equals. For example, (null, null) gives true, (null, "a") gives false, and
     * ("a", "a") gives true.
     */
    public boolean equalsString(String s1, String s2) {
        if ((s1 == null) && (s2 != null)) {
            return false;
        }
        if ((s1 != null) && (s2 == null)) {
            return false;
        }
        // Both mixed-null cases have already returned, so reaching here with s1 null means s2 is
        // null as well.
        if (s1 == null) {
            return true;
        }
        return s1.equals(s2);
    }

    /**
     * At this level every item counts as enabled; a subclass can override this to change it.
     */
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(o instanceof BaseHomepageData)) {
            return false;
        }
        // Items of different view types never compare equal, even when their ids match. Two items
        // with null ids and the same view type do compare equal.
        return TextUtils.equals(this.mId, ((BaseHomepageData) o).mId) && this.mViewType == (
                (BaseHomepageData) o).mViewType;
    }

    /**
     * Uses the context only to read string resources: 1 maps to the QQFriends string and 2 to the
     * WXFriends string.
     */
    public static String getAnchorType(Context context, int multiStar) {
        String type;
        switch (multiStar) {
            case 1:/* QQ好友 */
                type = context.getResources().getString(R.string.QQFriends);
                break;
            case 2:/* 微信好友 */
                type = context.getResources().getString(R.string.WXFriends);
                break;
            // Any other code, such as 0 or a negative value, yields an empty string instead of
            // null, so callers can display the result directly.
            default:
                type = "";
                break;
        }
        return type;
    }
}
