/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in through fragment arguments,
 * and lets the host set the current image as head image or delete it. onCreate copies the URL list
 * into two lists: an untouched original and a working copy. The menu actions reorder or shrink the
 * working copy, and deleting also shrinks the displayed list and the adapter's own copy. After
 * dismissal, callers compare the two lists through isModified and read the working copy through
 * getModifyResult. For privilege holders, each change may first pass an album-limit refusal or a
 * confirmation dialog. onCreate expects the arguments that newInstance sets.
 */
package com.tencent.now.app.userinfomation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.facevalue.module.privilege.logic.PrivilegeDataController;
import com.tencent.huiyin.userpage.R;
import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.ModifyUserInfoLimitLogic;
import com.tencent.now.app.userinfomation.userpage.AvatarWallPagerAdapter;
import com.tencent.now.app.userinfomation.userpage.AvatarWallViewPager;
import com.tencent.now.app.userinfomation.userpage.PicViewPager;
import com.tencent.qui.NowDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class HeadImageGalleryDialog extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener {
    private static final String TAG = "HeadImageDialog";

    /**
     * Shared loader options: images are cached in memory and on disk, decoded as RGB_565 and faded
     * in over 200 ms, and an empty or failed URL shows the default drawable instead.
     */
    public static final DisplayImageOptions gImgOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                                                                                           .showImageForEmptyUri(R.drawable.live_room_home_def)
                                                                                           .showImageOnFail(R.drawable.live_room_home_def)
                                                                                           .bitmapConfig(Bitmap.Config.RGB_565)
                                                                                           .displayer(new FadeInBitmapDisplayer(200)).build();
    protected long mUin;
    protected SlidingDialogHelper mSlidingDialogHelper;
    private ImageView mMoreBtn;
    /**
     * The list the pager shows, and the list whose order setCurrentItemToHead and
     * deleteCurrentItem index into with the pager's current item; onCreate takes it straight from
     * the arguments bundle.
     */
    protected ArrayList<String> mImageUrls;
    protected int mFirstIndex;
    protected long mSelfUin;
    private boolean isHost;

    /**
     * Working copy the menu edits: set-as-head moves an entry to index 0, and delete removes one;
     * getModifyResult returns this list.
     */
    protected ArrayList<String> mImageCopyForModify = new ArrayList<>();
    /**
     * Snapshot of the starting list that nothing edits, kept only so isModified has something to
     * compare against.
     */
    protected ArrayList<String> mImageCopyOriginal = new ArrayList<>();

    private Bundle mBundle;
    private MyPagerAdapter mAdapter;
    private PicViewPager mViewPager;
    private Dialog mDialog;

    /**
     * Compares sizes first, then each element in order, so a pure reordering counts as a change:
     * [a,b,c] becoming [b,a,c] after set-as-head on b returns true.
     */
    public boolean isModified() {
        if (mImageCopyOriginal.size() != mImageCopyForModify.size()) {
            return true;
        }
        for (int i = 0; i < mImageCopyOriginal.size(); i++) {
            if (!mImageCopyOriginal.get(i).equals(mImageCopyForModify.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live working list itself, so later edits made in this dialog also appear in the
     * caller's reference.
     */
    public ArrayList<String> getModifyResult() {
        return mImageCopyForModify;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry "url_list", because addAll throws on a null list; both copies
        // start with identical contents.
        mBundle = getArguments();
        mSelfUin = AppRuntime.getAccount().getUid();
        mImageUrls = mBundle.getStringArrayList("url_list");
        mImageCopyForModify.addAll(mImageUrls);
        mImageCopyOriginal.addAll(mImageUrls);
        // The start page defaults to 0, and a missing "is_host" reads as false, which hides the
        // menu button.
        mFirstIndex = mBundle.getInt("first_index", 0);
        isHost = mBundle.getBoolean("is_host");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.layout_live_user_head_image_gallery_dialog, container, false);
        mViewPager = (PicViewPager) rootView.findViewById(R.id.avatar_wall_vp);
        // The adapter copies the URLs into its own list, so a deletion has to update both
        // mImageUrls and the adapter, as deleteCurrentItem does.
        mAdapter = new MyPagerAdapter(mImageUrls);
        mViewPager.setAdapter(mAdapter);
        // The start index is applied after setAdapter so that it refers to pages the pager already
        // knows about.
        mViewPager.setCurrentItem(mFirstIndex);
        mMoreBtn = (ImageView) rootView.findViewById(R.id.more_btn);
        mMoreBtn.setOnClickListener(this);
        // Only the host gets the more button; other viewers can only browse.
        if (!isHost) {
            mMoreBtn.setVisibility(View.GONE);
        }
        mDialog = getDialog();
        // The no-title feature must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnShowListener(this);
        return rootView;
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();

        // The window is sized in onResume, once it exists: it is stretched to the full display
        // size on a transparent background so only the gallery shows.
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(dm.widthPixels, dm.heightPixels);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super.onDismiss is wrapped so that any exception it throws is only logged, and the
        // listener and privilege refresh below still run.
        try {
            super.onDismiss(dialog);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }

        // After the gallery closes, privilege holders have their privilege data queried again.
        if (PrivilegeDataController.getInstance().hasNowPrivilege()) {
            PrivilegeDataController.getInstance().queryMyPrivilege();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    /**
     * Packs the URL list, start index and host flag under the keys onCreate reads back.
     */
    public static HeadImageGalleryDialog newInstance(ArrayList<String> imageUrls, int firstIndex, boolean isHost) {
        HeadImageGalleryDialog frag = new HeadImageGalleryDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("url_list", imageUrls);
        args.putInt("first_index", firstIndex);
        args.putBoolean("is_host", isHost);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Page builder on the avatar-wall adapter base: it makes the same full-size image page as
     * MyPagerAdapter.instantiateItem, returns no dot views and compares items by string equality.
     */
    class AvatarWallAdapter extends AvatarWallPagerAdapter<String> {


        public AvatarWallAdapter(AvatarWallViewPager pager) {
            super(pager);
        }

        @Override
        public View getView(int position, String imageUrl) {
            FrameLayout layout = new FrameLayout(getActivity());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView img = new ImageView(getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.addView(img, params);
            ImageLoader.getInstance().displayImage(imageUrl, img, gImgOptions, mHeadImageLoadingListenr);
            return layout;
        }

        @Override
        public View getDotView(boolean selected, int position) {
            return null;
        }

        @Override
        public boolean dataEquals(String data1, String data2) {
            return data1.equals(data2);
        }

        @Override
        public void destroyItem(int position, View convertView) {
        }

    }

    /**
     * Loader callbacks only log each loading stage with its URL; they change no view.
     */
    protected ImageLoadingListener mHeadImageLoadingListenr = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {
            LogUtil.i(TAG, "load beginning, url=" + s);
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            LogUtil.i(TAG, "load failed, url=" + s);
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            LogUtil.i(TAG, "load complete, url=" + s);
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
            LogUtil.i(TAG, "load cancelled, url=" + s);
        }
    };

    /**
     * Fired from onDismiss with no arguments; the caller reads the outcome through isModified,
     * getModifyResult and isHeadModified.
     */
    public interface OnDismissListener {
        public void onDismiss();
    }

    private OnDismissListener onDismissListener;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onClick(View v) {
        // A head_image click closes the gallery using dismissAllowingStateLoss, so it works even
        // after state has been saved; the more button opens the two-item menu.
        int id = v.getId();
        if (id == R.id.head_image) {
            dismissAllowingStateLoss();
        } else if (id == R.id.more_btn) {
            // One helper is reused, and any menu it already shows is dismissed first, so only one
            // menu is open at a time.
            if (mSlidingDialogHelper == null) {
                mSlidingDialogHelper = new SlidingDialogHelper();
            } else {
                mSlidingDialogHelper.dismissDialog();
            }
            // Item 0 is set-as-head and item 1 is delete, matching the positions
            // mSexMenuItemClickListener handles.
            String[] sexArray = {"设为头像", "删除"};
            mSlidingDialogHelper.createAndShowDialog(getActivity().getFragmentManager(), sexArray, mSexMenuItemClickListener);
        }
    }

    private SlidingDialog.ItemClick mSexMenuItemClickListener = new SlidingDialog.ItemClick() {
        @Override
        public void onItemClick(final int position) {
            // Set-as-head: without the privilege the move is applied at once; with it, the outcome
            // depends on the activity and the album limit below.
            if (position == 0) {
                if (PrivilegeDataController.getInstance().hasNowPrivilege()) {

                    // The flag is set as soon as this option is chosen, before the limit check and
                    // any confirmation.
                    ModifyUserInfoLimitLogic.hasModifyAlbum = true;
                    // With no activity no dialog can be built, so the move is applied directly.
                    if (getActivity() == null) {
                        setCurrentItemToHead();
                    } else {
                        if (!ModifyUserInfoLimitLogic.canModifyAlbum()) {

                            // The refusal dialog's button has an empty handler, so it only closes
                            // and nothing changes.
                            NowDialogUtil.createOneBtnDialog(getActivity(), "", "相册每月最多支持修改4次，本月已超过次数", "知道了",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    }).show();
                        } else {
                            // Only the positive button applies the move; the negative one does
                            // nothing.
                            NowDialogUtil.createDialog(getActivity(), null, "修改资料后，需重新进行达人审核", "取消", "保存并重审",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            setCurrentItemToHead();
                                        }
                                    }).show();
                        }
                    }

                } else {
                    setCurrentItemToHead();
                }
            } else if (position == 1) {
                // Delete: for privilege holders with an activity, the album limit is checked
                // first, and if it is exceeded the refusal dialog is shown and the method returns
                // without deleting.
                if (PrivilegeDataController.getInstance().hasNowPrivilege() && getActivity() != null) {
                    if (!ModifyUserInfoLimitLogic.canModifyAlbum()) {

                        NowDialogUtil.createOneBtnDialog(getActivity(), "", "相册每月最多支持修改4次，本月已超过次数", "知道了",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).show();
                        return;
                    }
                }
                // The last remaining image can never be deleted; with one image left, a failure
                // toast is shown instead.
                if (mImageCopyForModify.size() > 1) {
                    if (PrivilegeDataController.getInstance().hasNowPrivilege()) {
                        // For privilege holders, the count before deletion picks the prompt.
                        // Exactly 3 images warns that the status will be cancelled, more than 3
                        // asks to confirm a re-review, and 2 deletes with no prompt. For example,
                        // with 4 images the re-review prompt appears; the next delete, with 3
                        // left, shows the cancellation warning.
                        if (mImageCopyForModify.size() == 3) {
                            NowDialogUtil.createDialog(getActivity(), null, "修改后的资料不符合达人条件，将取消达人身份，确定修改吗？", "取消", "确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteCurrentItem();
                                        }
                                    }).show();
                        } else if (mImageCopyForModify.size() > 3) {
                            NowDialogUtil.createDialog(getActivity(), null, "修改资料后，需重新进行达人审核", "取消", "保存并重审",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteCurrentItem();
                                        }
                                    }).show();
                        } else {
                            deleteCurrentItem();
                        }
                    } else {
                        deleteCurrentItem();
                    }
                } else {
                    UIUtil.showToast(getString(R.string.delete_pic_fail), false, 0);
                }
            }
        }
    };

    /**
     * True once the page at index 0 has been deleted; set-as-head never sets it.
     */
    public boolean isHeadModified() {
        return isHeadModified;
    }

    /**
     * Moves the current page's URL to the front of the working copy only; the pager list keeps its
     * order, so the display does not change. For example, with pages [a,b,c] and page 2 showing,
     * the working copy becomes [c,a,b]. A toast then confirms the move.
     */
    private void setCurrentItemToHead() {
        if (PrivilegeDataController.getInstance().hasNowPrivilege()) {
            ModifyUserInfoLimitLogic.hasModifyAlbum = true;
        }
        int currentItem = mViewPager.getCurrentItem();
        String currentImg = mImageUrls.get(currentItem);
        mImageCopyForModify.remove(currentImg);
        mImageCopyForModify.add(0, currentImg);
        UIUtil.showToast(getString(R.string.modify_pic_wall_set_head_success), false, 2);
    }

    private boolean isHeadModified = false;

    /**
     * Removes the current page's URL from the working copy, the pager list and the adapter's copy,
     * refreshes the pager, and then steps back one page. For example, deleting page 2 of [a,b,c]
     * leaves [a,b] and shows page 1. Deleting page 0 stays on index 0, which now holds the former
     * page 1. Each remove(Object) call drops only the first equal entry.
     */
    private void deleteCurrentItem() {
        if (PrivilegeDataController.getInstance().hasNowPrivilege()) {
            ModifyUserInfoLimitLogic.hasModifyAlbum = true;
        }
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem == 0) {
            isHeadModified = true;
        }
        // the pager shows mImageUrls' order, which setCurrentItemToHead does not change
        String firstOldImgUrl = mImageUrls.get(currentItem);
        mImageCopyForModify.remove(firstOldImgUrl);
        mImageUrls.remove(firstOldImgUrl);
        mAdapter.removeUrl(firstOldImgUrl);
        // notifyDataSetChanged makes the pager call getItemPosition for each live page, to find
        // where the page now sits or to drop it.
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(Math.max(currentItem - 1, 0));
    }

    /**
     * Null-aware string equality: if either side is null the result is false, so even two nulls
     * don't match. MyPagerAdapter.getItemPosition uses it.
     */
    public boolean dataEquals(String data1, String data2) {
        if (data1 == null || data2 == null) {
            return false;
        }
        return data1.equals(data2);
    }

    /**
     * Tag object holding the URL a page was built for, so that getItemPosition can match the page
     * again after the list changes.
     */
    public class ViewHolder {
        public String data;

        public ViewHolder(String _data) {
            data = _data;
        }
    }

    /**
     * Pager adapter over its own copy of the URLs; each page is a FrameLayout holding a full-size
     * ImageView loaded with the shared options and tagged with a ViewHolder.
     */
    class MyPagerAdapter extends PagerAdapter {

        ArrayList<String> innerUrls = new ArrayList<>();

        MyPagerAdapter(List<String> urls) {
            // A null or empty list leaves innerUrls empty, so getCount returns 0.
            if (urls == null || urls.isEmpty()) {
                return;
            }
            innerUrls.clear();
            innerUrls.addAll(urls);
        }

        void removeUrl(String url) {
            innerUrls.remove(url);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout layout = new FrameLayout(getActivity());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView img = new ImageView(getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.addView(img, params);
            String url = innerUrls.get(position);
            ImageLoader.getInstance().displayImage(url, img, gImgOptions, mHeadImageLoadingListenr);
            // The page is added to the container and returned as its own key, which
            // isViewFromObject then compares by identity.
            container.addView(layout);
            ViewHolder tagObject = new ViewHolder(innerUrls.get(position));
            layout.setTag(AvatarWallPagerAdapter.VIEW_HOLDER_TAG_ID, tagObject);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return innerUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        List<Integer> itemPosList = new ArrayList<>();

        /**
         * Finds the first index in innerUrls whose URL equals the page's tagged URL and that is
         * not yet in itemPosList, records it and returns it. A page whose URL is gone gets
         * POSITION_NONE, which makes the pager destroy it. For example, on the first refresh after
         * b is deleted from [a,b,c], page a gets 0 and page c gets 1.
         */
        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            ViewHolder data = (ViewHolder) view.getTag(AvatarWallPagerAdapter.VIEW_HOLDER_TAG_ID);
            for (int i = 0; i < innerUrls.size(); i++) {
                if (dataEquals(data.data, innerUrls.get(i)) && !itemPosList.contains(i)) {
                    itemPosList.add(i);
                    return i;
                }
            }
            return POSITION_NONE;
        }
    }
}
