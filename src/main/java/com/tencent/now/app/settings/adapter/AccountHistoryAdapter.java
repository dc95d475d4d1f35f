/*
 * Shows previously logged-in accounts in a RecyclerView, one swipeable row per account with
 * avatar, account-type logo, name and display id. The row whose uid matches AppRuntime's current
 * account is marked with tips and a selected icon and can be neither swiped nor clicked; other
 * rows report taps and swipe-delete presses to AccountInfoClickListener. updateData swaps the list
 * and redraws every row.
 */
package com.tencent.now.app.settings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.account.history.LoginAccountInfo;
import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.SwipeMenuLayout;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;

import java.util.ArrayList;

public class AccountHistoryAdapter extends RecyclerView.Adapter<AccountHistoryAdapter
  .AccountHistoryViewHolder> {

  final String TAG = "AccountInfoAdapter";
  /**
   * Holds the caller's list itself, not a copy, and must be non-null because getItemCount calls
   * size() on it.
   */
  private ArrayList<LoginAccountInfo> loginAccountInfos;
  AccountInfoClickListener clickListener;

  public AccountHistoryAdapter(ArrayList<LoginAccountInfo> infos) {
    loginAccountInfos = infos;
  }

  public void setClickListener(AccountInfoClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public void updateData(ArrayList<LoginAccountInfo> loginAccountHistory) {
    loginAccountInfos = loginAccountHistory;
    notifyDataSetChanged();
  }

  @Override
  public AccountHistoryAdapter.AccountHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                                           int i) {
    // Inflated with a null parent, so layout_ attributes on the item root are not applied against
    // the RecyclerView; the root must be a SwipeMenuLayout because binding casts itemView to it.
    View itemView = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout
      .layout_accountchange_item, null);
    return new AccountHistoryViewHolder<LoginAccountInfo>(itemView);
  }

  @Override
  public void onBindViewHolder(AccountHistoryViewHolder accountInfoViewHolder, int i) {
    final LoginAccountInfo data = loginAccountInfos.get(i);
    final AccountHistoryViewHolder holder = accountInfoViewHolder;
    holder.imageView.setData(data.getHeadLogo());

    // Login type 0 shows the account_qq drawable; every other value shows account_wechat.
    if (data.getLoginType() == 0) {
      holder.logo.setImageResource(R.drawable.account_qq);
    } else {
      holder.logo.setImageResource(R.drawable.account_wechat);
    }

    holder.tvName.setText(data.getUserName());
    // Concatenating with an empty string turns the id into text before it is set.
    holder.tvID.setText("" + data.getExternalShowId());
    LogUtil.i(TAG, "data uid is " + data.getUid() + " run uid is " + AppRuntime.getAccount().getUid
      ());
    // Both branches set visibility, swipe state and both listeners because holders are recycled: a
    // holder last bound to another account would otherwise keep that account's click handlers.
    if (data.getUid() == AppRuntime.getAccount().getUid()) {
      holder.tvLoginTips.setVisibility(View.VISIBLE);
      holder.iconSelected.setVisibility(View.VISIBLE);
      ((SwipeMenuLayout) holder.itemView).setSwipeEnable(false);
      holder.itemView.findViewById(R.id.tv_delete).setOnClickListener(null);
      holder.itemView.findViewById(R.id.container).setOnClickListener(null);
    } else {
      holder.tvLoginTips.setVisibility(View.GONE);
      holder.iconSelected.setVisibility(View.GONE);
      ((SwipeMenuLayout) holder.itemView).setSwipeEnable(true);
      // Reports the deletion, then closes the open swipe menu so the row does not stay slid open.
      holder.itemView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (clickListener != null) {
            clickListener.onDeleteClick(data);
          }
          ((SwipeMenuLayout) holder.itemView).quickClose();
          LogUtil.i(TAG, "data uid is " + data.getUid() + " run uid is " + AppRuntime.getAccount()
            .getUid());
        }
      });

      holder.itemView.findViewById(R.id.container).setOnClickListener(new View.OnClickListener
        () {
        @Override
        public void onClick(View view) {
          if (clickListener != null) {
            clickListener.onItemClick(data);
          }
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    return loginAccountInfos.size();
  }

  /**
   * Caches the row's child views once at creation so binding avoids repeated lookups.
   */
  static class AccountHistoryViewHolder<LoginAccountInfo> extends RecyclerView.ViewHolder {

    ColorfulAvatarView imageView;
    ImageView logo;
    TextView tvName;
    TextView tvID;
    TextView tvLoginTips;
    ImageView iconSelected;

    public AccountHistoryViewHolder(View view) {
      super(view);
      imageView = (ColorfulAvatarView) view.findViewById(R.id.avatar);
      logo = (ImageView) view.findViewById(R.id.accounttype_logo);
      tvName = (TextView) view.findViewById(R.id.account_name);
      tvID = (TextView) view.findViewById(R.id.account_id);
      tvLoginTips = (TextView) view.findViewById(R.id.accounttype_logintips);
      iconSelected = (ImageView) view.findViewById(R.id.accounttype_select);
    }
  }

  public interface AccountInfoClickListener {

    void onItemClick(LoginAccountInfo info);

    void onDeleteClick(LoginAccountInfo info);
  }
}
