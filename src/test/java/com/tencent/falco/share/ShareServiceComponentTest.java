/*
 * Exercises the share service over several channels: WeChat friend and Moments, QQ, Weibo and copy
 * link. Whether a target app counts as installed is controlled by installing a PackageInfo into
 * the shadow package manager before a share. setUp registers the share component by class name,
 * sets the QQ and WeChat app ids, and builds a plain host activity. Every outcome reaches the
 * listener as channel and status joined by a slash, so the tests pop entries off results in the
 * order the shares finish. Channels that wait on another app's result run through
 * ShareTransparentActivity, which the test builds from the started intent and then feeds a result.
 */
package com.tencent.falco.share;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.falco.TestFalco;
import com.tencent.falco.base.IShareService;
import com.tencent.falco.base.config.ShareConfig;
import com.tencent.falco.framework.Falco;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApi;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Share job: WeChat through the WeChat SDK stand-in, QQ through the QQ Connect stand-in, copy link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareServiceComponentTest {
    private final List<String> results = new ArrayList<>();
    /**
     * Records channel/status pairs; each assertion removes the head, so each step checks only its
     * own outcome.
     */
    private final IShareService.OnShareListener listener = (a, b) -> results.add(a + "/" + b);
    private final IShareService.ShareEntity entity =
            new IShareService.ShareEntity("title", "content", "https://share.example/room?roomid=1");
    private IShareService service;
    private Activity activity;

    @Before
    public void setUp() {
        TestFalco.start(RuntimeEnvironment.getApplication());
        // The component is registered by class name, and the app ids are set on it before the
        // service reference used by the tests is taken.
        Falco.registerService(IShareService.class, "com.tencent.falco.share.ShareServiceComponent");
        ShareConfig config = new ShareConfig();
        config.qqShare_AppID = "1101";
        config.wxShare_AppID = "wx01";
        Falco.getService(IShareService.class).setConfig(config);
        service = Falco.getService(IShareService.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void sharesToWechatQqAndClipboard() {
        // WeChat: without the WeChat app the SDK says it is not installed; with it, the page goes to Moments.
        service.share(activity, entity, IShareService.SHARE_CHANNEL_WEIXIN_FRIEND, listener);
        // No WeChat package is installed yet, so the share reports right away with the pair 3/3,
        // before any request reaches the SDK.
        assertEquals("3/3", results.remove(0));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WXApi.WECHAT_PACKAGE;
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        service.share(activity, entity, IShareService.SHARE_CHANNEL_WEIXIN_CIRCLE, listener);
        // The last request handed to the SDK is the one just sent; the Moments channel maps to the
        // timeline scene.
        SendMessageToWX.Req toWeChat = (SendMessageToWX.Req) WXApi.sent().get(WXApi.sent().size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, toWeChat.scene);
        assertEquals(entity.getUrl(), ((WXWebpageObject) toWeChat.message.mediaObject).webpageUrl);
        // The WeChat result comes back as a broadcast with errcode 0; idling the main looper
        // delivers it to the service before the check.
        activity.sendBroadcast(new Intent("wx_share_result_receiver").putExtra("errcode", 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(IShareService.SHARE_CHANNEL_WEIXIN_CIRCLE + "/" + IShareService.SHARE_STATUS_COMPLETE, results.remove(0));

        // QQ: runs in the transparent activity, which asks the QQ app and broadcasts its answer.
        PackageInfo qq = new PackageInfo();
        qq.packageName = Tencent.QQ_PACKAGE;
        shadowOf(activity.getPackageManager()).installPackage(qq);
        service.share(activity, entity, IShareService.SHARE_CHANNEL_QQ, listener);
        // The QQ share starts ShareTransparentActivity instead of calling the QQ app from the
        // caller. Building it with create() makes it issue the QQ request for a result.
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityController<ShareTransparentActivity> host =
                Robolectric.buildActivity(ShareTransparentActivity.class, started).create();
        ShadowActivity.IntentForResult toQq = shadowOf(host.get()).getNextStartedActivityForResult();
        // The outgoing intent targets the QQ package and carries the entity's title and URL as
        // extras.
        assertEquals(Tencent.QQ_PACKAGE, toQq.intent.getPackage());
        assertEquals("title", toQq.intent.getStringExtra("title"));
        assertEquals(entity.getUrl(), toQq.intent.getStringExtra("targetUrl"));
        // Returning RESULT_OK with an empty intent leads, after idling, to the pair 1/1.
        shadowOf(host.get()).receiveResult(toQq.intent, Activity.RESULT_OK, new Intent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1/1", results.remove(0));

        // Copy link.
        service.share(activity, entity, IShareService.SHARE_CHANNEL_COPY, listener);
        ClipboardManager cb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(entity.getUrl(), cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("6/1", results.remove(0));
    }

    @Test
    public void sharesTextToWeiboWhenTheEntityHasNoImage() {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = WbSdk.WEIBO_PACKAGE;
        shadowOf(activity.getPackageManager()).installPackage(weibo);
        // Without an image on the entity, the text sent is the content followed directly by the
        // URL, with no separator between them.
        service.share(activity, entity, IShareService.SHARE_CHANNEL_SINA_WEIBO, listener);
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityController<ShareTransparentActivity> host =
                Robolectric.buildActivity(ShareTransparentActivity.class, started).create();
        ShadowActivity.IntentForResult toWeibo = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals("content" + entity.getUrl(), toWeibo.intent.getStringExtra("text"));
        // An errcode extra of 0 in the result is reported as a completed Weibo share once the main
        // looper runs.
        shadowOf(host.get()).receiveResult(toWeibo.intent, Activity.RESULT_OK,
                new Intent().putExtra(WbShareHandler.EXTRA_ERR_CODE, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(IShareService.SHARE_CHANNEL_SINA_WEIBO + "/" + IShareService.SHARE_STATUS_COMPLETE, results.remove(0));
    }
}
