/*
 * List adapter for car rows: it keeps the list passed to setData and builds one row view per
 * position, choosing the exclusive-car row or the plain one from the entry's flag. Each row
 * reports a change in use status by posting a CarUpdateEvent through EventCenter. The event
 * carries this adapter's uin and the row's exclusive flag.
 */
package com.tencent.now.noble.medalpage.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.component.core.event.EventCenter;
import com.tencent.now.noble.datacenter.data.CarInfo;
import com.tencent.now.noble.medalpage.data.DataHandler;
import com.tencent.now.noble.medalpage.ui.item.CarListItem;
import com.tencent.now.noble.medalpage.ui.item.ExclusiveCarItem;

import java.util.List;

/**
 * 座驾
 */
public class CarAdapter extends BaseAdapter {

  private Context mContext;
  private List<CarInfo> mDataList;
  private DataHandler mDataHandler;
  private long mUin;

  /**
   * Set once through setFromMedal and then applied to every row built afterwards; nothing sets it
   * back to false.
   */
  private boolean mFromMedal = false;

  public CarAdapter(Context context) {
    mContext = context;
  }

  public void setDataHandler(DataHandler dataHandler) {
    mDataHandler = dataHandler;
  }

  public void setUin(long uin) {
    mUin = uin;
  }

  public void setData(List<CarInfo> data) {
    mDataList = data;
  }

  public void setFromMedal() {
    mFromMedal = true;
  }

  @Override
  public int getCount() {
    if (mDataList != null) {
      return mDataList.size();
    }
    return 0;
  }

  @Override
  public CarInfo getItem(int position) {
    if (mDataList != null) {
      return mDataList.get(position);
    }
    return null;
  }

  /**
   * Every row reports id 0.
   */
  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // With no data set, getCount is 0, so this branch only hands back the recycled view unchanged.
    if (mDataList == null) {
      return convertView;
    }

    final boolean isExclusiveCar = mDataList.get(position).isExclusiveCar;

    // A new row is built on every call and convertView is not reused, so each row starts with
    // fresh state.
    CarListItem item = null;
    if (!isExclusiveCar) {
      item = new CarListItem(mContext);
    } else {
      item = new ExclusiveCarItem(mContext);
    }
    if (mFromMedal) {
      item.setFromMedal();
    }
    item.setPosition(position);
    item.setParams(getItem(position));
    item.setDataHandler(mDataHandler);
    item.setCarStatusChangeListener(new CarListItem.ICarStatusChangeListener() {
      @Override
      public void onUpdate() {
        // 使用状态发生改变，通知数据更新
        DataHandler.CarUpdateEvent event = new DataHandler.CarUpdateEvent();
        // mUin is read when the callback fires, so a later setUin changes it; isExclusiveCar was
        // fixed when the row was built.
        event.uin = mUin;
        event.isExclusiveCar = isExclusiveCar;
        EventCenter.post(event);
      }
    });

    return item;
  }
}
