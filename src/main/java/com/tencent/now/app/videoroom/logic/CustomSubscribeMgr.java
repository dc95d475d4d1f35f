/*
 * Sends follow requests and follow-status queries to NowPlugin.CustomSubscribe, passing the
 * anchor's uin both as a number and as text, and turns each callback into a published event:
 * result 0 on onSuccess, -1 on onError. Nothing is stored between calls and onCreate and onDestroy
 * are empty, so the manager has no state to set up or release.
 */
package com.tencent.now.app.videoroom.logic;

import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.hy.module.room.QueryAnchorSubscriberEvent;
import com.tencent.intervideo.nowplugin.NowPlugin;
import com.tencent.intervideo.nowplugin.interfaces.NowPluginCustomQuerySubscribeListener;
import com.tencent.intervideo.nowplugin.interfaces.NowPluginCustomSubscribeListener;

/**
 * Follow requests and follow-state queries for a host that keeps its own follow list
 * (NowPlugin.CustomSubscribe). The host's answers are published as AnchorSubscribeEvent and
 * QueryAnchorSubscriberEvent, the events the CS path publishes; result -1 means the host refused.
 */
public class CustomSubscribeMgr implements RuntimeComponent {

    public interface OnGetAnchorIdListener {
        void onResult(String anchorId);
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * subscribe true asks to follow, false to unfollow; the event carries the uid and direction
     * given back by the callback.
     */
    public void subscribe(long anchorUin, boolean subscribe) {
        NowPlugin.CustomSubscribe.subscribe(anchorUin, String.valueOf(anchorUin), subscribe,
                new NowPluginCustomSubscribeListener() {
                    @Override
                    public void onError(long uid, boolean isSubscribe) {
                        publishSubscribe(uid, isSubscribe, -1);
                    }

                    @Override
                    public void onSuccess(long uid, boolean isSubscribe) {
                        publishSubscribe(uid, isSubscribe, 0);
                    }
                });
    }

    public void querySubscribeStatus(long anchorUin) {
        NowPlugin.CustomSubscribe.querySubscribeStatus(anchorUin, String.valueOf(anchorUin),
                new NowPluginCustomQuerySubscribeListener() {
                    @Override
                    public void onError(long uid) {
                        // A failed query is published with subscribed false, so a listener must
                        // check result for -1 before trusting that value.
                        publishQuery(uid, false, -1);
                    }

                    @Override
                    public void onSuccess(long uid, boolean isSubscribe) {
                        publishQuery(uid, isSubscribe, 0);
                    }
                });
    }

    /** The id the host knows the anchor by: the anchor's uin as text. */
    public void getAnchorId(long anchorUin, OnGetAnchorIdListener listener) {
        // Answers at once on the caller's thread; a null listener means nothing happens.
        if (listener != null) {
            listener.onResult(String.valueOf(anchorUin));
        }
    }

    /**
     * The event goes out through the default NotificationCenter.
     */
    private static void publishSubscribe(long uin, boolean subscribe, int result) {
        AnchorSubscribeEvent event = new AnchorSubscribeEvent();
        event.uin = uin;
        event.subscribe = subscribe;
        event.result = result;
        NotificationCenter.defaultCenter().publish(event);
    }

    private static void publishQuery(long uin, boolean subscribed, int result) {
        QueryAnchorSubscriberEvent event = new QueryAnchorSubscriberEvent();
        event.anchorUin = uin;
        event.subscribed = subscribed;
        event.result = result;
        NotificationCenter.defaultCenter().publish(event);
    }
}
