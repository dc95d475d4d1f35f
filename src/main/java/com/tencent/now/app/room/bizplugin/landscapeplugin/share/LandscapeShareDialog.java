/*
 * Shows a full-height share panel docked on the right edge with no dimming, and runs the share
 * only after the panel has gone. Each of the four target rows dismisses the dialog and records a
 * code from 0 to 3 in shareTo. onDismiss then maps that code to one shareTo* method, which
 * forwards to the ShareDelegate passed in through setShareDialogHelper. Closing the panel without
 * a pick leaves shareTo at -1, so nothing is shared. isSupportQQShare can hide one of the rows.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.component.core.log.LogUtil;
import com.tencent.intervideo.nowplugin.NowPlugin;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.room.R;

public class LandscapeShareDialog extends BaseDialogFragment {
    private static final String TAG = "LandscapeShareDialog";
    /**
     * Holds the target chosen by the last click, from 0 to 3 to match the switch in onDismiss, or
     * -1 when no target was picked.
     */
    private int shareTo = -1;

    /**
     * Set through setShareDialogHelper; each shareTo* method does nothing while it is null.
     */
    private ShareDelegate shareDelegate;

    public LandscapeShareDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the landscape style resource and keeps the current theme.
        setStyle(R.style.LandscapeDialogStyle, getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog gets its content, so this runs at
        // the start of view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.dialog_landscape_share, container, false);

        root.findViewById(R.id.share_wchat_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share is not started here; onDismiss reads shareTo and does the sharing, so
                // this handler only records which row was clicked.
                dismissAllowingStateLoss();
                shareTo = 0;
            }
        });

        root.findViewById(R.id.share_wchat_timelin_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                shareTo = 1;
            }
        });

        root.findViewById(R.id.share_qq_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                shareTo = 2;
            }
        });

        // When isSupportQQShare returns false, the row is removed from the layout so it cannot be
        // clicked, even though its listener was attached above.
        if (!(isSupportQQShare())) {
            root.findViewById(R.id.share_qq_layout).setVisibility(View.GONE);
        }

        root.findViewById(R.id.share_qzone_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                shareTo = 3;
            }
        });

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = (dialog == null) ? null : dialog.getWindow();

        // getDialog can return null, and so can the window; in either case the whole window setup
        // is skipped.
        if (dialog != null && window != null) {
            dialog.setCancelable(true);

            // Sets background's transparency to 0
            WindowManager.LayoutParams params = window.getAttributes();
            // Zero means the screen behind the panel is not darkened at all.
            params.dimAmount = 0; // Tunes it to make the background lighter.

            // 重新计算高度
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Full height together with right gravity docks the panel along the right edge as a
            // side sheet.
            params.gravity = Gravity.RIGHT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.LandscapeDialogAnim);


            // Makes the window background transparent so only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void shareToWX() {
        if (shareDelegate != null) {
            shareDelegate.shareToWeChat(false);
        }
    }

    public void shareToPYQ() {
        if (shareDelegate != null) {
            shareDelegate.shareToPYQ(false);
        }
    }


    public void shareToQQ() {
        if (shareDelegate != null) {
            shareDelegate.shareToQQ(false);
        }
    }

    public void shareToQZone() {
        if (shareDelegate != null) {
            // This target's delegate call takes an extra first argument, and null is passed for
            // it.
            shareDelegate.shareToQZone(null, false);
        }
    }


    /**
     * A share happens only if this is called before the dialog is dismissed; passing null turns
     * every share target into a no-op.
     */
    public void setShareDialogHelper(ShareDelegate shareDelegate) {
        this.shareDelegate = shareDelegate;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Any other value, including -1 after a back press or an outside tap, matches no case and
        // nothing is shared.
        switch (this.shareTo) {
            case 0:
                this.shareToWX();
                break;
            case 1:
                this.shareToPYQ();
                break;
            case 2:
                this.shareToQQ();
                break;
            case 3:
                this.shareToQZone();
                break;
        }
    }

    /**
     * Returns false only when the device brand matches one of the two names (case-insensitively)
     * and the host version, parsed as an integer, is at most 1010. If parsing throws, the error is
     * logged and the version stays 0, so such a device counts as old and gets false. Any other
     * brand returns true without reading the version.
     */
    private boolean isSupportQQShare() {
        String brand = Build.BRAND;
        if ("vivo".equalsIgnoreCase(brand) || "oppo".equalsIgnoreCase(brand)) {
            int hostVersionCode = 0;
            try {
                hostVersionCode = Integer.parseInt(NowPlugin.Data.getHostVersion());
            } catch (Exception e) {
                LogUtil.e(TAG, "isSupportQQShare error, e=", e.toString());
            }
            LogUtil.e(TAG, "isSupportQQShare hostVersionCode=" + hostVersionCode);
            if (hostVersionCode <= 1010) {
                return false;
            }
        }
        return true;
    }

}
