/*
 * On room exit, decides whether to hold the user with a follow-the-anchor prompt, and writes the
 * outcome to "isHandled" for the caller. In the QQ browser host, the decision goes to
 * GuideManager.onExitRoom. In the QQ host, a GuideSubscribeDialog is shown when the stay was long
 * enough and the user does not yet follow the anchor. Either dialog button finishes the activity
 * and sets mIsConfirm, so later process calls in the QQ host skip the prompt and report false.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.module.room.AnchorInfo;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.roomguide.GuideManager;
import com.tencent.now.app.videoroom.widget.GuideSubscribeDialog;
import com.tencent.room.R;

public class FollowGuideExt implements IExtension {

    /**
     * Two minutes in milliseconds: 2 * 60 * 1000 = 120000.
     */
    public static final int MIN2 = 2 * 60 * 1000;

    Context context;
    /**
     * Set once the user taps either dialog button; from then on this instance shows no more
     * prompts.
     */
    private boolean mIsConfirm;

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void process(ExtensionData extensionData) {
        // Stays false on every path that shows nothing, including a missing roomContext or
        // activity and any host other than the two checked.
        boolean isHandled = false;
        if (AppConfig.isQQBrowserPlugin()) {
            if (GuideManager.getGuideManager().onExitRoom()) {
                isHandled = true;
            }
        } else if (AppConfig.isQQPlugin() && !mIsConfirm) {
            final RoomContext context = (RoomContext) extensionData.getObject("roomContext");
            final Activity activity = (Activity) extensionData.getObject("activity");
            // A start time of 0 or less counts as unknown and does not suppress the prompt.
            // Otherwise, a stay of 90 s gives 90000 < 120000 and no dialog, while a stay of 150 s
            // gives 150000 >= 120000 and the dialog path continues.
            if (context != null && activity != null) {
                // 进房小于2分钟，不用引导
                if (context.mEnterRoomBeginTime <= 0
                        || System.currentTimeMillis() - context.mEnterRoomBeginTime >= MIN2) {
                    // A user who already follows the anchor sees nothing, and isHandled stays
                    // false.
                    if (!context.mIsSubscribAnchor) {
                        final AnchorInfo anchorInfo = context.getAnchorInfo();
                        if (anchorInfo != null) {
                            final GuideSubscribeDialog dialog = GuideSubscribeDialog.newInstance(activity);
                            dialog.headUrl(anchorInfo.getHeadLogoUrl(156)).content(
                                    AppRuntime.getContext().getString(R.string.subscribe_wording_when_exit));
                            final View cancelView = GuideSubscribeDialog.buildDefaultCancelView(activity,
                                    AppRuntime.getContext().getString(R.string.button_wording_refuse_exit));

                            // Refusing closes the dialog and finishes the activity without
                            // subscribing.
                            cancelView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    activity.finish();
                                    mIsConfirm = true;
                                }
                            });
                            final View confirmView = GuideSubscribeDialog.buildDefaultConfirmView(activity,
                                    AppRuntime.getContext().getString(R.string.button_wording_subscribe_exit));
                            // Confirming subscribes with source 106 and the current main and sub
                            // room ids, then finishes the activity; anchorInfo and context are
                            // captured as finals from the enclosing call.
                            confirmView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    subscribe(anchorInfo.uin, 106,
                                            context.getMainRoomId(), context.getSubRoomId());
                                    dialog.dismiss();
                                    activity.finish();
                                    mIsConfirm = true;
                                }
                            });
                            dialog.actionBtn(cancelView).actionBtn(confirmView).show();
                            // Reported as handled as soon as the dialog is shown, before the user
                            // answers; the button handlers are what finish the activity.
                            isHandled = true;
                        }
                    }
                }
            }
        }
        extensionData.putBoolean("isHandled", isHandled);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Fetches the AnchorService registered as "anchor_service" in ProtocolContext and forwards the
     * subscription with its source and room ids.
     */
    private void subscribe(long uid, int source, long receiverId, long sRoomId) {
        AnchorService anchorService = (AnchorService) ProtocolContext.getInstance()
                .getSystemObject("anchor_service");
        anchorService.subscribeAnchor(uid, source, receiverId, sRoomId);

    }


}
