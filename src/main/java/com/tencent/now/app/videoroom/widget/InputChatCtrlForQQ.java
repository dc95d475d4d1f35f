/*
 * Drives the bottom chat input bar of a live room. init looks up the input box, send button and
 * background from a root view, wires their listeners, and asks for medal info on the current
 * account. A text watcher caps typing at MAX_INPUT_LENGTH. The send button runs send, which checks
 * guest login, network, empty text and ChatUtil's room state, clears the box and, after 500 ms,
 * posts the text as an InputChatCtrlEvent. showInputBar and hideInputBar toggle focus, the soft
 * keyboard and the mIsShowInputBar flag, and unInit nulls the activity, room context and input so
 * later callbacks stop at their null checks.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.common_interface.AppParam;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.NetworkStatus;
import com.tencent.hy.common.utils.Reachabilility;
import com.tencent.hy.module.liveroom.utils.ChatUtil;
import com.tencent.hy.module.room.Room;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.RechargeHelper;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.events.UserMedalEvent;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.userinfomation.logic.EditorUtil;
import com.tencent.now.app.videoroom.Event.ChatViewClickEvent;
import com.tencent.now.app.videoroom.Event.InputChatCtrlEvent;
import com.tencent.now.app.videoroom.logic.EditTextUtil;
import com.tencent.now.app.videoroom.logic.InputBarDisplayEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.hummer.SystemFaces;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.R;

import java.util.List;
import java.util.Map;

/**
 * 底部消息输入控件
 */
public class InputChatCtrlForQQ implements ThreadCenter.HandlerKeyable {
    /**
     * Upper bound on the input, measured with EditorUtil.getLength rather than String.length; the
     * watcher clips any text beyond it.
     */
    public static final int MAX_INPUT_LENGTH = 140;

    protected LinearLayout mBgLL;
    protected EditText etChatInput;
    protected Button mSendBtn;
    protected View mSplitView;
    protected OnInputChatCtrlNotifer mNotifer;

    /**
     * Set true only by showInputBar and cleared by hideInputBar and resetStatus; hideInputBar
     * returns at once while it is false.
     */
    protected boolean mIsShowInputBar = false;
    protected Activity mActivity;
    RoomContext mRoomContext;

    private View rootView;

    protected List<MedalItem> mList;

    public interface OnInputMethodShower {
        void onInputMethod(boolean show);
    }

    public static interface OnInputChatCtrlNotifer {
        void onSendMessage(String txt);

        void onInputMode();
    }

    private int mCurrentType = 0;

    /**
     * Replaces the room context that init also stores; the send button, the top-five check and the
     * medal listener all read it.
     */
    public void setRoomContext(RoomContext room_context) {

        mRoomContext = room_context;
    }

    /**
     * Needs mRoomContext set beforehand, because the top-five check below calls it without a null
     * test; init stores the context before calling this.
     */
    protected void initWidget(View rootView) {
        etChatInput = (EditText) rootView.findViewById(R.id.et_chat_input);
        mBgLL = (LinearLayout) rootView.findViewById(R.id.rl_bottom_input_block);
        mSendBtn = (Button) rootView.findViewById(R.id.btn_send_chat_msg);
        if (etChatInput != null) {
            // Applies the privileged styling from the start when the logged-in account ranks in
            // the room's top five.
            if (mRoomContext.isRankTop5(AppRuntime.getAccount().getUid())) {
                showTopFiveInputEffect(true);
            }

            // Returns false so the EditText still handles the touch itself for focus and cursor;
            // the listener only notifies, posts ChatViewClickEvent and shows the send button when
            // text is already present.
            etChatInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (etChatInput == null) {
                        return false;
                    }

                    if (mNotifer != null) {
                        mNotifer.onInputMode();
                    }
                    EventCenter.post(new ChatViewClickEvent());
                    if (!TextUtils.isEmpty(etChatInput.getText().toString())) {
                        mSendBtn.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            });

            etChatInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence cs, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (etChatInput == null) {
                        return;
                    }

                    // When the measured length passes the cap, the text is cut to the first
                    // MAX_INPUT_LENGTH units and the cursor is put back where it was; for example,
                    // a cursor at the end of 150-unit text lands at newLen, the end of the clipped
                    // text.
                    if (EditorUtil.getLength(editable.toString()) > MAX_INPUT_LENGTH) {
                        // Read before setText, because replacing the text loses the old cursor
                        // position; setText also re-enters this watcher with the clipped text.
                        int selectEndIndex = Selection.getSelectionEnd(editable);
                        String str = EditorUtil.clip(editable.toString(), 0, MAX_INPUT_LENGTH).toString();
                        etChatInput.setText(str);
                        Editable newEdit = etChatInput.getText();
                        // 新字符串的长度
                        int newLen = newEdit.length();
                        // Clamped so setSelection never gets an index past the end of the shorter
                        // text, which Selection would reject with an exception.
                        if (selectEndIndex > newLen) {
                            selectEndIndex = newLen;
                        }
                        // 设置新光标所在的位置
                        Selection.setSelection(newEdit, selectEndIndex);

                    }
                }
            });
        }

        if (mSendBtn != null) {
            mSendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops clicks that arrive after unInit, which nulls both the room context and
                    // the input.
                    if (mRoomContext == null) {
                        return;
                    }
                    if (etChatInput == null) {
                        return;
                    }

                    // send runs its own checks and may return without sending, yet the report
                    // below is still sent on every click that passes the two guards.
                    send(etChatInput.getText().toString());
                    // One report per click, chosen by context: inside a plugin it goes to the
                    // plugin module with the launch source, plus link-anchor fields when the room
                    // game type is 9001; a KSONG room adds res2=4; any other room gets the plain
                    // message/send report. obj1 is 1 in portrait and 2 otherwise.
                    if (BasicUtils.isRunningPlugin()) {
                        ReportTask reportTask = new ReportTask().setModule(BasicUtils.getPluginModule())
                                .setAction("message_send")
                                .addKeyValue("anchor", mRoomContext.getAnchorUin())
                                .addKeyValue("roomid", mRoomContext.getMainRoomId()).addKeyValue("source", LauncherUtil.from);
                        if (AppRuntime.getComponent(RoomReportMgr.class).isInRoom() &&
                                AppRuntime.getComponent(RoomReportMgr.class).getRoomGameType() == 9001) {
                            reportTask.addKeyValue("res1", 1);
                            reportTask.addKeyValue("res6", AppRuntime.getComponent(RoomReportMgr.class).getLinkAnchorUid());
                        }
                        reportTask.send();
                    } else if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_KSONG) {
                        new ReportTask().setModule("message").setAction("send")
                                .addKeyValue("anchor", mRoomContext.getAnchorUin())
                                .addKeyValue("roomid", mRoomContext.getMainRoomId()).addKeyValue("obj1",
                                DeviceManager.isScreenPortrait(mSendBtn.getContext()) ? 1 : 2)
                                .addKeyValue("obj8", mRoomContext.getRoom().explicit_uid)
                                .addKeyValue("res2", 4)
                                .addKeyValue("referer_id", mRoomContext.mRoomInitArgs.referer)
                                .send();
                    } else {
                        new ReportTask().setModule("message").setAction("send")
                                .addKeyValue("anchor", mRoomContext.getAnchorUin())
                                .addKeyValue("roomid", mRoomContext.getMainRoomId()).addKeyValue("obj1",
                                DeviceManager.isScreenPortrait(mSendBtn.getContext()) ? 1 : 2)
                                .addKeyValue("obj8", mRoomContext.getRoom().explicit_uid)
                                .addKeyValue("referer_id", mRoomContext.mRoomInitArgs.referer)
                                .send();
                    }
                }
            });

        }

        SystemFaces.getAllSystemFaces(1);
    }

    /**
     * The root view is stored before the null check, so unInit can use it; with a null root
     * nothing else is set up. The 6 passed to fetchMedalInfo is the same value onComplete later
     * requires in its err argument.
     */
    public void init(View rootView, Activity activity, RoomContext rc) {
        this.rootView = rootView;
        if (rootView == null) {
            return;
        }

        mActivity = activity;
        mRoomContext = rc;
        initWidget(rootView);

        MedalInfoMgr.getInstance().addListener(mMediaInfoListener);
        MedalInfoMgr.getInstance().fetchMedalInfo(AppRuntime.getAccount().getUid(), 6);
    }

    /**
     * The order matters: resetCtrl hides the keyboard while mActivity is still set, the listener
     * is removed before the fields are nulled, and ThreadCenter.clear(this) runs last on the same
     * key that send posts its delayed event under.
     */
    public void unInit() {
        resetCtrl();
        MedalInfoMgr.getInstance().removeListener(mMediaInfoListener);
        ((ViewGroup) rootView).removeView(etChatInput);
        mActivity = null;
        mRoomContext = null;
        etChatInput = null;
        ThreadCenter.clear(this);
    }

    /**
     * Accepts gift and recharge data here but ignores it.
     */
    public void setConfig(GiftDataProxy dataProxy, RechargeHelper.RechargeInfo rechargeInfo) {
    }

    public void openCtrl() {
        showInputBar();
    }

    public void resetCtrl() {
        hideInputBar();
    }

    /**
     * Clears the flag and the focus and posts InputBarDisplayEvent(false) without touching the
     * keyboard, unlike hideInputBar; does nothing once mActivity is null.
     */
    public void resetStatus() {

        if (mActivity == null) {
            return;
        }
        mIsShowInputBar = false;
        etChatInput.clearFocus();
        EventCenter.post(new InputBarDisplayEvent(false));

    }

    public void setNotifer(OnInputChatCtrlNotifer notifer) {

        mNotifer = notifer;
    }

    /**
     * Lighter than showInputBar: it makes the box visible and focusable but does not request
     * focus, open the keyboard or set the shown flag.
     */
    public void showInputEdit() {

        if (etChatInput == null) {
            return;
        }

        etChatInput.setFocusable(true);
        etChatInput.setVisibility(View.VISIBLE);
    }

    /**
     * Focus is requested before showSoftInput because the keyboard attaches to the focused view;
     * the top-five style is applied again on each call and reset when the context is gone or the
     * account is not ranked.
     */
    protected void showInputBar() {
        if (etChatInput == null) {
            return;
        }

        etChatInput.setFocusable(true);
        etChatInput.setFocusableInTouchMode(true);
        etChatInput.requestFocus();
        etChatInput.setVisibility(View.VISIBLE);
        mIsShowInputBar = true;

        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etChatInput, 0);
        }
        if (mRoomContext != null && mRoomContext.isRankTop5(AppRuntime.getAccount().getUid())) {
            showTopFiveInputEffect(true);
        } else {
            showTopFiveInputEffect(false);
        }
    }

    public boolean isShowInputBar() {
        return mIsShowInputBar;
    }

    protected void hideInputBar() {
        // An early return when the bar is already hidden makes repeated calls do nothing; the flag
        // is cleared before the keyboard is hidden.
        if (mActivity == null || !mIsShowInputBar) {
            return;
        } else {
            mIsShowInputBar = false;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of whichever view has focus in the
        // activity; if nothing has focus that step is skipped, but the input still loses focus.
        if (imm != null && mActivity != null && mActivity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }
        etChatInput.clearFocus();
    }

    /**
     * Hides the keyboard as hideInputBar does, but leaves mIsShowInputBar and the input's focus as
     * they are.
     */
    public void hideKeyboard() {
        if (mActivity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mActivity != null && mActivity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Each check returns on failure, in this order: a guest gets a login prompt and a login_view
     * report, no network gives a toast, empty text gives a toast, then
     * ChatUtil.checkStateBeforeSend may refuse. Only after all of them is the box cleared and the
     * message posted.
     */
    public void send(final String message) {
        if (etChatInput == null) {
            return;
        }

        // 游客账号禁止评论
        if (AppRuntime.getLoginMgr().isGuestStatus()) {
            NowPluginProxy.notifyNoLogin(2);
            new ReportTask().setModule(AppConfig.getPluginModule()).setAction("login_view")
                    .obj2(2)
                    .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
                    .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
                    .addKeyValue("source", NowPluginProxy.getFromId())
                    .addKeyValue("referer_id", NowPluginProxy.getFromId())
                    .addKeyValue("userid", AppParam.sGUID)
                    .send();
            LogUtil.i("send chat", "Now Plugin send chat onNoLogin.");
            return;
        }
        if (Reachabilility.reachability() == NetworkStatus.NotReachable) {
            UIUtil.showToast(mActivity.getString(R.string.no_network), true, Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(message)) {
            UIUtil.showToast("不能发送空文本", true, Toast.LENGTH_SHORT);
            return;
        }

        boolean checkStateBeforeSend = ChatUtil.checkStateBeforeSend(mRoomContext, message);

        if (!checkStateBeforeSend) {
            return;
        }

        // The box is cleared at once, but the event carrying the text is posted 500 ms later on
        // the UI thread under this object as key; message is final, so the task still holds the
        // text after the clear.
        etChatInput.setText(null);
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                InputChatCtrlEvent event = new InputChatCtrlEvent(0);
                event.content = message;
                EventCenter.post(event);
            }
        }, 500);


    }

    /**
     * Switches background, cursor colour, hint and send-button colours between the yellow
     * privileged scheme and the white and green normal one; both branches set the same properties,
     * so switching never leaves a mixed style.
     */
    protected void showTopFiveInputEffect(boolean showTopFive) {
        if (showTopFive) {
            mBgLL.setBackgroundResource(R.drawable.live_room_privilege_input_ctrl_bg);
            EditTextUtil.setCursorColor(etChatInput,
                    AppRuntime.getContext().getResources().getColor(R.color.input_bar_send_btn_top_five_bg));
            etChatInput.setHint(R.string.privilege_hint);
            etChatInput.setBackgroundColor(mActivity.getResources().getColor(R.color.privilege_little_yellow));
            mSendBtn.setBackgroundColor(
                    mActivity.getResources().getColor(R.color.privilege_little_yellow));
            mSendBtn.setTextColor(
                    AppRuntime.getContext().getResources().getColor(R.color.input_bar_send_btn_top_five_bg));
        } else {
            mBgLL.setBackgroundResource(R.drawable.live_room_input_ctrl_bg);
            EditTextUtil.setCursorColor(etChatInput,
                    AppRuntime.getContext().getResources().getColor(R.color.common_green));
            etChatInput.setHint(R.string.hint_input_et_normal_text);
            etChatInput.setBackgroundColor(Color.WHITE);
            mSendBtn.setTextColor(
                    AppRuntime.getContext().getResources().getColor(R.color.common_green));
            mSendBtn.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Accepts only results that contain the current uid and come with err equal to 6; a missing
     * medal entry, room or own-room info ends it silently. On success it stores the medal on the
     * room's own info and publishes UserMedalEvent.
     */
    MedalInfoMgr.IMediaInfoListener mMediaInfoListener = new MedalInfoMgr.IMediaInfoListener() {
        @Override
        public void onComplete(final Map<Long, MedalInfo> listMedalInfo, int err) {
            if (listMedalInfo == null) {
                return;
            }
            // Also stops callbacks that arrive after unInit has nulled the context.
            if (mRoomContext == null) {
                return;
            }
            if (listMedalInfo.containsKey(AppRuntime.getAccount().getUid())
                    && err == 6) {
                // 更新自己的勋章信息
                MedalInfo medalInfo = listMedalInfo.get(AppRuntime.getAccount().getUid());
                if (medalInfo == null) {
                    return;
                }
                Room room = mRoomContext.getRoom();
                if (room == null) {
                    return;
                }
                if (room.mMineRoomeInfo == null) {
                    return;
                }
                room.mMineRoomeInfo.setMedalInfo(medalInfo);
                NotificationCenter.defaultCenter().publish(new UserMedalEvent());
            }
        }
    };

}
