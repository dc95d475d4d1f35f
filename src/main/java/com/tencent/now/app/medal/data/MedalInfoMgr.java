/*
 * Fetches medals for a list of uids in one batch request to the user-profile service and turns
 * each user's extra info into a MedalInfo. The whole map, with the caller's type, goes to every
 * listener registered on the getInstance singleton. A parse failure, a nonzero result, an error or
 * a timeout only logs, so listeners hear nothing for that request. The rest is display help: a
 * medal type's size in dp and a drawn fans-group medal bitmap.
 */
package com.tencent.now.app.medal.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tencent.component.core.log.LogUtil;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.user.profile.UserProfileProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Users' medals: fetchMedalInfo asks the user-profile service (0x4301/9) for the users' extra info
 * and hands every listener a map uid → MedalInfo with the caller's type. Also the display size of a
 * medal type and the drawn fans-group medal.
 */
public class MedalInfoMgr {
    private static final String TAG = "MedalInfoMgr";
    public static final int MEDAL_TYPE_FANS = 4;

    public interface IMediaInfoListener {
        void onComplete(Map<Long, MedalInfo> medalInfos, int type);
    }

    /** A medal's display size in dp. */
    public static class MedalAttribute {
        public int width;
        public int height;

        public MedalAttribute(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static MedalInfoMgr sInstance;
    /**
     * A copy-on-write list, so a listener may add or remove listeners inside onComplete while
     * dispatch walks a snapshot.
     */
    private final List<IMediaInfoListener> mListeners = new CopyOnWriteArrayList<IMediaInfoListener>();

    /**
     * Lazily created under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized MedalInfoMgr getInstance() {
        if (sInstance == null) {
            sInstance = new MedalInfoMgr();
        }
        return sInstance;
    }

    public void init() {
    }

    public void unInit() {
        mListeners.clear();
    }

    public void addListener(IMediaInfoListener listener) {
        // Nulls and duplicates are ignored, so each listener is called at most once per reply.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(IMediaInfoListener listener) {
        mListeners.remove(listener);
    }

    public void fetchMedalInfo(long uid, int type) {
        fetchMedalInfo(Collections.singletonList(uid), type);
    }

    public void fetchMedalInfo(List<Long> uids, final int type) {
        // Null or empty input sends no request and calls no listener.
        if (uids == null || uids.isEmpty()) {
            return;
        }
        UserProfileProtocol.BatchGetUserInfosReq req = new UserProfileProtocol.BatchGetUserInfosReq();
        List<UserProfileProtocol.OneUidReqInfo> infos = new ArrayList<UserProfileProtocol.OneUidReqInfo>();
        for (Long uid : uids) {
            UserProfileProtocol.OneUidReqInfo one = new UserProfileProtocol.OneUidReqInfo();
            one.uid.set(uid);
            infos.add(one);
        }
        req.uin_req_info.set(infos);
        new CsTask().cmd(0x4301).subcmd(0x9)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        UserProfileProtocol.BatchGetUserInfosRsp rsp = new UserProfileProtocol.BatchGetUserInfosRsp();
                        try {
                            rsp.mergeFrom(data);
                        } catch (InvalidProtocolBufferMicroException e) {
                            LogUtil.e(TAG, "medal info parse error");
                            return;
                        }
                        // A nonzero result is logged and dropped, just like a parse failure.
                        if (rsp.result.get() != 0) {
                            LogUtil.e(TAG, "medal info result " + rsp.result.get());
                            return;
                        }
                        Map<Long, MedalInfo> map = new HashMap<Long, MedalInfo>();
                        for (UserProfileProtocol.UserTlvInfo info : rsp.infos.get()) {
                            // Keyed by uid: a uid that appears twice in the reply keeps its last
                            // entry, and uids the reply leaves out are absent from the map.
                            map.put(info.uid.get(), toMedalInfo(info.extra_info.get()));
                        }
                        // Every listener gets every reply, including replies to other callers'
                        // requests; type is how a listener recognises its own.
                        for (IMediaInfoListener l : mListeners) {
                            l.onComplete(map, type);
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.e(TAG, "medal info error " + code);
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.e(TAG, "medal info timeout");
                    }
                })
                .send(req);
    }

    /**
     * Only the medal list is filled: level stays 0, and the small-image URL and anchor fields stay
     * unset. A null extra gives an empty MedalInfo.
     */
    static MedalInfo toMedalInfo(ilive_user_basic_info.UserExtraInfo extra) {
        MedalInfo medalInfo = new MedalInfo();
        if (extra == null) {
            return medalInfo;
        }
        for (ilive_user_basic_info.MedalInfo m : extra.medal_info_list.get()) {
            MedalItem item = new MedalItem();
            item.medalId = m.medal_id.get();
            item.medalVersion = m.medal_version.get();
            item.medalType = m.medal_type.get();
            // Without a name in the reply, medalName stays null.
            if (m.medal_name.has()) {
                item.medalName = m.medal_name.get().toStringUtf8();
            }
            item.medalBgColor = m.medal_bg.get();
            item.medalFrameColor = m.medal_frame.get();
            item.subMedalLevel = m.medal_level.get();
            medalInfo.medalItemList.add(item);
        }
        return medalInfo;
    }

    /** The display size (dp) of a medal type: fans-group medals are wide, the others square. */
    public MedalAttribute getMedalWidthHeight(int medalType) {
        // A new object is made on each call, so the caller may change it. Type 4 gives 44×16 and
        // any other type gives 16×16.
        return medalType == MEDAL_TYPE_FANS ? new MedalAttribute(44, 16) : new MedalAttribute(16, 16);
    }

    /** The name a fans-group medal shows: the group name, or "" for none. */
    public static String getFansName(String name) {
        return name == null ? "" : name;
    }

    /**
     * Draws a fans-group medal height pixels high: a rounded label in bgColor with a frameColor
     * border, the level in a circle at its left and the name after it.
     */
    public static Bitmap createFansBitmap(int level, String name, int bgColor, int frameColor, int height) {
        // A height of zero or less becomes 1, since a bitmap needs a positive size.
        int h = Math.max(1, height);
        String label = name == null ? "" : name;
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(h * 0.6f);
        text.setColor(0xFFFFFFFF);
        float nameWidth = text.measureText(label);
        // The width is one height for the level circle, plus the name, plus 0.4 height of padding.
        // For height 32 and a name 40 px wide: ceil(32 + 40 + 12.8) = 85.
        int w = (int) Math.ceil(h + nameWidth + h * 0.4f);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The alpha byte is forced to opaque, so colours given as plain RGB still show.
        fill.setColor(0xFF000000 | bgColor);
        RectF rect = new RectF(0, 0, w, h);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(rect, h / 2f, h / 2f, fill);
        Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
        frame.setStyle(Paint.Style.STROKE);
        // The stroke is a sixteenth of the height but at least 1: 2 px for height 32.
        frame.setStrokeWidth(Math.max(1f, h / 16f));
        frame.setColor(0xFF000000 | frameColor);
        canvas.drawRoundRect(rect, h / 2f, h / 2f, frame);
        // The circle sits in the left square, shrunk by the stroke width so its outline stays
        // inside the bitmap.
        canvas.drawCircle(h / 2f, h / 2f, h / 2f - frame.getStrokeWidth(), frame);
        String lv = String.valueOf(level);
        // ascent is negative, so this puts the middle of the text's ascent-to-descent span on the
        // bitmap's vertical centre.
        float baseline = h / 2f - (text.descent() + text.ascent()) / 2f;
        canvas.drawText(lv, h / 2f - text.measureText(lv) / 2f, baseline, text);
        // The name starts 0.1 height after the circle; the 0.4 height added to the width then
        // leaves 0.3 height at the right.
        canvas.drawText(label, h + h * 0.1f, baseline, text);
        return bitmap;
    }
}
