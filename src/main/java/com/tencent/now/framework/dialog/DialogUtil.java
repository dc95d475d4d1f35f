/*
 * Static builders for CustomizedDialog on the simple layout, each returning an unshown dialog with
 * cancelable set to false, so only its buttons close it. The message variants all end in
 * createCustomDialog, which sets the title, the message and both buttons. The custom-view variants
 * add the caller's view in place of a message. Wrapper listeners forward clicks to the caller's
 * listeners and skip null ones, and the fragment dismisses itself after any button click either
 * way.
 */
package com.tencent.now.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.afwrapper.R;
import com.tencent.component.core.log.LogUtil;

public class DialogUtil {

  private static final String TAG = "DialogUtil";

  private static CustomizedDialog createDialogInternal(Context context) {
    LogUtil.i(TAG, "createDialogInternal");
    return CustomizedDialog.newInstance(context, R.layout.dialog_simple_layout);
  }

  /**
   * 创建一个自定义Dialog
   */
  public static CustomizedDialog createCustomizedDialog(Context context, View customViewLayout,
                                                        String title,
                                                        String leftBtnLabel,
                                                        String rightBtnLabel,
                                                        final CustomizedDialog.OnDialogBtnClickListener leftListener,
                                                        final CustomizedDialog.OnDialogBtnClickListener rightListener) {
    // The null check only guards this variant; newInstance does not use the context passed here,
    // since init swaps in the app context.
    LogUtil.i(TAG, "createCustomizedDialog,three");
    if (null == context) {
      return null;
    }
    CustomizedDialog dialog = createDialogInternal(context);
    // A null title or a null button label hides that part, because each setter hides its view on
    // empty text.
    dialog.setCustomizedViewResId(customViewLayout)
        .setTitle(title)
        .setLeftBtn(leftBtnLabel, leftListener)
        .setRightBtn(rightBtnLabel, rightListener);
    dialog.setCancelable(false);
    return dialog;
  }

  public static CustomizedDialog createCustomizedDialog(Context context,
                                                        View customViewLayout,
                                                        String leftBtnLabel,
                                                        String rightBtnLabel,
                                                        final CustomizedDialog.OnDialogBtnClickListener leftListener,
                                                        final CustomizedDialog.OnDialogBtnClickListener rightListener) {

    LogUtil.i(TAG, "createCustomizedDialog,four");
    // Same dialog with a null title, so the title view stays hidden.
    return createCustomizedDialog(context, customViewLayout, null, leftBtnLabel, rightBtnLabel, leftListener,
        rightListener);
  }

  public static CustomizedDialog createOneBtnDialog(Context context,
                                                    String title,
                                                    String message,
                                                    String label,
                                                    final CustomizedDialog.OnDialogBtnClickListener listener) {
    // The single button is the left one: the right label is null, which hides the right button,
    // and the wrapper reports LEFT to the caller.
    if (context == null) {
      return null;
    }
    return createCustomDialog(context, title, message, label, (String) null,
        new CustomizedDialog.OnDialogBtnClickListener() {

          @Override
          public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
            if (listener != null) {
              listener.onClick(dialog, CustomizedDialog.DialogBtn.LEFT);
            }
          }

          public void onClick(DialogInterface dialog, int btn) {

          }
        }, (CustomizedDialog.OnDialogBtnClickListener) null);
  }

  public static CustomizedDialog createOneBtnDialog(Context context,
                                                    String title,
                                                    String message,
                                                    String button,
                                                    boolean tooLong) {

    // The label goes on the left button and the right one is hidden; the click handler dismisses
    // the dialog itself, and the fragment's own dismissal follows. There is no null check on
    // context here, unlike the variant above.
    return createCustomDialog(context, title, message, button, (String) null, new CustomizedDialog.OnDialogBtnClickListener() {
      @Override
      public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
        if (dialog != null) {
          dialog.dismiss();
        }
      }
    }, (CustomizedDialog.OnDialogBtnClickListener) null);
  }

  public static CustomizedDialog createDialog(Context context,
                                              String title,
                                              String message, String leftBtnLabel, String rightBtnLabel,
                                              final CustomizedDialog.OnDialogBtnClickListener leftListener,
                                              final CustomizedDialog.OnDialogBtnClickListener rightListener) {
    // Each side gets a wrapper that passes a fixed LEFT or RIGHT and does nothing when the
    // caller's listener is null.
    return createCustomDialog(context, title, message, leftBtnLabel, rightBtnLabel,
        new CustomizedDialog.OnDialogBtnClickListener() {
          @Override
          public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
            if (leftListener != null) {
              leftListener.onClick(dialog, CustomizedDialog.DialogBtn.LEFT);
            }
          }
        }, new CustomizedDialog.OnDialogBtnClickListener() {
          @Override
          public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
            if (rightListener != null) {
              rightListener.onClick(dialog, CustomizedDialog.DialogBtn.RIGHT);
            }
          }
        });
  }

  public static CustomizedDialog createCustomDialog(Context context,
                                                    String title,
                                                    String message,
                                                    String leftBtnLabel,
                                                    String rightBtnLabel,
                                                    CustomizedDialog.OnDialogBtnClickListener leftListener,
                                                    CustomizedDialog.OnDialogBtnClickListener rightListener) {

    // The message is set after the title and before the buttons; setMsg also hides the
    // without-title message, and the caller still has to show the dialog.
    CustomizedDialog dialog = CustomizedDialog.newInstance(context, R.layout.dialog_simple_layout);
    dialog.setTitle(title);
    dialog.setMsg(message);
    dialog.setLeftBtn(leftBtnLabel, leftListener);
    dialog.setRightBtn(rightBtnLabel, rightListener);
    // Back presses and outside taps do not close it; only the buttons do.
    dialog.setCancelable(false);
    return dialog;
  }
}
