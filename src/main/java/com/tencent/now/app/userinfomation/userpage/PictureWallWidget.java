/*
 * Lays out a horizontal row of pictures followed, when allowed, by a "+" tile, and wires
 * drag-to-reorder through an ItemTouchHelper whose callbacks hand moves and drag start/stop to the
 * adapter. configRecyclewView sets the layout manager and adapter, detaches any helper attached by
 * an earlier call, then attaches a new one only when dragging is wanted. The adapter caps the
 * shown pictures at maxCount and puts the "+" tile after them. Its onItemMove reorders the list
 * object it was given, so a drag changes that same list for anyone else holding it.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.now.app.userinfomation.widget.PicUploader;

import java.util.Collections;
import java.util.List;

/**
 * A row of profile pictures in a horizontal RecyclerView, optionally ending with a "+" tile that
 * adds one; with dragging on, a long press moves a picture to another place.
 */
public abstract class PictureWallWidget {

    public abstract void updateData(List<String> urls);

    public void setUploader(PicUploader uploader) {
    }

    /**
     * Kept so the next configRecyclewView call can detach the helper it attached before; without
     * this an old helper would stay attached to its RecyclerView.
     */
    private ItemTouchHelper mTouchHelper;

    protected void configRecyclewView(RecyclerView recyclerView, final RecyclerListAdapter<?, ?> adapter, boolean draggable) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Runs before the draggable check, so reconfiguring with dragging off also removes the
        // earlier helper.
        if (mTouchHelper != null) {
            mTouchHelper.attachToRecyclerView(null);
            mTouchHelper = null;
        }
        if (!draggable) {
            return;
        }
        mTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
                // Zero flags mean the "+" tile can be neither dragged nor swiped.
                if (holder.getItemViewType() == RecyclerListAdapter.TYPE_PLUS) {
                    return 0;
                }
                // Horizontal drag only; the swipe flags are 0, so onSwiped is never reached.
                int dirs = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dirs, 0);
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Refusing a drop onto the "+" tile keeps every picture ahead of it.
                if (to.getItemViewType() == RecyclerListAdapter.TYPE_PLUS) {
                    return false;
                }
                return adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                // True when a drag starts; any other state, including the return to idle when the
                // drag ends, reports false.
                adapter.onSelectChanged(actionState == ItemTouchHelper.ACTION_STATE_DRAG);
            }
        });
        mTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Shows at most maxCount items of the list, then the "+" tile while showPlus is set and the
     * list is not full.
     */
    public abstract static class RecyclerListAdapter<VH extends RecyclerView.ViewHolder, T>
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int TYPE_PIC = 0;
        static final int TYPE_PLUS = 1;

        protected final Context mContext;
        protected List<T> mItems;
        protected int mMaxCount;
        protected boolean mShowPlus;

        public RecyclerListAdapter(Context context, List<T> items, int maxCount, boolean showPlus) {
            mContext = context;
            mItems = items;
            mMaxCount = maxCount;
            mShowPlus = showPlus;
        }

        protected abstract VH onCreatePicHolder(ViewGroup parent, int viewType);

        protected abstract void onBindPicHolder(VH holder, int position);

        protected abstract void onPlusClicked();

        public abstract void onSelectChanged(boolean active);

        /** Moves the picture at fromPosition to toPosition. */
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Rejects RecyclerView.NO_POSITION (-1) and any position at or past the pictures, such
            // as the "+" tile's, which equals picCount().
            if (fromPosition < 0 || toPosition < 0 || fromPosition >= picCount() || toPosition >= picCount()) {
                return false;
            }
            // Adjacent swaps shift the items in between by one. Moving 0 to 2 in [A,B,C]:
            // swap(0,1) gives [B,A,C], swap(1,2) gives [B,C,A].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mItems, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mItems, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        private int picCount() {
            // A null list counts as empty; items past mMaxCount are neither shown nor movable.
            return mItems == null ? 0 : Math.min(mItems.size(), mMaxCount);
        }

        @Override
        public int getItemCount() {
            // With maxCount 6 and showPlus set, 4 pictures give 5 items (the last is "+"), while 6
            // or more pictures give 6 items and no "+".
            return picCount() + (mShowPlus && picCount() < mMaxCount ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position past the pictures is the "+" tile, which is only ever the last item.
            return position < picCount() ? TYPE_PIC : TYPE_PLUS;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_PLUS) {
                TextView plus = new TextView(parent.getContext());
                // A 72dp square, e.g. 216 px at density 3.
                int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
                plus.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                plus.setGravity(Gravity.CENTER);
                plus.setText("+");
                plus.setTextSize(32);
                plus.setBackgroundColor(0xffeeeeee);
                return new RecyclerView.ViewHolder(plus) {
                };
            }
            return onCreatePicHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_PLUS) {
                // The listener is set again on each bind, so a recycled "+" holder always calls
                // this adapter's onPlusClicked.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPlusClicked();
                    }
                });
                return;
            }
            // Unchecked cast: onCreatePicHolder must return a VH for picture rows, or this throws
            // ClassCastException.
            onBindPicHolder((VH) holder, position);
        }
    }
}
