/*
 * Runs the new-user gift package flow each time a room logic is initialised. If the shared
 * singleton flag asks for it, the gift panel is opened once the user is logged in, either
 * immediately or when a successful login event arrives. Otherwise, once per stored GUID, the
 * server is asked for package ids. The first id is checked for eligibility, and the package dialog
 * is shown after the animation file is present in the app's files directory. Back presses close
 * that dialog, and unInit drops any pending login listener.
 */
package com.tencent.now.app.room.bizplugin.newusergiftpkgplugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.common_interface.AppParam;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.FileDownloader;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.ShowGiftDialogEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.NewUserGiftPkgFragment;
import com.tencent.now.framework.login.LoginEvent;

import java.io.File;
import java.util.List;

/**
 * Room logic that is created by NewUserGiftPkgPlugin and driven by the room framework through
 * init, unInit and onBackPressed.
 */
public class NewUserGiftPkgLogic extends BaseRoomLogic {
    public static final String TAG = "NewUserGiftPkg";
    public static final String KEY_FETCH_PKG_ID = "KEY_FETCH_PKG_ID";
    public static final String GIFT_ANIM_URL = "https://cdn.example/e6917527c65e471eb2d4ebfafe27cac1.mp4";
    public static final String ANIM_LOCAL_NAME = "new_user_gift_pkg_anim.mp4";

    /**
     * Built on the first successful showGiftPkg and reused after that, so the package id given on
     * later calls is not applied to it.
     */
    private Dialog mPkgDialog;
    /**
     * Stays empty until init reaches the path assignment below, and isExistAnimFile checks
     * whatever path is held here.
     */
    private String localAnimFilePath = "";
    /**
     * Holds the one-shot login listener; it is cleared on the first successful login and again in
     * unInit.
     */
    private Eventor mLoginEventor = new Eventor();

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);

        // When the flag is already set, the panel logic is deferred by 500 ms on the UI thread,
        // and init returns without running the package-id fetch below.
        if (NewUserGiftPkgMgr.getInstance().isNeedOpenPkgPanel()) {
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    if (AppRuntime.getLoginMgr().isLogined()) {
                        // The flag is read again after the delay, and cleared after showing, so
                        // the panel opens once even if both this task and another init race.
                        if (NewUserGiftPkgMgr.getInstance().isNeedOpenPkgPanel()) {
                            LogUtil.i(TAG, "has Login, show pkg directly");
                            showPkgPanel();
                            NewUserGiftPkgMgr.getInstance().setIsNeedOpenPkgPanel(false);
                        }
                    } else {
                        LogUtil.i(TAG, "has not Login, wait");
                        mLoginEventor.addOnEvent(new OnEvent<LoginEvent>() {
                            @Override
                            public void onRecv(LoginEvent loginEvent) {
                                if (loginEvent.succeed) {
                                    LogUtil.i(TAG, "event Login, show pkg");
                                    // Listeners are removed before the panel opens, so a second
                                    // login event cannot open it again.
                                    mLoginEventor.removeAll();
                                    if (NewUserGiftPkgMgr.getInstance().isNeedOpenPkgPanel()) {
                                        showPkgPanel();
                                        NewUserGiftPkgMgr.getInstance().setIsNeedOpenPkgPanel(false);
                                    }
                                }
                            }
                        });
                    }
                }
            }, 500);
            return;
        }

        // Same login gate as the deferred task, run synchronously; the panel opens only if the
        // flag reads true at this moment.
        if (AppRuntime.getLoginMgr().isLogined()) {
            if (NewUserGiftPkgMgr.getInstance().isNeedOpenPkgPanel()) {
                LogUtil.i(TAG, "has Login, show pkg directly");
                showPkgPanel();
                NewUserGiftPkgMgr.getInstance().setIsNeedOpenPkgPanel(false);
            }
        } else {
            LogUtil.i(TAG, "has not Login, wait");
            mLoginEventor.addOnEvent(new OnEvent<LoginEvent>() {
                @Override
                public void onRecv(LoginEvent loginEvent) {
                    if (loginEvent.succeed) {
                        LogUtil.i(TAG, "event Login, show pkg");
                        mLoginEventor.removeAll();
                        if (NewUserGiftPkgMgr.getInstance().isNeedOpenPkgPanel()) {
                            showPkgPanel();
                            NewUserGiftPkgMgr.getInstance().setIsNeedOpenPkgPanel(false);
                        }
                    }
                }
            });
        }

        localAnimFilePath = AppRuntime.getContext().getFilesDir() + "/" + ANIM_LOCAL_NAME;
        // The key is suffixed with the GUID (for example "KEY_FETCH_PKG_ID_" + guid), so the fetch
        // happens at most once per GUID once a success has been stored.
        boolean isHasFetchPkgid = StorageCenter.getBoolean(KEY_FETCH_PKG_ID+"_"+ AppParam.sGUID, false);
        LogUtil.i(TAG, "has fetch pkg id, " + isHasFetchPkgid);
        if (isHasFetchPkgid) {
            return;
        }

        NewUserGiftPkgProtocol.fetchPkgIds(new NewUserGiftPkgProtocol.GetPkgIdCallback() {
            @Override
            public void onSuccess(List<String> pkgIds) {
                // Marked as fetched on any server success, including an empty id list, so that
                // case is not retried on later rooms.
                StorageCenter.putBoolean(KEY_FETCH_PKG_ID+"_"+AppParam.sGUID, true);

                if (pkgIds != null && pkgIds.size() > 0) {
                    // Only the first returned id is checked and shown; any others are ignored.
                    final String pkgid = pkgIds.get(0);
                    LogUtil.i(TAG, "pkgid="+pkgid);
                    // Guest status selects the request subcommand inside getPkgStatus; isShowPkg
                    // is true only when the server status is 0.
                    NewUserGiftPkgProtocol.getPkgStatus(AppParam.sGUID, pkgid, AppRuntime.getLoginMgr().isGuestStatus(), new NewUserGiftPkgProtocol.GetPkgStatusCallback() {
                        @Override
                        public void onSuccess(boolean isShowPkg) {
                            LogUtil.i(TAG, "isShowPkg="+isShowPkg);
                            if (isShowPkg) {
                                // The animation is downloaded only when it is missing; if the
                                // download fails, nothing is shown and no retry is made here.
                                boolean bExist = isExistAnimFile();
                                if (bExist) {
                                    showGiftPkg(pkgid);
                                } else {
                                    new FileDownloader(AppRuntime.getContext(), GIFT_ANIM_URL, localAnimFilePath, new FileDownloader.DownloaderListener() {
                                        @Override
                                        public void progress(long l, long l1) {

                                        }

                                        @Override
                                        public void result(boolean bSueeceded, int i, String s) {
                                            LogUtil.i(TAG, "download anim file, bSueeceded="+bSueeceded);
                                            if (bSueeceded) {
                                                showGiftPkg(pkgid);
                                            }
                                        }
                                    }).startDownload();
                                }
                            }
                        }

                        @Override
                        public void onError(String err) {
                            LogUtil.e(TAG, "not has pkgId");
                        }
                    });
                } else {
                    LogUtil.e(TAG, "not has pkgId");
                }
            }

            @Override
            public void onError(String err) {
                LogUtil.e(TAG, err);
            }
        });
    }

    @Override
    public void unInit() {
        // Drops a login listener that is still waiting, so a login after the room closes does not
        // open the panel.
        mLoginEventor.removeAll();
        super.unInit();
    }

    @Override
    public boolean onBackPressed() {
        // The package dialog is closed first, and the back-press result still comes from the base
        // class.
        dismissGiftPkg();
        return super.onBackPressed();
    }

    /**
     * Needs a non-empty id and a top activity that is not finishing, because the dialog is built
     * on that activity.
     */
    private void showGiftPkg(String pkgId) {
        if (TextUtils.isEmpty(pkgId)) {
            LogUtil.e(TAG, "pkgId is Empty");
            return;
        }
        Activity topActivity = AppRuntime.getActivityMgr().getTopActivity();
        if (topActivity == null || topActivity.isFinishing()) {
            LogUtil.e(TAG, "showDialog, activity == null");
            return;
        }

        if (mPkgDialog == null) {
            mPkgDialog = new NewUserGiftPkgFragment(topActivity);
            ((NewUserGiftPkgFragment) mPkgDialog).setPkgId(pkgId);
        }

        // Exceptions from show are caught and logged instead of propagating out of the network or
        // download callback.
        if (!mPkgDialog.isShowing()) {
            try {
                mPkgDialog.show();
            } catch (Exception e) {
                LogUtil.i(TAG, "showGiftPkg error, e"+e.toString());
            }
        }
    }

    private boolean isExistAnimFile() {
        File file = new File(localAnimFilePath);
        return file.exists();
    }

    /**
     * Only the top activity's presence is checked here; the dialog is dismissed only when it
     * exists and is currently showing.
     */
    private void dismissGiftPkg() {
        Activity topActivity = AppRuntime.getActivityMgr().getTopActivity();
        if (topActivity == null) {
            LogUtil.e(TAG, "showDialog, activity == null");
            return;
        }

        if (mPkgDialog != null && mPkgDialog.isShowing()) {
            mPkgDialog.dismiss();
        }
    }

    /**
     * Asks the gift dialog to open by posting an event with selectGiftType 3; the receiver of the
     * event decides what type 3 selects.
     */
    private void showPkgPanel() {
        ShowGiftDialogEvent event = new ShowGiftDialogEvent();
        event.selectGiftType = 3;
        EventCenter.post(event);
    }
}
