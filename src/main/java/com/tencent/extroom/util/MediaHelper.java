/*
 * Shows a dialog saying the camera is unavailable, with cancel and go-to-settings buttons. Cancel
 * can finish the calling activity, and the settings button opens this app's system details page so
 * the user can grant the camera permission.
 */
package com.tencent.extroom.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;

public class MediaHelper{

	/**
	 * A null activity returns at once and shows nothing.
	 */
	public static void showCameraDialog(final Activity activity,boolean isFinishIfCancel){
		if(activity == null){
        	return;
        }
		// The flag is copied into a final local so the anonymous cancel listener can capture it.
		final boolean isFin=isFinishIfCancel;
		CustomizedDialog dlg = DialogUtil.createDialog(activity, null, "摄像头不可用，请检查权限设置",
				"取消", "去设置", 
				new CustomizedDialog.OnDialogBtnClickListener() {
					
					@Override
					public void onClick(Dialog dlg, CustomizedDialog.DialogBtn btn) {
						// When the flag is false, cancel leaves the activity open.
						if(isFin){
							activity.finish();
						}
					}
				}, 
				new CustomizedDialog.OnDialogBtnClickListener() {
					
					@Override
					public void onClick(Dialog dlg, CustomizedDialog.DialogBtn btn) {
						if(activity!= null){
							  // Open this app's system settings page so the user can grant the camera permission
							  Intent intent = new Intent();
			                  intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			                  intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
			                  activity.startActivity(intent);
			                  // The dialog is dismissed only after the settings screen has been
			                  // launched.
			                  dlg.dismiss();
						}
					}
				});
		
		// The dialog is shown through the activity's fragment manager with an empty tag.
		dlg.show(activity.getFragmentManager(), "");
	}
	
	
}
