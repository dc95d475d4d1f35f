/*
 * Share dialog that routes each icon click to a sharing path chosen by the helper's source code,
 * then decides whether to close and what to tell the dismiss listener. While shown, it pushes the
 * bottom control bar up by posting a height event and restores the bar on dismiss. It can also
 * close itself after a delay, which must be set through setAutoDismissTimer before the view is
 * created. mType remembers the last chosen target so onDismiss can report false for some Weibo and
 * QZone shares and true otherwise; RecordShareActivity finishes only on true.
 */
package com.tencent.now.app.share.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.intervideo.nowplugin.NowPlugin;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.share.ShareUtils;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class LiveShareDialogFragment extends ShareDialogFragment
{
    /**
     * Last chosen target: 0 WeChat timeline, 1 WeChat chat, 2 QQ, 3 QZone, 4 Weibo. clickEvent
     * sets only the Weibo value, so in that path mType otherwise keeps its earlier value, which is
     * 0 by default.
     */
    private int mType = 0;
    /**
     * Zero by default, which leaves the timer off; values under 1000 ms are also ignored.
     */
    private long mAutoDismissMills;
    private Runnable autoDismissRunnable = new Runnable(){
        @Override
        public void run()
        {
            dismissAllowingStateLoss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        //通知底部的控制栏往上顶
        EventCenter.post(new BottomHeightEvent(110, false));

        // The timer is cancelled on any icon click and in onDismiss, so it fires only when neither
        // happens first.
        if(mAutoDismissMills >= 1000)
        {
            ThreadCenter.postDefaultUITask(autoDismissRunnable, mAutoDismissMills);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onShareIconClick(View v)
    {
        // Cancelled before the null check, so any click stops the auto-dismiss timer even when
        // nothing is shared.
        ThreadCenter.removeDefaultUITask(autoDismissRunnable);

        if(mHelper == null)
        {
            return;
        }
        NowPlugin.NotifyHost.registerLoginDataPush(5);
        // PREPARE loads live data into the helper first. Live-room and K room sources share only
        // if the helper allows it. Red packet and achievement shares use the web path without the
        // special copy URL, while web and record use it. Every other source goes straight to
        // clickEvent.
        switch (mHelper.getSource())
        {
            case ShareUtils.SOURCE_PREPARE:
                mHelper.setShareObjectWithLiveData();
                clickEvent(v);
                break;
            case ShareUtils.SOURCE_ANCHOR:
            case ShareUtils.SOURCE_VISITOR:
            case ShareUtils.SOURCE_OFFICIAL_ROOM:
                handleLiveShare(v);
                break;
            case ShareUtils.SOURCE_RED_PACKET:
            case ShareUtils.SOURCE_ACHIEVEMENT:
                handleWebShare(v, false);
                break;
            case ShareUtils.SOURCE_WEB:
            case ShareUtils.SOURCE_RECORD:
                handleWebShare(v, true);
                break;
            case ShareUtils.SOURCE_SHORT_VIDEO:
                clickEvent(v);
                break;
            case ShareUtils.SOURCE_KROOM:
                if (mHelper.canShareInKRoom())
                {
                    clickEvent(v);
                }
                break;
            default:
                clickEvent(v);
                break;
        }

    }

    public void clickEvent(View v)
    {
        // Closing needs the helper's dismiss flag, and for QZone it also needs a true return from
        // shareToQZone. reportType maps 0 to chat, 1 to timeline, 2 to QQ, 3 to QZone and 4 to
        // Weibo; cancel leaves it at -1.
        boolean dismiss = mHelper.getDismiss();
        boolean dimiss = true;
        int id = v.getId();
        int reportType = -1;
        if (id == R.id.share_wchat_timeline_btn)
        {
            mHelper.shareToPYQ(false);
            if (dismiss)
                dismissAllowingStateLoss();
            reportType = 1;

        } else if (id == R.id.share_wchat_btn)
        {
            mHelper.shareToWeChat(false);
            if (dismiss)
                dismissAllowingStateLoss();
            reportType = 0;
        } else if (id == R.id.share_qq_btn)
        {
            mHelper.shareToQQ(false);
            if (dismiss)
                dismissAllowingStateLoss();
            reportType = 2;

        } else if (id == R.id.share_qzone_btn)
        {
            dimiss = mHelper.shareToQZone(null,false);
            if (dismiss && dimiss)
                dismissAllowingStateLoss();
            reportType = 3;
        } else if (id == R.id.share_sina_btn)
        {
            mHelper.shareToWeiBo(false);
            if (dismiss)
                dismissAllowingStateLoss();
            mType = 4;
            reportType = 4;
        } else if (id == R.id.share_cancel)
        {
            dismissAllowingStateLoss();
        }
        // Only short video shares are reported, and cancel is skipped because its type stays -1.
        if (mHelper.getSource() == ShareUtils.SOURCE_SHORT_VIDEO && reportType >= 0) {
            new ReportTask().setModule("video_record").setAction("upload_share").addKeyValue("obj1",reportType).send();
        }

    }

    private void handleLiveShare(View v)
    {
        if (mHelper.canShareInLiveRoom())
        {
            clickEvent(v);
        }
    }

    /**
     * Unlike clickEvent, every target except QZone closes the dialog regardless of the helper's
     * dismiss flag, and only QZone receives the dismiss listener.
     */
    public void handleWebShare(View v, boolean isSpecialCopyUrl)
    {
        boolean dimiss = false;
        int id = v.getId();
        if (id == R.id.share_wchat_timeline_btn)
        {
            mHelper.shareToPYQ(isSpecialCopyUrl);
            mType = 0;
            dismissAllowingStateLoss();
        } else if (id == R.id.share_wchat_btn)
        {
            mHelper.shareToWeChat(isSpecialCopyUrl);
            mType = 1;
            dismissAllowingStateLoss();

        } else if (id == R.id.share_qq_btn)
        {
            mHelper.shareToQQ(isSpecialCopyUrl);
            mType = 2;
            dismissAllowingStateLoss();

        } else if (id == R.id.share_qzone_btn)
        {
            dimiss = mHelper.shareToQZone(mOnDismissListener,isSpecialCopyUrl);
            if (dimiss)
            {
                mType = 3;
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.share_sina_btn)
        {
            mHelper.shareToWeiBo(isSpecialCopyUrl);
            mType = 4;
            dismissAllowingStateLoss();
        } else if (id == R.id.share_cancel)
        {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        super.onDismiss(dialogInterface);
        ThreadCenter.removeDefaultUITask(autoDismissRunnable);
        if (mOnDismissListener != null)
        {
            // Example: after a Weibo share with Weibo installed, mType is 4 and the listener gets
            // false, so RecordShareActivity does not finish here.
            if ((mType == 4 && mHelper.isWeiboInstalled())
                    || (mType == 3 && AppRuntime.getAccount()!=null && AppRuntime.getAccount().getLoginType() == 0))
            {
                mOnDismissListener.onDismiss(false);
            }else
            {
                mOnDismissListener.onDismiss(true);
            }
        }
        // 恢复底部控制条位置
        EventCenter.post(new BottomHeightEvent(0, false));
    }

    /**
     * Must be called before onCreateView, which is where the timer is posted.
     */
    public void setAutoDismissTimer(long mills)
    {
        this.mAutoDismissMills = mills;
    }

}
