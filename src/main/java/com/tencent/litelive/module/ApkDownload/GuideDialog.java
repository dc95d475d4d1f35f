/*
 * A dialog fragment guiding the user to download the APK, with OK and close buttons that both end
 * by dismissing it. Closing sends a "hongbao_pop_close" report tagged with the anchor and room id
 * from ApkDownloadMgr and the launch source. OK starts a manual download, then sends a view report
 * and a "click_download" report. That second report marks whether a tip is showing.
 */
package com.tencent.litelive.module.ApkDownload;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class GuideDialog extends DialogFragment implements View.OnClickListener {

    private final String TAG = "GuideDialog";

    public static GuideDialog newInstance() {
        GuideDialog fragment = new GuideDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog uses its own style with no title bar, and the content is inflated with the
        // activity so its theme applies.
        Dialog dialog = new Dialog(getActivity(), R.style.ApkDownload_GuideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_apkdownload_guide, null, false);
        dialog.setContentView(contentView);
        contentView.findViewById(R.id.guide_ok).setOnClickListener(this);
        contentView.findViewById(R.id.guide_close).setOnClickListener(this);
        // 关闭点击音效
        contentView.setSoundEffectsEnabled(false);
        contentView.findViewById(R.id.guide_ok).setSoundEffectsEnabled(false);
        contentView.findViewById(R.id.guide_close).setSoundEffectsEnabled(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_close) {
            new ReportTask().setModule("QQ_now_room").setAction("hongbao_pop_close")
                    .addKeyValue("anchor", ApkDownloadMgr.getkInst().getAnchor())
                    .addKeyValue("roomid", ApkDownloadMgr.getkInst().getRoomid())
                    .addKeyValue("source", LauncherUtil.from).send();

            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.guide_ok) {
            // The download is requested before the reports go out, so it does not wait on them.
            ApkDownloadMgr.getkInst().downloadManual(getActivity(),ApkDownloadMgr.enum_from.enmu_from_gide_dlg);

            new ReportTask().setModule("QQ_now_room").setAction("hongbao_pop_view")
                    .addKeyValue("anchor", ApkDownloadMgr.getkInst().getAnchor())
                    .addKeyValue("roomid", ApkDownloadMgr.getkInst().getRoomid())
                    .addKeyValue("source", LauncherUtil.from).send();

            boolean isShowTip = ApkDownloadMgr.getkInst().getIsShowTip();
            // obj2 is 2 when ApkDownloadMgr says a tip is showing and 1 otherwise.
            int from = 1;

            if (isShowTip) {
                from = 2;
            }
            new ReportTask().setModule("QQ_now_room").setAction("click_download")
                    .addKeyValue("obj1", 1).addKeyValue("obj2", from).addKeyValue("obj3", 10)
                    .addKeyValue("anchor", ApkDownloadMgr.getkInst().getAnchor())
                    .addKeyValue("roomid", ApkDownloadMgr.getkInst().getRoomid())
                    .addKeyValue("source", LauncherUtil.from).send();

            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        // Exceptions from the framework's dismiss are logged instead of propagated, so a dismiss
        // on a detached fragment does not crash the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            // The same guard applies when dismissing from onClick, which can run after the
            // activity's state has been saved.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }
}
