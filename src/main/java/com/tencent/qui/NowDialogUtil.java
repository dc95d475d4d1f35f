/*
 * Creates the app's alert dialogs, all through createCustomDialog, which makes a CustomizedDialog
 * on the custom_dialog_temp layout, fills the title, the message and both buttons, and makes it
 * non-cancelable. The other factories only adapt arguments: they default the theme, drop unused
 * parameters, pass null for a missing left button, or wrap listeners of the other dialog type.
 */
package com.tencent.qui;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.now.framework.dialog.CustomizedDialog.DialogBtn;

/** Builds the app's two-button alert dialogs (title, message, left and right buttons). */
public class NowDialogUtil {

    public static CustomizedDialog createCustomDialog(Context context, int theme, String title, String message,
                                                      String leftBtnLabel, String rightBtnLabel,
                                                      DialogInterface.OnClickListener leftListener,
                                                      DialogInterface.OnClickListener rightListener) {
        // A theme of 0 selects the default style qZoneInputDialogQui; any other value is used as
        // given.
        CustomizedDialog dialog = new CustomizedDialog(context, theme == 0 ? R.style.qZoneInputDialogQui : theme);
        // Must come before the setters below, which find their views only after the layout is set.
        dialog.setContentView(R.layout.custom_dialog_temp);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButton(leftBtnLabel, leftListener);
        dialog.setPositiveButton(rightBtnLabel, rightListener);
        // Back presses and touches outside the dialog do not close it; only its buttons do.
        dialog.setCancelable(false);
        return dialog;
    }

    public static CustomizedDialog createDialog(Context context, String title, String message,
                                                String leftBtnLabel, String rightBtnLabel,
                                                DialogInterface.OnClickListener leftListener,
                                                DialogInterface.OnClickListener rightListener) {
        return createCustomDialog(context, 0, title, message, leftBtnLabel, rightBtnLabel, leftListener, rightListener);
    }

    /** As above; btnStyle picks a button look the app's one dialog layout does not have, so it is not used. */
    public static CustomizedDialog createDialog(Context context, String title, String message,
                                                String leftBtnLabel, String rightBtnLabel,
                                                DialogInterface.OnClickListener leftListener,
                                                DialogInterface.OnClickListener rightListener, int btnStyle) {
        return createDialog(context, title, message, leftBtnLabel, rightBtnLabel, leftListener, rightListener);
    }

    /** Listeners of the app's own dialog type, told which side was clicked. */
    public static CustomizedDialog createDialog(Context context, String title, String message,
                                                String leftBtnLabel, String rightBtnLabel,
                                                final CustomizedDialog.OnDialogBtnClickListener leftListener,
                                                final CustomizedDialog.OnDialogBtnClickListener rightListener) {
        // Each listener is wrapped by sided, so a click reports DialogBtn.LEFT or DialogBtn.RIGHT
        // instead of a DialogInterface button constant.
        return createDialog(context, title, message, leftBtnLabel, rightBtnLabel,
                sided(leftListener, DialogBtn.LEFT), sided(rightListener, DialogBtn.RIGHT));
    }

    /** Two buttons, both of which close the dialog after their listener. */
    public static CustomizedDialog createThreeBtnDialog(Context context, String title, String message,
                                                        String firstBtnLabel, String secondBtnLabel,
                                                        DialogInterface.OnClickListener firstListener,
                                                        DialogInterface.OnClickListener secondListener) {
        return createDialog(context, title, message, firstBtnLabel, secondBtnLabel, firstListener, secondListener);
    }

    public static CustomizedDialog createOneBtnDialog(Context context, String title, String message, String label,
                                                      DialogInterface.OnClickListener listener) {
        // A null left label hides the left button, so only the right button shows, with the given
        // label and listener.
        return createDialog(context, title, message, null, label, null, listener);
    }

    /** One button that only closes the dialog. */
    public static CustomizedDialog createOneBtnDialog(Context context, String title, String message, String label,
                                                      boolean tooLong) {
        // The cast picks the DialogInterface listener overload, because a bare null would match
        // both seven-argument createDialog overloads and not compile. tooLong is not read.
        return createDialog(context, title, message, null, label, null, (DialogInterface.OnClickListener) null);
    }

    /**
     * A null listener still gives a non-null wrapper that does nothing, so the button keeps
     * closing the dialog. The cast holds for buttons bound by CustomizedDialog, which passes
     * itself as the dialog.
     */
    private static DialogInterface.OnClickListener sided(final CustomizedDialog.OnDialogBtnClickListener listener,
                                                         final DialogBtn side) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick((android.app.Dialog) dialog, side);
                }
            }
        };
    }
}
