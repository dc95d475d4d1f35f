/*
 * Binds a list of picture URLs to a horizontal picture wall in one section of a user page. The
 * constructor sets up the RecyclerView and hands the holder's own mItems list to
 * DefaultPictureWallWidget. setData refills that same list and asks the widget to refresh, or
 * hides the whole section. setPicUploader wraps the uploader's listener and passes the uploader on
 * to the widget.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import com.tencent.component.appx.utils.FalcoUtils;
import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.app.userinfomation.userpage.DefaultPictureWallWidget;
import com.tencent.now.app.userinfomation.userpage.HLNestRecycleView;
import com.tencent.now.app.userinfomation.userpage.HLSpaceItemDecoration;
import com.tencent.now.app.userinfomation.widget.PicUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息：用户图片列表的UI
 */

public class UserPicListHolder extends BaseHolder<List<String>>
{
    private HLNestRecycleView mPicListView;
    /**
     * The instance handed to the picture wall in the constructor; setData clears and refills this
     * list in place and never replaces it.
     */
    private final ArrayList<String> mItems = new ArrayList<>();

    private DefaultPictureWallWidget mPictureWall;
    private PicUploader mPicUploader;


    public UserPicListHolder(long targetUid, View holder, Activity activity)
    {
        super(targetUid, holder, activity);

        mPicListView = (HLNestRecycleView) holder.findViewById(R.id.pic_list_view);
        mPicListView.setHasFixedSize(true);
        // Horizontal, non-reversed layout, with spacing of 12, 12 and 6 dp converted to pixels by
        // the item decoration.
        mPicListView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.HORIZONTAL, false));
        mPicListView.addItemDecoration(new HLSpaceItemDecoration(FalcoUtils.UI.dip2px(12),
                FalcoUtils.UI.dip2px(12), FalcoUtils.UI.dip2px(6)));
        // The activity must be both a FragmentActivity and a BaseUserCenterActivity, or these
        // casts throw; isHost is read once here, while setData reads it again on every call.
        mPictureWall = new DefaultPictureWallWidget((FragmentActivity) mActivity, mPicListView, mItems, ((BaseUserCenterActivity) mActivity).isHost());
    }

    @Override
    public int getType()
    {
        return 6;
    }

    public void setPicUploader(PicUploader picUploader)
    {
        if (picUploader == null)
        {
            return;
        }

        mPicUploader = picUploader;

        // Captured before the replacement below, so the wrapper can still forward to whatever
        // listener was set earlier; a null earlier listener is simply skipped.
        final PicUploader.PicUploadListener originListener = mPicUploader.getListener();

        mPicUploader.setPicUploadListener(new PicUploader.PicUploadListener()
        {
            @Override
            public void onStart()
            {
                if (originListener != null)
                {
                    originListener.onStart();
                }
            }

            @Override
            public void onFinish(boolean succ, String resUrl)
            {
                if (originListener != null)
                {
                    originListener.onFinish(succ, resUrl);
                }
            }
        });

        // The widget gets the same uploader whose listener was just wrapped.
        mPictureWall.setUploader(picUploader);
    }

    @Override
    public void setData(List<String> data)
    {
        if (data != null)
        {
            mItems.clear();
            mItems.addAll(data);
            // An empty list hides the section only for a visitor; the host still sees it, with an
            // empty wall, so pictures can be added.
            if (data.isEmpty() && !((BaseUserCenterActivity) mActivity).isHost())
            {
                itemView.setVisibility(View.GONE);
            } else
            {
                itemView.setVisibility(View.VISIBLE);
                mPictureWall.updateData(mItems);
            }
        } else
        {
            // Null data leaves mItems untouched for a visitor, who only gets the section hidden,
            // but clears it for the host before refreshing the wall.
            if (!((BaseUserCenterActivity) mActivity).isHost())
            {
                itemView.setVisibility(View.GONE);
            } else
            {
                mItems.clear();
                itemView.setVisibility(View.VISIBLE);
                mPictureWall.updateData(mItems);
            }
        }
    }

    /**
     * Does nothing; this holder shows only what setData gives it.
     */
    @Override
    public void getData()
    {

    }
}
