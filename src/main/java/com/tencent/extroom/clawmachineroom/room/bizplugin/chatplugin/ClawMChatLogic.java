/*
 * Room logic that owns the chat input box of a claw machine room. init builds an InputChatCtrl
 * over the bottom input block and then keeps that block as mInputBar. Messages the control sends
 * are passed on to mNotifer if one is set. hideInputCtrl resets the control and closes the soft
 * keyboard, so it must run after init has set mInputBar. unInit releases the control.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.chatplugin;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.InputChatCtrl;
import com.tencent.room.R;

/**
 * Description: 抓娃娃房间聊天的logic
 */
public class ClawMChatLogic extends BaseRoomLogic {

    // ---------------------------------------------------------------------------------------
    // 定义监听入口
    public interface OnChatViewLogicNotifer {
        void onSendMessage(String msg);
    }

    private View mInputBar;
    protected OnChatViewLogicNotifer mNotifer;
    protected InputChatCtrl mInputChatCtrl;

    @Override
    public void init(Context context, RoomContext roomCtx) {
        super.init(context, roomCtx);
        // The control is created before mInputBar is looked up, and both come from the same bottom
        // input block.
        onCreateInputChatCtrl(roomCtx);
        mInputBar = getViewById(R.id.rl_bottom_input_block);
    }

    @Override
    public void unInit() {
        super.unInit();
        if (mInputChatCtrl != null) {
            mInputChatCtrl.unInit();
        }
    }

    /**
     * 创建输入框控制器
     */
    protected void onCreateInputChatCtrl(RoomContext roomCtx) {
        mInputChatCtrl = new InputChatCtrl();
        mInputChatCtrl.init(getViewById(com.tencent.extroom.R.id.rl_bottom_input_block), getActivity(), roomCtx);
        // onInputMode does nothing; onSendMessage passes the text on only when a notifier has been
        // assigned, so with none the message is dropped here.
        mInputChatCtrl.setNotifer(new InputChatCtrl.OnInputChatCtrlNotifer() {
            @Override
            public void onInputMode() {
            }

            @Override
            public void onSendMessage(String msg) {
                if (mNotifer != null) {
                    mNotifer.onSendMessage(msg);
                }
            }
        });
    }

    protected void hideInputCtrl() {
        if (mInputChatCtrl != null) {
            mInputChatCtrl.resetCtrl();
        }
        InputMethodManager mgr = (InputMethodManager) AppRuntime.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(mInputBar.getWindowToken(), 0);
    }
}
