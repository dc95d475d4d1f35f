/*
 * Shows pushed nobility messages in a ScrollMsgView one at a time and lets a viewer claim flowers
 * by tapping one. A channel push receiver parses each push body and appends the message to
 * dataList. playNext starts it when the view is idle, and the view's end callback pulls the next
 * one. Tapping an item opens ShowFlowerGetDialog and sends a request carrying that item's
 * message_auth; the response either sets the flower count or dismisses the dialog with a notice.
 * init registers the receiver and the view listeners, and unInit removes the receiver and cancels
 * any request.
 */
package com.tencent.now.app.videoroom.logic;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.hy.common.utils.InBuffer;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.widget.ScrollMsgView;
import com.tencent.now.app.videoroom.widget.ShowFlowerGetDialog;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.platform_msg_push.NobilityPushMsg;
import com.tencent.room.R;

import java.util.LinkedList;

public class NobilityScrollControl implements ThreadCenter.HandlerKeyable {
    private String TAG = "NobilityScrollControl";
    private ScrollMsgView scrollMsgView;

    /**
     * FIFO queue: messages are added at the tail and polled from the head. onActivityResume clears
     * it and unInit sets it to null.
     */
    private LinkedList<NobilityPushMsg.MsgConcreteContent> dataList = new LinkedList<>();
    private Activity activity;
    /**
     * At most one claim request is in flight, because a new tap cancels the previous one.
     */
    private CsTask mTask;
    /**
     * Holds the most recent dialog only. Timeout, error and response handlers act on this field,
     * so a newer tap redirects them.
     */
    private ShowFlowerGetDialog dialog;

    public NobilityScrollControl(Activity activity) {
        this.activity = activity;
    }

    /**
     * Cancels any pending request, then sends the account uid and the item's message_auth. A
     * timeout or error dismisses the dialog; the request passes 2 to retryOnError.
     */
    private void requestFlower( NobilityPushMsg.MsgConcreteContent data) {
        NobilityPushMsg.MsgClickGiftGetReq req = new NobilityPushMsg.MsgClickGiftGetReq();
        if(mTask != null) {
            mTask.cancel();
        }
        LogUtil.e(TAG," request auth="+data.message_auth.get()+ " uid="+AppRuntime.getAccount().getUid());
        req.uid.set(AppRuntime.getAccount().getUid());
        req.message_auth.set(data.message_auth.get());
            mTask = new CsTask().cmd(21504)
                .subcmd(2)
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        NobilityScrollControl.this.dialog.dismiss();
                        LogUtil.e(TAG, " time out");
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        NobilityScrollControl.this.dialog.dismiss();
                        LogUtil.e(TAG, " in error !!" + msg + " code=" + code);
                    }
                })
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        parseRspData(data);
                    }
                })
                .retryOnError(2)
                .send(req);
    }

    /**
     * Result 0 shows gift_num in the dialog and leaves it open. Result 1 dismisses it and shows a
     * one-button dialog built from string resources. Any other result dismisses it and shows a
     * tip. A parse failure is only printed, and the dialog stays open.
     */
    private void parseRspData(byte[] data) {
        NobilityPushMsg.MsgClickGiftGetRsp rsp = new NobilityPushMsg.MsgClickGiftGetRsp();
        try {
            rsp.mergeFrom(data);
            LogUtil.e(TAG, " " + rsp.result.get());
            switch (rsp.result.get()){
                case 0:{
                    dialog.setFlowerNumber(rsp.gift_num.get());
                }break;
                case 1:{
                    dialog.dismiss();
                    CustomizedDialog customizedDialog = DialogUtil.createOneBtnDialog(activity, null,
                            activity.getString(R.string.hint_nobility_flower_limited), activity.getString(R.string.hint_nobility_flower_ok),
                            true);
                    customizedDialog.setCancelable(true);
                    customizedDialog.show(activity.getFragmentManager(), "exitConfirm");
                }break;
                default:{
                    dialog.dismiss();
                    UIUtil.showTips(this, "哎呀，来晚了，礼物已经被抢光了~", true, null);
                }
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips a fixed header of two ints, a short and a byte, then reads a short body length and
     * that many bytes as a MsgConcreteContent. A length of zero or below queues nothing. Any
     * exception is logged and the push is dropped.
     */
    private void parseData(byte[] body) {
        if(body == null )
            return;

        try {
            InBuffer buffer = new InBuffer(body);
            /**
             * 先跳过头
             */
            buffer.readInt();
            buffer.readInt();
            // cmd
            buffer.readShort();
            // result
            buffer.readByte();
            int bodyLen = buffer.readShort();

            NobilityPushMsg.MsgConcreteContent rsp = null;

            if (bodyLen > 0) {
                byte[] content = new byte[bodyLen];
                buffer.readBuffer(content);
                rsp = new NobilityPushMsg.MsgConcreteContent();
                rsp.mergeFrom(content);
                LogUtil.e(TAG, " size="+rsp.message_auth.get().length()+" msg=" + rsp.message_auth.get());
                AddToPlayList(rsp);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " e= " + e.toString());
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * onEnd chains playback, so each finished message starts the next queued one.
     */
    private ScrollMsgView.onPlayStateListener playStateListener = new ScrollMsgView.onPlayStateListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onEnd() {
            playNext();
        }
    };

    /**
     * Starts a message only when the view is idle. While one is running, queued items wait for
     * onEnd.
     */
    private void playNext() {
        if (scrollMsgView == null) {
            return;
        }
        if (!scrollMsgView.isRunning()) {
            NobilityPushMsg.MsgConcreteContent data = dataList.poll();
            if (data == null) {
                return;
            }
            scrollMsgView.start(data);
        }
    }

    /**
     * With a null view the push receiver is still registered. Pushes are then queued, but playNext
     * returns before polling.
     */
    public void init(ScrollMsgView msgView) {
        scrollMsgView = msgView;

        if (null != scrollMsgView){
            scrollMsgView.setmOnPlayStateListener(playStateListener);
            scrollMsgView.onItemClickListener(clickListener);
        }


        Component.getChannel(true).addPushReceiver(mNotifyPushReceiver);
    }

    /**
     * The receiver is removed first, so no further pushes are parsed. Then any request is
     * cancelled, the dialog dismissed, the view stopped and the queue dropped.
     */
    public void unInit() {
        Component.getChannel(true).removePushReceiver(mNotifyPushReceiver);
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        scrollMsgView.stop();
        scrollMsgView = null;
        dataList = null;
    }

    /**
     * Registered with the channel in init. Every push body it receives goes to parseData.
     */
    private Channel.PushReceiver mNotifyPushReceiver = new Channel.PushReceiver(68,
            new Channel.OnPush() {
                @Override
                public void onPush(int cmd, byte[] body, Bundle extras) {
                    LogUtil.i(TAG, "mACTPushReceiver onPush cmd = %s", cmd);
                    parseData(body);
                }
            });

    /**
     * Each tap creates and shows a new dialog, and dismissing it stops that item in the view. A
     * null item still opens the dialog but sends no request.
     */
    private ScrollMsgView.OnItemClickListener clickListener = new ScrollMsgView.OnItemClickListener() {
        @Override
        public void onItemClick(final NobilityPushMsg.MsgConcreteContent msgConcreteContent) {
            if(msgConcreteContent != null) {
                LogUtil.e(TAG, " onItemClick " + msgConcreteContent.message_auth.get());
            }

            dialog = ShowFlowerGetDialog.newInstance();
            dialog.show(activity.getFragmentManager(), TAG);
            dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.e(TAG, " on dismiss ");
                    if (scrollMsgView != null) {
                        scrollMsgView.stop(msgConcreteContent);
                    }
                }
            });

            if(msgConcreteContent !=null) {
                requestFlower(msgConcreteContent);
            }
        }
    };

    /**
     * Appends at the tail, then tries to play, which starts the message right away if the view is
     * idle.
     */
    private void AddToPlayList(NobilityPushMsg.MsgConcreteContent data) {
        dataList.add(data);

        playNext();
    }

    /**
     * Discards every message queued before resume, then forwards the resume to the view.
     */
    public void onActivityResume(){

        if (null != dataList)
            dataList.clear();

        if (null != scrollMsgView){
            scrollMsgView.onActivityResume();
        }
    }
    public void setVisibility(int visibility){
        if (null != scrollMsgView){
            scrollMsgView.setVisibility(visibility);
        }
    }
}
