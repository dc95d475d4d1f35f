/*
 * A RecyclerView adapter that draws each answer in ActQuizData.ans_list as a text item. Each item
 * gets one of three colour states: selected, unselected, or unable. A tap stores the choice's
 * ans_id as the local pick, rebinds all items so the highlight moves, and calls the dialog's
 * onSelectChanged. The dialog can read the pick with getCurSelectItem and lock or unlock taps with
 * setIsClickable, which also rebinds the items. There are two sources of selection. One is the
 * data's own selected_ans_id, used when is_selected is set. The other is the local pick, which
 * only shows while taps are allowed.
 */
package com.tencent.now.app.videoroom.actquizdialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.room.R;

/**
 * 选项列表适配器
 */

public class ActQuizChoiceAdapter extends RecyclerView.Adapter<ActQuizChoiceAdapter.ActQuizChoiceViewHolder> implements
        View.OnClickListener {

    private LayoutInflater mInflater;
    /**
     * Shared with the dialog; the size of ans_list is the item count.
     */
    private ActQuizData mData;
    private ActQuizDialog dialog;
    private boolean mIsClickable = true;
    /**
     * Null until the first accepted tap, then the ans_id of the last choice tapped.
     */
    private String mCurrentSelectItem;

    public ActQuizChoiceAdapter(Context context, ActQuizData data, ActQuizDialog dialog, boolean clickable) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mIsClickable = clickable;
        this.dialog = dialog;
    }

    @Override
    public ActQuizChoiceAdapter.ActQuizChoiceViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return new ActQuizChoiceViewHolder(mInflater.inflate(
                R.layout.item_act_quiz_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(ActQuizChoiceAdapter.ActQuizChoiceViewHolder holder, int position) {
        // The adapter itself handles every click. It identifies the choice from the tag set at the
        // end of this bind.
        holder.quizView.setOnClickListener(this);

        //选项效果参数设置
        ActQuizData.Choice tmpData = mData.ans_list.get(position);
        holder.quizView.setText(tmpData.ans_content); // 选项名称
        
        //加载背景
        if ((mData.is_selected && TextUtils.equals(mData.selected_ans_id, tmpData.ans_id)) || (mIsClickable && TextUtils.equals(mCurrentSelectItem, tmpData.ans_id))) {
            ActQuizUtils.setTextColor(holder.quizView, tmpData.ans_selected_text_color);
            ActQuizUtils.setNewBgColor(holder.itemContainer, tmpData.ans_selected_bg_color_start, tmpData.ans_selected_bg_color_end, 0x30);
            LogUtil.i("_ActQuizLog_", "item selected bg color, ans_id[" + tmpData.ans_id + "], ans_selected_bg_color_start[" + tmpData.ans_selected_bg_color_start + "], ans_selected_bg_color_end[" + tmpData.ans_selected_bg_color_end + "]");
        } else {
            // Not highlighted: the unselected colours while taps are allowed, otherwise the unable
            // colours.
            if (mIsClickable) {
                ActQuizUtils.setTextColor(holder.quizView, tmpData.ans_unselected_text_color);
                ActQuizUtils.setNewBgColor(holder.itemContainer, tmpData.ans_unselected_bg_color, tmpData.ans_unselected_bg_color, 0x30);
                LogUtil.i("_ActQuizLog_", "item unselected bg color, ans_id[" + tmpData.ans_id + "], ans_unselected_bg_color[" + tmpData.ans_unselected_bg_color+ "]");
            } else {
                ActQuizUtils.setTextColor(holder.quizView, tmpData.ans_unable_text_color);
                ActQuizUtils.setNewBgColor(holder.itemContainer, tmpData.ans_unable_bg_color, tmpData.ans_unable_bg_color, 0x30);
                LogUtil.i("_ActQuizLog_", "item unable bg color, ans_id[" + tmpData.ans_id + "], ans_unable_bg_color[" + tmpData.ans_unable_bg_color + "]");
            }
        }

        // The ans_id tag is what onClick reads to learn which choice was tapped.
        holder.quizView.setTag(tmpData.ans_id);
    }

    @Override
    public int getItemCount() {
        return mData.ans_list.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it changes if the list order changes.
        return position;
    }

    class ActQuizChoiceViewHolder extends RecyclerView.ViewHolder {
        TextView quizView;
        FrameLayout itemContainer;

        ActQuizChoiceViewHolder(View itemView) {
            super(itemView);
            quizView = (TextView) itemView.findViewById(R.id.act_quiz_choice);
            itemContainer = (FrameLayout) itemView.findViewById(R.id.act_quiz_choice_container);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while locked, so the local pick cannot change.
        if (!mIsClickable) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof String) {
            mCurrentSelectItem = (String) tag;
            // A full rebind is needed because the previously picked item must lose its highlight
            // as well.
            notifyDataSetChanged();
            dialog.onSelectChanged();
        } else {
            LogUtil.e("_ActQuizLog_", "click tag is not integer");
        }
    }

    public void setIsClickable(boolean isClickable) {
        // Rebinds so each item switches between the unselected and unable colours and the local
        // pick shows or hides.
        mIsClickable = isClickable;
        notifyDataSetChanged();
    }

    public String getCurSelectItem() {
        return mCurrentSelectItem;
    }
}
