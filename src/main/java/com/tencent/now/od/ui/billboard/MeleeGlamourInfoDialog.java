/*
 * Shows the melee charm-value rules as a full-screen dialog with no title and a transparent
 * window. onCreateDialog builds the window with the Dialog_FullScreen style. onCreateView inflates
 * the rules layout and points its confirm and close views at one listener. Either view dismisses
 * the dialog, and the window is built so that touching outside it does not.
 */
package com.tencent.now.od.ui.billboard;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.room.R;

/**
 * 大乱斗的魅力值规则说明
 */
public class MeleeGlamourInfoDialog extends BaseDialogFragment {

  public static MeleeGlamourInfoDialog newInstance() {
    return new MeleeGlamourInfoDialog();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.Dialog_FullScreen);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // 点外向不消失
    dialog.setCanceledOnTouchOutside(false);
    // 使背景透明，默认带Borad的底色
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with the application context and a null parent, so the root's layout params come
    // from the dialog window rather than the container.
    View view = LayoutInflater.from(AppRuntime.getContext())
                              .inflate(com.tencent.now.od.ui.R.layout.biz_od_ui_melee_glamour_info_dialog, null, false);

    view.findViewById(com.tencent.now.od.ui.R.id.glamour_info_confirm_tv).setOnClickListener(onClickListener);
    view.findViewById(com.tencent.now.od.ui.R.id.close).setOnClickListener(onClickListener);

    return view;
  }


  /**
   * Shared by the confirm and close views; dismiss() is a plain dismiss, not
   * dismissAllowingStateLoss.
   */
  View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      dismiss();
    }
  };
}
