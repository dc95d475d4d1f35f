/*
 * A DialogFragment showing a title-less guide dialog with an OK control and a close control.
 * onCreateDialog inflates the layout and routes both controls to onClick, which sends reports and
 * dismisses the dialog. OK also starts a manual download through ApkDownloadMgr, tagged as coming
 * from the guide dialog, and reports the source value that RedpackageMgr last stored. dismiss and
 * dismissAllowingStateLoss are overridden to log exceptions instead of throwing.
 */
package com.tencent.litelive.module.ApkDownload;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class RedpackageDialog extends DialogFragment implements View.OnClickListener {
	private final String TAG ="GuideDialog";
	
	/**
	 * Attaches an empty argument Bundle. No arguments are read back in the shown code.
	 */
	public static RedpackageDialog newInstance() {
		RedpackageDialog frag = new RedpackageDialog();
		Bundle args = new Bundle();;
        frag.setArguments(args);
        return frag;
	}
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// The dialog is built directly with its own style rather than with a layout returned from
    	// onCreateView.
    	Dialog dialog = new Dialog(getActivity(), R.style.ApkDownload_GuideDialog);
    		
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.dialog_redpackage_guide,null,false);
        
        dialog.setContentView(view);
        
        view.findViewById(R.id.guide_ok).setOnClickListener(this);
        view.findViewById(R.id.guide_close).setOnClickListener(this);
        
        // Disabling sound effects on the root and both controls keeps taps silent.
        view.setSoundEffectsEnabled(false);
        view.findViewById(R.id.guide_ok).setSoundEffectsEnabled(false);
        view.findViewById(R.id.guide_close).setSoundEffectsEnabled(false);
        
        // Clearing FLAG_TRANSLUCENT_NAVIGATION keeps the navigation bar opaque behind the dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    	return dialog;
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// Close sends a single report and dismisses, with no download started.
		if (v.getId() == R.id.guide_close) {

			new ReportTask().setModule("QQ_now_room").setAction("hongbao_pop_close")
					.addKeyValue("anchor", ApkDownloadMgr.getkInst().getAnchor())
					.addKeyValue("roomid", ApkDownloadMgr.getkInst().getRoomid())
					.addKeyValue("source", LauncherUtil.from)
					.send();

			dismissAllowingStateLoss();
		} else if (v.getId() == R.id.guide_ok) {

			// The download is requested before the three reports are sent, so a failure while
			// reporting cannot prevent it.
			ApkDownloadMgr.getkInst().downloadManual(getActivity(),
					ApkDownloadMgr.enum_from.enmu_from_gide_dlg);

			new ReportTask().setModule("QQ_now_room").setAction("hongbao_pop_view")
					.addKeyValue("anchor", ApkDownloadMgr.getkInst().getAnchor())
					.addKeyValue("roomid", ApkDownloadMgr.getkInst().getRoomid())
					.addKeyValue("source", LauncherUtil.from)
					.send();

			new ReportTask().setModule(BasicUtils.getPluginModule())
					.setAction("click_download_icon")
					.addKeyValue("anchor", ApkDownloadMgr.getkInst().getAnchor())
					.addKeyValue("roomid", ApkDownloadMgr.getkInst().getRoomid())
					.addKeyValue("source", LauncherUtil.from)
					.addKeyValue("obj1", 1).send();

			new ReportTask().setModule("QQ_now_room").setAction("click_download")
					.addKeyValue("obj1", 1)
					.addKeyValue("obj3", AppRuntime.getComponent(RedpackageMgr.class).getSource())
					.addKeyValue("anchor", ApkDownloadMgr.getkInst().getAnchor())
					.addKeyValue("roomid", ApkDownloadMgr.getkInst().getRoomid())
					.addKeyValue("source", LauncherUtil.from)
					.send();

			ApkDownloadMgr.getkInst().getIsShowTip();

			dismissAllowingStateLoss();
		}
	}
    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        super.onDismiss(dialogInterface);
    }

    /**
     * Any exception from the framework dismiss is logged rather than propagated to the caller.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Same wrapping as dismiss. Both click branches use this variant, so a dismiss after the host
     * state is saved does not fail.
     */
    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }
}
