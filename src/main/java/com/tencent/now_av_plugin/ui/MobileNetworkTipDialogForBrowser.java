/*
 * A full-screen DialogFragment with a transparent background, an image and two buttons asking
 * whether to keep playing. onCreateDialog only sets up the window, and onCreateView supplies the
 * content. The DialogFragment framework calls onCreateDialog first and then places the inflated
 * view into that dialog. Both button handlers read eventListener when they are clicked, so a
 * listener set after the view exists still takes effect.
 */
package com.tencent.now_av_plugin.ui;

import android.app.Dialog;
import android.app.DialogFragment;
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

import com.tencent.now_av_module.R;

public class MobileNetworkTipDialogForBrowser extends DialogFragment {
    private ImageView image;
    private Button continuePlay;
    private Button cancel;

    private EventListener eventListener;

    /**
     * Set before showing. Without a listener (none set, or the fragment was recreated) the buttons
     * only dismiss it; back presses cannot close it.
     */
    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public interface EventListener {
        void onContinuePlay(View view);
        void onCancel(View view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because DialogFragment installs the
        // returned view as the dialog's content itself.
        View v = inflater.inflate(R.layout.dialog_mobile_network_tip_for_browser_layout,
                container, false);
        image = v.findViewById(R.id.image);

        continuePlay = v.findViewById(R.id.continue_play);
        continuePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses after the listener, if one is set, runs.
                if (eventListener != null) {
                    eventListener.onContinuePlay(view);
                }
                MobileNetworkTipDialogForBrowser.this.dismiss();
            }
        });

        cancel = v.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) {
                    // Same order as the continue button: the listener runs first, then the dialog
                    // is dismissed.
                    eventListener.onCancel(view);
                }
                MobileNetworkTipDialogForBrowser.this.dismiss();
            }
        });
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();

        // The window background has alpha 0, so it is fully transparent, unlike CommonDialog's
        // dimmed one; only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        // With both dimensions at MATCH_PARENT, the centre gravity only matters if the size is
        // later reduced.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Back presses and outside taps do not close it. Only the buttons do.
        this.setCancelable(false);
        return dialog;
    }
}
