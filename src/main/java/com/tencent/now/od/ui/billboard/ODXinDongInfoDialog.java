/*
 * A full-screen dialog fragment that shows a fixed information layout, opened from the glamour
 * header's score. Both the confirm view and the close view dismiss it, and touching outside does
 * not.
 */
package com.tencent.now.od.ui.billboard;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.od.ui.R;

/**
 * 心动计算规则
 */
public class ODXinDongInfoDialog extends BaseDialogFragment {

  public static ODXinDongInfoDialog newInstance() {
    return new ODXinDongInfoDialog();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.biz_od_ui_Dialog_FullScreen);
    // FEATURE_NO_TITLE must be requested before any content is added to the dialog window.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LayoutInflater lf = LayoutInflater.from(AppRuntime.getContext());
    // The layout is inflated from the application context with no parent, not with the inflater
    // passed in.
    View root = lf.inflate(R.layout.biz_od_ui_xindong_info_dialog, null, false);
    root.findViewById(R.id.xindong_info_confirm_tv).setOnClickListener(onClickListener);
    root.findViewById(R.id.close).setOnClickListener(onClickListener);
    return root;
  }

  /**
   * Field initialisers run at construction, so the listener exists before onCreateView attaches
   * it.
   */
  View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      dismiss();
    }
  };
}
