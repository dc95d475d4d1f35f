/*
 * Base row view for the medal page lists: it holds the shared data handler, the row's position in
 * its list, and a click listener through which subclasses can report a click as a position and a
 * type.
 */
package com.tencent.now.noble.medalpage.ui;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tencent.now.noble.medalpage.data.DataHandler;

public class BaseListItem extends RelativeLayout {
  protected DataHandler mDataHandler;
  protected int mPosition;
  protected OnItemClickListener mItemClickListener;

  public BaseListItem(Context context) {
    super(context);
  }

  public void setDataHandler(DataHandler dataHandler) {
    mDataHandler = dataHandler;
  }

  public void setPosition(int position) {
    mPosition = position;
  }

  public void setItemClickListener(OnItemClickListener listener) {
    mItemClickListener = listener;
  }

  public interface OnItemClickListener {
    public void onItemClick(int position, int type);
  }
}
