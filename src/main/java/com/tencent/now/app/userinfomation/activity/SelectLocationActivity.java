/*
 * Lets the user pick a country, state or city from a bundled SQLite city table, by scrolling an
 * alphabetised list, by prefix search, or by detecting the device's current position. All database
 * work runs on a background HandlerThread through DbHandler. DbHandler loads the table, answers
 * searches and matches a located address to a table row, then posts each result as a message to
 * UiHandler on the main thread, which updates the adapters. Locating tries the Tencent location
 * API first and falls back to the platform LocationManager when the fix is at 0,0 or its address
 * cannot be resolved. mLocationState and mStartLocate are shared by both listeners and UiHandler
 * to gate new attempts and bound each one to a 30 second window. A chosen row is either returned
 * to the caller as ids or saved through DetailInfoModifier, depending on the launch intent's
 * action.
 */
package com.tencent.now.app.userinfomation.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.kernel.account.ModifyAccountEvent;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.LetterScrollBar;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.common.widget.PinnedGroupExpandableListView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.DetailInfoModifier;
import com.tencent.now.app.userinfomation.logic.LocationListAdapter;
import com.tencent.now.app.userinfomation.logic.LocationSearchResultAdapter;
import com.tencent.now.app.userinfomation.logic.LocationUtil;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.pb.ProtocolProfileSvr;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity itself is the listener for text changes, clicks, scrolling, list selection and the
 * letter bar, and receives the error, receive and timeout callbacks that report the outcome of a
 * profile modification.
 */
public class SelectLocationActivity extends LiveCommonTitleActivity implements TextWatcher,
        View.OnClickListener,
        AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        ExpandableListView.OnChildClickListener,
        LetterScrollBar.OnTouchingLetterChangedListener, OnCsError, OnCsRecv, OnCsTimeout {
    public final static String KEY_UIN = "uin";
    /**
     * Intent extra that decides what onSelectLocation does with a chosen row: ACTION_GET_RESULT or
     * ACTION_MODIFY_CITY; any other value, including the default 0, makes a selection do nothing.
     */
    public final static String KEY_ACTION = "action";
    public final static int ACTION_GET_RESULT = 1;
    public final static int ACTION_MODIFY_CITY = 2;
    protected final static String TAG = "SelectLocationActivity";
    /**
     * What codes for UiHandler; MSG_ONLOAD, MSG_ONQUERY and MSG_ONMATCH carry results posted by
     * DbHandler, the rest drive the locating state.
     */
    protected final static int MSG_ONLOAD = 101;
    protected final static int MSG_ONQUERY = 102;
    protected final static int MSG_LOCATION = 103;
    protected final static int MSG_LOCATION_FAILED = 105;
    protected final static int MSG_ONMATCH = 106;
    protected final static int MSG_LOCATION_SYSTEM = 107;
    protected final static int MSG_LOCATION_TIMEOUT = 108;
    /**
     * Update interval in milliseconds requested from both location APIs.
     */
    protected final static long LOCATION_INTERVAL = 2000;
    /**
     * Milliseconds a locating attempt may run, measured from mStartLocate; after it the Tencent
     * listener gives up on its next error callback and the system path fires MSG_LOCATION_TIMEOUT.
     */
    protected final static long LOCATION_TIMEOUT = 30000;
    /**
     * Set in onDestroy before the database thread is released, so UiHandler drops any result that
     * arrives afterwards.
     */
    boolean mDestroyed = false;
    PinnedGroupExpandableListView mAllList;
    ListView mSearchList;
    EditText mSearch;
    View mSearchHint;
    LetterScrollBar mScrollbar;
    Handler mUiHandler;
    DbHandler mDbHandler;
    LocationListAdapter mAllListAdapter;
    LocationSearchResultAdapter mSearchListAdapter;
    Dialog mLoading;

    /**
     * Placeholder rows shown in the pinned location group while locating and after a failure;
     * onChildClick compares them by identity, so they must stay these same instances.
     */
    LocationListAdapter.LocationItem mLocatingItem;
    LocationListAdapter.LocationItem mLocateFailItem;

    TencentLocationManager mLocationManager;
    LocationManager mSystemLocationManager;
    /**
     * SystemClock.uptimeMillis() at the start of the latest locating attempt, read by both
     * listeners to enforce LOCATION_TIMEOUT.
     */
    long mStartLocate;
    /**
     * At 0, MSG_LOCATION and MSG_LOCATION_SYSTEM may start an attempt. It is set to 1 when the
     * system providers are requested or the Tencent request call returns an error, and to 2 once a
     * match is shown, which blocks further attempts. Failure and timeout reset it to 0.
     */
    int mLocationState = 0;

    /**
     * On success, stops updates and hands the fix to the database thread for matching. Error
     * callbacks are ignored until 30 s have passed since mStartLocate; the first one after that
     * stops updates and reports failure. Example: errors at 2 s and 4 s are ignored, while an
     * error at 30.5 s ends the attempt.
     */
    TencentLocationListener mTencentLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int errorCode,
                String reason) {
            if (errorCode == 0) {
                LogUtil.i(TAG, "location succeed with tencent api lat:%.1f lng:%.1f",
                        tencentLocation.getLatitude(), tencentLocation.getLongitude());
                mLocationManager.removeUpdates(mTencentLocationListener);
                mDbHandler.obtainMessage(DbHandler.MSG_MATCH_TENCENT,
                        tencentLocation).sendToTarget();
            } else if (SystemClock.uptimeMillis() - mStartLocate >= LOCATION_TIMEOUT) {
                LogUtil.i(TAG, "location timeout with tencent api");
                mLocationManager.removeUpdates(mTencentLocationListener);
                mUiHandler.sendEmptyMessage(MSG_LOCATION_FAILED);
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
        }
    };

    /**
     * Registered for both the GPS and network providers; the first fix from either removes this
     * listener from both. A fix inside the 30 s window cancels the pending timeout message and
     * goes to matching; a fix arriving later is dropped.
     */
    LocationListener mSystemLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mSystemLocationManager.removeUpdates(mSystemLocationListener);
            if (SystemClock.uptimeMillis() - mStartLocate < LOCATION_TIMEOUT) {
                LogUtil.i(TAG, "location succeed with system api lat:%.1f lng:%.1f",
                        location.getLatitude(), location.getLongitude());
                mUiHandler.removeMessages(MSG_LOCATION_TIMEOUT);
                mDbHandler.obtainMessage(DbHandler.MSG_MATCH_SYSTEM, location).sendToTarget();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_select_location_activity);

        setTitle(R.string.edit_city);

        // This thread's looper backs DbHandler; MSG_RELEASE quits it in onDestroy.
        HandlerThread ht = new HandlerThread("dbThread");
        ht.start();

        mLocatingItem = new LocationListAdapter.LocationItem();
        mLocatingItem.name = getString(R.string.locating);
        mLocateFailItem = new LocationListAdapter.LocationItem();
        mLocateFailItem.name = getString(R.string.start_location_fail);

        mAllListAdapter = new LocationListAdapter();
        mAllList = (PinnedGroupExpandableListView) findViewById(R.id.allList);
        mAllList.setGroupIndicator(null);
        // Returning true consumes group clicks, so groups cannot be collapsed or opened by
        // tapping; MSG_ONLOAD expands every group instead.
        mAllList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view,
                    int groupPosition, long id) {
                return true;
            }
        });
        mAllList.setAdapter(mAllListAdapter);
        mAllList.setOnScrollListener(this);
        mAllList.setOnChildClickListener(this);

        mScrollbar = (LetterScrollBar) findViewById(R.id.scrollbar);
        mScrollbar.setOnTouchingLetterChangedListener(this);

        mSearchListAdapter = new LocationSearchResultAdapter();
        mSearchList = (ListView) findViewById(R.id.searchList);
        mSearchList.setAdapter(mSearchListAdapter);
        mSearchList.setOnScrollListener(this);
        mSearchList.setOnItemClickListener(this);

        mSearchHint = findViewById(R.id.editor_hint);
        mSearchHint.setOnClickListener(this);
        mSearch = (EditText) findViewById(R.id.search);
        mSearch.addTextChangedListener(this);
        // Losing focus collapses an empty search box back to its hint.
        mSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    resetSearchField();
                }
            }
        });

        mUiHandler = new UiHandler(Looper.getMainLooper(), this);
        mDbHandler = new DbHandler(ht.getLooper(), mUiHandler);

        // MSG_INIT is queued before any MSG_QUERY can be sent, so on this single looper the table
        // is loaded and mDb opened before the first search runs.
        mDbHandler.sendEmptyMessage(DbHandler.MSG_INIT);

        mLocationManager = TencentLocationManager.getInstance(getApplicationContext());
        // Starts locating as soon as the screen opens.
        mUiHandler.sendEmptyMessage(MSG_LOCATION);

        // The subscriber receives the outcome of a city save started in onSelectLocation; it
        // unsubscribes itself after one event, and onDestroy unsubscribes it again.
        NotificationCenter.defaultCenter()
                .subscriber(ModifyAccountEvent.class, mModifyAccountEventHandler);
    }

    @Override
    protected void onDestroy() {
        NotificationCenter.defaultCenter()
                .unsubscribe(ModifyAccountEvent.class, mModifyAccountEventHandler);
        mDestroyed = true;
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        // Release is queued behind any pending database work, which still runs before the database
        // is closed and the looper quits.
        mDbHandler.sendEmptyMessage(DbHandler.MSG_RELEASE);

        // Both listeners are removed so no location callback reaches a released handler.
        mLocationManager.removeUpdates(mTencentLocationListener);
        if (mSystemLocationManager != null) {
            mSystemLocationManager.removeUpdates(mSystemLocationListener);
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * An empty box hides and clears the results. Otherwise only the newest text is queried,
     * because any pending MSG_QUERY is removed before the new one is sent. The text is lowercased
     * before it is matched against the name, pinyin and py columns.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        if (TextUtils.isEmpty(str)) {
            mSearchList.setVisibility(View.GONE);
            mSearchListAdapter.clear();
        } else {
            mSearchList.setVisibility(View.VISIBLE);

            mDbHandler.removeMessages(DbHandler.MSG_QUERY);
            mDbHandler.obtainMessage(DbHandler.MSG_QUERY, str.toLowerCase()).sendToTarget();
        }
    }

    /**
     * Any scroll-state change on either list hides the keyboard, and an empty search box also
     * collapses back to its hint.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (mSearch.getVisibility() == View.VISIBLE) {
            resetSearchField();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Rows carry a ChildHolder tag holding their LocationItem. Tapping the locating placeholder
     * does nothing, the failure placeholder restarts locating, and any other row is selected.
     * Returning true marks the click handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView list, View v, int group, int child, long id) {
        Object obj = v.getTag();
        if (obj instanceof LocationListAdapter.ChildHolder) {
            LocationListAdapter.LocationItem item = ((LocationListAdapter.ChildHolder) obj).item;
            if (item != mLocatingItem) {
                if (item == mLocateFailItem) {
                    // retry location
                    mUiHandler.sendEmptyMessage(MSG_LOCATION);
                } else {
                    onSelectLocation(item.country, item.state, item.city, item.name);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Search results use the same ChildHolder tag, so a tapped result is selected just like a list
     * row.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
        Object obj = v.getTag();
        if (obj instanceof LocationListAdapter.ChildHolder) {
            LocationListAdapter.LocationItem item = ((LocationListAdapter.ChildHolder) obj).item;
            onSelectLocation(item.country, item.state, item.city, item.name);
        }
    }

    @Override
    public void onTouchingLetterChanged(int position, String s) {
        // Letter index 0 maps to group 1; for example the third letter, position 2, selects group
        // 3.
        mAllList.setSelectedGroup(position + 1); // pinned group 0
    }

    @Override
    public void onClick(View v) {
        if (v == mSearchHint) {
            showSearchField();
        }
    }

    /**
     * Hides the keyboard; the field is swapped back for the hint only when it holds no text, so a
     * typed search stays visible.
     */
    protected void resetSearchField() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
        if (TextUtils.isEmpty(mSearch.getText().toString())) {
            mSearch.setVisibility(View.GONE);
            mSearchHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the hint for the edit field, focuses it and opens the keyboard.
     */
    protected void showSearchField() {
        mSearchHint.setVisibility(View.GONE);
        mSearch.setVisibility(View.VISIBLE);
        mSearch.requestFocus();
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(mSearch, 0);
    }

    /**
     * ACTION_GET_RESULT returns the numeric country, state and city ids as extras and closes the
     * screen. ACTION_MODIFY_CITY sends only the name to DetailInfoModifier, with the other numeric
     * fields set to INVALID_VALUE. The screen then stays open; onRecv and the ModifyAccountEvent
     * subscriber close it on a success result.
     */
    protected void onSelectLocation(int country, int state, int city, String name) {
        int action = getIntent().getIntExtra(KEY_ACTION, 0);
        if (action == ACTION_GET_RESULT) {
            Intent data = new Intent();
            data.putExtra("country", country);
            data.putExtra("state", state);
            data.putExtra("city", city);
            setResult(RESULT_OK, data);
            finish();
        } else if (action == ACTION_MODIFY_CITY) {
            LogUtil.i(TAG, "save city, country=" + country + ", state=" + state + ", city=" + city);
            new DetailInfoModifier()
                    .modifyDetailInfo(null, null, DetailInfoModifier.INVALID_VALUE, DetailInfoModifier.INVALID_VALUE, DetailInfoModifier.INVALID_VALUE, name, null);
        }
    }

    /**
     * Reports a failed save with a toast unless the activity is already finishing.
     */
    @Override
    public void onError(int i, final String msg) {
        LogUtil.i(TAG, "onError msg=" + msg);
        if (isFinishing()) {
            return;
        }
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        UIUtil.showToast(getString(R.string.modify_failed), false, 0);
    }

    /**
     * Parses the reply as SetFriendUserProfileRsp. Result 0 sets RESULT_OK, finishes and shows the
     * success toast; a nonzero result or an unparsable reply falls through to the failure toast.
     */
    @Override
    public void onRecv(byte[] bytes) {
        LogUtil.i(TAG, "onRecv");
        if (isFinishing()) {
            return;
        }
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        ProtocolProfileSvr.SetFriendUserProfileRsp rsp = new ProtocolProfileSvr.SetFriendUserProfileRsp();
        try {
            rsp.mergeFrom(bytes);
            int result = rsp.result.get();
            LogUtil.i(TAG, "modify result=" + result);
            if (result == 0) {
                setResult(RESULT_OK);
                finish();
                UIUtil.showToast(getString(R.string.modify_succeed), false, 2);
                return;
            }
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.printStackTrace(e);
        }
        UIUtil.showToast(getString(R.string.modify_failed), false,
                0);
    }

    /**
     * A timeout is reported as a failure through onError.
     */
    @Override
    public void onTimeout() {
        onError(-1, null);
    }

    /**
     * Below API 23 location permission is granted at install time, so no runtime check is needed.
     */
    private boolean isLocationPermissionGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // 请求定位时的权限。
        if (SelectLocationActivity.this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * The answer arrives in onRequestPermissionsResult with request code 100.
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is interrupted, is ignored and leaves the
        // placeholder unchanged.
        if (grantResults.length == 0 || permissions.length == 0){
            return;
        }
        if (requestCode == 100) {
            // Granting restarts locating; denial shows the failure placeholder, and tapping it
            // asks again.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mUiHandler.sendEmptyMessage(MSG_LOCATION);
            } else {
                mUiHandler.sendEmptyMessage(MSG_LOCATION_FAILED);
            }
        }
    }

    /**
     * Runs on the database thread. mStatus moves from 0 to 1 on MSG_INIT and to 2 on MSG_RELEASE;
     * queries and matches run only at 1, and each result goes back as a message to the UI handler.
     * After release the queue is cleared, the UI handler reference is dropped and the looper is
     * quit.
     */
    static class DbHandler extends Handler {
        public static final int MSG_INIT = 201;
        public static final int MSG_QUERY = 202;
        public static final int MSG_RELEASE = 203;
        public static final int MSG_MATCH_TENCENT = 204;
        public static final int MSG_MATCH_SYSTEM = 205;

        /**
         * Part of the on-disk file name, e.g. CityName_5.db; changing it makes loadData delete the
         * old copy and copy the asset again.
         */
        private static final int DB_VERSION = 5;
        private static final String DB_NAME = "CityName";
        private static final String TABLE_CN = "cn_city";
        private static final String TABLE_WORLD = "world_city";

        private Handler mUiHandler;
        /**
         * Read-only handle opened by loadData, shared by query and match and closed on
         * MSG_RELEASE; it stays null if opening or reading fails.
         */
        private SQLiteDatabase mDb;
        private int mStatus = 0; // 0:idle, 1:ready for query, 2:released

        public DbHandler(Looper looper, Handler uiHandler) {
            super(looper);
            mUiHandler = uiHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            List<LocationListAdapter.LocationItem> list;
            Handler handler;
            switch (msg.what) {
                case MSG_INIT:
                    // MSG_INIT runs at most once. mStatus becomes 1 even if loading failed, in
                    // which case mDb is null and later queries return empty lists and matches
                    // return null.
                    if (mStatus == 0) {
                        handler = mUiHandler;
                        if (handler != null) {
                            list = loadData();
                            mStatus = 1;
                            handler.obtainMessage(MSG_ONLOAD, list).sendToTarget();
                        }
                    }
                    break;
                case MSG_QUERY:
                    if (mStatus == 1) {
                        handler = mUiHandler;
                        if (handler != null) {
                            // msg.obj is the lowercased search text from afterTextChanged.
                            list = query(msg.obj.toString());
                            handler.obtainMessage(MSG_ONQUERY, list).sendToTarget();
                        }
                    }
                    break;
                case MSG_MATCH_TENCENT:
                    if (mStatus == 1) {
                        handler = mUiHandler;
                        if (handler != null) {
                            TencentLocation location = (TencentLocation) msg.obj;
                            String nation = location.getNation();
                            if (location.getLatitude() == 0 && location.getLongitude() == 0) {
                                // invalid location, try system api
                                LogUtil.i(TAG, "invalid location, retry with system api");
                                // Returning here leaves the locating placeholder in place while
                                // UiHandler starts the system attempt, which only begins if
                                // mLocationState is still 0.
                                handler.sendEmptyMessage(MSG_LOCATION_SYSTEM);
                                return;
                            }
                            LocationListAdapter.LocationItem item = null;
                            // The SDK's own address is used when it names a nation other than
                            // "Unknown"; otherwise the coordinates are resolved through
                            // LocationUtil, and failure there also falls back to the system API.
                            if (!TextUtils.isEmpty(nation) && !"Unknown".equals(nation)) {
                                item = match(nation, location.getProvince(), location.getCity());
                            } else {
                                LocationUtil.LocationInfo li = LocationUtil.resolveAddress(
                                        location.getLatitude(), location.getLongitude());
                                if (li != null && !TextUtils.isEmpty(li.country)) {
                                    item = match(li.country, li.state, li.city);
                                } else {
                                    // resolve failed, try system api
                                    LogUtil.i(TAG, "cannot resolve address, retry with system api");
                                    handler.sendEmptyMessage(MSG_LOCATION_SYSTEM);
                                    return;
                                }
                            }
                            // A null match, such as a country absent from the table, shows the
                            // failure placeholder.
                            if (item != null) {
                                handler.obtainMessage(MSG_ONMATCH, item).sendToTarget();
                            } else {
                                handler.sendEmptyMessage(MSG_LOCATION_FAILED);
                            }
                        }
                    }
                    break;
                case MSG_MATCH_SYSTEM:
                    if (mStatus == 1) {
                        handler = mUiHandler;
                        if (handler != null) {
                            Location location = (Location) msg.obj;
                            double lat = location.getLatitude();
                            double lng = location.getLongitude();
                            // Address names are requested in Simplified Chinese, and only the
                            // first result is used.
                            Geocoder geocoder = new Geocoder(AppRuntime.getContext(), Locale.SIMPLIFIED_CHINESE);
                            try {
                                // getFromLocation throws IOException when the geocoding service
                                // cannot be reached; that case, an empty list and a failed match
                                // all end in MSG_LOCATION_FAILED.
                                List<Address> alist = geocoder.getFromLocation(lat, lng, 1);
                                if (alist.size() > 0) {
                                    Address address = alist.get(0);
                                    LocationListAdapter.LocationItem item = match(
                                            address.getCountryName(), address.getAdminArea(), address.getLocality());
                                    if (item != null) {
                                        handler.obtainMessage(MSG_ONMATCH, item).sendToTarget();
                                        // The break skips the failure message below.
                                        break;
                                    }
                                }
                            } catch (IOException e) {
                                LogUtil.printStackTrace(e);
                            }
                            handler.sendEmptyMessage(MSG_LOCATION_FAILED);
                        }
                    }
                    break;
                case MSG_RELEASE:
                    // Runs once. It also clears queued messages so nothing runs after the database
                    // is closed, drops the UI handler and quits this thread's looper.
                    if (mStatus != 2) {
                        if (mDb != null) {
                            mDb.close();
                        }
                        mStatus = 2;
                        removeCallbacksAndMessages(null);
                        mUiHandler = null;
                        Looper looper = Looper.myLooper();
                        if (looper != null) {
                            looper.quit();
                        }
                    }
                    break;
            }
        }

        /**
         * Strips one trailing administrative suffix character, one of five, from names of two or
         * more characters; e.g. "广州市" becomes "广州". Null and one-character names come back
         * unchanged.
         */
        private static String cutTail(String s) {
            if (s != null && s.length() > 1) {
                char ch = s.charAt(s.length() - 1);
                if (ch == '州' || ch == '省' || ch == '市' || ch == '县'
                        || ch == '区') {
                    s = s.substring(0, s.length() - 1);
                }
            }
            return s;
        }

        /**
         * Returns every cn_city row sorted by name, with its ids, level and py column. The asset
         * is copied to the versioned path only when that file is missing, after deleting each file
         * in the databases directory whose name starts with DB_NAME, such as an older
         * CityName_4.db. The opened database is kept in mDb for query and match; on
         * SQLiteException the list holds the rows read so far and mDb stays null.
         */
        private List<LocationListAdapter.LocationItem> loadData() {
            LogUtil.i(TAG, "load city list");
            long start = SystemClock.uptimeMillis();
            Context context = AppRuntime.getContext();
            File dbFile = context.getDatabasePath(DB_NAME + "_" + DB_VERSION + ".db");
            String dbPath = dbFile.getAbsolutePath();
            if (!dbFile.exists()) {
                LogUtil.i(TAG, "db not exist, copy from assets");
                // The directory is taken from the target path, so old copies are looked up next to
                // the new file.
                int last = dbPath.lastIndexOf(File.separator);
                File dir = new File(dbPath.substring(0, last));
                if (dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File file, String s) {
                            return s.startsWith(DB_NAME);
                        }
                    });
                    for (File f : files) {
                        f.delete();
                    }
                }
                LocationUtil.copyFromAssets(context.getAssets(), DB_NAME + ".db", dbPath);
                LogUtil.i(TAG, "done copy cost=" + (SystemClock.uptimeMillis() - start));
                start = SystemClock.uptimeMillis();
            }
            ArrayList<LocationListAdapter.LocationItem> list =
                    new ArrayList<LocationListAdapter.LocationItem>(450);
            Cursor c = null;
            try {
                SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
                c = db.query(TABLE_CN, null, null, null, null, null, "name ASC");
                int colName = c.getColumnIndex("name");
                int colLevel = c.getColumnIndex("level");
                int colCountry = c.getColumnIndex("country");
                int colState = c.getColumnIndex("state");
                int colCity = c.getColumnIndex("city");
                int colPy = c.getColumnIndex("py");
                while (c.moveToNext()) {
                    LocationListAdapter.LocationItem item = new LocationListAdapter.LocationItem();
                    item.name = c.getString(colName);
                    item.level = c.getInt(colLevel);
                    item.country = c.getInt(colCountry);
                    item.state = c.getInt(colState);
                    item.city = c.getInt(colCity);
                    item.py = c.getString(colPy);
                    list.add(item);
                }
                mDb = db;
            } catch (SQLiteException e) {
                LogUtil.printStackTrace(e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            LogUtil.i(TAG, "done load city list cost=" + (SystemClock.uptimeMillis() - start));
            return list;
        }

        /**
         * Prefix search: the key gets a trailing %, so "gz" matches rows whose name, pinyin or py
         * starts with gz, in name order. Returns an empty list when mDb is null or the query
         * fails.
         */
        private List<LocationListAdapter.LocationItem> query(String key) {
            LogUtil.i(TAG, "query db key=" + key);
            long start = SystemClock.uptimeMillis();
            ArrayList<LocationListAdapter.LocationItem> list = new ArrayList<LocationListAdapter.LocationItem>(32);
            if (mDb != null) {
                Cursor c = null;
                try {
                    key = key.replace("%", "/%").replace("_", "/_");
                    key += "%";
                    c = mDb.query(TABLE_CN, null, "name like ? or pinyin like ? or py like ?",
                            new String[]{key, key, key}, null, null, "name ASC");
                    int colName = c.getColumnIndex("name");
                    int colLevel = c.getColumnIndex("level");
                    int colCountry = c.getColumnIndex("country");
                    int colState = c.getColumnIndex("state");
                    int colCity = c.getColumnIndex("city");
                    while (c.moveToNext()) {
                        LocationListAdapter.LocationItem item = new LocationListAdapter.LocationItem();
                        item.name = c.getString(colName);
                        item.level = c.getInt(colLevel);
                        item.country = c.getInt(colCountry);
                        item.state = c.getInt(colState);
                        item.city = c.getInt(colCity);
                        list.add(item);
                    }
                } catch (SQLiteException e) {
                    LogUtil.printStackTrace(e);
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }
            LogUtil.i(TAG, "done query db with " + list.size() + " result cost=" + (SystemClock.uptimeMillis() - start));
            return list;
        }

        /**
         * Maps a country, state and city name to the deepest matching world_city row. It matches
         * the country at level 0, then a state at level 1 or a level-2 city that sits directly
         * under the country with state 0, then a level-2 city within that state. It returns null
         * when the country is empty or not found, otherwise the deepest level it could match.
         */
        private LocationListAdapter.LocationItem match(
                String country, String state, String city) {
            LogUtil.i(TAG, "match addr country:%s state:%s city:%s", country, state, city);
            long start = SystemClock.uptimeMillis();
            if (TextUtils.isEmpty(country)) {
                return null;
            }
            if (mDb != null) {
                // Hong Kong, Macau and Taiwan are matched as states of China
                String nation = country, province = state, area = city;
                // Example: ("台湾", "台北", "x") becomes nation 中国, province 台湾, area 台北.
                if (country.startsWith("香港") || country.startsWith("澳门") || country.startsWith("台湾")) {
                    nation = "中国";
                    province = country;
                    area = state;
                }
                // When no state is given, the city is tried as the state; e.g. ("中国", "", "北京市")
                // searches states for 北京 and skips the city step.
                if (TextUtils.isEmpty(province)) {
                    province = area;
                    area = "";
                }
                Cursor c = null;
                try {
                    c = mDb.query(TABLE_WORLD, null, "name=? and level=0",
                            new String[]{nation}, null, null, null);
                    // These column indexes are reused for the later cursors, which all select
                    // every column of the same table.
                    int colName = c.getColumnIndex("name");
                    int colLevel = c.getColumnIndex("level");
                    int colCountry = c.getColumnIndex("country");
                    int colState = c.getColumnIndex("state");
                    int colCity = c.getColumnIndex("city");
                    LocationListAdapter.LocationItem nationItem = null;
                    if (c.moveToNext()) {
                        nationItem = new LocationListAdapter.LocationItem();
                        nationItem.name = c.getString(colName);
                        nationItem.level = c.getInt(colLevel);
                        nationItem.country = c.getInt(colCountry);
                        nationItem.state = c.getInt(colState);
                        nationItem.city = c.getInt(colCity);
                    } else {
                        return null;
                    }
                    c.close();
                    if (!TextUtils.isEmpty(province)) {
                        LocationListAdapter.LocationItem result = null;
                        String key = province;
                        // Example: "广东省" is searched as 广东% within China, while abroad only a
                        // trailing suffix is stripped. Names of two characters or fewer are used
                        // whole.
                        if (province.length() > 2) {
                            if (nation.equals("中国")) {
                                // Chinese states are matched by their first two characters
                                key = province.substring(0, 2);
                            } else {
                                key = cutTail(province);
                            }
                        }
                        key = key.replace("%", "/%").replace("_", "/_");
                        c = mDb.query(TABLE_WORLD, null,
                                "name like ? and country=? and (level=1 or (level=2 and state=0))",
                                new String[]{key + "%", Integer.toString(nationItem.country)}, null, null, null);
                        // The first row is kept as a fallback, but a row whose name equals the
                        // full province replaces it and ends the loop.
                        while (c.moveToNext()) {
                            String itemName = c.getString(colName);
                            boolean exactMatch = province.equals(itemName);
                            if (exactMatch || result == null) {
                                result = new LocationListAdapter.LocationItem();
                                result.name = itemName;
                                result.level = c.getInt(colLevel);
                                result.country = c.getInt(colCountry);
                                result.state = c.getInt(colState);
                                result.city = c.getInt(colCity);
                            }
                            if (exactMatch) {
                                break;
                            }
                        }
                        c.close();
                        // With no matching state, the country row is returned.
                        if (result == null) {
                            // no matching state, fall back to the country
                            return nationItem;
                        }
                        nationItem = result;
                    }
                    // Only a state-level result, level below 2, is refined to a city; a level-2
                    // row found in the state step is already a city.
                    if (nationItem.level < 2 && !TextUtils.isEmpty(area)) {
                        LocationListAdapter.LocationItem result = null;
                        String key = area;
                        // Example: "深圳市" is searched as 深圳%.
                        if (area.length() > 2) {
                            key = cutTail(area);
                        }
                        key = key.replace("%", "/%").replace("_", "/_");
                        c = mDb.query(TABLE_WORLD, null, "name like ? and country=? and state=? and level=2",
                                new String[]{key + "%", Integer.toString(nationItem.country),
                                        Integer.toString(nationItem.state)}, null, null, null);
                        // The first row found is kept unless a later row is flagged as an exact
                        // match, which replaces it and ends the loop.
                        while (c.moveToNext()) {
                            String itemName = c.getString(colName);
                            boolean exactMatch = province.equals(itemName);
                            if (exactMatch || result == null) {
                                result = new LocationListAdapter.LocationItem();
                                result.name = itemName;
                                result.level = c.getInt(colLevel);
                                result.country = c.getInt(colCountry);
                                result.state = c.getInt(colState);
                                result.city = c.getInt(colCity);
                            }
                            if (exactMatch) {
                                break;
                            }
                        }
                        // With no city row, the state row is returned.
                        if (result != null) {
                            nationItem = result;
                        }
                    }
                    return nationItem;
                } catch (SQLiteException e) {
                    LogUtil.printStackTrace(e);
                } finally {
                    if (c != null) {
                        c.close();
                    }
                    LogUtil.i(TAG, "done match addr cost=" + (SystemClock.uptimeMillis() - start));
                }
            }
            // Reached when mDb is null or a query throws.
            return null;
        }
    }

    /**
     * Holds the activity through a WeakReference and ignores messages once it is gone or
     * mDestroyed is set, so results posted late by the database thread are dropped.
     */
    class UiHandler extends Handler {
        WeakReference<SelectLocationActivity> mRef;

        public UiHandler(Looper looper, SelectLocationActivity activity) {
            super(looper);
            mRef = new WeakReference<SelectLocationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectLocationActivity activity = mRef.get();
            if (activity == null || activity.mDestroyed) {
                return;
            }
            switch (msg.what) {
                case MSG_ONLOAD:
                    // Every group is expanded here because group clicks are consumed; the letter
                    // bar gets the adapter's group labels.
                    activity.mAllListAdapter.applyData((List<LocationListAdapter.LocationItem>) msg.obj);
                    for (int i = 0; i < activity.mAllListAdapter.getGroupCount(); ++i) {
                        activity.mAllList.expandGroup(i);
                    }
                    activity.mScrollbar.setLabels(activity.mAllListAdapter.getGroupLabels());
                    break;
                case MSG_ONQUERY:
                    activity.mSearchListAdapter.applyData((List<LocationListAdapter.LocationItem>) msg.obj);
                    break;
                case MSG_LOCATION:
                    // An attempt already in progress or already matched is not restarted.
                    if (activity.mLocationState != 0) {
                        return;
                    }
                    LogUtil.i(TAG, "start location with tencent api");
                    activity.mStartLocate = SystemClock.uptimeMillis();
                    // The locating placeholder is shown before requesting, so the row reads as
                    // locating even while permission is being asked.
                    activity.mAllListAdapter.updateLocatingState(activity.mLocatingItem);
                    if (SelectLocationActivity.this.isLocationPermissionGranted()) {
                        TencentLocationRequest tRequest = TencentLocationRequest.create();
                        // Request level 3 with a 2 s interval; a nonzero return from
                        // requestLocationUpdates means the request was not registered.
                        tRequest.setRequestLevel(3);
                        tRequest.setInterval(LOCATION_INTERVAL);
                        if (activity.mLocationManager
                                .requestLocationUpdates(tRequest, activity.mTencentLocationListener) != 0) {
                            // 出错了，直接走到定位失败
                            activity.mLocationState = 1;
                            // The state of 1 set here lasts only until MSG_LOCATION_FAILED is
                            // handled and resets it to 0.
                            sendEmptyMessage(MSG_LOCATION_FAILED);
                        }
                    } else {
                        // Without permission the attempt waits for onRequestPermissionsResult,
                        // which sends MSG_LOCATION or MSG_LOCATION_FAILED.
                        SelectLocationActivity.this.requestLocationPermission();
                    }
                    break;
                case MSG_LOCATION_FAILED:
                    // Back to 0 so a tap on the failure placeholder can retry.
                    activity.mLocationState = 0;
                    activity.mAllListAdapter.updateLocatingState(activity.mLocateFailItem);
                    break;
                case MSG_ONMATCH:
                    // State 2 blocks later MSG_LOCATION and MSG_LOCATION_SYSTEM, so the matched
                    // row stays.
                    activity.mLocationState = 2;
                    LocationListAdapter.LocationItem l = (LocationListAdapter.LocationItem) msg.obj;
                    activity.mAllListAdapter.updateLocatingState(l);
                    break;
                case MSG_LOCATION_SYSTEM:
                    if (activity.mLocationState != 0) {
                        return;
                    }
                    // The system LocationManager is looked up lazily, on the first fallback only.
                    if (activity.mSystemLocationManager == null) {
                        activity.mSystemLocationManager = (LocationManager)
                                activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                    }
                    if (activity.mSystemLocationManager != null) {
                        LogUtil.i(TAG, "start location with system api");
                        activity.mStartLocate = SystemClock.uptimeMillis();
                        activity.mAllListAdapter.updateLocatingState(activity.mLocatingItem);
                        // The timeout is scheduled before the permission check, so a denied
                        // attempt still ends in the failure placeholder after 30 s.
                        sendEmptyMessageDelayed(MSG_LOCATION_TIMEOUT, LOCATION_TIMEOUT);
                        if (SelectLocationActivity.this.isLocationPermissionGranted()) {
                            // Both providers report to one listener; whichever fixes first wins,
                            // and removing that listener stops both.
                            activity.mSystemLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                    LOCATION_INTERVAL, 0, activity.mSystemLocationListener);
                            activity.mSystemLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                    LOCATION_INTERVAL, 0, activity.mSystemLocationListener);
                            activity.mLocationState = 1;
                        } else {
                            SelectLocationActivity.this.requestLocationPermission();
                        }

                    }
                    break;
                case MSG_LOCATION_TIMEOUT:
                    LogUtil.i(TAG, "location timeout with system api");
                    // Reached only when no fix arrived within 30 s, since a timely fix removes
                    // this message.
                    activity.mSystemLocationManager.removeUpdates(activity.mSystemLocationListener);
                    activity.mLocationState = 0;
                    activity.mAllListAdapter.updateLocatingState(activity.mLocateFailItem);
                    break;
            }
        }
    }

    /**
     * Handles the result of a city save and unsubscribes on the first event, so later events are
     * ignored. Result 0 sets RESULT_OK and finishes with a success toast; any other result shows
     * the server's error text, or the generic failure text when none is given.
     */
    private Subscriber<ModifyAccountEvent> mModifyAccountEventHandler = new Subscriber<ModifyAccountEvent>() {

        @Override
        public void onEvent(ModifyAccountEvent event){
            LogUtil.i(TAG, "result=" + event.result);

            NotificationCenter.defaultCenter().unsubscribe(ModifyAccountEvent.class, mModifyAccountEventHandler);

            if (isFinishing()) {
                return;
            }
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
            }

            if (event.result == 0) {
                setResult(RESULT_OK);
                finish();
                UIUtil.showToast(getString(R.string.modify_succeed), false,
                        2);
            } else {
                UIUtil.showToast(TextUtils.isEmpty(event.errorMsg) ? getString(R.string.modify_failed) : event.errorMsg,
                        false, 0);
            }
        }
    };
}
