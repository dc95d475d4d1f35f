/*
 * List adapter showing anchors, each with a toggle for start-live reminders. getView binds a
 * recycled row's ViewHolder to one PushAnchorInfo and sets its toggle without firing the listener.
 * A user toggle goes to onCheckedChanged, which reverts it when a logged-in user is offline;
 * otherwise setStartLiveRemind sends a subscribe request for that one anchor. Each reply, timeout
 * or error ends in applyRemindResult, which updates the still-bound row through updateView or, if
 * the row was rebound, only the saved item's flag.
 */
package com.tencent.now.app.pushsetting;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.qt.qq.anchorfollow.AnchorFollowProtos;
import com.tencent.component.core.log.LogUtil;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.common.widget.CommonToggleButton;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.pushsetting.model.PushAnchorInfo;
import com.tencent.now.app.userinfomation.widget.ListViewHelper;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.ArrayList;
import java.util.List;

public class PushSettingAnchorAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
  public static final String TAG = "PushSettingAnchorAdapter";
  public static final int TYPE_SET_SINGLE = 0;
  /**
   * Rows are backed directly by this list in position order, so getItem and getView index into it.
   */
  public List<PushAnchorInfo> mUserInfos = new ArrayList<PushAnchorInfo>();
  public User mCurUser;
  private DisplayImageOptions mDisplayImageOptions;

  public PushSettingAnchorAdapter(User user) {
    mCurUser = user;
  }

  @Override
  public int getCount() {
    return mUserInfos.size();
  }

  @Override
  public Object getItem(int position) {
    return mUserInfos.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int pos, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.item_push_setting_achor_list,
              parent, false);
      ViewHolder holder = new ViewHolder();
      holder.headView = (ColorfulAvatarView) convertView.findViewById(R.id.head_icon);
      holder.nickName = (TextView) convertView.findViewById(R.id.anchor_name);
      holder.commonToggleButton = (CommonToggleButton) convertView.findViewById(R.id.toggle);
      // Only a newly inflated row reaches this step; a recycled row skips it.
      holder.commonToggleButton.requestFocus();
      convertView.setTag(holder);
    }
    PushAnchorInfo info = mUserInfos.get(pos);
    ViewHolder holder = (ViewHolder) convertView.getTag();
    // setStartLiveRemind sends uin, and applyRemindResult compares pushAnchorInfo by identity to
    // see whether the row was rebound.
    holder.uin = info.friendId;
    holder.headView.setData(info.headUrl, info.vipInfo, "small_");
    holder.nickName.setText(info.nickName);
    // Sex 1 puts the male icon right of the name, and any other value puts the female icon there.
    holder.nickName.setCompoundDrawablesWithIntrinsicBounds(0, 0, info.sex == 1 ? R.drawable.icon_male
        : R.drawable.icon_female, 0);
    // The listener is detached while the saved state is applied, so binding a recycled row does
    // not fire onCheckedChanged and send a request.
    holder.commonToggleButton.setOnCheckedChangeListener(null);
    holder.commonToggleButton.setChecked(info.subscribe);
    holder.commonToggleButton.setOnCheckedChangeListener(this);
    holder.pushAnchorInfo = info;
    return convertView;
  }

  class ViewHolder {
    long uin;
    PushAnchorInfo pushAnchorInfo;
    ColorfulAvatarView headView;
    TextView nickName;
    CommonToggleButton commonToggleButton;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Without a holder there is no anchor to send, so the change is ignored.
    ViewHolder holder = (ViewHolder) ListViewHelper.getHolder(buttonView);
    if (holder == null)
      return;

    //已经登录的情况下检查网络
    if (!(ChannelManager.getInstance().isNetworkConnected()) && mCurUser != null
        && mCurUser.getUin() != 0) {
      UIUtil.showToast(buttonView.getContext()
          .getString(R.string.httpError), false);
      buttonView.setOnCheckedChangeListener(null);
      buttonView.setChecked(!isChecked);
      buttonView.setOnCheckedChangeListener(this);
      return;
    }
    // The item's subscribe flag is not changed here; it is set only when the request finishes.
    setStartLiveRemind(TYPE_SET_SINGLE, holder, isChecked);
  }

  /**
   * Items are appended and never replaced, so passing the same page twice shows its rows twice.
   */
  public void appendData(List<PushAnchorInfo> datas) {
    mUserInfos.addAll(datas);
    notifyDataSetChanged();
  }

  private DisplayImageOptions getHeadImageOptions() {
    if (mDisplayImageOptions == null) {
      mDisplayImageOptions =
          new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_img)
              .showImageForEmptyUri(R.drawable.default_head_img)
              .showImageOnFail(R.drawable.default_head_img).cacheInMemory(true).cacheOnDisk(true)
              .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
    return mDisplayImageOptions;
  }

  public void setStartLiveRemind(int type, final ViewHolder viewHolder, final boolean isChecked) {
    AnchorFollowProtos.UserSubscribeReq req = new AnchorFollowProtos.UserSubscribeReq();
    req.uin.set(mCurUser.getUin());
    // flag1 is the inverse of the toggle: 0 when turning the reminder on, 1 when turning it off.
    req.flag1.set(isChecked ? 0 : 1);
    // flag2 carries the type, which onCheckedChanged always passes as TYPE_SET_SINGLE (0).
    req.flag2.set(type);

    // The request always names exactly one anchor, the holder's uin.
    List<Long> list1 = new ArrayList<Long>();
    list1.add(viewHolder.uin);
    req.anchor_uin_list.set(list1);
    // The row's item is kept, because the holder may be rebound to another anchor before the reply.
    final PushAnchorInfo info = viewHolder.pushAnchorInfo;

    // Command 536, subcommand 36. Every outcome goes to applyRemindResult along with the captured
    // item, so the toggle and the item agree once the request ends.
    new CsTask().cmd(536).subcmd(36).onRecv(new OnCsRecv() {

          @Override
          public void onRecv(byte[] buf) {
            AnchorFollowProtos.UserSubscribeRes res = new AnchorFollowProtos.UserSubscribeRes();
            try {
              res.mergeFrom(buf);
              // Result 0 counts as success; any other result, or a reply that fails to parse,
              // restores the previous setting.
              if (res.result.get() == 0) {// 成功回调
                LogUtil.v(TAG, "push setting OK!");
                applyRemindResult(isChecked, true, viewHolder, info);
              } else {
                LogUtil.v(TAG, "push setting fail!");
                // 恢复原来的设置
                applyRemindResult(isChecked, false, viewHolder, info);
              }
            } catch (InvalidProtocolBufferMicroException e) {
              e.printStackTrace();
              applyRemindResult(isChecked, false, viewHolder, info);
              LogUtil.e(TAG, e.toString());
            }
          }
        }).onTimeout(new OnCsTimeout() {

          @Override
          public void onTimeout() {
            UIUtil.showToast("设置失败", false);
            // 恢复原来的设置
            applyRemindResult(isChecked, false, viewHolder, info);
            LogUtil.e(TAG, "set start live remind time out, type = " + TYPE_SET_SINGLE
                + ", dest uin = " + viewHolder.uin);
          }
        }).onError(new OnCsError() {

          @Override
          public void onError(int errCode, String errMsg) {
            UIUtil.showToast("设置失败", false);
            // 恢复原来的设置
            LogUtil.v(TAG, "push setting fail!");
            applyRemindResult(isChecked, false, viewHolder, info);
          }
        }).send(req);
  }

  /**
   * b is the success flag. On failure the toggle goes back to !isChecked with the listener
   * detached, and the item matches it; on success only the item takes isChecked, because the
   * toggle already shows it. Example: turning on (true) fails, so the toggle and subscribe both
   * become false.
   */
  public void updateView(final boolean isChecked, boolean b, final ViewHolder viewHolder) {
    if (!b) {// 恢复原来的设置
      viewHolder.commonToggleButton.setOnCheckedChangeListener(null);
      viewHolder.commonToggleButton.setChecked(!isChecked);
      // 同步更新对应的data
      viewHolder.pushAnchorInfo.subscribe = !isChecked;
      viewHolder.commonToggleButton.setOnCheckedChangeListener(this);
      UIUtil.showToast("设置失败", false);
      LogUtil.e(TAG, "set start live remind failed, type = " + TYPE_SET_SINGLE + ", dest uin = "
          + viewHolder.uin);
    } else {
      // 同步更新对应的data
      viewHolder.pushAnchorInfo.subscribe = isChecked;
    }
  }

  private void applyRemindResult(boolean isChecked, boolean b, ViewHolder viewHolder,
      PushAnchorInfo info) {
    // The holder still shows the item the request was made for, so its views can be updated
    // directly.
    if (viewHolder.pushAnchorInfo == info) {
      updateView(isChecked, b, viewHolder);
      return;
    }
    // The row now shows another anchor; only the original item is updated.
    info.subscribe = b ? isChecked : !isChecked;
    if (!b) {
      UIUtil.showToast("设置失败", false);
    }
  }
}
