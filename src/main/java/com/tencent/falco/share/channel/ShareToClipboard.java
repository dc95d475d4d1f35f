/*
 * Copies the entity's URL to the system clipboard as plain text and reports success right away.
 */
package com.tencent.falco.share.channel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.falco.base.IShareService;

public class ShareToClipboard extends ShareBase {
    public ShareToClipboard(Context context) {
        super(context);
    }

    @Override
    public void share(IShareService.ShareEntity data, IShareService.OnShareListener onShareListener) {
        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the URL is copied; title and content are left out.
        ClipData clipData = ClipData.newPlainText("Label", data.getUrl());
        cmb.setPrimaryClip(clipData);

        // channel 6 (clipboard), status 1 (success)
        if (onShareListener != null)
            onShareListener.onShare(6, 1);
    }

    /**
     * Nothing is launched, so there is no result to handle.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
