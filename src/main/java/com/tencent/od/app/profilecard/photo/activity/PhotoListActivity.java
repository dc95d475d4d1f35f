/*
 * Presents one album's local photos in a three-column grid and lets the user pick up to a maximum
 * count before returning the chosen file paths. On create, it reads the album id and name, the
 * maximum count and any already-chosen paths from the launching intent, then builds the title bar,
 * square cell sizes, grid and confirm button. On the first start, a background task loads the
 * album's media and drops chosen paths whose files are gone. The task then marks each item
 * selected (status 1) or not (status 2) and hands the list to the adapter. Taps toggle status
 * through addPhoto and removePhoto, which keep adapter items and the path list in step. Leaving
 * puts the path list into the launching intent; only the confirm path returns it.
 */
package com.tencent.od.app.profilecard.photo.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.misc.R;
import com.tencent.od.app.profilecard.photo.misc.AlbumUtil;
import com.tencent.od.app.profilecard.photo.misc.LocalMediaInfo;
import com.tencent.od.app.profilecard.photo.misc.MediaFileFilter;
import com.tencent.od.app.profilecard.photo.misc.MimeHelper;
import com.tencent.od.common.commonview.CommonTitleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户Picture选择界面
 */
public class PhotoListActivity extends CommonTitleActivity {
    private static final String TAG = "PhotoListActivity";
    /**
     * 返回 主界面
     */
    public static final int RESULT_BACK_TO_PROFILE = 0x2;
    private static final int COLUMN_COUNT = 3;
    /**
     * Only the "image" key is registered, so MEDIA_TYPE_COUNT is 1 and the adapter reports a
     * single view type.
     */
    private static final HashMap<String, Integer> MEDIA_TYPE_MAPS = new HashMap<String, Integer>();
    private static final int MEDIA_TYPE_COUNT;

    static {
        MEDIA_TYPE_MAPS.put("image", 0);
        MEDIA_TYPE_COUNT = MEDIA_TYPE_MAPS.size();
    }

    private GridView mGridView;
    private TextView mLeftTextView;
    private TextView mCenterTextView;
    private TextView mRightTextView;
    private PhotoListAdapter mPhotoListAdapter = null;
    private float mDensity;
    private int mItemPadding;
    private int mEdgePadding;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    /**
     * Package-visible so the adapter can size each cell; the height is set equal to this width,
     * giving square cells.
     */
    int mImageWidth;
    int mImageHeight;
    /**
     * Passed to MediaFileFilter.filterOfOrdinal when the query task loads the album.
     */
    private int mShowMediaType = 1;
    private String mAlbumId;
    private String mAlbumName;         //表示哪个相册
    /**
     * Value 1 hides the confirm button and finishes on the first successful tap; with the default
     * 0, addPhoto's limit check rejects every selection.
     */
    private int mMaxSelectNum = 0;     //最多可以选择图片数量
    private ArrayList<String> mSelectedPhotoList;       //已经选择图片列表
    private Button mConfirmBtn;         //确认按钮
    /**
     * Created once in onStart and never cleared, so the album is loaded only on the first start,
     * not after a stop and restart.
     */
    private AsyncTask<Object, Object, List<LocalMediaInfo>> mQueryPhotoTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_photolist_view);
        // The order matters: the title needs mAlbumName from initData, the grid needs mImageWidth
        // from initGridViewConfig, and the adapter must exist before the task started in onStart
        // posts its result.
        initData();
        initActionBar();
        initGridViewConfig();
        initUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mQueryPhotoTask == null) {
            mQueryPhotoTask = new QueryPhotoTask();
            mQueryPhotoTask.execute();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Detaches all views under the content root before the base class tears down.
        removeAllView();
        super.onDestroy();
    }

    private void removeAllView() {
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        contentView.removeAllViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initData() {
        Intent intent = getIntent();
        mAlbumName = intent.getStringExtra("ALBUM_NAME");
        mAlbumId = intent.getStringExtra("ALBUM_ID");
        mMaxSelectNum = intent.getIntExtra("MAX_SELECT_PHOTO", 0);
        // The same literal key is used in jump2AlbumPage to return the list; a missing extra
        // becomes an empty list, so later size and contains calls never see null.
        mSelectedPhotoList = intent.getStringArrayListExtra("PhotoConst.PHOTO_PATHS");
        if (mSelectedPhotoList == null) {
            mSelectedPhotoList = new ArrayList<String>();
        }
    }

    private void initActionBar() {
        setTitleLayoutVisibility(View.VISIBLE);
        setTitleBackgroundColor(getResources().getColor(R.color.half_transparent));
        setTitle(mAlbumName);
        setTitleColor(Color.WHITE);
        setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        setTitleVisibility(View.VISIBLE);
        setSubTitleVisibility(View.GONE);
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonText(R.string.od_title_cancel);
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        jump2AlbumPage(false);
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param dipValue
     * @return
     */
    public int dp2px(float dipValue) {
        // Rounds half up and refreshes mDensity as a side effect; at density 3.0, 1dp gives 3.0 +
        // 0.5 = 3.5, truncated to 3px, and at density 1.5 it gives 2px.
        mDensity = getResources().getDisplayMetrics().density;
        return (int) (dipValue * mDensity + 0.5f);
    }
    private void initGridViewConfig() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        mEdgePadding = resources.getDimensionPixelSize(R.dimen.new_photo_list_cell_edge_padding);
        mHorizontalSpacing = resources.getDimensionPixelSize(R.dimen.new_photo_list_cell_horizontal_spacing);
        mVerticalSpacing = resources.getDimensionPixelSize(R.dimen.new_photo_list_cell_vertical_spacing);
        mItemPadding = dp2px(1f);  //1dip dip ---> px
        // There are two gaps between three columns plus padding on both edges; for example, a
        // 1080px screen with 10px edges and 6px spacing gives (1080 - 20 - 12) / 3 = 349px after
        // integer division.
        mImageWidth = (screenWidth - mEdgePadding * 2 - mHorizontalSpacing * 2) / COLUMN_COUNT;
        mImageHeight = mImageWidth;
    }

    private void initUI() {
        mGridView = (GridView) findViewById(R.id.photo_list_gv);
        mGridView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mGridView.setNumColumns(COLUMN_COUNT);
        mGridView.setColumnWidth(mImageWidth);
        mGridView.setHorizontalSpacing(mHorizontalSpacing);
        mGridView.setVerticalSpacing(mVerticalSpacing);
        // Only the left and right padding are replaced, matching the edge padding subtracted in
        // the width formula; the top and bottom come from the layout.
        mGridView.setPadding(mEdgePadding, mGridView.getPaddingTop(), mEdgePadding, mGridView.getPaddingBottom());
        mGridView.setOnItemClickListener(mPhotoListItemClickListener);
        mPhotoListAdapter = new PhotoListAdapter();
        mGridView.setAdapter(mPhotoListAdapter);
        mConfirmBtn = (Button) findViewById(R.id.send_btn);
        // In single-pick mode, a tap itself confirms and exits, so the button is not needed.
        if (mMaxSelectNum == 1) {
            mConfirmBtn.setVisibility(View.GONE);
        } else {
            mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump2AlbumPage(true);
                }
            });
        }

    }

    /**
     * The same placeholder shows while loading, for an empty URI and on failure; images are cached
     * in memory only, and EXIF orientation is applied. A new options object is built on every cell
     * bind.
     */
    private DisplayImageOptions getPicOpt(int defaultPicId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultPicId)
                .showImageForEmptyUri(defaultPicId)
                .showImageOnFail(defaultPicId)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .build();
    }

    private OnItemClickListener mPhotoListItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped cell's overlays are changed directly, while the adapter item's status is
            // also updated so that recycled views redraw correctly later.
            LocalMediaInfo item = mPhotoListAdapter.getItem(position);
            ImageView selectedBgRi = (ImageView) view.findViewById(R.id.photo_select_item_selected_color_iv);
            ImageView selectedIconRi = (ImageView) view.findViewById(R.id.photo_select_item_selected_icon_iv);
            // Status 2 means unselected; any other value goes to the removal branch.
            if (item.selectStatus == 2) {
                boolean success = addPhoto(position, item);
                if (success) {
                    // A successful pick in single mode finishes at once with RESULT_OK.
                    if (mMaxSelectNum == 1) {
                        jump2AlbumPage(true);
                    } else {
                        selectedBgRi.setVisibility(View.VISIBLE);
                        selectedIconRi.setVisibility(View.VISIBLE);
                        if (view.getBackground() != null) {
                            view.setBackgroundDrawable(null);
                        }
                    }
                }
            } else {
                removePhoto(position, item);
                selectedBgRi.setVisibility(View.INVISIBLE);
                selectedIconRi.setVisibility(View.INVISIBLE);
                if (view.getBackground() != null) {
                    view.setBackgroundDrawable(null);
                }
            }
            // Runs even when addPhoto was rejected, so the label always matches the list size.
            updateButton();
        }
    };


    private boolean addPhoto(int position, LocalMediaInfo album) {
        // Checked before any change: with a maximum of 9 and 9 already chosen, a toast shows,
        // nothing is modified, and the caller leaves the overlay hidden.
        if (mSelectedPhotoList.size() >= mMaxSelectNum) {
            Toast.makeText(PhotoListActivity.this, "最多只能选择" + mMaxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
            return false;
        }
        album.selectStatus = 1;
        mPhotoListAdapter.updateItem(position, album);
        // Paths are appended in tap order, after any paths passed in by the caller.
        mSelectedPhotoList.add(album.path);
        return true;
    }

    private void removePhoto(int position, LocalMediaInfo item) {
        item.selectStatus = 2;
        mPhotoListAdapter.updateItem(position, item);
        // Removal by value drops the first matching path string.
        mSelectedPhotoList.remove(item.path);
    }


    /**
     * 更新按钮状态
     */
    private void updateButton() {
        String confirm = getString(R.string.ok);
        // With three paths chosen, the label is the ok string followed by "(3)"; with none, it is
        // the bare string and the button is disabled.
        boolean have = mSelectedPhotoList.size() > 0;
        String text = confirm;
        if (have) {
            text += "(" + mSelectedPhotoList.size() + ")";
        }
        mConfirmBtn.setText(text);
        mConfirmBtn.setEnabled(have);
    }

    /**
     * @param isConfirm 是否有提交操作
     */
    private void jump2AlbumPage(boolean isConfirm) {
        Intent intent = getIntent();
        // Written into the launching intent itself, but only the confirm branch passes that intent
        // to setResult.
        intent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", mSelectedPhotoList);
        if (isConfirm) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_BACK_TO_PROFILE);
        }
        finish();
    }

    private class PhotoListAdapter extends BaseAdapter {
        private ArrayList<LocalMediaInfo> mAllImages = new ArrayList<LocalMediaInfo>();
        private ColorDrawable colorDrawable = new ColorDrawable(Color.argb(0x22, 0, 0, 0));
        private LayoutInflater mInflater;
        private Drawable mDefaultPhotoDrawable;
        private Resources mResources;

        public PhotoListAdapter() {
            mInflater = getLayoutInflater();
            mResources = getResources();
            mDefaultPhotoDrawable = mResources.getDrawable(R.drawable.photolist_defaultphoto);
        }

        @Override
        public int getCount() {
            return mAllImages.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public LocalMediaInfo getItem(int position) {
            return mAllImages.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Both branches return 0, so every position is type 0, matching the single type in
            // MEDIA_TYPE_MAPS, and getView always binds through dealWithImage.
            String mimeType = MimeHelper.getMimeType(mAllImages.get(position).mMimeType);
            if (mimeType == null) {
                return 0;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return MEDIA_TYPE_COUNT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                return dealWithImage(position, convertView);
            } else {
                return convertView;
            }
        }

        /**
         * Replaces the element in place without notifying the grid; callers update the visible
         * cell themselves.
         */
        public void updateItem(int position, LocalMediaInfo item) {
            mAllImages.set(position, item);
        }

        /**
         * Clearing first means a null or empty input leaves the adapter empty; otherwise the
         * element references are copied into the adapter's own list.
         */
        public void setPhotoList(List<LocalMediaInfo> photoList) {
            mAllImages.clear();
            if (photoList == null || photoList.size() == 0) {
                return;
            }
            mAllImages.addAll(photoList);
        }

        /**
         * 125000 ms gives 125 seconds, which is 2 minutes and 5 seconds, formatted "02:05";
         * minutes are not wrapped, so 3723000 ms gives "62:03".
         */
        String formatTimeToString(long millis) {
            String minuteStr, secondStr;
            int second = (int) (millis / 1000);
            int minute = second / 60;
            second = second % 60;
            secondStr = second > 9 ? String.valueOf(second) : "0" + String.valueOf(second);
            minuteStr = minute > 9 ? String.valueOf(minute) : "0" + String.valueOf(minute);
            return minuteStr + ":" + secondStr;
        }


        private View dealWithImage(int position, View convertView) {
            Holder holder;
            View view;
            if (convertView == null) {
                holder = new Holder();
                // Inflated without a parent, so the square cell size is applied through explicit
                // layout params just below.
                view = mInflater.inflate(R.layout.layout_photo_select_item, null);
                holder.mImageView = (ImageView) view.findViewById(R.id.photo_select_item_photo_iv);
                holder.mSelectedColorView = (ImageView) view.findViewById(R.id.photo_select_item_selected_color_iv);
                holder.mSelectedIconView = (ImageView) view.findViewById(R.id.photo_select_item_selected_icon_iv);
                holder.mImageView.setAdjustViewBounds(false);
                GridView.LayoutParams lp = new AbsListView.LayoutParams(mImageWidth, mImageHeight);
                view.setLayoutParams(lp);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            LocalMediaInfo item = getItem(position);
            ImageLoader.getInstance().displayImage("file://" + item.path, holder.mImageView, getPicOpt(R.drawable.photolist_defaultphoto));
            // Both branches set the overlays so that a recycled cell never keeps the previous
            // item's selection; INVISIBLE keeps their layout space.
            if (getItem(position).selectStatus == 1) {
                holder.mSelectedColorView.setVisibility(View.VISIBLE);
                holder.mSelectedIconView.setVisibility(View.VISIBLE);
                if (view.getBackground() != null) {
                    view.setBackgroundDrawable(null);
                }
            } else {
                holder.mSelectedColorView.setVisibility(View.INVISIBLE);
                holder.mSelectedIconView.setVisibility(View.INVISIBLE);
                if (view.getBackground() != null) {
                    view.setBackgroundDrawable(null);
                }
            }
            return view;
        }

        /**
         * Cached in each cell's tag so rebinding avoids repeated findViewById calls.
         */
        private class Holder {
            ImageView mImageView;
            TextView mTextView;
            String mPath;
            ImageView mSelectedColorView;
            ImageView mSelectedIconView;
        }
    }

    private class QueryPhotoTask extends AsyncTask<Object, Object, List<LocalMediaInfo>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<LocalMediaInfo> doInBackground(Object... params) {
            // Runs off the main thread; a null result reaches onPostExecute, which then shows an
            // empty grid and a toast.
            final List<LocalMediaInfo> photoList = AlbumUtil
                    .getAlbumMedias(PhotoListActivity.this, mAlbumId, mAlbumName
                            , MediaFileFilter.filterOfOrdinal(mShowMediaType));
            if (photoList == null) {
                Log.d(TAG, "photoList is null");
                return null;
            }
            // 过滤掉不存在的文件
            if (mSelectedPhotoList != null && mSelectedPhotoList.size() != 0) {
                // When a path is removed, i and size are both decremented so that the element
                // shifted into slot i is checked next; for [a, b, c] with b missing, removing b
                // moves c to index 1, and c is checked after i returns to 1.
                int size = mSelectedPhotoList.size();
                for (int i = 0; i < size; i++) {
                    String path = mSelectedPhotoList.get(i);
                    File file = new File(path);
                    if (!file.exists()) {
                        mSelectedPhotoList.remove(i);
                        i--;
                        size--;
                    }
                }
            }
            for (int i = 0; i < photoList.size(); i++) {
                LocalMediaInfo album = photoList.get(i);
                // Items without a path keep whatever status they already had.
                if (album.path != null) {
                    if (mSelectedPhotoList.contains(album.path)) {
                        album.selectStatus = 1;
                    } else {
                        album.selectStatus = 2;
                    }
                }
            }
            return photoList;
        }

        @Override
        protected void onPostExecute(List<LocalMediaInfo> result) {
            // A null result still empties the adapter and refreshes the button, so the grid and
            // label show a consistent empty state.
            if (result == null) {
                mPhotoListAdapter.setPhotoList(new ArrayList<LocalMediaInfo>());
                updateButton();
                mPhotoListAdapter.notifyDataSetChanged();
                Toast.makeText(PhotoListActivity.this, "暂无媒体文件", Toast.LENGTH_SHORT).show();
                return;
            }

            mPhotoListAdapter.setPhotoList(result);
            // A non-null but empty album gets the same notice as a failed load.
            if (result.isEmpty()) {
                Toast.makeText(PhotoListActivity.this, "暂无媒体文件", Toast.LENGTH_SHORT).show();
            }
            mPhotoListAdapter.notifyDataSetChanged();
            // Refreshed after loading so that the count reflects preselected paths that survived
            // the missing-file check.
            updateButton();
        }
    }
}
