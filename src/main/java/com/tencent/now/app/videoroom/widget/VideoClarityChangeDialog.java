/*
 * Shows a full-screen dialog with an enter button and a close button. The main room id and the
 * anchor uin go into the fragment arguments in newInstance, are read back in onCreateDialog, and
 * are sent in an exposure report each time the dialog is built. Pressing enter sends a
 * fire-and-forget user-tag request (cmd 0x6600, sub 0x02, tags 24 and 25), notifies the optional
 * listener, starts a manual APK download, and dismisses. Subclasses change only the layout,
 * through getLayoutID.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.ilive_user_tag_svr.ilive_user_tag_svr;
import com.tencent.litelive.module.ApkDownload.ApkDownloadMgr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class VideoClarityChangeDialog extends BaseDialogFragment implements View.OnClickListener
{

    /**
     * Read from the arguments in onCreateDialog. These fields stay 0 if the dialog is built
     * without arguments, and the report then sends 0.
     */
    protected long mMainRoomId;
    protected long mAnchorUin;
    private final String TAG = "VideoClarityChangeDialog";
    /**
     * Optional. onClick checks it for null before calling it.
     */
    protected OnClickDownLoadListener mOnClickDownLoadListener;

    public void setmOnClickDownLoadListener(OnClickDownLoadListener onClickDownLoadListener)
    {
        mOnClickDownLoadListener = onClickDownLoadListener;
    }

    public interface OnClickDownLoadListener
    {
        void onClickDownLoad();
    }

    /**
     * The keys "mainRoomId" and "anchorUin" must match the keys read in onCreateDialog. Each
     * subclass repeats this factory so that it builds its own type with the same keys.
     */
    public static VideoClarityChangeDialog newInstance(long mainRoomId, long anchorUid)
    {
        VideoClarityChangeDialog instance = new VideoClarityChangeDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("mainRoomId", mainRoomId);
        bundle.putLong("anchorUin", anchorUid);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        LogUtil.i(TAG, "onCreateDialog");
        Bundle args = getArguments();
        if (args != null)
        {
            mMainRoomId = args.getLong("mainRoomId");
            mAnchorUin = args.getLong("anchorUin");
        }
        Dialog dialog = new Dialog(getActivity(), R.style.Actionsheet_ThemeForQQ);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout comes from getLayoutID, so every subclass layout must contain views with the
        // ids enter and close. Otherwise findViewById returns null and setOnClickListener throws.
        View view = LayoutInflater.from(AppRuntime.getContext()).inflate(getLayoutID(), null, false);
        dialog.setContentView(view);
        view.findViewById(R.id.enter).setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
        Window window = dialog.getWindow();
        // The transparent background and MATCH_PARENT size let the inflated layout draw across the
        // whole window with no default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // This exposure report is sent each time onCreateDialog runs, including when the fragment
        // is recreated.
        new ReportTask().setModule("QQ_now_room").setAction("exp_download_icon")
                .addKeyValue("obj1", 1)
                .addKeyValue("obj3", 18)
                .addKeyValue("anchor", mAnchorUin)
                .addKeyValue("roomid", mMainRoomId)
                .addKeyValue("source", NowPluginProxy.getFromId())
                .send();
        return dialog;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    protected int getLayoutID()
    {
        return R.layout.dialog_video_watching_alert;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.enter)
        {
            ilive_user_tag_svr.SetUserTagReq setUserTagReq = new ilive_user_tag_svr.SetUserTagReq();
            // The client type is sent as its decimal string, because referer takes a string.
            setUserTagReq.referer.set(AppConfig.getClientType() + "");
            setUserTagReq.uid.set(AppRuntime.getAccount().getUid()); //用户uid
            setUserTagReq.source.set(NowPluginProxy.getFromId());
            setUserTagReq.tag_ids.add(24);
            setUserTagReq.tag_ids.add(25);
            // Any reply is only logged. The listener, the download and the dismiss below run at
            // once, without waiting for the server.
            new CsTask()
                    .cmd(0x6600)
                    .subcmd(0x02)
                    .onRecv(new OnCsRecv()
                    {
                        @Override
                        public void onRecv(byte[] data)
                        {
                            ilive_user_tag_svr.SetUserTagRsp rsp = new ilive_user_tag_svr.SetUserTagRsp();
                            try
                            {
                                rsp.mergeFrom(data);
                                // A reply with no result field counts as a failure, the same as a
                                // non-zero result.
                                if (!rsp.result.has() || rsp.result.get() != 0)
                                    LogUtil.e(TAG, "0x6600 0x2 error " + rsp.err_msg.get());
                            } catch (InvalidProtocolBufferMicroException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    })
                    .onError(new OnCsError()
                    {
                        @Override
                        public void onError(int errCode, String errMsg)
                        {
                            LogUtil.e(TAG, "0x6600 0x2 error onError " + errMsg);
                        }
                    })
                    .onTimeout(new OnCsTimeout()
                    {
                        @Override
                        public void onTimeout()
                        {
                            LogUtil.e(TAG, "0x6600 0x2 error onTimeout");
                        }
                    })
                    .send(setUserTagReq.toByteArray());

            // The listener hears about the click before the download starts.
            if (null != mOnClickDownLoadListener)
            {
                mOnClickDownLoadListener.onClickDownLoad();
            }
            ApkDownloadMgr.getkInst().downloadManual(getActivity(), ApkDownloadMgr.enum_from.enum_from_change_clarity_dlg);
            // This override catches and logs any exception, so a click that arrives late never
            // crashes.
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.close)
        {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Exceptions from the framework dismiss are logged and swallowed. Callers never see the
     * failure, and the dialog may stay on screen.
     */
    @Override
    public void dismiss()
    {
        try
        {
            super.dismiss();
        } catch (Exception e)
        {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void dismissAllowingStateLoss()
    {
        try
        {
            super.dismissAllowingStateLoss();
        } catch (Exception e)
        {
            LogUtil.printStackTrace(e);
        }
    }
}
