/*
 * Provides a full-screen dialog for editing a room's notice. showODRoomNoticeEdit creates the
 * dialog for the current room unless one is already added under its tag, and the room id reaches
 * onCreate through the arguments. When the view is created, the dialog requests the current
 * announcement to prefill the edit box, opens the keyboard and wires cancel and submit. Submit
 * rejects empty or over-long text, then sends the notice and reports the result with a toast or a
 * dialog. onStart sets both the dialog and the activity to adjust-nothing keyboard mode, and
 * onPause restores the activity's saved mode.
 */
package com.tencent.now.od.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.falco.widget.toast.QQToast;
import com.tencent.jungle.videohub.proto.nano.GetRoomInfoRsp;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.od.logic.app.room.RoomInfoHelper;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.qui.NowDialogUtil;

/**
 * 好3房间公告编辑面板
 */
public class ODRoomNoticeEditFragment extends BaseDialogFragment {

    private static final String ARG_ROOM_ID = "arg_room_id";

    private ViewGroup mFragmentView;
    private TextView mNoticeCancel;
    private TextView mNoticeSubmit;
    private EditText mNoticeEdit;
    private Activity mActivity;
    private int mRoomId;
    /**
     * The activity window's soft-input mode, saved in onStart before it is overwritten and put
     * back in onPause.
     */
    private int mOriginSoftMode;

    /**
     * Maximum notice length in chars, checked only on submit; text over this limit is never sent.
     */
    private static final int MAX_LENGTH = 260;

    public static ODRoomNoticeEditFragment makeInstance(int roomid) {
        ODRoomNoticeEditFragment fragment = new ODRoomNoticeEditFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ROOM_ID, roomid);
        fragment.setArguments(args);
        return fragment;
    }

    public static void showODRoomNoticeEdit(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();

        String tag = "ODRoomNoticeEditFragment";
        // Returns without showing anything if a fragment with this tag is already added, so two
        // editors cannot be open at once.
        if (fm.findFragmentByTag(tag) != null) {
            return;
        }
        ODRoomNoticeEditFragment fragment = ODRoomNoticeEditFragment.makeInstance(ODRoom.getIODRoom().getRoomId());
        fragment.show(fm, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomId = getArguments().getInt(ARG_ROOM_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A second onCreateView on the same instance returns the cached view, so initView and its
        // room-info request run once per instance.
        if (mFragmentView != null) {
            return mFragmentView;
        }
        mFragmentView = (ViewGroup) inflater.inflate(R.layout.biz_od_ui_room_notice_fragment, container, false);
        mActivity = getActivity();
        initView();
        return mFragmentView;
    }

    private void initView() {
        mNoticeCancel = (TextView) mFragmentView.findViewById(R.id.notice_cancel);
        mNoticeSubmit = (TextView) mFragmentView.findViewById(R.id.notice_submit);
        mNoticeEdit = (EditText) mFragmentView.findViewById(R.id.notice_edit);

        // 拉起软键盘
        mNoticeEdit.post(new Runnable() {
            @Override
            public void run() {
                mNoticeEdit.requestFocus();
                showKeyboard(mNoticeEdit);
            }
        });

        // 按钮初始化
        mNoticeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(mNoticeEdit);
                dismissAllowingStateLoss();
            }
        });
        mNoticeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(mNoticeEdit);

                String noticeText = mNoticeEdit.getText().toString();
                // Empty text does nothing: the keyboard is already hidden, but the dialog stays
                // open and nothing is sent.
                if (TextUtils.isEmpty(noticeText)) {
                    return;
                }

                // length counts UTF-16 chars, so 260 chars are sent and 261 are rejected with an
                // error toast.
                if (noticeText.length() > MAX_LENGTH) {
                    QQToast.makeText(mActivity, QQToast.ICON_ERROR, "\u516c\u544a\u5b57\u6570\u8d85\u8fc7\u4e0a\u9650\uff01", Toast.LENGTH_SHORT).show();
                    return;
                }

                RoomInfoHelper.submitRoomNotice(mRoomId, noticeText, new RoomInfoHelper.Result() {
                    @Override
                    public void onComplete(boolean result, GetRoomInfoRsp rsp, String errorMsg) {
                        // The reply can arrive after the activity has finished, and in that case
                        // it is ignored.
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }

                        // On success the dialog closes. On failure it stays open for a retry,
                        // showing the server's message in a one-button dialog if there is one,
                        // otherwise a generic error toast.
                        if (result) {
                            QQToast.makeText(mActivity, QQToast.ICON_DEFAULT, "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT).show();
                            dismissAllowingStateLoss();
                        } else if (!TextUtils.isEmpty(errorMsg)){
                            NowDialogUtil.createOneBtnDialog(mActivity, null, errorMsg, "\u597d\u7684", null).show();
                        } else {
                            QQToast.makeText(mActivity, QQToast.ICON_ERROR, "\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }
        });
        mNoticeEdit.addTextChangedListener(mTextWatcher);
        // Prefills the editor with the room's existing announcement. On failure or an empty
        // announcement the field is left as it is. The bytes are decoded with the platform default
        // charset.
        RoomInfoHelper.getRoomInfo(mRoomId, new RoomInfoHelper.Result() {
            @Override
            public void onComplete(boolean result, GetRoomInfoRsp rsp, String errorMsg) {
                if (result) {
                    String noticeText = new String(rsp.announcement);
                    if (!TextUtils.isEmpty(noticeText)) {
                        mNoticeEdit.setText(noticeText);
                    }
                }
            }
        });
    }

    /**
     * Uses the light submit color while the box has text and the normal color when it is empty.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                mNoticeSubmit.setTextColor(mActivity.getResources().getColor(R.color.biz_od_ui_notice_submit_light_text_color));
            } else {
                mNoticeSubmit.setTextColor(mActivity.getResources().getColor(R.color.biz_od_ui_notice_submit_normal_text_color));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the watcher together with the view.
        mNoticeEdit.removeTextChangedListener(mTextWatcher);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.windowAnimations = R.style.biz_od_ui_DialogAnim;
        dialog.getWindow().setAttributes(params);

        // With adjust-nothing, the keyboard covers the window instead of resizing or panning it,
        // for both the dialog and the activity.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Read before the next line overwrites it, so onPause can restore the activity's original
        // mode.
        mOriginSoftMode = mActivity.getWindow().getAttributes().softInputMode;
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onPause() {
        super.onPause();

        Window window = mActivity.getWindow();
        if (window != null) {
            // Restores the activity's keyboard mode when the dialog pauses; it is set again on the
            // next onStart.
            window.setSoftInputMode(mOriginSoftMode);
        }
    }

    private void hideKeyboard(View etInput) {
        InputMethodManager imm = (InputMethodManager) mNoticeEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard from the edit box's window.
        imm.hideSoftInputFromWindow(mNoticeEdit.getWindowToken(), 0);
    }

    private void showKeyboard(View etInput) {
        InputMethodManager imm = (InputMethodManager) etInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which the cancel and
        // submit handlers do.
        imm.showSoftInput(etInput, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onResume() {
        // 使得dialog全屏
        super.onResume();
        // Runs after onStart, so this full-screen size is applied after the window attributes set
        // there.
        Window window = getDialog().getWindow();
        if (null != window){
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

}
