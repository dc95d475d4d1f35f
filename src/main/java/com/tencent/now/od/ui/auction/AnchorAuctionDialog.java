/*
 * Shows a bottom-anchored dialog with two tabs, an auction tab and a history tab, backed by a
 * ViewPager. The tab headers and the pager stay in step both ways: tapping a header sets the page,
 * and a swipe restyles the headers through onPageSelected. onCreate applies the style,
 * onCreateView builds and wires the view, and onStart sizes and places the window after the dialog
 * exists.
 */
package com.tencent.now.od.ui.auction;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.FragmentPagerAdapter;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.od.logic.auction.AuctionManager;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.auction.fragment.CurrentAuctionFragment;
import com.tencent.now.od.ui.auction.fragment.HistoryAuctionFragment;
import com.tencent.now.od.ui.auction.fragment.InitiateAuctionFragment;

public class AnchorAuctionDialog extends BaseDialogFragment
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The style has to be set in onCreate, before the dialog is created, for it to take effect.
    setStyle(R.style.biz_od_ui_HalfBackgroundAnimationStyle, getTheme());

  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
  {
    // The title feature is removed and the window background is made transparent before the
    // inflated content is returned, so only the layout's own background shows.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    LayoutInflater mInflater = LayoutInflater.from(AppRuntime.getContext());
    View dialogView = mInflater.inflate(R.layout.biz_od_ui_dialog_anchor_auction, container, false);

    final ViewPager viewPager = dialogView.findViewById(R.id.vp_anchor_auction);
    final View currentTabIndicatorView = dialogView.findViewById(R.id.iv_current_auction);
    final TextView currentTabTV = dialogView.findViewById(R.id.tv_current_auction);
    final View historyTabIndicatorView = dialogView.findViewById(R.id.iv_history_auction);
    final TextView historyTabTV = dialogView.findViewById(R.id.tv_history_auction);
    // The starting header style highlights the first tab to match the pager's default page 0.
    currentTabTV.setTypeface(currentTabTV.getTypeface(), Typeface.BOLD);
    currentTabTV.setTextColor(Color.parseColor("#fffffb58"));

    dialogView.findViewById(R.id.tv_desc).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // getActivity is null once the fragment is detached, and the web view needs an activity to
        // start from.
        if (getActivity() != null) {
          Intent intent = new Intent(getActivity(), WebActivity.class);
          intent.putExtra("url", "https://rules.example/app/rules/detail.html?actid=71348070&_bid=3429");
          StartWebViewHelper.startInnerWebView(getActivity(), intent);
        }
      }
    });

    dialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        AnchorAuctionDialog.this.dismiss();
      }
    });

    dialogView.findViewById(R.id.rl_current_auction).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // These clicks style the headers directly rather than waiting for onPageSelected, which
        // fires only when the page actually changes.
        currentTabTV.setTextColor(Color.parseColor("#fffffb58"));
        currentTabTV.setTypeface(currentTabTV.getTypeface(), Typeface.BOLD);
        historyTabTV.setTextColor(Color.WHITE);
        historyTabTV.setTypeface(historyTabTV.getTypeface(), Typeface.NORMAL);
        currentTabIndicatorView.setVisibility(View.VISIBLE);
        historyTabIndicatorView.setVisibility(View.INVISIBLE);
        viewPager.setCurrentItem(0);
      }
    });

    dialogView.findViewById(R.id.rl_history_auction).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        currentTabTV.setTextColor(Color.WHITE);
        currentTabTV.setTypeface(currentTabTV.getTypeface(), Typeface.NORMAL);
        historyTabTV.setTextColor(Color.parseColor("#fffffb58"));
        historyTabTV.setTypeface(historyTabTV.getTypeface(), Typeface.BOLD);
        currentTabIndicatorView.setVisibility(View.INVISIBLE);
        historyTabIndicatorView.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(1);
      }
    });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
      {

      }

      @Override
      public void onPageSelected(int position)
      {
        // Only positions 0 and 1 exist because getCount returns 2. The styling here mirrors the
        // header click handlers.
        if (position == 0) {
          currentTabTV.setTextColor(Color.parseColor("#fffffb58"));
          currentTabTV.setTypeface(currentTabTV.getTypeface(), Typeface.BOLD);
          historyTabTV.setTextColor(Color.WHITE);
          historyTabTV.setTypeface(historyTabTV.getTypeface(), Typeface.NORMAL);
          currentTabIndicatorView.setVisibility(View.VISIBLE);
          historyTabIndicatorView.setVisibility(View.INVISIBLE);
        } else if (position == 1){
          currentTabTV.setTextColor(Color.WHITE);
          currentTabTV.setTypeface(currentTabTV.getTypeface(), Typeface.NORMAL);
          historyTabTV.setTextColor(Color.parseColor("#fffffb58"));
          historyTabTV.setTypeface(historyTabTV.getTypeface(), Typeface.BOLD);
          currentTabIndicatorView.setVisibility(View.INVISIBLE);
          historyTabIndicatorView.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state)
      {

      }
    });

    viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager())
    {

      @Override
      public Fragment getItem(int position)
      {
        // Page 0 is chosen at the moment the adapter creates it. If AuctionManager reports a
        // started auction it shows the current-auction page; otherwise it shows the page for
        // starting one. The header label is set to match either way.
        if (position == 0) {
          if (AuctionManager.getAuctionManager().isAuctionStarted()) {
            currentTabTV.setText("当前拍卖");
            return new CurrentAuctionFragment();
          } else {
            currentTabTV.setText("发起拍卖");
            return new InitiateAuctionFragment();
          }
        } else {
          return new HistoryAuctionFragment();
        }
      }

      @Override
      public int getCount()
      {
        return 2;
      }
    });

    return dialogView;
  }

  @Override
  public void onStart()
  {
    super.onStart();

    Dialog dialog = getDialog();
    // With no dialog there is no window to adjust, so the method returns early.
    if (dialog == null) {
      return;
    }

    Window window = dialog.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // The window sits at the bottom, spans the full width, and is 495 dp tall, converted to pixels
    // by DeviceManager. A dimAmount of 0 leaves the screen behind the dialog undimmed.
    params.gravity = Gravity.BOTTOM;
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = DeviceManager.dip2px(495);
    params.dimAmount = 0f;
    window.setAttributes(params);
  }
}
