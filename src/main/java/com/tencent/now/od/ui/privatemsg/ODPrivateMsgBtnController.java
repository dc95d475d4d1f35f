package com.tencent.now.od.ui.privatemsg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.falco.framework.Falco;
import com.tencent.message.IMessageService;
import com.tencent.message.RedDotChangeListener;
import com.tencent.now.od.ui.R;

/**
 * Shows the unread private message count on the OD bottom bar's private chat button, and keeps it
 * current while initialised.
 */
public class ODPrivateMsgBtnController {
    private TextView mRedDot;
    private RedDotChangeListener mListener;

    public void init(ViewGroup privateMsgBtn) {
        unInit();
        if (privateMsgBtn == null) {
            return;
        }
        mRedDot = (TextView) privateMsgBtn.findViewById(R.id.private_msg_red_dot);
        if (mRedDot == null) {
            return;
        }
        IMessageService messageService = Falco.getService(IMessageService.class);
        showCount(messageService.hasMessageRedDot());
        mListener = new RedDotChangeListener() {
            @Override
            public void onStatusChange(int status) {
                showCount(status);
            }
        };
        messageService.addRedDotChangeListener(mListener);
    }

    public void unInit() {
        if (mListener != null) {
            Falco.getService(IMessageService.class).removeRedDotChangeListener(mListener);
            mListener = null;
        }
        mRedDot = null;
    }

    private void showCount(int count) {
        if (mRedDot == null) {
            return;
        }
        if (count > 0) {
            mRedDot.setText(count > 99 ? "99+" : String.valueOf(count));
            mRedDot.setVisibility(View.VISIBLE);
        } else {
            mRedDot.setVisibility(View.GONE);
        }
    }
}
