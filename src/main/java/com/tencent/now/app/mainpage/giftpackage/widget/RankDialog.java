/*
 * Dialog fragment that shows a title, subtitle and message read from its arguments, with a close
 * button. onCreate copies the three strings, onCreateView inflates the layout once and applies
 * them, and onResume styles the window; onCreateView runs before onResume, which relies on mDialog
 * already being set. Empty texts hide their views, and each resume sends a view report.
 */
package com.tencent.now.app.mainpage.giftpackage.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class RankDialog extends BaseDialogFragment
{

  private View mContent;
  private TextView mTitleTextView;
  private TextView mSubTitleTextView;
  private TextView mMsgTextView;
  private ImageView mClose;
  private Dialog mDialog;

  private String mTitle;
  private String mSubTitle;
  private String mContentStr;

  /**
   * Arguments must be set before the fragment is created, since getArguments is used without a
   * null check; a missing key gives a null string.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle data = getArguments();
    mTitle = data.getString("title");
    mSubTitle = data.getString("sub_title");
    mContentStr = data.getString("content");
  }

  /**
   * Covers the whole display with a black background at alpha 170 of 255 and centers the content;
   * mDialog comes from onCreateView.
   */
  @Override public void onResume() {
    super.onResume();
    if (getShowsDialog())
    {
      Window window = mDialog.getWindow();
      window.setBackgroundDrawable(new ColorDrawable(Color.argb(170, 0,
          0, 0)));
      DisplayMetrics dm = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
      window.setLayout(dm.widthPixels, dm.heightPixels);

      window.setGravity(Gravity.CENTER);
    }

    // Sent on every resume, not only on the first showing.
    new ReportTask().setModule("Login-gifts_rule").setAction("view").send();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The content view is built only once and reused if the view is created again.
    if (null == mContent)
    {
      init(inflater.getContext());
    }

    setDialog(mTitle, mSubTitle, mContentStr);

    if (getShowsDialog())
    {
      mContent.setAlpha(1.0f);
      mDialog = getDialog();
      // Removes the window title and stops outside touches from closing the dialog; the close
      // button dismisses it instead.
      mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      mDialog.setCanceledOnTouchOutside(false);
      mClose.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          RankDialog.this.dismiss();
        }
      });
    }

    return mContent;
  }

  /**
   * Inflates without a parent and starts with all three text views hidden until the setters fill
   * them.
   */
  public void init(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View root =
        inflater.inflate(R.layout.gift_rank_layout, null, false);

    mTitleTextView = ((TextView) root.findViewById(R.id.gift_rank_dialog_title));

    mSubTitleTextView =
        ((TextView) root.findViewById(R.id.gift_rank_dialog_subtitle));
    mMsgTextView =
        ((TextView) root.findViewById(R.id.gift_rank_dialog_content));

    mClose = ((ImageView) root.findViewById(R.id.close_rank_dialog));

    mTitleTextView.setVisibility(View.GONE);
    mSubTitleTextView.setVisibility(View.GONE);
    mMsgTextView.setVisibility(View.GONE);

    mContent = root;
  }

  /**
   * A null title falls back to the default rank title string, while an empty one hides the view;
   * calls before init change nothing.
   */
  public void setTitle(String title) {
    if (null == title)
    {
      title = getResources().getString(R.string.new_user_gift_rank_title);
    }

    if (null != mTitleTextView)
    {
      mTitleTextView.setText(title);
      mTitleTextView.setVisibility(
          TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
  }

  public void setSubTitle(String title) {
    if (null != mSubTitleTextView)
    {
      mSubTitleTextView.setText(title);
      mSubTitleTextView.setVisibility(
          TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * An empty or null message only hides the view and keeps any earlier text.
   */
  public void setMsg(String msg) {
    if (null != mMsgTextView)
    {
      if (TextUtils.isEmpty(msg))
      {
        mMsgTextView.setVisibility(View.GONE);
      }
      else
      {
        mMsgTextView.setText(msg);
        mMsgTextView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Applies all three texts; onCreateView calls it with the strings read in onCreate.
   */
  public void setDialog(String title, String subtitle, String msg) {
    setTitle(title);
    setSubTitle(subtitle);
    setMsg(msg);
  }
}
