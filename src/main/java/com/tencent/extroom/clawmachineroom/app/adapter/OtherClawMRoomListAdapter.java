/*
 * Adapter for a RecyclerView that lists other claw machine rooms. The caller hands in a list
 * through setDataList, which replaces the backing list and redraws. The item type depends only on
 * the position: odd positions use the HEAD type and the empty layout, and even positions use the
 * doll info layout. onBindViewHolder fills a row only when its holder is a DollInfoHolder, so rows
 * at odd positions get no data even though they use up an entry in the list.
 */
package com.tencent.extroom.clawmachineroom.app.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.misc.R;

import java.util.ArrayList;

public class OtherClawMRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<OtherClawMRoomData> mDataList = new ArrayList<>();
    //默认图
    private final DisplayImageOptions mImgOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(
            true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.default_head_img)
            .showImageOnLoading(R.drawable.default_head_img)
            .showImageOnFail(R.drawable.default_head_img).build();
    public static final int HEAD = 0;
    public static final int NORMAL = 1;

    class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the four views of a doll info row, looked up once when the holder is created so that
     * binding does not search the view tree again.
     */
    class DollInfoHolder extends RecyclerView.ViewHolder {
        private ImageView dollIcon;
        private TextView  dollName;
        private TextView  dollRoomStatus;
        private TextView  dollPrice;

        public DollInfoHolder(View view) {
            super(view);
            dollIcon = view.findViewById(com.tencent.extroom.R.id.doll_icon);
            dollName = view.findViewById(com.tencent.extroom.R.id.doll_name);
            dollRoomStatus = view.findViewById(com.tencent.extroom.R.id.status);
            dollPrice = view.findViewById(com.tencent.extroom.R.id.price);
        }

        /**
         * Loads the icon through the shared image loader with mImgOptions, then writes the name,
         * the status text and the price as plain text; for example, a price of 30 shows as "30".
         */
        public void setData(OtherClawMRoomData data) {
            ImageLoader.getInstance().displayImage(data.dollIconUrl, dollIcon, mImgOptions);
            dollName.setText(data.dollName);
            switch (data.status) {
                case OtherClawMRoomData.IDLE_STATUS:
                    dollRoomStatus.setText("空闲中");
                    break;
                case OtherClawMRoomData.PLAYING_STATUS:
                    dollRoomStatus.setText("游戏中");
                    break;
                case OtherClawMRoomData.CLOSED_STATUS:
                    dollRoomStatus.setText("关闭中");
                    break;
                // Any status code outside 1 to 3 shows the same text as CLOSED_STATUS, so an
                // unknown value reads as a closed room.
                default:
                    dollRoomStatus.setText("关闭中");
                    break;
            }
            dollPrice.setText(data.price + "");
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEAD) {
            View view = inflater.inflate(com.tencent.extroom.R.layout.layout_end_page_doll_empty, parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = inflater.inflate(com.tencent.extroom.R.layout.layout_end_page_doll_info, parent, false);
            return new DollInfoHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry in the list leaves the holder unbound, so a recycled view keeps whatever it
        // showed before.
        OtherClawMRoomData data = mDataList.get(position);
        if (data == null) {
            return;
        }
        if (holder instanceof DollInfoHolder) {
            ((DollInfoHolder) holder).setData(data);
        }
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, positions 0, 2 and 4 return NORMAL and positions 1 and 3 return HEAD.
        return ((position % 2) == 1) ? HEAD : NORMAL;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes the caller makes
     * to it appear only after another notify. dataList must not be null, because getItemCount
     * calls size on it.
     */
    public void setDataList(ArrayList<OtherClawMRoomData> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }
}
