/*
 * A FansGroupDialog built through newInstance. It carries its page url in the arguments under
 * "url" and shapes its window into a panel docked to the right edge.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.videoroom.FansGroupDialog;
import com.tencent.room.R;

/** The fans-group page for a landscape room: docked to the right edge at full height. */
public class LandscapeFansGroupDialog extends FansGroupDialog {

    public static LandscapeFansGroupDialog newInstance(String url) {
        LandscapeFansGroupDialog dialog = new LandscapeFansGroupDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initDialog(Dialog dialog) {
        // With no dialog or window yet there is nothing to shape, so the call returns without
        // changes.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // The transparent background removes the default window background, so only the content
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.RIGHT;
        // The panel is 300 dp wide, converted to px for the activity's density, full height on the
        // right edge, with the landscape enter and exit animation.
        lp.width = DeviceManager.dip2px(getActivity(), 300.0F);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.LandscapeDialogAnim);
    }
}
