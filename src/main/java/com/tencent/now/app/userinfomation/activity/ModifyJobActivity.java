/*
 * A single-choice list of jobs built from R.array.job_items. Each item's id is its array index,
 * and entry 0 is skipped. Tapping a row marks only that item as selected, redraws the list and
 * immediately sends the id as make_friend_career through the user service's modifyDetailInfo. The
 * result arrives as a ModifyAccountEvent, which the handler turns into a finish with RESULT_OK or
 * a failure toast. There is no save button, and back simply closes the screen.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.kernel.account.ModifyAccountEvent;
import com.tencent.hy.kernel.account.SimpleUserProfile;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;

import java.util.ArrayList;

public class ModifyJobActivity extends LiveCommonTitleActivity implements
    AdapterView.OnItemClickListener {

  protected static final String TAG = "ModifyJobActivity";

  /**
   * mOldJobId comes from the "jobId" extra, -1 when absent; mNewJobId stays -1 until a list item
   * matches it or is tapped.
   */
  protected int mOldJobId = -1;
  protected int mNewJobId = -1;
  protected ListView mListView;
  protected Dialog mLoading;
  protected JobAdapter mAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.layout_modify_job_activity);
    mOldJobId = getIntent().getIntExtra("jobId", -1);
    initView();
  }

  protected void initView() {
    mListView = (ListView) findViewById(R.id.job_list);
    setTitle("职业");
    mListView.setOnItemClickListener(this);
    String[] arr = getResources().getStringArray(R.array.job_items);
    ArrayList<JobItem> jobList = new ArrayList<JobItem>();
    // Starting at 1 leaves array entry 0 out of the list, and ids equal array indexes: a 5-entry
    // array yields items 1 to 4. The item whose id equals mOldJobId starts selected.
    for (int i = 1; i < arr.length; i++) {
      JobItem item = new JobItem();
      item.id = i;
      item.name = arr[i];
      if (i == mOldJobId) {
        item.isSelected = true;
        mNewJobId = i;
      } else {
        item.isSelected = false;
      }
      jobList.add(item);
    }
    mAdapter = new JobAdapter(this, jobList);
    mListView.setAdapter(mAdapter);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Selection is by id, so exactly the tapped item ends selected, and every tap sends a request,
    // even on the already-selected item.
    JobItem item = (JobItem) mAdapter.getItem(position);
    for (JobItem tmp : mAdapter.getJobList()) {
      if (tmp.id == item.id) {
        mNewJobId = tmp.id;
        tmp.isSelected = true;
      } else {
        tmp.isSelected = false;
      }
    }
    mAdapter.notifyDataSetChanged();
    saveChange();
  }

  protected void onDestroy() {
    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }
    super.onDestroy();
  }

  /**
   * Closes without confirmation, since each tap has already been sent.
   */
  public void onBackPressed() {
    finish();
  }

  public void saveChange() {
    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }
    // The user service is looked up at each save; when it is null, no request is sent and only a
    // failure toast is shown.
    SimpleUserProfile mUserProfile = (SimpleUserProfile) ProtocolContext.getInstance()
        .getSystemObject("user_service");
    if (mUserProfile != null) {
      mLoading = UIUtil.showLoading(this, false);
      // The handler is registered before modifyDetailInfo is called so it is in place for the
      // result event.
      NotificationCenter.defaultCenter()
          .subscriber(ModifyAccountEvent.class, mModifyAccountEventHandler);

      NewUserCenterInfo.UserDetailInfo info = new NewUserCenterInfo.UserDetailInfo();
      // Only the career field is set in the detail info sent.
      info.make_friend_career.set(mNewJobId);
      mUserProfile.modifyDetailInfo(info);
    } else {
      LogUtil.w(TAG, "user is null");
      UIUtil.showToast(getString(R.string.modify_failed), false, 0);
    }
  }

  private Subscriber<ModifyAccountEvent> mModifyAccountEventHandler =
      new Subscriber<ModifyAccountEvent>() {
        @Override
        public void onEvent(ModifyAccountEvent event) {

          LogUtil.i(TAG, "result=" + event.result);
          // This handler does not check event.action, so the first ModifyAccountEvent after
          // subscribing is taken as the result and the handler then removes itself.
          NotificationCenter.defaultCenter()
              .unsubscribe(ModifyAccountEvent.class, mModifyAccountEventHandler);

          // No result or toast is shown once the activity is finishing.
          if (isFinishing()) {
            return;
          }

          if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
          }

          if (event.result == 0) {
            setResult(RESULT_OK);
            finish();
            //提示信息
            UIUtil.showToast(getString(R.string.modify_succeed), false, 2);
          } else {
            setResult(RESULT_FIRST_USER);
            String errMsg =
                TextUtils.isEmpty(event.errorMsg) ? getString(R.string.modify_failed)
                    : event.errorMsg;
            UIUtil.showToast(errMsg, false, 0);
          }
        }
      };

  /**
   * Adapter over its own ArrayList of the given JobItem references; getJobList exposes that list,
   * so selection changes made in onItemClick appear on the next getView.
   */
  protected static class JobAdapter extends BaseAdapter {

    protected LayoutInflater mInflate;
    protected ArrayList<JobItem> mJobList;
    /**
     * Text colour for the selected row; other rows use common_item_setting_text_color_white.
     */
    protected int mSelectColor = Color.parseColor("#2ad189");

    public JobAdapter(Context context, ArrayList<JobItem> data) {
      mInflate = LayoutInflater.from(context);
      mJobList = new ArrayList<JobItem>();
      if (data != null) {
        mJobList.addAll(data);
      }
    }

    public ArrayList<JobItem> getJobList() {
      return mJobList;
    }

    @Override
    public int getCount() {
      return mJobList.size();
    }

    @Override
    public Object getItem(int position) {
      return mJobList.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The row id is the position, not JobItem.id.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      ViewHolder holder = null;
      // Recycled rows reuse the ViewHolder stored in the view tag instead of looking up child
      // views again.
      if (convertView == null) {
        convertView = mInflate.inflate(R.layout.listitem_job, parent, false);
        holder = new ViewHolder();
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.selectIcon = (ImageView) convertView.findViewById(R.id.select_icon);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      JobItem item = mJobList.get(position);
      holder.name.setText(item.name);

      // Both branches set colour and icon visibility, so a recycled row never keeps the previous
      // row's selection state.
      if (item.isSelected) {
        holder.name.setTextColor(mSelectColor);
        holder.selectIcon.setVisibility(View.VISIBLE);
      } else {
        holder.name.setTextColor(parent.getResources().getColor(
            R.color.common_item_setting_text_color_white));
        holder.selectIcon.setVisibility(View.INVISIBLE);
      }

      return convertView;
    }
  }

  protected static class ViewHolder {

    public TextView name;
    public ImageView selectIcon;
  }

  /**
   * One job entry: id is its index in job_items, and isSelected drives the row's highlight.
   */
  protected static class JobItem {

    public int id;
    public String name;
    public boolean isSelected;
  }
}
