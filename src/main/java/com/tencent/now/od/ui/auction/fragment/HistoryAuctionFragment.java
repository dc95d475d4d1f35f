/*
 * Shows the room's auction history as a web page inside a dialog fragment. The page address is
 * built in onCreate from a template with the current room id, and onCreateView, which runs after
 * onCreate, loads it into an offline-capable web view.
 */
package com.tencent.now.od.ui.auction.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;

public class HistoryAuctionFragment extends BaseDialogFragment {
    private static final String HISTORY_AUCTION_URL = "https://live.example/jiaoyou/auction/index.html?roomid=%d";

    private OfflineWebView mWebView;
    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The room id is read only here, so the page stays on the room that was current when the
        // fragment was created.
        mUrl = String.format(HISTORY_AUCTION_URL, ODRoom.getIODRoom().getRoomId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = LayoutInflater.from(AppRuntime.getContext())
                .inflate(R.layout.biz_od_ui_fragment_history_auction, null);
        mWebView = (OfflineWebView) view.findViewById(R.id.webview);
        mWebView.loadUrl(mUrl);
        return view;
    }
}
