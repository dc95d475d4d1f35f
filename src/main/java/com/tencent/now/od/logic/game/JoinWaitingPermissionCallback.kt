/*
 * Handles the result of the RECORD_AUDIO request made by CommonStageOperator.joinWaiting, carrying
 * the wait type and listener so the join can continue later. If permission is granted the join
 * request is sent; if it is denied a dialog offers a retry or the app's permission settings.
 */
package com.tencent.now.od.logic.game

import android.Manifest
import android.app.Activity
import android.support.v4.app.ActivityCompat
import com.tencent.now.app.web.webframework.permission.PermissionCallback
import com.tencent.now.framework.permission.support.PermissionsPageManager
import com.tencent.now.od.logic.R
import com.tencent.now.od.logic.game.basegame.IGameOperator
import com.tencent.qui.CustomizedDialog
import com.tencent.qui.NowDialogUtil

/**
 *@description 读取录音权限申请回调
 */
class JoinWaitingPermissionCallback(
    private val operator: CommonStageOperator,
    private val activity: Activity,
    private val waitType: Int,
    private val listener: IGameOperator.IOperateResultListener?) : PermissionCallback {

  override fun onPermissionDenied(grantPermissions: List<String>, requestCode: Int) {
    // The confirm button requests again through joinWaiting when the system still allows a
    // rationale, and otherwise opens the permission settings page; cancel only closes the dialog.
    NowDialogUtil.createDialog(
        activity,
        "",
        "你已拒绝读取录音权限，请到应用权限中打开",
        activity.getString(R.string.permission_request_cancel),
        activity.getString(R.string.permission_request_goto_setting),
        CustomizedDialog.OnDialogBtnClickListener { dialog, _ ->
          dialog.dismiss()
        },
        CustomizedDialog.OnDialogBtnClickListener { dialog, _ ->
          if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
            operator.joinWaiting(waitType, listener, activity)
          } else {
            PermissionsPageManager.gotoPermissionSetting(activity)
          }
          dialog.dismiss()
        }
    ).show()
  }

  override fun onPermissionGranted(grantPermissions: Array<out String>, requestCode: Int) {
    // Bypasses the permission step and sends the join request directly, since permission has
    // already been granted.
    operator.joinWaitingInner(waitType, listener)
  }
}
