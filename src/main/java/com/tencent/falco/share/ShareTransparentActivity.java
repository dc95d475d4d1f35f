/*
 * Acts as a short-lived host Activity for one share: it picks a channel from the "type" extra,
 * starts the share with the "share_entity" extra, and forwards activity results to that channel.
 * When the channel reports a channel and status code, it broadcasts them under ACTION_ONRESULT and
 * finishes itself.
 */
package com.tencent.falco.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.falco.base.IShareService;
import com.tencent.falco.share.channel.ShareBase;
import com.tencent.falco.share.channel.ShareToQQ;
import com.tencent.falco.share.channel.ShareToQZone;
import com.tencent.falco.share.channel.ShareToWeibo;

public class ShareTransparentActivity extends Activity {

    public static final String ACTION_ONRESULT = "action_onresult";
    private ShareBase mShareBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any type other than 1, 2 or 5, including the default 0 when the extra is absent, leaves
        // mShareBase null, so the Activity finishes without sharing.
        int actionType = getIntent().getIntExtra("type", 0);
        // 1: QQ friends, 2: QZone, 5: Weibo
        switch (actionType) {
            case 1:
                mShareBase = new ShareToQQ(ShareTransparentActivity.this, ShareServiceComponent.shareConfig.qqShare_AppID);
                break;
            case 2:
                mShareBase = new ShareToQZone(ShareTransparentActivity.this, ShareServiceComponent.shareConfig.qqShare_AppID);
                break;
            case 5:
                mShareBase = new ShareToWeibo(ShareTransparentActivity.this, ShareServiceComponent.shareConfig.weibo_AppKey,
                        ShareServiceComponent.shareConfig.weibo_RedirectUrl);
                break;
            default:
                break;
        }

        if (mShareBase == null) {
            Log.w("ShareTransparent", "empty mShareBase");
            finish();
            return;
        }

        IShareService.ShareEntity shareEntity = (IShareService.ShareEntity)getIntent().getSerializableExtra("share_entity");
        mShareBase.share(shareEntity, mOnShareListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mShareBase is set here whenever a share was started, since onCreate finishes before
        // sharing when no channel was built.
        mShareBase.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when it is passed to
     * share.
     */
    private IShareService.OnShareListener mOnShareListener = new IShareService.OnShareListener() {
        @Override
        public void onShare(int channel, int status) {
            Intent it = new Intent(ACTION_ONRESULT);
            it.putExtra("channel", channel);
            it.putExtra("status", status);
            sendBroadcast(it);
            // Each report ends the Activity, so a channel's first status is the only one
            // broadcast.
            finish();
        }
    };
}
