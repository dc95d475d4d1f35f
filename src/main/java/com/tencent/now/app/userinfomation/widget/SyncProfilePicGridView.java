/*
 * Grid of head pictures the user can tick, with at most 11 selected at once. initColumns picks the
 * column count and spacing from the picture count and sizes square cells to fit the screen minus
 * 30 dp on each side; setHeadInfoList fills the adapter. The adapter adds to and removes from the
 * selection list returned by the manager singleton. A click toggles an item's membership, refuses
 * to drop the last pick when the manager has no selected head info, and refreshes every visible
 * cell in place.
 */
package com.tencent.now.app.userinfomation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.log.LogUtil;
import com.tencent.huiyin.userpage.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr;
import com.tencent.now.framework.report.ReportTask;

import java.util.ArrayList;
import java.util.List;

public class SyncProfilePicGridView extends GridView
{
  protected Context mContext;
  protected SyncProfilePicGridView.PicGridAdapter mAdapter;
  public static final int EDGE_SPACE_DP = 30;

  public SyncProfilePicGridView(Context context)
  {
    super(context);
    mContext = context;
    setCacheColorHint(0);
	setGravity(Gravity.CENTER);
    // A transparent selector hides the default press highlight.
    setSelector(new ColorDrawable(Color.parseColor("#00000000")));

    mAdapter = new PicGridAdapter(mContext, this);
    setAdapter(mAdapter);
  }

  public void initColumns(int picNum) {
    int screenWidth = DeviceManager.getScreenWidth(mContext);
    // Example: a 1080 px wide screen at density 3 gives 1080 - 2*90 = 900 px usable.
    int totalWidth = screenWidth - 2 * DeviceManager.dip2px(mContext, 30.0F);
    int columnNum = getColumns(picNum);
    int itemSpaceSize = DeviceManager.dip2px(mContext, getItemSpaceDp(columnNum));
    // Continuing the example, 5 pictures give 3 columns with 8 dp = 24 px gaps, so each column is
    // (900 - 2*24) / 3 = 284 px.
    int columnWidth = getColumnWidth(columnNum, totalWidth, itemSpaceSize);

    setHorizontalSpacing(itemSpaceSize);
    setVerticalSpacing(itemSpaceSize);
    setNumColumns(columnNum);

    mAdapter.setColumnWidth(columnWidth);
  }

  protected int getColumnWidth(int columnNum, int totalWidth, int itemSpaceSize) {
    // Integer division drops any leftover pixels.
    return (totalWidth - (columnNum - 1) * itemSpaceSize) / columnNum;
  }

  public void setHeadInfoList(List<SyncQQUserInfoMgr.HeadPicInfo> headInfoList) {
    mAdapter.setHeadInfoList(headInfoList);
  }

  public void updateItemState()
  {
    mAdapter.updateOnSelectChange();
  }

  protected int getColumns(int picNum) {
    // Ranges: 1 or fewer pictures give 1 column, 2 to 4 give 2, 5 to 9 give 3, and 10 or more give
    // 4.
    int columns = 1;

    if (picNum <= 1)
      columns = 1;
    else if (picNum <= 4)
      columns = 2;
    else if (picNum <= 9)
      columns = 3;
    else {
      columns = 4;
    }

    return columns;
  }

  protected int getItemSpaceDp(int columns) {
    // Gap in dp per column count: 1 gives 1, 2 gives 10, 3 gives 8, and any other count gives 5.
    int spaceDp = 5;
    if (columns == 1)
      spaceDp = 1;
    else if (columns == 2)
      spaceDp = 10;
    else if (columns == 3)
      spaceDp = 8;
    else
      spaceDp = 5;
    return spaceDp;
  }

  protected static class PicGridAdapter extends BaseAdapter
  {
    protected LayoutInflater mInflater;
    protected ArrayList<SyncQQUserInfoMgr.HeadPicInfo> mHeadInfoList;
    /**
     * Selection is checked with contains and remove, so HeadPicInfo equality decides which entries
     * match.
     */
    protected ArrayList<SyncQQUserInfoMgr.HeadPicInfo> mSelectedList;
    protected GridView mGridView;
    protected int mColumnWidth;
    protected Context mContext;

    public PicGridAdapter(Context context, GridView gridView)
    {
      mContext = context;
      mInflater = LayoutInflater.from(mContext);
      mHeadInfoList = new ArrayList();
      mSelectedList = SyncQQUserInfoMgr.getInstance().getSelectHeadUrls();

      mGridView = gridView;

      LogUtil.d("SyncPicData", "PicGridAdapter, alread selected pic num:" + mSelectedList.size(), new Object[0]);
    }

    public void setColumnWidth(int columnWidth)
    {
      mColumnWidth = columnWidth;
    }

    public void setHeadInfoList(List<SyncQQUserInfoMgr.HeadPicInfo> headList) {
      mHeadInfoList.clear();
      if (headList != null) {
        mHeadInfoList.addAll(headList);

        // Only when nothing is preselected are the first pictures, up to 11, selected by default;
        // for example, 15 pictures select indexes 0 to 10.
        if (mSelectedList.size() == 0) {
          if (headList.size() < 11)
            mSelectedList.addAll(headList);
          else {
            mSelectedList.addAll(headList.subList(0, 11));
          }
        }
        LogUtil.d("SyncPicData", "setHeadInfoList, set default select:" + mSelectedList.size(), new Object[0]);

      }

      // A null list still clears the grid and refreshes it.
      notifyDataSetChanged();
    }

    public int getCount()
    {
      return mHeadInfoList.size();
    }

    public Object getItem(int position)
    {
      return mHeadInfoList.get(position);
    }

    public long getItemId(int position)
    {
      return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
      View view = null;
      SyncProfilePicGridView.ViewHolder holder = null;

      SyncQQUserInfoMgr.HeadPicInfo headInfo = mHeadInfoList.get(position);
      if (convertView == null) {
        view = mInflater.inflate(R.layout.item_sync_profile_picture, parent, false);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Cells are made square at the computed column width; if initColumns has not run yet, the
        // layout's own size is kept.
        if (mColumnWidth != 0) {
          params.width = mColumnWidth;
          params.height = mColumnWidth;
        }
        view.setLayoutParams(params);
        // A single click listener is shared by all cells; it finds the item through the holder
        // stored in the view's tag.
        view.setOnClickListener(mOnClickListener);

        holder = new SyncProfilePicGridView.ViewHolder();
        holder.img = ((ImageView)view.findViewById(R.id.img));
        holder.selectView = ((ImageView)view.findViewById(R.id.select));
        holder.mask = ((ImageView)view.findViewById(R.id.mask));
        view.setTag(holder);
      } else {
        view = convertView;
        holder = (SyncProfilePicGridView.ViewHolder)view.getTag();
      }
      // The position is rebound on every call because recycled views move between positions.
      holder.position = position;
      updateItem(holder);
      ImageLoader.getInstance().displayImage(headInfo.url, holder.img, 
        ImageUtil.getDisplayImageOptions(R.drawable.raffle_default_avatar));
      return view;
    }

    protected void updateItem(SyncProfilePicGridView.ViewHolder holder) {
      SyncQQUserInfoMgr.HeadPicInfo headInfo = mHeadInfoList.get(holder.position);

      boolean isFull = false;
      // A selected item shows the checked icon and no mask. An unselected item is masked only when
      // 11 are already selected, marking it as not addable.
      if (mSelectedList.contains(headInfo)) {
        holder.selectView.setBackgroundResource(R.drawable.bg_profile_pic_selected);

        holder.mask.setVisibility(View.GONE);
      } else {
        if (mSelectedList.size() >= 11) {
          isFull = true;
        }
        holder.selectView.setBackgroundResource(R.drawable.bg_profile_pic_unselected);

        if (isFull)
          holder.mask.setVisibility(View.VISIBLE);
        else
          holder.mask.setVisibility(View.GONE);
      }
    }

    public void updateOnSelectChange()
    {
      // Updates only the attached cells in place; cells that are off screen get the right state
      // when getView binds them.
      int childNum = mGridView.getChildCount();
      for (int i = 0; i < childNum; ++i) {
        View itemView = mGridView.getChildAt(i);
        Object tag = itemView.getTag();
        if ((tag instanceof SyncProfilePicGridView.ViewHolder)) {
          updateItem((SyncProfilePicGridView.ViewHolder)tag);
        }
      }
    }

    protected View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
      public void onClick(View v) {
        SyncProfilePicGridView.ViewHolder holder = (SyncProfilePicGridView.ViewHolder)v.getTag();
        SyncQQUserInfoMgr.HeadPicInfo headInfo = mHeadInfoList.get(holder.position);

        if (mSelectedList.contains(headInfo)) {
          // Removing the last selection is blocked only when the manager has no selected head
          // info; otherwise the list may become empty.
          if ((mSelectedList.size() == 1) && (SyncQQUserInfoMgr.getInstance().getSelectHeadPicInfo() == null)) {
            UIUtil.showToast("最少选取1张图片哦!", true, 1);
            (new ReportTask()).setModule("photo_page").setAction("min_toast_expo").send();
            return;
          }
          mSelectedList.remove(headInfo);
          SyncProfilePicGridView.PicGridAdapter.this.updateOnSelectChange();

          // The report that follows sends obj1=1 for a deselect, and the add branch sends 2.
          LogUtil.d("SyncPicData", "onClick, position=" + holder.position + ", removePic:" + headInfo + ",  size=" + mSelectedList.size(), new Object[0]);

          (new ReportTask()).setModule("photo_page").setAction("select").addKeyValue("obj1", 1).send();
        }
        else {
          // Adding beyond 11 is refused with a toast and a report.
          if (mSelectedList.size() >= 11) {
            UIUtil.showToast("最多只能选取11张图片哦!", true, 1);
            (new ReportTask()).setModule("photo_page").setAction("max_toast_expo").send();
            return;
          }

          mSelectedList.add(headInfo);
          SyncProfilePicGridView.PicGridAdapter.this.updateOnSelectChange();

          LogUtil.d("SyncPicData", "onClick, position=" + holder.position + ", addPic:" + headInfo + ",  size=" + mSelectedList.size(), new Object[0]);

          (new ReportTask()).setModule("photo_page").setAction("select").addKeyValue("obj1", 2).send();
        }
      }
    };
  }

  /**
   * Holder kept in each cell's tag; getView rebinds its position and the click listener reads it.
   */
  public static class ViewHolder
  {
    int position;
    ImageView img;
    ImageView selectView;
    ImageView mask;
  }
}
