/*
 * Fetches end-of-live recommendation page data for a root room and anchor over the CS channel, and
 * passes the parsed response to a registered listener. queryLiveHarvest builds the request, sends
 * it and routes the reply. On success it parses the reply and forwards the response. On error or
 * timeout it forwards null and shows a one-button error dialog on the held Activity. The listener
 * field is read only when a reply arrives, so a listener set after sending is still notified.
 */
package com.tencent.extroom.app.logic;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.R;
import com.tencent.ilive_24hour_endpage.OfficialRoomEndPage.OfficialRoomEndPage;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;

public class DownStageManager
{

    public final static String TAG = "DownStageManager";
    /**
     * Host for the error dialog; showMsgBox does nothing when it is null.
     */
    private Activity mActivity;

    /**
     * Receives the parsed response, or null on error or timeout; it is read when each reply
     * arrives, so it can be set or replaced after queryLiveHarvest is called.
     */
    private LiveOverInfoListener mListener;

    private SubscribeStateListener mSubscribeStateListener;

    private boolean mSubscribeState = false;

    private long mAnchorUin;

    public DownStageManager(Activity activity)
    {
        mActivity = activity;
    }

    /**
     * 发数据包，获取直播结束推荐页内容
     * @param rootid 直播的rootid
     * @param anchorUin 主播的uin
     */
    public void queryLiveHarvest(final long rootid, final long anchorUin)
    {
        OfficialRoomEndPage.GetNormalEndPageInfoReq req = new OfficialRoomEndPage.GetNormalEndPageInfoReq();

        req.anchor_uid.set(anchorUin);
        // The request field takes an int, so the long root id is narrowed by this cast.
        req.root_room_id.set((int)rootid);
        new CsTask().cmd(31044).subcmd(2).onRecv(new OnCsRecv()
        {
            @Override
            public void onRecv(byte[] rspData)
            {
                OfficialRoomEndPage.GetNormalEndPageInfoRsp rsp =
                        new OfficialRoomEndPage.GetNormalEndPageInfoRsp();
                // A parse failure logs, shows the error dialog and returns without calling the
                // listener, unlike the error and timeout paths, which pass null.
                try
                {
                    rsp.mergeFrom(rspData);
                } catch (Exception e)
                {
                    LogUtil.printStackTrace(e);
                    LogUtil.w(TAG, "ProtocalLiveHarvest ParseFrom failed!");
                    showMsgBox();
                    return;
                }
                if (mListener != null)
                {
                    mListener.onGetInfo(rsp);
                }
            }
        }).onError(new OnCsError()
        {
            @Override
            public void onError(int errCode, String message)
            {
                // Null tells the listener that the query failed, so every listener must accept a
                // null response.
                if (mListener != null)
                {
                    mListener.onGetInfo(null);
                }
                // query failed.
                showMsgBox();
                LogUtil.e(TAG, "31044 2 onError code= " + errCode + " msg= " + message);
            }
        })
                .onTimeout(new OnCsTimeout()
                {
                    @Override
                    public void onTimeout()
                    {
                        if (mListener != null)
                        {
                            mListener.onGetInfo(null);
                        }
                        // query failed.
                        showMsgBox();
                        LogUtil.e(TAG, "31044 2 timeout");
                    }
                }).send(req);

        LogUtil.i(TAG, "query-- roomId= " + rootid + " anchorUin= " + anchorUin);
    }

    public void showMsgBox()
    {
        if(mActivity == null){
            return;
        }
        // The button's click handler is empty. The message comes from a string resource, and the
        // dialog is shown through the Activity's fragment manager with an empty tag.
        DialogFragment dialog = DialogUtil.createOneBtnDialog(mActivity, null, AppRuntime.getContext().getString(R.string.room_over_error_text), "知道了", new CustomizedDialog.OnDialogBtnClickListener()
        {
            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn)
            {
            }
        });
        dialog.show(mActivity.getFragmentManager(), "");
    }


    /**
     * 直播结束推荐页内容应答回调
     */
    public static interface LiveOverInfoListener
    {

        /**
         * Called with the parsed response on success, or with null after an error or a timeout.
         */
        void onGetInfo(OfficialRoomEndPage.GetNormalEndPageInfoRsp rsp);
    }

    public void setLiveOverInfoListener(LiveOverInfoListener l)
    {
        mListener = l;
    }


    public static interface SubscribeStateListener
    {

        void onSubscribeStateChanged(boolean isSubscribe);
    }

    public void setSubscribeStateListener(SubscribeStateListener l)
    {
        mSubscribeStateListener = l;
    }
}
