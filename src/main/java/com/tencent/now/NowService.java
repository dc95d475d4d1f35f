/*
 * Implements INowService on top of app components and hands each call to the matching handler.
 * onLoad must run first: it stores the FalcoContext that enterRoom uses, copies test flags into
 * the debug switches and registers a login observer. setExtraData and that observer share the
 * pending URI fields, so a URI saved before login is passed to handle on the next login success.
 * The enterRoom overloads funnel into one method that builds an explicit Intent for the room
 * activity and starts it from the application context.
 */
package com.tencent.now;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.component.appx.utils.FalcoUtils;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.components_shared_lib.TestUtil;
import com.tencent.falco.framework.Falco;
import com.tencent.falco.processor.AutoRegisterService;
import com.tencent.huiyin.now_interface.LocationListener;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.login.IHuiyinLoginService;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.start.location.TLocationManager;
import com.tencent.now.app.userinfomation.activity.RelationshipListActivity;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.app.userinfomation.userpage.MineFragment;
import com.tencent.qui.NowQQToast;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AutoRegisterService(value = INowService.class)
public class NowService implements INowService  {

    private Logger mLogger = LoggerFactory.getLogger(NowService.class);

    /**
     * Set only in onLoad; enterRoom dereferences it, so calling enterRoom before onLoad throws
     * NullPointerException.
     */
    private FalcoContext mFalcoContext;
    /**
     * Pending URI and extras for the login observer; a second setExtraData before login overwrites
     * the first, so only one URI can wait at a time.
     */
    private Uri mUri;
    private Bundle mExtra;

    @Override
    public void onLoad(FalcoContext context) {
        mFalcoContext = context;

        this.initDebug();

        Falco.getService(IHuiyinLoginService.class).addLoginObserver(mLoginObserver);
    }

    @Override
    public void onUnload() {

    }

    private void initDebug() {
        // The Test flag drives both AppConfig's debug mode and the test-environment switch, so
        // those two always agree after load.
        AppConfig.setIsDebug(TestUtil.ConfigFlag.Test.check());
        DebugSwitch.DEV_TEST_ENVIROMENT = TestUtil.ConfigFlag.Test.check();
        DebugSwitch.DEV_PAY_SANDBOX = TestUtil.ConfigFlag.Pay.check();
        DebugSwitch.DEV_WEB_FORCE_HTTP = TestUtil.ConfigFlag.Http.check();
        DebugSwitch.DEV_WEB_PROXY = TestUtil.ConfigFlag.WebViewUrlFastest.check();
    }

    @Override
    public void setExtraData(Uri uri, Bundle extra) {
        mUri = uri;
        mExtra = extra;
    }

    @Override
    public void handle(String uri, Bundle extra) {
        if (mLogger.isInfoEnabled()) {
            mLogger.info("handle uri {}, extra {}", uri, extra);
        }

        AppRuntime.getTNowHandler().handle(uri, extra);
    }

    @Override
    public void handle(Uri uri, Bundle extra) {
        if (mLogger.isInfoEnabled()) {
            mLogger.info("handle uri {}, extra {}", uri, extra);
        }

        AppRuntime.getTNowHandler().handle(uri, extra);
    }

    @Override
    public void enterRoom(int roomId, String roomSource) {
        // Wraps the source string under "room_source", the key the Bundle overload falls back
        // from, so a null or empty source still ends up as "unknown".
        Bundle extra = new Bundle();
        extra.putString("room_source", roomSource);
        enterRoom(roomId, extra);
    }

    @Override
    public void enterRoom(int roomId, final Bundle extra) {
        if (mLogger.isInfoEnabled()) {
            mLogger.info("enterRoom, roomId {}, extra {}", roomId, extra);
        }

        // Offline calls stop here with an error toast and never build or start the Intent.
        if (!FalcoUtils.Network.isNetworkAvailable()) {
            NowQQToast.makeText(mFalcoContext.getApplicationContext(), NowQQToast.ICON_ERROR, "网络异常，无法观看", Toast.LENGTH_LONG)
                    .show();
            return;
        }

        final String roomUrl = "roomnow://openpage/"
                + "anchor?roomid="
                + roomId
                + "&from=10001&bizfrom=10001&roomtype=10001";

        Intent intent = new Intent();
        // Targets the room activity by class name inside this app's own package, so no
        // compile-time reference to that class is needed.
        intent.setComponent(new ComponentName(
                mFalcoContext.getApplicationContext().getPackageName(), "com.tencent.litelive.module.videoroom.RoomActivity"));

        Bundle bundle = new Bundle();
        bundle.putInt("fromid", 10001);
        bundle.putInt("appid", 1005);
        bundle.putInt("platform", 8);
        bundle.putInt("switch_source", 1001);

        // Caller extras are merged after the defaults, so any of the keys fromid, appid, platform
        // or switch_source in extra replaces its default value.
        if (extra != null) {
            bundle.putAll(extra);
        }

        // Fills room_source when it is missing or empty: enterRoom(42, (Bundle) null) sends
        // "unknown", while enterRoom(42, "feed") keeps "feed".
        if (TextUtils.isEmpty(bundle.getString("room_source"))) {
            bundle.putString("room_source", "unknown");
        }

        intent.putExtras(bundle);

        intent.setData(Uri.parse(roomUrl));
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mFalcoContext.getApplicationContext().startActivity(intent);
    }

    @Override
    public Fragment getMineFragment() {
        return new MineFragment();
    }

    @Override
    public void startUserCenterActivity(Context context, long uin) {
        BaseUserCenterActivity.show(context, uin);
    }

    @Override
    public void startRelationActivity(Activity activity, long uin, int albumNum) {
        long myUid = Falco.getService(ITicketService.class).getUID();
        // Only uin and a fixed type of 2 reach the list screen; albumNum and myUid are not passed
        // on.
        activity.startActivity(new Intent(activity, RelationshipListActivity.class).putExtra("uin", uin).putExtra("type", 2));
    }

    @Override
    public void sendLocationRequest(LocationListener listener) {
        AppRuntime.getComponent(TLocationManager.class).sendLocationRequest(listener);
    }

    @Override
    public String getChannelId() {
        return DeviceUtils.getChannelId();
    }

    @Override
    public void followRelatedOpt(long anchorid, Boolean followed) {
        // Looks up the anchor service by the "anchor_service" key in ProtocolContext and casts it
        // to AnchorService.
        AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getSystemObject("anchor_service");
        // The Boolean is unboxed here, so a null followed throws NullPointerException; true
        // subscribes and false unsubscribes, both with zero for the remaining arguments.
        if (followed) {
            anchorService.subscribeAnchor(anchorid, 0, 0L, 0L);
        } else {
            anchorService.unsubscribeAnchor(anchorid, 0, 0L, 0L);
        }
    }

    private IHuiyinLoginService.LoginObserver mLoginObserver = new IHuiyinLoginService.LoginObserver() {
        @Override
        public void onSucceed() {
            if (mLogger.isInfoEnabled()) {
                mLogger.info("onSucceed && mUri != null");
            }

            // A uri stored before login is handled once login succeeds
            if (mUri != null) {
                if (mLogger.isInfoEnabled()) {
                    mLogger.info("handle Uri {}", mUri);
                }

                handle(mUri, mExtra);

                // Clearing the URI keeps a later login success from dispatching it again; mExtra
                // is left as it is until the next setExtraData replaces it.
                mUri = null;
            }
        }

        @Override
        public void onFail(int errCode, String errMsg) {

        }
    };
}
