/*
 * A dialog fragment shown after joining an anchor's fans group. The newInstance factories pack the
 * expiry time, anchor id, room type and group info into arguments, which initView reads back to
 * fill the texts and wire the two buttons. Both buttons send a report and dismiss the dialog, and
 * onDismiss then publishes a FansGroupEvent marked as successful for the anchor.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.component.core.log.LogWrapper;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.entity.FansGroupInfoItem;
import com.tencent.now.app.videoroom.logic.FansGroupController;
import com.tencent.now.app.videoroom.logic.FansGroupEvent;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

/**
 * 加入粉丝团提示dialog
 */

public class EnterFansGroupHintDialog extends BaseDialogFragment {
  private static final String EXPIRE_TIME = "expirt_time";
  private static final String ANCHOR_UIN = "anchor_uin";
  private static final String ROOM_TYPE = "room_type";
  private static final String FANS_INFO = "fans_info";

  private long mAnchorUin;

  private int mRoomType = 0; //标准直播，互动直播也从这进，mRoomType这时候为0

  /**
   * With no arguments, initView skips all argument reading, so the anchor uin and room type stay
   * 0.
   */
  public static EnterFansGroupHintDialog newInstance() {
    return new EnterFansGroupHintDialog();
  }

  /**
   * Room type and group info are left out here, so the room type reads back as Bundle's default 0
   * and no group name is shown.
   */
  public static EnterFansGroupHintDialog newInstance(long expireTime, long anchorId) {
    EnterFansGroupHintDialog enterFansGroupHintDialog = new EnterFansGroupHintDialog();
    Bundle args = new Bundle();
    args.putLong(EXPIRE_TIME, expireTime);
    args.putLong(ANCHOR_UIN, anchorId);
    enterFansGroupHintDialog.setArguments(args);
    return enterFansGroupHintDialog;
  }

  public static EnterFansGroupHintDialog newInstance(long expireTime, long anchorId, int roomType,
      FansGroupInfoItem fansGroupInfoItem) {
    EnterFansGroupHintDialog enterFansGroupHintDialog = new EnterFansGroupHintDialog();
    Bundle args = new Bundle();
    args.putLong(EXPIRE_TIME, expireTime);
    args.putLong(ANCHOR_UIN, anchorId);
    args.putInt(ROOM_TYPE, roomType);
    args.putSerializable(FANS_INFO, fansGroupInfoItem);
    enterFansGroupHintDialog.setArguments(args);
    return enterFansGroupHintDialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Portrait and landscape use separate layouts; tapping outside cancels the dialog, and the
    // window's animations are then set to a second style.
    Dialog dialog = new Dialog(getActivity(), R.style.FansGroupDialogAnimationStyle);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    View dialogView;
    if (DeviceManager.isScreenPortrait(getActivity())) {
      dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_enter_fans_group, null, false);
    } else {
      dialogView =
          LayoutInflater.from(getActivity()).inflate(R.layout.dialog_enter_fans_group_landscape, null, false);
    }
    dialog.setContentView(dialogView);
    dialog.setCanceledOnTouchOutside(true);

    initView(dialogView);

    Window dlgWindow = dialog.getWindow();
    if (dlgWindow != null) {
      dlgWindow.setWindowAnimations(R.style.DialogAnimationStyle);
    }

    return dialog;
  }

  private void initView(View dialog) {
    Bundle bundle = getArguments();
    if (bundle != null) {
      long expireTime = bundle.getLong(EXPIRE_TIME);
      mAnchorUin = bundle.getLong(ANCHOR_UIN);
      // getInt returns 0 when the key is missing, which matches the field's default for standard
      // rooms.
      mRoomType = bundle.getInt(ROOM_TYPE);
      // The stored expiry is multiplied by 1000 before formatting, e.g. 1500 becomes 1,500,000.
      String formatDate = BasicUtils.formatDate(expireTime * 1000);
      TextView expireTxt = (TextView) dialog.findViewById(R.id.expire_desc);
      expireTxt.setText(getString(R.string.hint_expire_desc, formatDate));

      FansGroupInfoItem fansGroupInfoItem = (FansGroupInfoItem) bundle.getSerializable(FANS_INFO);
      // The user-name text is set to the level and group name only when group info was passed in.
      if (fansGroupInfoItem != null) {
        TextView userNameTv = (TextView) dialog.findViewById(R.id.user_name);
        String info = fansGroupInfoItem.level + " " + fansGroupInfoItem.group_name;
        userNameTv.setText(info);
      }
    }

    dialog.findViewById(R.id.defg_close_iv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismissAllowingStateLoss();
        // The close button reports obj1 = 1, and the check-info button reports obj1 = 0 under the
        // same module and action.
        new ReportTask().setModule("fans_group").setAction("add_success").addKeyValue("obj1", 1).send();
      }
    });

    dialog.findViewById(R.id.check_info).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismissAllowingStateLoss();
        // Guards the web-view launch in case the fragment is no longer attached to an activity.
        if (getActivity() != null) {
          // Room type 10001 builds its intent through FansGroupController with the room type
          // passed along; every other type uses StartWebViewHelper.makeIntent.
          if (mRoomType == 10001) {
            StartWebViewHelper.startInnerWebView(getActivity(), FansGroupController.makeIntentByRoomType(AppRuntime.getContext(), false, mAnchorUin, 3, null, mRoomType));
          } else {
            StartWebViewHelper.startInnerWebView(getActivity(),StartWebViewHelper.makeIntent(AppRuntime.getContext(), false, mAnchorUin, 3));
          }
        }
        new ReportTask().setModule("fans_group").setAction("add_success").addKeyValue("obj1", 0).send();
      }
    });
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // The event is published only in the main process, for every dismissal (either button, touch
    // outside or back), always with isEnterFansGroupSuc set to true.
    if (LogWrapper.isMainProcess(getActivity())) {
      FansGroupEvent fansGroupEvent = new FansGroupEvent();
      fansGroupEvent.isEnterFansGroupSuc = true;
      fansGroupEvent.anchorUin = mAnchorUin;
      NotificationCenter.defaultCenter().publish(fansGroupEvent);
    }
    super.onDismiss(dialog);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
