/*
 * Keeps an ordered list of neighboring room ids fetched from the server and a cursor into it for
 * up/down switching. getRoomsFromServer sends the request; a successful reply rebuilds the list as
 * the rooms before, then the current room, then the rooms after, puts the cursor on the current
 * room and notifies the listener. The switch center moves the cursor with
 * hasPre/getPreSwitchRoomInfo and hasNext/getNextSwitchRoomInfo, and each move counts one switch
 * and may trigger a refresh through checkUpdate. List and cursor access is synchronized on the
 * helper instance.
 */
package com.tencent.now.od.odroom.logic;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.start.location.TLocationManager;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now_love.ODRoomSwitchProto;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播房间切换模块功能
 */

public class ODRoomSwitchHelper {
    private final String TAG = "ODRoomSwitchHelper";
    public static final int REFER_NEARBY = 82107777;
    public static final int REFER_HALL = 37;
    private CsTask mCsTask = null;
    /**
     * Number of moves made through the next and previous getters. It is only ever incremented and
     * is read by the view proxy for reporting.
     */
    private int mSwitchCount;
    /**
     * 房间列表
     */
    private List<ODSwitchRoomInfo> mRoomList = new ArrayList<>();

    /**
     * 当前用户处于的房间
     */
    private int mCurrentIndex = 0;
    /**
     * Changed only by a move; the refresh in checkUpdate runs after it, so it asks for the rooms
     * around the room moved to.
     */
    private int mCurrentRoomId = 0;

    /**
     * 进房来源
     */
    private int mRefer;
    /**
     * 房间列表更新间隔
     */
    private int mUpdateInterval = 20 * 1000;

    /**
     * Called with the list at the start of every request and after every successful merge;
     * ODRoomManager uses it to toggle switching.
     */
    private ODRoomManager.RoomSwitchDataListener mRoomSwitchDataListener;

    /**
     * 最后更新时间
     */
    private long mLastUpdate;

    public ODRoomSwitchHelper(int refer, ODRoomManager.RoomSwitchDataListener listener) {
        mRefer = refer;
        mRoomSwitchDataListener = listener;
    }

    /**
     * 从服务器端获取相邻的房间
     */
    public synchronized void getRoomsFromServer(final int roomId) {
        // The listener first gets the current list, which is still empty before the first
        // successful reply.
        mRoomSwitchDataListener.onRoomSwitchDataChange(mRoomList);
        LogUtil.i(TAG, "getRoomsFromServer roomId:" + roomId + " cmd：21857 sub_cmd:1");
        // Gender code sent to the server: 2 for female, and 1 for male or for a missing user or
        // gender.
        int genderInt = 1;//默认为男生
        if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().getGender() != null) {
            Gender gender = UserManager.getInstance().getUser().getGender();
            if (gender.equals(Gender.female)) {
                genderInt = 2;
            } else if(gender.equals(Gender.male)) {
                genderInt = 1;
            }
        }

        ODRoomSwitchProto.RcmdRoomSwitchReq reqBody = new ODRoomSwitchProto.RcmdRoomSwitchReq();
        reqBody.curr_roomid.set(roomId);
        reqBody.gender.set(genderInt);
        reqBody.source.set(mRefer);

        TLocationManager mLocationManager = AppRuntime.getComponent(TLocationManager.class);
        // Without both coordinates, the request carries 0.0 for latitude and longitude.
        if (TextUtils.isEmpty(mLocationManager.mLat) || TextUtils.isEmpty(mLocationManager.mLng)) {
            reqBody.latitude.set(0.0f);
            reqBody.longitude.set(0.0f);
        } else {
            reqBody.latitude.set(Float.parseFloat(mLocationManager.mLat));
            reqBody.longitude.set(Float.parseFloat(mLocationManager.mLng));
        }

        // Only the latest task is kept, so release cancels just the most recent request.
        mCsTask = new CsTask()
                .cmd(21857)
                .subcmd(1)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        ODRoomSwitchProto.RcmdRoomSwitchRsp rspBody = new ODRoomSwitchProto.RcmdRoomSwitchRsp();
                        try {
                            rspBody.mergeFrom(data);
                            int result = rspBody.ret.get();
                            // On a nonzero ret, a parse failure, an error or a timeout, the list,
                            // interval and timestamp stay unchanged and the outcome is only
                            // logged.
                            if (result == 0) {
                                mergeRoomList(roomId,
                                        rspBody.front_list.get(), rspBody.after_list.get());
                                // The server gives the refresh interval in seconds; for example,
                                // 30 becomes 30000 ms and replaces the default of 20000.
                                mUpdateInterval = rspBody.update_time.get() * 1000;
                                mLastUpdate = SystemClock.elapsedRealtime();
                            } else {
                                LogUtil.e(TAG, "get rooms onRecv data error | ret:" + result);
                            }

                        } catch (InvalidProtocolBufferMicroException e) {
                            LogUtil.e(TAG, "InvalidProtocolBufferMicroException ", e);
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int reason, String msg) {
                        LogUtil.e(TAG, "get rooms data onError | code:" + reason + ",msg:" + msg);
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, "get rooms data onTimeout");
                    }
                })
                .retryOnError(2)
                .send(reqBody);
    }

    /**
     * Builds front + [current] + after, so the current room sits at index front.size(). For
     * example, 2 rooms before and 3 after give a list of 6 with the cursor at 2. The current entry
     * uses the id the request was sent with, not an id from the reply.
     */
    private synchronized void mergeRoomList(int currentRoomId, List<ODRoomSwitchProto.SwitchRoomInfo> front, List<ODRoomSwitchProto.SwitchRoomInfo> after) {
        mRoomList.clear();
        mRoomList.addAll(convertRoomInfo(front));

        ODSwitchRoomInfo mODSwitchRoomInfo = new ODSwitchRoomInfo();
        mODSwitchRoomInfo.roomId = currentRoomId;

        mRoomList.add(mODSwitchRoomInfo);

        mRoomList.addAll(convertRoomInfo(after));

        mCurrentIndex = front.size();

        mRoomSwitchDataListener.onRoomSwitchDataChange(mRoomList);
    }

    /**
     * Callers must check hasNext first, otherwise get throws IndexOutOfBoundsException. A refresh
     * started by checkUpdate does not affect this move; its reply later resets the index to the
     * room moved to.
     */
    synchronized ODSwitchRoomInfo getNextSwitchRoomInfo() {
        mCurrentIndex = mCurrentIndex + 1;
        mCurrentRoomId = mRoomList.get(mCurrentIndex).roomId;
        checkUpdate();
        mSwitchCount++;
        return mRoomList.get(mCurrentIndex);
    }

    public synchronized boolean hasNext() {
        return mCurrentIndex + 1 < mRoomList.size();
    }

    /**
     * Mirror of the next move: callers must check hasPre first, since an index of -1 throws
     * IndexOutOfBoundsException.
     */
    synchronized ODSwitchRoomInfo getPreSwitchRoomInfo() {
        mCurrentIndex = mCurrentIndex - 1;
        mCurrentRoomId = mRoomList.get(mCurrentIndex).roomId;
        checkUpdate();
        mSwitchCount++;
        return mRoomList.get(mCurrentIndex);
    }

    synchronized boolean hasPre() {
        // True only while the cursor is past index 0.
        return mCurrentIndex - 1 >= 0;
    }

    /**
     * Requests a new window around mCurrentRoomId when the last successful reply is older than the
     * interval, or when the cursor is near either end. For example, with 10 rooms, index 2 (below
     * 3) or index 8 (above 10 - 3) always refreshes, while index 5 refreshes only when the data is
     * stale.
     */
    private synchronized void checkUpdate() {
        boolean overTime = false;
        if (SystemClock.elapsedRealtime() - mLastUpdate > mUpdateInterval) {
            overTime = true;
        }

        LogUtil.i(TAG, "checkUpdate overTime:" + overTime + " mCurrentIndex:" + mCurrentIndex + " total:" + mRoomList.size());
        if (overTime || mCurrentIndex < 3 || mCurrentIndex > mRoomList.size() - 3) {
            getRoomsFromServer(mCurrentRoomId);
        }
    }

    /**
     * Keeps only the room id of each entry, in the order received.
     */
    private List<ODSwitchRoomInfo> convertRoomInfo(List<ODRoomSwitchProto.SwitchRoomInfo> roomInfoList) {
        List<ODSwitchRoomInfo> result = new ArrayList<>();
        for (ODRoomSwitchProto.SwitchRoomInfo info : roomInfoList) {
            ODSwitchRoomInfo mODSwitchRoomInfo = new ODSwitchRoomInfo();
            mODSwitchRoomInfo.roomId = info.roomid.get();
            result.add(mODSwitchRoomInfo);
        }

        return result;
    }

    public int getSwitchCount() {
        return mSwitchCount;
    }

    /**
     * Cancels the pending request, if any; the list and cursor are left as they are.
     */
    public void release() {
        if (mCsTask != null) {
            mCsTask.cancel();
        }
    }
}
