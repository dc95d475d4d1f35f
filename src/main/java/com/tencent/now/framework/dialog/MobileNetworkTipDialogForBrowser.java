/*
 * Dialog fragment with a continue button and a cancel button, each of which reports to an optional
 * EventListener and then dismisses the fragment. The listener lives only in a field set through
 * setEventListener, so it must be set before either button is clicked. onCreateDialog supplies a
 * transparent, centered, wrap-content window and marks the fragment non-cancelable, which leaves
 * the buttons as the only way to close it.
 */
package com.tencent.now.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.afwrapper.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

/**
 * 网络提醒dialog
 */
public class MobileNetworkTipDialogForBrowser extends BaseDialogFragment {
  private ImageView image;
  private Button continuePlay, cancel;
  private EventListener eventListener;

  public void setEventListener(EventListener eventListener) {
    this.eventListener = eventListener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates with the app context rather than the given inflater; the container supplies layout
    // params only, since attachToRoot is false.
    Context context = AppRuntime.getContext();
    View view = LayoutInflater.from(context).inflate(R.layout
        .dialog_mobile_network_tip_for_browser_layout, container, false);
    image = (ImageView) view.findViewById(R.id.image);
    continuePlay = (Button) view.findViewById(R.id.continue_play);
    cancel = (Button) view.findViewById(R.id.cancel);
    continuePlay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without a listener (none set, or the fragment was recreated) the button only dismisses.
        if (eventListener != null) {
          eventListener.onContinuePlay(v);
        }
        MobileNetworkTipDialogForBrowser.this.dismiss();
      }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (eventListener != null) {
          eventListener.onCancel(v);
        }
        MobileNetworkTipDialogForBrowser.this.dismiss();
      }
    });
    return view;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window win = dialog.getWindow();
    // Alpha 0 makes the window background fully transparent, so only the layout draws.
    win.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
    WindowManager.LayoutParams params = win.getAttributes();
    params.gravity = Gravity.CENTER;
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    win.setAttributes(params);
    // Set here while the window is built, so back presses and outside taps never close it.
    setCancelable(false);
    return dialog;
  }


  /**
   * Each callback receives the clicked button view; dismissal happens after it returns, whatever
   * the callback does.
   */
  public interface EventListener {

    void onContinuePlay(View v);

    void onCancel(View v);
  }
}
