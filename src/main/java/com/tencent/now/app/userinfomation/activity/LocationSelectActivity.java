/*
 * Lets the user pick a hometown as a country plus up to three lower levels (province, city,
 * district) and saves it to the profile. The country row opens CountrySelectActivity, and the new
 * country is read back from SelectHometownMgr. The other row pops up an IphonePickerView fed by
 * three parallel arrays: columnListArray holds each column's rows, columnArray the chosen node and
 * indexArray the chosen row. initData rebuilds those arrays from the saved codes. Confirming sends
 * a "country|prov|city|dist" code string through DetailInfoModifier tagged with MODIFY_ACTION. The
 * matching ModifyAccountEvent then stores the codes and refreshes the summary text.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.kernel.account.ModifyAccountEvent;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.common.conditionsearch.ConditionSearchManager;
import com.tencent.now.app.common.conditionsearch.data.AddressData;
import com.tencent.now.app.common.conditionsearch.data.BaseAddress;
import com.tencent.now.app.common.widget.CommonListItemView;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.DetailInfoModifier;
import com.tencent.now.app.userinfomation.logic.SelectHometownMgr;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr;
import com.tencent.now.app.userinfomation.widget.IphonePickerView;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.framework.report.ReportTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationSelectActivity extends LiveCommonTitleActivity implements View.OnClickListener {
  /**
   * Tag carried by the modify request and checked in the event handler, so only responses to this
   * screen's own requests are handled; it is assigned the layout id in the static block.
   */
  private static final int MODIFY_ACTION;
  private static final String TAG = "LocationSelectActivity";
  public static final int INDEX_PRO = 0;
  public static final int INDEX_CIT = 1;
  public static final int INDEX_DIS = 2;
  public static final String NAME_NO_LIMIT = "不限";
  public static final String NAME_NO_LIMIT_PROFILE = "----";
  public static final int REQ_COUNTRY_CODE = 1000;
  private boolean modified = false;
  Object[] columnListArray;
  BaseAddress columnArray[];
  int[] indexArray;
  int columnCount = 0;
  /**
   * Always three entries; "0" marks a level with no saved code, and initData skips those entries.
   */
  String[] lastAddressCodes;//省，市，区
  /**
   * "0" until initData reads a non-empty country code from SelectHometownMgr.
   */
  String countyCodeStr = "0";
  ConditionSearchManager csm;


  private CommonListItemView mCountryItem, mProvinceItem;
  private BaseAddress country;
  private Dialog mLoading;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // initData runs before initView, so mProvinceItem is still null on this first pass and
    // initView does the enabling instead.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qq_location_select_activity);

    csm = ConditionSearchManager.get();
    resetLastCodes();
    initData();
    initView();

    // Paired with the unsubscribe in onDestroy.
    NotificationCenter.defaultCenter().subscriber(ModifyAccountEvent.class, mModifyAccountEventHandler);
  }

  @Override
  protected void onDestroy() {
    if (modified) {
      //汇报退出时有没有改动编辑页
      new ReportTask().setModule("edit_base_page").setAction("finish").addKeyValue("obj1", 2).send();
    }
    // Dismissed here so the loading dialog does not outlive the activity's window.
    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }
    NotificationCenter.defaultCenter()
        .unsubscribe(ModifyAccountEvent.class, mModifyAccountEventHandler);
    super.onDestroy();
  }


  private void resetLastCodes() {
    // Any empty stored code becomes "0", which initData treats as unset.
    lastAddressCodes = new String[2 + 1];
    lastAddressCodes[0] = TextUtils.isEmpty(SelectHometownMgr.getProvCode()) ? "0" : SelectHometownMgr.getProvCode();
    lastAddressCodes[1] = TextUtils.isEmpty(SelectHometownMgr.getCityCode()) ? "0" : SelectHometownMgr.getCityCode();
    lastAddressCodes[2] = TextUtils.isEmpty(SelectHometownMgr.getDistrictCode()) ? "0" : SelectHometownMgr.getDistrictCode();
    // Cleared so initData rebuilds the selection arrays from scratch for the current country.
    columnArray = null;
  }

  private void initData() {

    // Without a country code the arrays stay null and columnCount stays 0, so the province row
    // ends up disabled.
    if (TextUtils.isEmpty(SelectHometownMgr.getCountryCode())) {
      return;
    }

    countyCodeStr = SelectHometownMgr.getCountryCode();
    country = csm.getCountryByCode(countyCodeStr);

    if (country == null) {
      // An unknown country code only triggers a config refresh here; the picker stays empty until
      // the activity is rebuilt or a country is chosen again.
      SyncQQUserInfoMgr.getInstance().getPubConfig();
      columnCount = 0;
      columnArray = null;
      columnListArray = null;
      return;
    }

    columnCount = country.getColumnNember();

    // mProvinceItem is non-null only when this runs again from onActivityResult after initView.
    if (mProvinceItem != null) {
      if (columnCount == 0) {
        mProvinceItem.setEnabled(false);
        return;
      } else {
        mProvinceItem.setEnabled(true);
      }
    }

    columnListArray = new Object[columnCount];
    columnArray = new BaseAddress[columnCount];//决定iphonepickerview的显示值
    indexArray = new int[columnCount];//决定iphonepickerview的显示值

    if (columnCount == 0) {
      return;
    }

    // Walks down the address tree one level per non-"0" code, so a skipped level shifts later
    // codes up a column. Example with codes "11","22","0": column 0 gets the country's list with
    // node "11" selected, column 1 gets that province's list with node "22", and step ends at 2.
    int step = 0;//记录在lastAddressCodes中有效个数
    BaseAddress node = country;
    if (lastAddressCodes != null) {
      for (String tempStr : lastAddressCodes) {
        if (!"0".equals(tempStr)) {
          columnListArray[step] = node.getDataList();
          columnArray[step] = node = node.dataMap.get(tempStr);
          // getDateIndex falls back to row 0, so a code missing from the list still shows the
          // first row.
          indexArray[step] = getDateIndex((ArrayList<BaseAddress>) columnListArray[step], tempStr);
          step++;
          // A code absent from dataMap stops the walk and leaves the later columns null.
          if (node == null) {
            return;
          }
        }
      }
    }
    // No saved codes: only the first column is filled and its first entry is preselected;
    // indexArray stays all zero.
    if (step == 0) {
      List firstList = node.getDataList();
      columnListArray[step] = firstList;
      columnArray[step] = firstList.isEmpty() ? null : (BaseAddress) firstList.get(0);
    } else {
      try {
        // Fills the first column without a saved code with the last selected node's children. When
        // every column was filled, step equals columnCount and the index is past the array end;
        // the empty catch absorbs that and the arrays keep what the loop built.
        columnListArray[step] = step < columnCount ? node.getDataList() : columnListArray[step - 1];
      } catch (Exception e) {
      }
    }
  }

  /**
   * Linear search by code, returning the row position or 0 when no entry matches.
   */
  private int getDateIndex(ArrayList<? extends BaseAddress> list, String tempStr) {
    int len = list.size();
    for (int i = 0; i < len; i++) {
      if (list.get(i).code.equals(tempStr)) {
        return i;
      }
    }
    return 0;
  }

  private void initView() {
    mCountryItem = (CommonListItemView) findViewById(R.id.condition_search_country_item);
    mProvinceItem = (CommonListItemView) findViewById(R.id.condition_search_province_item);

    setTitle("故乡");
    mCountryItem.title.setText("国家 ");
    String countryString = "";
    if (country != null) {
      countryString = country.name;
    }
    setItemRightText(mCountryItem, countryString);
    mCountryItem.setOnClickListener(this);

    mProvinceItem.title.setText("省市");
    mProvinceItem.setOnClickListener(this);

    // With no sub-levels for the country the province row is disabled and its summary is left
    // unset.
    if (columnCount == 0) {
      mProvinceItem.setEnabled(false);
    } else {
      mProvinceItem.setEnabled(true);
      locationString = SelectHometownMgr.getDescWithoutCoutry("-");
      setItemRightText(mProvinceItem, locationString);
    }
  }

  private String locationString;

  /**
   * The no-limit name "不限" is shown as an empty summary, not as text.
   */
  private void setItemRightText(CommonListItemView item, String value) {
    if (!TextUtils.isEmpty(value)) {
      if (value.equals(NAME_NO_LIMIT)) {
        value = "";
      }
    }

    item.summary.setText(value);
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.condition_search_country_item) {
      // The chosen country is not read from the result intent; onActivityResult reads it back from
      // SelectHometownMgr.
      Intent intent = new Intent(this, CountrySelectActivity.class);
      intent.putExtra("key_country_code", countyCodeStr);
      intent.putExtra("key_no_limit_allow", false);
      startActivityForResult(intent, REQ_COUNTRY_CODE);
    } else if (id == R.id.condition_search_province_item) {
      popupPickerView();
    }
  }

  IphonePickerView pv;
  PopupWindow popupWindow;

  /**
   * Serves picker rows straight from columnListArray; a null column has zero rows, and an
   * out-of-range row renders as "".
   */
  IphonePickerView.PickerViewAdapter mAdapter = new IphonePickerView.PickerViewAdapter() {
    @Override
    public String getText(int index1, int index2) {
      try {
        if (columnListArray[index1] != null) {
          // A node with code "0" is the whole-level entry and is shown as "----" instead of its
          // name.
          if (((BaseAddress) ((List) columnListArray[index1]).get(index2)).code.equals("0")) { //省看全省
            return NAME_NO_LIMIT_PROFILE;
          }
          return ((BaseAddress) ((List) columnListArray[index1]).get(index2)).name;
        }
      } catch (IndexOutOfBoundsException e) {
      }
      return "";
    }

    @Override
    public int getRowCount(int index1) {
      if (columnListArray[index1] != null) {
        return ((List) columnListArray[index1]).size();
      }
      return 0;
    }

    @Override
    public int getColumnCount() {
      return columnCount;
    }
  };

  /**
   * Cascades a pick down the columns: a province pick resets city and district to their first
   * rows, and a city pick resets district. A level with no children gets a NO_LIMIT_ADDRESS
   * placeholder and a null row list, so its column shows no rows.
   */
  IphonePickerView.IphonePickListener mListener = new IphonePickerView.IphonePickListener() {
    @Override
    public void onItemSelected(int index1, int index2) {
      if (pv == null) {
        return;
      }

      List list;
      switch (index1) {
        case INDEX_PRO:
          // The listener is detached while lower columns are refreshed, so any callback caused by
          // the setSelection calls below is not handled as a user pick; it is reattached at the
          // end of the case.
          pv.setPickListener(null);
          indexArray[INDEX_PRO] = index2;
          columnArray[INDEX_PRO] = ((ArrayList<BaseAddress>) columnListArray[INDEX_PRO]).get(index2);
          list = columnArray[INDEX_PRO].getDataList();
          if (list.size() > 0) {
            columnListArray[INDEX_CIT] = list;
            columnArray[INDEX_CIT] = (BaseAddress) list.get(0);
            indexArray[INDEX_CIT] = 0;

            list = columnArray[INDEX_CIT].getDataList();
            if (list.size() > 0) {
              columnListArray[INDEX_DIS] = list;
              columnArray[INDEX_DIS] = (BaseAddress) list.get(0);
              indexArray[INDEX_DIS] = 0;
            } else {
              // The district placeholder applies only when the country actually has a third
              // column.
              if (columnCount == 3) {
                columnArray[INDEX_DIS] = new AddressData.NO_LIMIT_ADDRESS(3);
                columnListArray[INDEX_DIS] = null;
                indexArray[INDEX_DIS] = 0;
              }
            }
          } else {
            if (columnCount > 1) {
              columnArray[INDEX_CIT] = new AddressData.NO_LIMIT_ADDRESS(2);
              columnListArray[INDEX_CIT] = null;
              indexArray[INDEX_CIT] = 0;
              if (columnCount == 3) {
                columnArray[INDEX_DIS] = new AddressData.NO_LIMIT_ADDRESS(3);
                columnListArray[INDEX_DIS] = null;
                indexArray[INDEX_DIS] = 0;
              }
            }
          }

          if (columnCount > 1) {
            pv.notifyDataSetChange(INDEX_CIT);
            pv.setSelection(1, indexArray[INDEX_CIT]);
            if (columnCount == 3) {
              pv.notifyDataSetChange(INDEX_DIS);
              pv.setSelection(2, indexArray[INDEX_DIS]);
            }
          }
          pv.setPickListener(this);
          break;
        case INDEX_CIT:
          indexArray[INDEX_CIT] = index2;
          pv.setPickListener(null);
          //取不到城市时以不限地址代替
          try {
            columnArray[INDEX_CIT] = ((ArrayList<BaseAddress>) columnListArray[INDEX_CIT]).get(index2);
          } catch (Exception e) {
            columnArray[INDEX_CIT] = new BaseAddress(NAME_NO_LIMIT, "0", 2);
          }
          list = columnArray[INDEX_CIT].getDataList();
          if (list.size() > 0) {
            columnListArray[INDEX_DIS] = list;
            columnArray[INDEX_DIS] = (BaseAddress) list.get(0);
            indexArray[INDEX_DIS] = 0;
          } else {
            if (columnCount > 2) {
              columnArray[INDEX_DIS] = new AddressData.NO_LIMIT_ADDRESS(3);
              columnListArray[INDEX_DIS] = null;
              indexArray[INDEX_DIS] = 0;
            }
          }

          if (columnCount > 2) {
            pv.notifyDataSetChange(INDEX_DIS);
            pv.setSelection(2, indexArray[INDEX_DIS]);
          }
          pv.setPickListener(this);
          break;
        case INDEX_DIS:
          // List.equals makes any empty list match, so an empty district list is treated like null
          // and the pick is ignored; the bounds check guards the rest.
          list = Collections.emptyList().equals(columnListArray[INDEX_DIS]) ? null : (List) columnListArray[INDEX_DIS];
          if (list != null && index2 < list.size() && index2 >= 0) {
            columnArray[INDEX_DIS] = (BaseAddress) list.get(index2);
            indexArray[INDEX_DIS] = index2;
          }
          break;
        default:
          break;
      }
    }

    @Override
    public void onConfirmBtClicked() {
      // Restores the grey subtitle colour set to green when the picker opened.
      mProvinceItem.subtitle.setTextColor(Color.parseColor("#bbbbbb"));
      popupWindow.dismiss();
      // Works on a local copy so the appended codes never change the field, which must stay the
      // bare country code.
      String countyCodeStr = LocationSelectActivity.this.countyCodeStr;

      if (!TextUtils.isEmpty(countyCodeStr)) {
        boolean isLocSet = false;
        boolean isCitySet = false;
        // Appends each non-"0" code by level, adding an extra "|" for an unset parent so positions
        // stay fixed. Example: province "0", city "22" under country "1" gives "1" then "1|" then
        // "1||22".
        for (int i = 0; i < columnCount; i++) {
          if (columnArray != null && columnArray[i] != null) {
            if (columnArray[i].addressType ==
                1 &&
                !"0".equals(columnArray[i].code)) {
              countyCodeStr += "|" +
                  columnArray[i].code;
              isLocSet = true;
            } else if (columnArray[i].addressType ==
                2 &&
                !"0".equals(columnArray[i].code)) {
              if (!isLocSet) {
                countyCodeStr += "|";
              }
              countyCodeStr += "|" +
                  columnArray[i].code;
              isCitySet = true;
            } else if (columnArray[i].addressType ==
                3 &&
                !"0".equals(columnArray[i].code)) {
              if (!isCitySet) {
                countyCodeStr += "|";
              }
              countyCodeStr += "|" +
                  columnArray[i].code;
            }
          }
        }

        int pipeChar = 0;
        for (int i = 0; i < countyCodeStr.length(); i++) {
          if (countyCodeStr.charAt(i) == '|') {
            pipeChar++;
          }
        }
        // Pads to exactly three separators: "1||22" has two, so one more gives "1||22|"; "1|11|22"
        // becomes "1|11|22|".
        for (int i = 0; i < 3 - pipeChar; i++) {
          countyCodeStr += "|";
        }
      }

      // 前后地址没有改变
      NewUserCenterInfo.GetPersonalInfoRsp info = PersonalDataManager.getInstance().getMineData();
      if (info != null) {
        // Skips the request when the string equals the hometown already held in the cached
        // profile.
        if (countyCodeStr == null || countyCodeStr.equals(info.user_detail_info.qq_home_town.get())) {
          return;
        }
      }

      DetailInfoModifier modifier = new DetailInfoModifier();
      // Only the hometown argument carries a value; the other fields are passed as null or
      // INVALID_VALUE.
      modifier.modifyDetailInfo(null, null, DetailInfoModifier.INVALID_VALUE, DetailInfoModifier.INVALID_VALUE, DetailInfoModifier.INVALID_VALUE, countyCodeStr, null, MODIFY_ACTION);
      if (mLoading != null && mLoading.isShowing()) {
        mLoading.dismiss();
      }
      // Left open until the matching ModifyAccountEvent arrives or the activity is destroyed.
      mLoading = UIUtil.showLoading(LocationSelectActivity.this, false);
    }
  };

  final static long MIN_WAITING_MILLIES = 1200;
  long locationReqTime = 0;

  final int MSG_GET_LOCATION = 1000;

  private void popupPickerView() {
    // A new picker and popup are built on every open, so selections come only from indexArray.
    pv = (IphonePickerView) getLayoutInflater().inflate(R.layout.qq_layout_iphone_picker_view, null);
    pv.initialize(mAdapter);
    popupWindow = new PopupWindow(pv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // Saved rows are restored before the listener is attached, so restoring them triggers no
    // cascade.
    for (int i = 0; i < columnCount; i++) {
      pv.setSelection(i, indexArray[i]);
    }
    pv.setPickListener(mListener);

    int e = Build.VERSION.SDK_INT;
    try {
      shouldSetLocation = false;
      popupWindow.showAtLocation((View) mCountryItem.getParent(), Gravity.BOTTOM, 0, 0);
    } catch (Throwable e0) {
      shouldSetLocation = true;
    }

    // Green marks the row as being edited until confirm resets it.
    mProvinceItem.subtitle.setTextColor(Color.parseColor("#05d380"));
  }

  boolean shouldSetLocation;


  /**
   * 创建并返回编辑框中的地址信息字符串
   * 并根据columnArray更新SelectHometownMgr中记录的省，市，区
   *
   * @return 形式为"A-B-C"，没有选中任何地址时返回"不限"
   */
  private String createLocationString() {
    StringBuilder builder = new StringBuilder();

    boolean isLocSet = false;
    boolean isCitySet = false;

    // Also writes each non-"0" code into SelectHometownMgr, clearing the parent level when it was
    // unset. Names are joined with "-", e.g. "A-B-" trimmed to "A-B".
    for (int i = 0; i < columnCount; i++) {
      if (columnArray != null && columnArray[i] != null && !"0".equals(columnArray[i].code)) {
        if (columnArray[i].addressType == 1) {
          SelectHometownMgr.setProvCode(columnArray[i].code);
          isLocSet = true;
        } else if (columnArray[i].addressType == 2) {
          if (!isLocSet) {//如果某个位置之前是0，则清空对应项
            SelectHometownMgr.setProvCode("");
          }
          SelectHometownMgr.setCityCode(columnArray[i].code);
          isCitySet = true;
        } else if (columnArray[i].addressType == 3) {
          if (!isCitySet) {//如果某个位置之前是0，则清空对应子项
            SelectHometownMgr.setCityCode("");
          }
          SelectHometownMgr.setDistrictCode(columnArray[i].code);
        }
        builder.append(columnArray[i].name);
        builder.append("-");
      }
    }
    String rtn = builder.toString();
    if (TextUtils.isEmpty(rtn)) {
      rtn = NAME_NO_LIMIT;
    } else {
      rtn = rtn.substring(0, rtn.length() - 1);
    }
    return rtn;
  }

  /**
   * Maps the no-limit result to "" and otherwise returns the joined names; calling it also updates
   * SelectHometownMgr's codes.
   */
  private String createResultString() {
    String regionText = createLocationString();
    if (!NAME_NO_LIMIT.equals(regionText)) {
      return regionText;
    }
    return "";
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQ_COUNTRY_CODE) {
      if (resultCode == RESULT_OK) {
        String countryCode = SelectHometownMgr.getCountryCode();
        if (TextUtils.isEmpty(countryCode)) {
          return;
        }
        // Re-selecting the current country changes nothing.
        if (countryCode.equals(countyCodeStr)) {
          return;
        }
        BaseAddress countryInDB = csm.getCountryByCode(countryCode);
        if (countryInDB == null) {
          return;//未知国家不处理
        }

        modified = true;
        countyCodeStr = countryCode;
        SelectHometownMgr.setCountryCode(countyCodeStr);
        // Rebuilds the picker state for the new country from whatever province, city and district
        // codes SelectHometownMgr now holds.
        resetLastCodes();
        initData();

        String countryName = country.name;
        String value;
        setItemRightText(mCountryItem, countryName);
        // Both branches end as an empty summary, because setItemRightText blanks "不限".
        if (columnCount == 0) {
          value = "";
        } else {
          value = "不限";
        }
        setItemRightText(mProvinceItem, value);
      }
    }
  }

  static {
    MODIFY_ACTION = R.layout.qq_location_select_activity;
  }

  private Subscriber<ModifyAccountEvent> mModifyAccountEventHandler = new Subscriber<ModifyAccountEvent>() {
    @Override
    public void onEvent(ModifyAccountEvent modifyAcctEvent) {
      LogUtil.i(TAG, "result=" + modifyAcctEvent.result);
      // Ignores events after finish starts and events raised by other modify requests.
      if (isFinishing() || modifyAcctEvent.action != MODIFY_ACTION) {
        return;
      }

      if (mLoading != null && mLoading.isShowing()) {
        mLoading.dismiss();
      }

      // Result 0 is success: the activity reports RESULT_OK, and createLocationString commits the
      // codes and produces the summary text. Any other result reports RESULT_FIRST_USER and shows
      // the server message, or a generic one when that is empty.
      if (modifyAcctEvent.result == 0) {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        modified = true;
        String resultLocation = createLocationString();
        setItemRightText(mProvinceItem, resultLocation);
      } else {
        Intent intent = new Intent();
        setResult(RESULT_FIRST_USER, intent);
        String errorMsg = modifyAcctEvent.errorMsg;
        UIUtil.showToast(TextUtils.isEmpty(errorMsg) ? getString(R.string.modify_failed) : errorMsg, false, 0);
      }
    }
  };
}
