/*
 * Provides the read-only picture wall, a list of image URLs. Its adapter loads each picture, opens
 * a gallery dialog and sends a report on tap, and calls the uploader when the plus item is
 * pressed. The constructor builds the adapter through createAdapter and hands it to
 * configRecyclewView. Subclasses therefore change behaviour by overriding createAdapter,
 * getMaxItemCount and the two empty hooks notifyIemMove and onAdapterBindPicHolder. Item moves set
 * isModified, which callers read through isModified().
 */
package com.tencent.now.app.userinfomation.userpage;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.userinfomation.dialog.HeadImageGalleryDialog;
import com.tencent.now.app.userinfomation.widget.PicUploader;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DefaultPictureWallWidget extends PictureWallWidget {
    /**
     * Holds the round image view found in each inflated item; the field is null if the item view
     * has no user_photo child.
     */
    static class PicItemViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView picView;
        public PicItemViewHolder(View itemView) {
            super(itemView);
            picView = (CircleImageView) itemView.findViewById(R.id.user_photo);
        }
    }
    /**
     * Shared by every instance and subclass. Empty URLs and failed loads show the default head
     * image, and a transparent colour shows while loading. Images are cached on disk only, not in
     * memory.
     */
    protected static DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                                            .showImageForEmptyUri(
                                            R.drawable.default_head_img)
                                         .showImageOnFail(
                                            R.drawable.default_head_img)
                                         .cacheInMemory(false)
                                         .cacheOnDisk(true)
                                         .considerExifParams(false)
                                         .bitmapConfig(Bitmap.Config.ARGB_8888)
                                         .showImageOnLoading(
                                                 android.R.color.transparent)
                                         .delayBeforeLoading(1)
                                         .displayer(new SimpleBitmapDisplayer())
                                         .build();
    /**
     * Set to true by any item move, and overwritten with the given value whenever updateData runs.
     */
    protected boolean isModified = false;
    FragmentActivity mActivity;
    protected ArrayList<String> mImgUrls;
    protected boolean mShowPlus;
    protected RecyclerListAdapter<PicItemViewHolder, String> mAdapter;

    /**
     * Must be set with setUploader before the plus item is clicked, because onPlusClicked calls it
     * directly.
     */
    PicUploader mUploader;

    public DefaultPictureWallWidget(FragmentActivity activity, HLNestRecycleView recyclerView,
                                    ArrayList<String>imgUrls, boolean showPlus) {
        // These three fields must be assigned before createAdapter runs, because the adapter,
        // including any subclass version, is built from them. A subclass's own field initializers
        // have not run yet at this point.
        mActivity = activity;
        mImgUrls = imgUrls;
        mShowPlus = showPlus;
        mAdapter = createAdapter();
        configRecyclewView(recyclerView, mAdapter, false);
    }

    public void setUploader(PicUploader uploader) {
        mUploader = uploader;
    }

    public PictureWallWidget.RecyclerListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Creates the adapter over mImgUrls, capped at getMaxItemCount() items and showing the plus
     * item when mShowPlus is set.
     */
    protected RecyclerListAdapter<PicItemViewHolder, String> createAdapter() {
        return new RecyclerListAdapter<PicItemViewHolder, String>(mActivity, mImgUrls,
                getMaxItemCount(), mShowPlus) {
            @Override
            protected PicItemViewHolder onCreatePicHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_live_user_pic_item, parent, false);
                return new PicItemViewHolder(view);
            }

            @Override
            protected void onBindPicHolder(PicItemViewHolder picItemViewHolder, final int position) {
                // Each bind loads the URL at the same position in mImgUrls, so adapter positions
                // must index that list.
                ImageLoader.getInstance().displayImage(mImgUrls.get(position),
                        picItemViewHolder.picView, mDisplayImageOptions);

                // Tapping opens the gallery in non-edit mode at the tapped picture. It then
                // reports obj1 as 1 when the wall shows the plus item and 2 otherwise.
                picItemViewHolder.picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HeadImageGalleryDialog.newInstance(mImgUrls, position, false).show(
                                mActivity.getSupportFragmentManager(),
                                "head_image_list_dialog");

                        new ReportTask().setModule("profile")
                                .setAction("check_photo")
                                .addKeyValue("obj1", mShowPlus ? 1 : 2)
                                .send();
                    }
                });

                // Runs after the default click listener is set, so a subclass hook can replace
                // that listener.
                onAdapterBindPicHolder(picItemViewHolder, position);
            }

            @Override
            protected void onPlusClicked() {
                // Opens the uploader's avatar dialog, then reports the add-photo click.
                mUploader.openAvatarOperationDialog();

                new ReportTask().setModule("profile")
                        .setAction("click_add_photo")
                        .addKeyValue("obj1", 1)
                        .send();
            }

            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                // The base adapter does the actual reorder. This override only flags the wall as
                // modified and passes the move on to notifyIemMove.
                boolean result = super.onItemMove(fromPosition, toPosition);
                isModified = true;

                notifyIemMove(fromPosition, toPosition);
                return result;
            }

            @Override
            public void onSelectChanged(boolean active) {
            }
        };
    }

    /**
     * The one-argument form treats the new data as unmodified.
     */
    @Override
    public void updateData(List<String> t) {
        updateData(t, false);
    }

    /**
     * Stores the modified flag and redraws every item.
     */
    public void updateData(List<String> t, boolean modified) {
        isModified = modified;
        mAdapter.notifyDataSetChanged();
    }

    public boolean isModified() {
        return isModified;
    }

    /**
     * Passed to the adapter as its item cap. It is called from the constructor, so overrides must
     * not rely on subclass fields.
     */
    protected int getMaxItemCount() {
        return 11;
    }

    /**
     * Empty hooks for subclasses: notifyIemMove receives every drag step, and
     * onAdapterBindPicHolder runs at the end of each bind.
     */
    protected void notifyIemMove(int fromPosition, int toPosition) {}
    protected void onAdapterBindPicHolder(PicItemViewHolder picItemViewHolder, final int position) {}
}
