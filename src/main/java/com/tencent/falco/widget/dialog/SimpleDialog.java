package com.tencent.falco.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * A message with up to two buttons. The buttons close the dialog when dissmissWhenClickButton is
 * set; their listeners get a null view.
 */
public class SimpleDialog extends DialogFragment {
    private Builder builder;

    public static class Builder {
        CharSequence title;
        CharSequence message;
        CharSequence leftText;
        CharSequence rightText;
        View.OnClickListener leftListener;
        View.OnClickListener rightListener;
        boolean dismissOnClick = true;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder dissmissWhenClickButton(boolean dismiss) {
            this.dismissOnClick = dismiss;
            return this;
        }

        public Builder setLeftButtonText(CharSequence text) {
            this.leftText = text;
            return this;
        }

        public Builder setRightButtonText(CharSequence text) {
            this.rightText = text;
            return this;
        }

        public Builder setLeftButtonClickListener(View.OnClickListener listener) {
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButtonClickListener(View.OnClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        public SimpleDialog show(FragmentActivity activity, String tag) {
            SimpleDialog dialog = new SimpleDialog();
            dialog.builder = this;
            dialog.show(activity.getSupportFragmentManager(), tag);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (builder == null) {
            // Recreated by the system: the caller's builder and listeners are gone, so the
            // fragment removes itself instead of showing an empty dialog.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return null;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity()).setTitle(builder.title).setMessage(builder.message);
        if (builder.leftText != null) {
            b.setNegativeButton(builder.leftText, null);
        }
        if (builder.rightText != null) {
            b.setPositiveButton(builder.rightText, null);
        }
        AlertDialog dialog = b.create();
        // AlertDialog closes itself after any button listener, so the buttons get their own click
        // listeners once shown and click() alone decides whether the dialog closes.
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> click(builder.leftListener));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> click(builder.rightListener));
        });
        return dialog;
    }

    private void click(View.OnClickListener listener) {
        if (listener != null) {
            listener.onClick(null);
        }
        if (builder.dismissOnClick) {
            dismissAllowingStateLoss();
        }
    }
}
