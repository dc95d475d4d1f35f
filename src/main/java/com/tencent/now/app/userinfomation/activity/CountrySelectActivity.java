/*
 * Lets the user pick a country and saves it as the account's country. Countries come from
 * ConditionSearchManager. Each new pinyin initial starts a DividerItem, which is followed by its
 * countries. Optional "不限" and fixed "中国" rows sit above them as list headers. indexMap turns each
 * side-bar letter into a ListView position for IndexView jumps. Tapping a row sends "code|||"
 * through DetailInfoModifier and shows a loading dialog. The matching ModifyAccountEvent then
 * either stores the code and finishes with RESULT_OK, or shows a toast and leaves the screen open
 * for another pick.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.kernel.account.ModifyAccountEvent;
import com.tencent.misc.widget.IndexView;
import com.tencent.misc.widget.PinnedDividerListView;
import com.tencent.now.app.common.conditionsearch.ConditionSearchManager;
import com.tencent.now.app.common.conditionsearch.data.BaseAddress;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.DetailInfoModifier;
import com.tencent.now.app.userinfomation.logic.SelectHometownMgr;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CountrySelectActivity extends LiveCommonTitleActivity implements
    View.OnClickListener, IndexView.OnIndexChangedListener {
  private static final String TAG = "CountrySelectActivity";

  /**
   * Intent extras: the currently chosen country code, and whether the no-limit header is offered
   * (false when absent).
   */
  public static final String KEY_COUNTRY_CODE = "key_country_code";
  public static final String KEY_NO_LIMIT_ALLOW = "key_no_limit_allow";

  public static final String DEFALUT_COUNTRY_CODE = "0";
  private static final String NAME_NO_LIMIT = "不限";
  private static final String CODE_NO_LIMIT = "0";
  private static final String NAME_CHINA = "中国";
  private static final String CODE_CHINA = "1";
  /**
   * INDEXES gives each letter's position for the fill loops in onCreate; s_indexes is what the
   * side bar shows, with "#" in front.
   */
  private static final String INDEXES = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  private static final String[] s_indexes = new String[]{
      "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
      "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
  };

  static final boolean enableTalkback = false;
  boolean noLimitAllowed = true;
  String mCountryCode;

  /**
   * Positions are ListView positions, header rows included, which is what setSelection expects.
   */
  LinkedHashMap<String, Integer> indexMap;
  PinnedDividerListView mListView;
  IndexView indexView;
  /**
   * Adapter rows only, in display order: a DividerItem whenever the initial changes, then the
   * BaseAddress entries under it. Header rows are not in this list.
   */
  List<Object> dataList;

  CountryAdapter mCountryAdapter;
  /**
   * Action tag passed to modifyDetailInfo and matched against ModifyAccountEvent.action; it reuses
   * this screen's layout id as the value.
   */
  private static final int MODIFY_ACTION = R.layout.phone_country;
  /**
   * Code of the last tapped row, saved by the event handler once the change is accepted.
   */
  private String seletedCountry;
  private Dialog mLoading;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.phone_country);

    mListView = (PinnedDividerListView) findViewById(R.id.country_pdlv);
    indexView = (IndexView) findViewById(R.id.index_v);

    setTitle("国家");

    List<BaseAddress> keys = ConditionSearchManager.get().getCountryListForUI();
    // Only requests the configuration; the rows below are built from the list already fetched, so
    // an empty list yields only the header rows.
    if (keys.isEmpty()) {
      SyncQQUserInfoMgr.getInstance().getPubConfig();
    }

    indexMap = new LinkedHashMap<String, Integer>();
    // Capacity covers every country plus one divider per letter.
    dataList = new ArrayList<Object>(keys.size() + INDEXES.length());

    mCountryCode = getIntent().getStringExtra(KEY_COUNTRY_CODE);
    if (TextUtils.isEmpty(mCountryCode)) {
      mCountryCode = DEFALUT_COUNTRY_CODE;
    }

    noLimitAllowed = getIntent().getBooleanExtra(KEY_NO_LIMIT_ALLOW, false);
    // Headers are added before any adapter rows, and the no-limit row goes first, so it sits above
    // "中国".
    if (noLimitAllowed) {
      // no limit item
      View noLimitView = getLayoutInflater().inflate(R.layout.phone_country_list_item, null);
      ViewHolder holder = new ViewHolder();
      TextView nameTv = (TextView) noLimitView.findViewById(R.id.country_name_txt);
      nameTv.setText(NAME_NO_LIMIT);
      noLimitView.findViewById(R.id.check_iv).setVisibility(
          mCountryCode.equals(CODE_NO_LIMIT) ? View.VISIBLE : View.GONE);
      noLimitView.findViewById(R.id.country_code_txt).setVisibility(View.GONE);
      holder.code = CODE_NO_LIMIT;

      noLimitView.setTag(holder);
      noLimitView.setOnClickListener(this);
      mListView.addHeaderView(noLimitView);
    }

    // china item
    View chinaView = getLayoutInflater().inflate(R.layout.phone_country_list_item, null);
    ViewHolder holder = new ViewHolder();
    TextView nameTv = (TextView) chinaView.findViewById(R.id.country_name_txt);
    nameTv.setText(NAME_CHINA);
    chinaView.findViewById(R.id.check_iv).setVisibility(
        mCountryCode.equals(CODE_CHINA) ? View.VISIBLE : View.GONE);
    chinaView.findViewById(R.id.country_code_txt).setVisibility(View.GONE);
    holder.code = CODE_CHINA;
    chinaView.setTag(holder);
    chinaView.setOnClickListener(this);
    mListView.addHeaderView(chinaView);


    // prepare data
    indexMap.put("#", 0);
    BaseAddress ia = null;
    String currentIndex = "#";
    String index = null;
    int pos = 0;
    // add index item
    for (int i = 0; i < keys.size(); i++) {
      ia = keys.get(i);
      // Codes "0" and "1" are skipped because they already appear as header rows.
      if (ia.code.equals(CODE_NO_LIMIT) || ia.code.equals(CODE_CHINA)) {
        continue;
      }
      // A divider is added each time the initial differs from the previous country's. Countries
      // whose initial is "#" before any letter get no divider, since currentIndex starts as "#".
      if (!ia.pinyinFirst.equals(currentIndex)) {
        index = ia.pinyinFirst;
        currentIndex = index;

        // Every letter up to this one that has no position yet points at the new divider. For
        // example, with 2 headers, a first initial "B" and dataList empty, A and B both map to 2.
        // If the next initial is "D" with 5 rows already added, C and D map to 7. A non-letter
        // initial gives -1, so the loop is skipped and only that key is stored.
        final int indexPos = INDEXES.indexOf(index);
        for (; pos <= indexPos; pos++) {
          final String ind = INDEXES.substring(pos, pos + 1);
          indexMap.put(ind, dataList.size() + mListView.getHeaderViewsCount());
        }
        indexMap.put(index, dataList.size() + mListView.getHeaderViewsCount());
        DividerItem dItem = new DividerItem();
        dItem.indexStr = index;
        dataList.add(dItem);
      }
      dataList.add(ia);
    }

    // 为了滚动方便，把整个索引补全了
    for (; pos < INDEXES.length(); pos++) {
      indexMap.put(INDEXES.substring(pos, pos + 1), dataList.size() + mListView.getHeaderViewsCount());
    }

    mCountryAdapter = new CountryAdapter();
    mListView.setAdapter(mCountryAdapter);

    indexView.setIndex(s_indexes, false);
    indexView.setOnIndexChangedListener(this);

    // Unsubscribed again in onDestroy or after an accepted change.
    NotificationCenter.defaultCenter().subscriber(ModifyAccountEvent.class, mModifyAccountEventHandler);
  }

  @Override protected void onDestroy() {
    // Dismissed here so a pending request cannot leave the dialog showing on a destroyed activity.
    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }
    NotificationCenter.defaultCenter().unsubscribe(ModifyAccountEvent.class, mModifyAccountEventHandler);
    super.onDestroy();
  }

  @Override
  public void onClick(View v) {
    Object tag = v.getTag();
    if (tag instanceof ViewHolder) {
      seletedCountry = ((ViewHolder) tag).code;
      // Picking the already selected code sends nothing.
      if (seletedCountry != null && seletedCountry.equals(mCountryCode)) {
        return;
      }
      // For example, code "1" gives "1|||".
      String country_addr =
          new StringBuilder().append(seletedCountry).append("|||").toString();

      new DetailInfoModifier().modifyDetailInfo(null, null, DetailInfoModifier.INVALID_VALUE, DetailInfoModifier.INVALID_VALUE,
          DetailInfoModifier.INVALID_VALUE, country_addr, null, MODIFY_ACTION);
      // A dialog left from an earlier tap is dismissed before a new one replaces it.
      if (mLoading != null && mLoading.isShowing()) {
        mLoading.dismiss();
      }
      mLoading = UIUtil.showLoading(this, false);
    }
  }

  @Override
  public void onIndexChanged(String index) {
    // Every entry of s_indexes was given a position in onCreate, so the lookup finds a value for
    // each side-bar letter.
    Integer pos = indexMap.get(index);
    mListView.setSelection(pos);
  }

  /**
   * Two view types keep recycled divider views and country rows from being swapped for each other.
   */
  private class CountryAdapter extends PinnedDividerListView.DividerAdapter {
    private static final int TYPE_DIVIDER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int COUNT_TYPE = 2;

    @Override
    public int getViewTypeCount() {
      return COUNT_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
      return dataList.get(position) instanceof DividerItem ? TYPE_DIVIDER : TYPE_ITEM;
    }

    @Override
    public int getCount() {
      return dataList.size();
    }

    @Override
    public Object getItem(int position) {
      return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View v = convertView;
      final int type = getItemViewType(position);
      if (type == TYPE_DIVIDER) {
        if (v == null) {
          v = getLayoutInflater().inflate(getDividerLayout(), null);
        }
        // The divider layout's root view is used directly as the TextView.
        TextView indexTv = (TextView) v;
        DividerItem di = (DividerItem) getItem(position);
        indexTv.setText(di.indexStr);
      } else {
        // Holder and click listener are attached once when the row is created; holder.code is
        // refreshed on every bind, so onClick always reads the code of the country currently
        // shown.
        if (v == null) {
          v = getLayoutInflater().inflate(R.layout.phone_country_list_item, null);
          ViewHolder holder = new ViewHolder();
          holder.nameTv = (TextView) v.findViewById(R.id.country_name_txt);
          holder.checkIv = (ImageView) v.findViewById(R.id.check_iv);
          v.findViewById(R.id.country_code_txt).setVisibility(View.GONE);
          v.setTag(holder);
          v.setOnClickListener(CountrySelectActivity.this);
        }
        ViewHolder holder = (ViewHolder) v.getTag();
        BaseAddress ia = (BaseAddress) getItem(position);
        holder.nameTv.setText(ia.name);
        // The check mark follows mCountryCode, which stays the code passed in, not the code just
        // tapped.
        if (!TextUtils.isEmpty(mCountryCode) && mCountryCode.equals(ia.code)) {
          holder.checkIv.setVisibility(View.VISIBLE);
        } else {
          holder.checkIv.setVisibility(View.GONE);
        }
        holder.code = ia.code;
      }
      return v;
    }

    @Override
    public int getDividerLayout() {
      return R.layout.phone_country_divider;
    }

    @Override
    public boolean isDividerView(int position) {
      return getItemViewType(position) == TYPE_DIVIDER;
    }

    @Override
    public void configDividerView(View view, int position) {
      // Fills the pinned header: a divider shows its own letter, and a country row shows its
      // pinyinFirst, so the pinned header matches the section at the top.
      TextView tv = (TextView) view;
      Object obj = getItem(position);
      if (obj instanceof DividerItem) {
        DividerItem item = (DividerItem) obj;
        tv.setText(item.indexStr);
      } else if (obj instanceof BaseAddress) {
        BaseAddress item = (BaseAddress) obj;
        tv.setText(item.pinyinFirst);
      }
    }
  }

  private static class DividerItem {
    public String indexStr;
  }

  private static class ViewHolder {
    public String code;
    public TextView nameTv;
    public ImageView checkIv;
  }

  private Subscriber<ModifyAccountEvent> mModifyAccountEventHandler =
      new Subscriber<ModifyAccountEvent>() {
        @Override
        public void onEvent(ModifyAccountEvent event) {
          LogUtil.i(TAG, "result=" + event.result);
          // Events for another action are skipped, and a failed result keeps the subscription so
          // the user can pick again; only an accepted change ends it.
          if (isFinishing() || event.action != MODIFY_ACTION) {
            return;
          }
          if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
          }

          // On success the chosen code goes to SelectHometownMgr and the caller gets RESULT_OK
          // with no data. A failure shows the server message, or the generic string when it is
          // empty.
          if (event.result == 0) {
            NotificationCenter.defaultCenter().unsubscribe(ModifyAccountEvent.class, mModifyAccountEventHandler);
            SelectHometownMgr.setCountryCode(seletedCountry);
            setResult(RESULT_OK);
            finish();
          } else {
            String msg =
                TextUtils.isEmpty(event.errorMsg) ? getString(R.string.modify_failed) : event.errorMsg;
            UIUtil.showToast(msg, false, 0);
          }
        }
      };
}
