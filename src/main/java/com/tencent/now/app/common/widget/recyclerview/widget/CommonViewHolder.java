/*
 * A RecyclerView holder that reports taps and long presses on its root view to an
 * ItemClickListener along with the adapter position. It also caches child views by id, so
 * findViewById runs only on the first lookup of each id.
 */
package com.tencent.now.app.common.widget.recyclerview.widget;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
    View.OnLongClickListener {

    private SparseArrayCompat<View> mViews;
    private ItemClickListener mItemClickListener;

    public void setClickListener(ItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter has
            // pending changes; the value is passed on unchanged.
            mItemClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemLongClick(getAdapterPosition(), v);
            // Returning true consumes the long press, so the view does not also deliver a click on
            // release.
            return true;
        }
        return false;
    }

    public CommonViewHolder(View view) {
        super(view);
        mViews = new SparseArrayCompat<View>();
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    public static CommonViewHolder get(Context context, ViewGroup parent, int layoutId) {

        // With attachToRoot false, the parent's layout params still apply, and RecyclerView adds
        // the view to the parent itself later.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(itemView);
    }

    public interface ItemClickListener {

        public void onItemClick(int positon, View view);

        public void onItemLongClick(int positon, View view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Checks the cache first and stores whatever findViewById returns. The cast to T is
        // unchecked, so asking for the wrong view type fails with a ClassCastException at the
        // caller.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int colorId) {
        TextView view = getView(viewId);
        view.setTextColor(colorId);
        return this;
    }
}
