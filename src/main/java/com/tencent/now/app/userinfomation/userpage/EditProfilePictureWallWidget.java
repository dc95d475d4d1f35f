/*
 * Extends the picture wall for editing the user's own album: items can be dragged to reorder,
 * tapping opens the gallery in edit mode, and the plus item starts an upload. A drag is tracked
 * from its first fromPosition to its latest toPosition. When the drag ends, onSelectChanged
 * decides whether to keep it, which may mean asking the user through a dialog and undoing the
 * move. Index 0 holds the head picture, so a move touching it, or a gallery edit that changes it,
 * sets isHeadModified. Callers read isModified and isHeadModified.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.facevalue.module.privilege.logic.PrivilegeDataController;
import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.userinfomation.activity.ModifySelfInfoActivity;
import com.tencent.now.app.userinfomation.dialog.HeadImageGalleryDialog;
import com.tencent.now.app.userinfomation.logic.ModifyUserInfoLimitLogic;
import com.tencent.qui.NowDialogUtil;

import java.util.ArrayList;

public class EditProfilePictureWallWidget extends DefaultPictureWallWidget {
    /**
     * Set when a move starts or ends at index 0, or when the gallery changes the first picture;
     * nothing in this class clears it.
     */
    private boolean isHeadModified = false;
    /**
     * -1 means no drag is being tracked. fromPosition keeps the start of the current drag and
     * toPosition its latest target.
     */
    private int fromPosition = -1;
    private int toPosition = -1;

    public EditProfilePictureWallWidget(FragmentActivity activity, HLNestRecycleView recyclerView,
                                        ArrayList<String> imgUrls) {
        super(activity, recyclerView, imgUrls, true);
        // The base constructor already configured the view with false. This second call configures
        // it again with true, using the adapter built by the overridden createAdapter.
        configRecyclewView(recyclerView, mAdapter, true);
    }

    @Override
    protected RecyclerListAdapter<PicItemViewHolder, String> createAdapter() {
        return new RecyclerListAdapter<PicItemViewHolder, String>(mActivity, mImgUrls,
                getMaxItemCount(), mShowPlus) {
            @Override
            protected PicItemViewHolder onCreatePicHolder(ViewGroup parent, int viewType) {
                // If inflating the item layout throws, an empty plain View is used instead. Its
                // picView is null, which onBindPicHolder checks for.
                try {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_live_user_pic_item, parent, false);
                    return new PicItemViewHolder(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new PicItemViewHolder(new View(parent.getContext()));

            }

            @Override
            protected void onBindPicHolder(PicItemViewHolder picItemViewHolder, final int position) {
                // Holders built from the fallback view have no picView and are left blank.
                if (picItemViewHolder.picView != null) {
                    ImageLoader.getInstance().displayImage(mImgUrls.get(position),
                            picItemViewHolder.picView, mDisplayImageOptions);

                    // onAdapterBindPicHolder below sets a new listener on the same view, so this
                    // non-edit gallery listener is replaced.
                    picItemViewHolder.picView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HeadImageGalleryDialog.newInstance(mImgUrls, position, false).show(
                                    mActivity.getSupportFragmentManager(),
                                    "head_image_list_dialog");
                        }
                    });

                    onAdapterBindPicHolder(picItemViewHolder, position);
                }
            }

            @Override
            protected void onPlusClicked() {
                // On the profile-edit activity the upload goes through that activity. Elsewhere
                // the uploader dialog opens, so mUploader must be set in that case.
                if (mActivity instanceof ModifySelfInfoActivity) {
                    ((ModifySelfInfoActivity) mActivity).onUploadPicButtonClick();
                } else {
                    mUploader.openAvatarOperationDialog();
                }

            }

            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                // Only the first step of a drag records fromPosition, while toPosition follows
                // every step. Dragging from 0 through 1 to 2 leaves fromPosition 0 and toPosition
                // 2. Unlike the base version, this does not set isModified; that waits for
                // onSelectChanged.
                boolean result = super.onItemMove(fromPosition, toPosition);
                if (EditProfilePictureWallWidget.this.fromPosition == -1) {
                    EditProfilePictureWallWidget.this.fromPosition = fromPosition;
                }
                EditProfilePictureWallWidget.this.toPosition = toPosition;
                notifyIemMove(fromPosition, toPosition);
                return result;
            }

            @Override
            public void onSelectChanged(boolean active) {
                // Acts only when a drag ends (active is false) and the item did not end where it
                // started.
                if (active || EditProfilePictureWallWidget.this.fromPosition == EditProfilePictureWallWidget.this.toPosition) {
                    return;
                }
                // Outside the profile-edit activity, or for users without the privilege, the move
                // is kept and simply marked as a modification.
                if (mActivity != null && mActivity instanceof ModifySelfInfoActivity) {
                    if (PrivilegeDataController.getInstance().hasNowPrivilege()) {
                        // When canModifyAlbum() is false, a one-button dialog says the monthly
                        // limit of 4 album changes is used up, and its button undoes the move.
                        if (!ModifyUserInfoLimitLogic.canModifyAlbum()) {
                            NowDialogUtil.createOneBtnDialog(
                                    mActivity, "",
                                    "相册每月最多支持修改4次，本月已超过次数",
                                    "知道了",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Undo: take the item from its final index and
                                            // reinsert it at the start index (for example, remove
                                            // index 2 and insert at 0). Then refresh the list and
                                            // reset both positions to -1.
                                            String temp = mItems.remove(toPosition);
                                            mItems.add(fromPosition, temp);

                                            notifyItemMoved(fromPosition, toPosition);
                                            getAdapter().notifyDataSetChanged();
                                            fromPosition = -1;
                                            toPosition = -1;
                                        }
                                    }).show();
                        } else {
                            // Otherwise a dialog warns that the profile must be reviewed again
                            // after the change. Its first listener undoes the move in the same
                            // way; the second keeps it.
                            NowDialogUtil.createDialog(
                                    mActivity,
                                    null,
                                    "修改资料后，需重新进行达人审核",
                                    "取消",
                                    "保存并重审",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String temp = mItems.remove(toPosition);
                                            mItems.add(fromPosition, temp);

                                            notifyItemMoved(fromPosition, toPosition);
                                            getAdapter().notifyDataSetChanged();
                                            fromPosition = -1;
                                            toPosition = -1;
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Keeping the move records that the album was changed,
                                            // marks the wall modified and resets the tracked
                                            // positions.
                                            ModifyUserInfoLimitLogic.hasModifyAlbum = true;
                                            isModified = true;
                                            fromPosition = -1;
                                            toPosition = -1;
                                        }
                                    }).show();
                        }
                    } else {
                        isModified = true;
                    }
                } else {
                    isModified = true;
                }
            }
        };
    }

    @Override
    protected void notifyIemMove(int fromPosition, int toPosition) {
        super.notifyIemMove(fromPosition, toPosition);

        if (fromPosition == 0 || toPosition == 0) {
            isHeadModified = true;
        }
    }

    @Override
    protected void onAdapterBindPicHolder(PicItemViewHolder picItemViewHolder, final int position) {
        super.onAdapterBindPicHolder(picItemViewHolder, position);

        // Replaces the listener set during bind. The gallery opens in edit mode, and when it is
        // dismissed its result replaces the wall's list.
        picItemViewHolder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog = HeadImageGalleryDialog.newInstance(mImgUrls, position, true);
                mDialog.setOnDismissListener(new HeadImageGalleryDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // A change made inside the gallery marks the whole wall as modified.
                        if (mDialog.isModified()) {
                            isModified = true;
                        }

                        // 确认头像是否有更新
                        ArrayList<String> imgUrls = mDialog.getModifyResult();
                        // The head counts as changed when the result's first URL differs from the
                        // current first URL, or when the gallery reports its own head change.
                        if (!imgUrls.get(0).equals(mImgUrls.get(0)) || mDialog.isHeadModified()) {
                            isHeadModified = true;
                        }
                        // The list is rewritten in place, keeping the same object that was handed
                        // to the adapter, and then the adapter redraws.
                        mImgUrls.clear();
                        mImgUrls.addAll(imgUrls);
                        // 更新图片列表
                        mAdapter.notifyDataSetChanged();
                    }
                });
                mDialog.show(mActivity.getSupportFragmentManager(), "head_image_list_dialog");
            }
        });
    }

    /**
     * Holds the gallery opened by the last tap; its dismiss listener reads this field.
     */
    private HeadImageGalleryDialog mDialog;
    public boolean isHeadModified() {
        return isHeadModified;
    }

    /**
     * Allows 12 items, one more than the read-only wall's 11. Like the base version, it is called
     * during construction.
     */
    @Override
    protected int getMaxItemCount() {
        return 12;
    }
}
