/*
 * Turns start-live chat messages from one fixed sender id into alerts. onCreate creates the
 * notification channel and then registers a ChatMessageCenter listener for that id; unInit removes
 * the same listener and clears ThreadCenter work keyed to this object. Each message is converted
 * to a JSON string, and alerts older than 30 minutes are dropped. If an activity is on top, the
 * alert is shown as an in-app tip that enters the room when tapped. Otherwise its fields are
 * packed into a Bundle that showNotification reads back to build a room Intent and post a system
 * notification, with or without a downloaded large icon.
 */
package com.tencent.huiyin.app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.base.IActivityLifeService;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.app.ui.UIUtil;
import com.tencent.huiyin.conversation.service.ChatMessageCenter;
import com.tencent.huiyin.conversation.service.NewMessageAdapter;
import com.tencent.huiyin.message.R;
import com.tencent.huiyin.message.logic.MessageTransferUtil;
import com.tencent.imsdk.TIMMessage;
import com.tencent.now.INowService;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 开播提醒：应用在前台时弹出提示，否则推送到通知中心
 */
public class LiveTipsMgr implements ThreadCenter.HandlerKeyable {

    /**
     * Used only as the first argument of one error log call.
     */
    private static final String TAG = "LiveTipsMgr";
    /**
     * Referer used when the JSON has no "source" field.
     */
    private static final int REFERER_ONLINE_PUSH_LIVE = 7;

    private Context mContext;
    private Logger mLogger = LoggerFactory.getLogger(LiveTipsMgr.class);
    private NewMessageAdapter mNewMessageCallback;
    private NotificationUtil mNotification;

    public void onCreate(Context context) {

        if (mLogger.isInfoEnabled()) {
            mLogger.info("LiveTipsMgr start work...");
        }

        mContext = context;

        int sdkInt = Build.VERSION.SDK_INT;

        // Channel id and name are both "回音", with no description and importance 3
        // (NotificationManager.IMPORTANCE_DEFAULT). No group is set, so NotificationUtil creates
        // no channel group.
        NotificationUtil.ChannelBuilder builder = new NotificationUtil.ChannelBuilder("回音", "回音", null, 3);
        mNotification = new NotificationUtil(context, builder);

        // mNotification is set before the listener is registered, because the callback posts
        // notifications through it.
        init();
    }

    private void init() {
        mNewMessageCallback = new NewMessageAdapter() {
            @Override
            public void onNewMessage(TIMMessage message) {
                super.onNewMessage(message);
                String c2cCustomMessage = MessageTransferUtil.transferStartLiveMessage(message);
                if (mLogger.isInfoEnabled()) {
                    mLogger.info("receive start live tips {}", c2cCustomMessage);
                }

                try {
                    // A non-JSON payload throws here, and the catch below logs it and drops the
                    // message.
                    JSONObject jsonObject = new JSONObject(c2cCustomMessage);
                    String content = jsonObject.optString("alert");
                    // optInt returns 0 when "roomid" is missing or not a number, so such a message
                    // targets room 0.
                    final long roomId = jsonObject.optInt("roomid");
                    String picUrl = jsonObject.optString("push_pic");
                    String timeTitle = jsonObject.optString("title");
                    String jumpUrl = jsonObject.optString("notifyJumpUrl");
                    int pushType = jsonObject.optInt("notifyType");
                    int roomType = jsonObject.optInt("roomtype");
                    long timeStamp = jsonObject.optLong("timestamp");

                    if (mLogger.isInfoEnabled()) {
                        mLogger.info("mOnlinePushReceiver timeStamp= " + timeStamp);
                    }

                    // Timestamps are in seconds. For example, timestamp 1000 with the current
                    // second at 2801 gives 1801 > 1800, so the alert is dropped; a missing
                    // timestamp reads as 0 and is always dropped; a future timestamp gives a
                    // negative gap and passes.
                    long curSec = System.currentTimeMillis() / 1000;

                    //过滤大于30分钟前的通知
                    if (curSec - timeStamp > 1800L) {
                        if (mLogger.isWarnEnabled()) {
                            mLogger.warn("过期的开播通知，过滤掉");
                        }
                        return;
                    }

                    int referer = REFERER_ONLINE_PUSH_LIVE;
                    if (jsonObject.has("source")) {
                        // getInt throws if "source" is not numeric, and the whole message is then
                        // dropped by the catch.
                        referer = jsonObject.getInt("source");
                    }

                    // A non-null top activity is taken to mean the app is in the foreground.
                    if (Falco.getService(IActivityLifeService.class).getTopActivity() != null) {
                        UIUtil.showTips(LiveTipsMgr.this, content, true, new UIUtil.IOnTipsCallback() {
                            @Override
                            public void onClick() {
                                // Checked again at tap time because the app may have left the
                                // foreground since the tip appeared; the click is reported either
                                // way.
                                if (Falco.getService(IActivityLifeService.class).getTopActivity() != null) {
                                    Falco.getService(INowService.class).enterRoom((int) roomId, "app.live_notify");
                                }
                                Falco.getService(IBeaconService.class).report("message", "notice", "click", Param.build(1));
                            }

                            @Override
                            public void onVanish() {

                            }
                        });
                    } else {
                        // These keys are exactly the ones showNotification reads back.
                        Bundle bundle = new Bundle();
                        bundle.putLong("room_id", roomId);
                        bundle.putLong("time_stamp", timeStamp);
                        bundle.putString("content", content);
                        if (!TextUtils.isEmpty(timeTitle)) {
                            bundle.putString("title", timeTitle);
                        } else {
                            bundle.putString("title", Falco.getContext().getString(R.string.live_notify_title));
                        }

                        // Always empty here, so showNotification never adds KEY_START_SRC.
                        bundle.putString("start_source", "");
                        bundle.putInt("referer", referer);
                        bundle.putString("big_icon_url", TextUtils.isEmpty(picUrl) ? "" : picUrl);
                        bundle.putString("jump_url", jumpUrl);
                        bundle.putInt("push_type", pushType);
                        bundle.putInt("room_type", roomType);

                        showNotification(bundle);
                    }
                } catch (Exception e) {
                    if (mLogger.isErrorEnabled())
                        mLogger.error("", e);
                }
            }
        };

        ChatMessageCenter centerService = Falco.getSingleton(ChatMessageCenter.class);

        // The same numeric sender id is used in unInit, so the listener removed is the one added.
        centerService.addChatMessageListener(3480311233L, mNewMessageCallback);
    }

    public void unInit() {
        ChatMessageCenter centerService = Falco.getSingleton(ChatMessageCenter.class);
        centerService.removeChatMessageListener(3480311233L, mNewMessageCallback);

        // Removes ThreadCenter tasks posted with this object as their key.
        ThreadCenter.clear(this);
    }

    private void showNotification(final Bundle data) {
        if (data == null) {
            return;
        }

        final long roomId = data.getLong("room_id");
        long timeStamp = data.getLong("time_stamp");
        String content = data.getString("content");
        String title = data.getString("title");
        final String jumpUrl = data.getString("jump_url");
        String startSource = data.getString("start_source");
        final String bigIconUrl = data.getString("big_icon_url");
        int referer = data.getInt("referer");
        final int pushType = data.getInt("push_type");
        final int roomType = data.getInt("room_type");
        if (mLogger.isInfoEnabled()) {
            mLogger.info("need showNotification");
        }

        // Only the room id comes from the data; from, bizfrom and roomtype are all the fixed value
        // 10001. The message's room type travels separately as the room_type extra.
        String uri = "roomnow://openpage/anchor?"
                + "roomid="
                + roomId
                + "&from="
                + 10001
                + "&bizfrom="
                + 10001
                + "&roomtype="
                + 10001;

        final Intent intent = new Intent();
        // Explicit component: the Intent opens this class in the app's own package, and the URI
        // below is set only as data.
        intent.setComponent(new ComponentName(mContext.getPackageName(),
                "com.tencent.litelive.module.videoroom.RoomActivity"));
        Bundle bundle = new Bundle();
        bundle.putInt("fromid", 10001);
        bundle.putInt("appid", 1005);
        bundle.putInt("platform", 8);
        bundle.putInt("switch_source", 1001);
        intent.putExtra("time_stamp", timeStamp);
        intent.putExtra("referer", referer);
        intent.putExtra("jump_url", jumpUrl);
        intent.putExtra("push_type", pushType);
        intent.putExtra("room_type", roomType);
        intent.putExtras(bundle);
        intent.putExtra("from_notification", true);
        intent.putExtra("room_source", "app.live_system_notify");
        intent.setData(Uri.parse(uri));
        if (!TextUtils.isEmpty(startSource)) {
            intent.putExtra("KEY_START_SRC", startSource);
        }

        // With no icon URL the notification is built and posted right away; otherwise posting
        // waits for the image load callback.
        if (TextUtils.isEmpty(bigIconUrl)) {
            PendingIntent pendingIntent = PendingIntent.getActivity(Falco.getContext(),
                    NotificationIDCreater.getID(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = NowNotification.makeNotificationBuilder(mNotification.getChannelId());

            builder.setContentTitle((CharSequence) title)
                    .setContentText((CharSequence) LongWordBreaker.breakLongWord(content))
                    .setContentIntent(pendingIntent)
                    .setPriority(1)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setTicker(LongWordBreaker.breakLongWord(content));


            String channelGroupId = mNotification.getChannelGroupId();
            if (!TextUtils.isEmpty(channelGroupId))
                builder.setGroup(channelGroupId);

            String channelId = mNotification.getChannelId();
            if (!TextUtils.isEmpty(channelId))
                builder.setChannelId(channelId);

            Notification myNotification = builder.build();

            // The tag is the room id and the id is another new counter value, so repeated alerts
            // for one room appear side by side instead of replacing each other.
            mNotification.notify(String.valueOf(roomId), NotificationIDCreater.getID(), myNotification);
        } else {
            // Runs after the icon loads, or with a default builder if loading fails or is
            // cancelled. A null builder comes only from an empty URL, which this branch excludes.
            NowNotification.OnImageLoadListener listener = notification -> {
                if (notification == null) {
                    mLogger.error(TAG, "need showNotification");
                    return;
                }

                PendingIntent pendingIntent = PendingIntent.getActivity(Falco.getContext(),
                        NotificationIDCreater.getID(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                notification.setContentTitle((CharSequence) title)
                        .setContentText((CharSequence) LongWordBreaker.breakLongWord(content))
                        .setContentIntent(pendingIntent)
                        .setPriority(1)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setTicker(LongWordBreaker.breakLongWord(content));

                String channelGroupId = mNotification.getChannelGroupId();
                if (!TextUtils.isEmpty(channelGroupId))
                    notification.setGroup(channelGroupId);

                String channelId = mNotification.getChannelId();
                if (!TextUtils.isEmpty(channelId))
                    notification.setChannelId(channelId);

                Notification myNotification = notification.build();
                mNotification.notify(String.valueOf(roomId), NotificationIDCreater.getID(), myNotification);
            };
            NowNotification.makeNotificationWithLargeIcon(bigIconUrl, mNotification.getChannelId(), listener);
        }
    }
}
