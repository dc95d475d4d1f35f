/*
 * Inflates the game stage layout and keeps its eight VIP seat views in an array so callers can
 * reach a seat by its 1-based number.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.now.od.ui.R;

public class ODGameStageView extends FrameLayout {

    /**
     * Slot i holds the seat view whose id ends in number i + 1.
     */
    private ODVipSeatView[] mVipSeatViews = new ODVipSeatView[8];

    public ODGameStageView(Context context) {
        this(context, null);
    }

    public ODGameStageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ODGameStageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.biz_od_ui_game_stage_view, this, true);
        mVipSeatViews[0] = (ODVipSeatView) findViewById(R.id.seatViewNo1);
        mVipSeatViews[1] = (ODVipSeatView) findViewById(R.id.seatViewNo2);
        mVipSeatViews[2] = (ODVipSeatView) findViewById(R.id.seatViewNo3);
        mVipSeatViews[3] = (ODVipSeatView) findViewById(R.id.seatViewNo4);
        mVipSeatViews[4] = (ODVipSeatView) findViewById(R.id.seatViewNo5);
        mVipSeatViews[5] = (ODVipSeatView) findViewById(R.id.seatViewNo6);
        mVipSeatViews[6] = (ODVipSeatView) findViewById(R.id.seatViewNo7);
        mVipSeatViews[7] = (ODVipSeatView) findViewById(R.id.seatViewNo8);
    }


    /**
     * seatNo is 1-based: 1 maps to slot 0 and 8 to slot 7. A value outside 1 to 8 throws
     * ArrayIndexOutOfBoundsException.
     */
    public ODVipSeatView getSeatView(int seatNo) {
        return mVipSeatViews[seatNo - 1];
    }

}
