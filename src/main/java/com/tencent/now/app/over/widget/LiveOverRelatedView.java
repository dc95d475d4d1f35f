/*
 * Shows related live entries in a horizontal row. When the app runs as a QQ or QQ Browser plugin,
 * setData adds a horizontal RecyclerView. That list wraps around the given list so it seems
 * endless. Otherwise setData adds three square RelatedLiveLayout tiles for the first three
 * entries. initUI works out the tile size once from the screen width, and both paths use it. The
 * adapter reads the shared data field.
 */
package com.tencent.now.app.over.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.over.data.RelatedLiveInfo;

import java.util.List;

public class LiveOverRelatedView extends LinearLayout {

  List<RelatedLiveInfo> data = null;

  private int mLayoutWidth;

  private Context mContext;

  public LiveOverRelatedView(Context context) {
    super(context);
    initUI(context);
  }

  public LiveOverRelatedView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initUI(context);
  }

  public LiveOverRelatedView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initUI(context);
  }

  public void initUI(Context context) {
    mContext = context;
    // Each square tile gets a third of the screen width after 39dp is taken off for gaps. For
    // example, on a 1080px screen where 39dp comes to 117px, (1080 - 117) / 3 = 321px.
    mLayoutWidth = (DeviceManager.getScreenWidth(context) - DeviceManager.dip2px(context, 39.0f)) / 3;
    setOrientation(HORIZONTAL);
  }

  public void setData(List<RelatedLiveInfo> list) {

    if (list == null) {
      LogUtil.e("hotrcmd", "hot rcmd list null");
      return;
    } else {
      LogUtil.i("hotrcmd", "hot rcmd list size " + list.size());
    }
    // Plugin hosts get the scrolling list, and every other host gets three fixed tiles.
    if (AppConfig.isQQPlugin() || AppConfig.isQQBrowserPlugin()) {

      // XAdapter reads this field in getItemCount and onBindViewHolder, so it has to be set before
      // the adapter is attached.
      data = list;

      RecyclerView xlist = new RecyclerView(getContext());
      LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
      xlist.setLayoutManager(llm);
      // Position 500 is the middle of the adapter's 1000 items, which leaves room to scroll both
      // left and right.
      xlist.scrollToPosition(500);
      LinearLayout.LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      xlist.setLayoutParams(llp);

      addView(xlist);

      XAdapter xaapter = new XAdapter();

      xlist.setAdapter(xaapter);

      xaapter.notifyDataSetChanged();

    } else {
      // Fewer than three entries leaves the row empty, because each tile below reads a fixed index
      // from 0 to 2.
      if (list == null || list.size() < 3) {
        return;
      }
      LinearLayout.LayoutParams llp = null;
      // Only the first two tiles get a 7.5dp right margin, so the third ends the row with no gap.
      int leftMargin7 = DeviceManager.dip2px(mContext, 7.5f);
      llp = new LayoutParams(mLayoutWidth, mLayoutWidth);
      llp.setMargins(0, 0, leftMargin7, 0);
      RelatedLiveLayout anchor1layout = new RelatedLiveLayout(mContext);
      addView(anchor1layout, llp);
      anchor1layout.setData(list.get(0));

      llp = new LayoutParams(mLayoutWidth, mLayoutWidth);
      llp.setMargins(0, 0, leftMargin7, 0);
      RelatedLiveLayout anchor2layout = new RelatedLiveLayout(mContext);
      addView(anchor2layout, llp);
      anchor2layout.setData(list.get(1));

      llp = new LayoutParams(mLayoutWidth, mLayoutWidth);
      RelatedLiveLayout anchor3layout = new RelatedLiveLayout(mContext);
      addView(anchor3layout, llp);
      anchor3layout.setData(list.get(2));
    }
  }

  /**
   * Builds tiles of the same square size as the fixed path and maps the 1000 positions onto data
   * with a modulo.
   */
  class XAdapter extends RecyclerView.Adapter<XViewHolder> {

    @Override
    public XViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LinearLayout.LayoutParams llp = null;
      int leftMargin7 = DeviceManager.dip2px(mContext, 7.5f);

      llp = new LayoutParams(mLayoutWidth, mLayoutWidth);
      llp.setMargins(0, 0, leftMargin7, 0);
      RelatedLiveLayout layout = new RelatedLiveLayout(mContext);
      layout.setLayoutParams(llp);

      XViewHolder vh = new XViewHolder(layout);

      return vh;
    }

    @Override
    public void onBindViewHolder(XViewHolder holder, int position) {
      Log.w("test", "onbind " + position);
      // The modulo wraps positions back to the start of the list. With 4 entries, position 500
      // shows entry 0, 503 shows entry 3 and 504 shows entry 0 again.
      holder.keyView.setData(data.get(position % data.size()));
    }

    @Override
    public int getItemCount() {
      // large fixed count so the list appears to scroll endlessly
      return data == null || data.isEmpty() ? 0 : 1000;
    }
  }

  /**
   * Keeps a typed reference to the tile so binding can call setData on it without casting.
   */
  class XViewHolder extends RecyclerView.ViewHolder {

    RelatedLiveLayout keyView;

    XViewHolder(RelatedLiveLayout view) {
      super(view);
      keyView = view;
    }
  }
}
