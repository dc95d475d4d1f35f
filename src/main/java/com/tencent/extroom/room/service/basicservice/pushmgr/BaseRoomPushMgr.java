/*
 * Routes server push payloads to receivers grouped by the push type each receiver reports. init
 * stores the app id and creates the type-to-list map, and subcribe and unsubcribe edit the list
 * for a receiver's type. Subclasses call dispatcherPush to hand the raw bytes to every receiver of
 * one type, in subscription order. Before init the map is null, so subscriptions are silently
 * dropped and dispatches do nothing.
 */
package com.tencent.extroom.room.service.basicservice.pushmgr;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.room.service.basicservice.pushmgr.push.IPushReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 直播房间推送管理类
 */
public abstract class BaseRoomPushMgr {

    private static final String TAG = "BaseRoomPushMgr";
    private static final boolean DEBUG = true;

    protected static final int PUSH_TYPE_ROOMSTATE = 1;
    protected static final int PUSH_TYPE_ORDER_LINKMIC_STATE = 2;
    protected static final int PUSH_TYPE_LINKMIC_STATE = 3;

    /**
     * Holds -1 until init stores the caller's id, and unInit sets it back to -1.
     */
    protected int mPushAppid = -1;

    // 按推送类型分组的接收者
    protected HashMap<Integer, ArrayList<IPushReceiver>> mPushReceviers;

    /**
     * Delivers the same byte array to each receiver registered under pushType; an unknown type or
     * a missing map means no receiver is called.
     */
    protected void dispatcherPush(int pushType, byte[] data) {
        if (mPushReceviers != null && mPushReceviers.containsKey(pushType)){
            ArrayList<IPushReceiver> list = mPushReceviers.get(pushType);
            if (list != null) {
                Iterator<IPushReceiver> it = list.iterator();
                while (it.hasNext()) {
                    it.next().onPush(data);
                }
            }
        }
    }

    /**
     * 初始化回调管理器
     *
     * @param pushAppid 推送appid
     */
    public void init(int pushAppid) {
        this.mPushAppid = pushAppid;
        mPushReceviers = new HashMap<>();
    }

    /**
     * 反初始化
     */
    public void unInit() {
        // The map is cleared without a null check, so init must have run first.
        mPushReceviers.clear();
        mPushAppid = -1;
    }

    /**
     * 注册推送
     *
     * @param receiver 推送接收者
     */
    public void subcribe(IPushReceiver receiver) {
        if (mPushReceviers == null || receiver == null)
            return;

        // A receiver is appended even if it is already present, so subscribing it twice makes it
        // get each push twice; the key comes from getPushType on every call.
        if (mPushReceviers.containsKey(receiver.getPushType())){
            ArrayList<IPushReceiver> list = mPushReceviers.get(receiver.getPushType());
            if (list != null){
                list.add(receiver);
            }else {
                list = new ArrayList<>();
                list.add(receiver);
                mPushReceviers.put(receiver.getPushType(), list);
            }
        }else {
            ArrayList<IPushReceiver> list = new ArrayList<>();
            list.add(receiver);
            mPushReceviers.put(receiver.getPushType(), list);
        }
    }

    /**
     * 取消推送
     *
     * @param receiver 推送接收者
     */
    public void unsubcribe(IPushReceiver receiver) {
        if (mPushReceviers == null || receiver == null)
            return;

        if (mPushReceviers.containsKey(receiver.getPushType())){
            ArrayList<IPushReceiver> list = mPushReceviers.get(receiver.getPushType());
            if (list != null){
                // ArrayList.remove drops only the first equal entry, and an emptied list stays in
                // the map under its type.
                list.remove(receiver);
            }
        }
    }

    protected static void LOG(String message) {
         LogUtil.d(TAG, message);
    }

}
