/*
 * Lets the user pick a school by searching as they type. Each text change, or a done/send/enter
 * action, clears the list and reschedules a search MSG_SEARCH after DELAY_BEFORE_SEARCH through
 * mHandler. That debounce means only the keyword typed last in a burst is sent. searchSchool sends
 * a CsTask request for a few results. The reply is applied only if its echoed keyword still equals
 * mCurKeyword, filling SearchAdapter, which highlights the keyword. Tapping a row calls
 * saveChange, which shows a loading dialog, subscribes to ModifyAccountEvent and updates the
 * profile. The handler unsubscribes on the first event and finishes on success.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.tencent.now.app.common.widget.QTXClearEditText;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.search.UserInfoSearch;

import java.util.ArrayList;
import java.util.List;

public class ModifySchoolActivity extends LiveCommonTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected static final String TAG = "ModifySchoolActivity";
    /**
     * Number of results requested per search; the list shows whatever the reply holds.
     */
    protected static final int MAX_SHOW_NUM = 5;

    /**
     * Debounce delay in milliseconds between the last edit and the request.
     */
    protected static final int DELAY_BEFORE_SEARCH = 600;
    protected static final int MSG_SEARCH = 1;

    protected QTXClearEditText mEditTxt;
    protected ListView mListView;
    protected View mCancelBtn;
    protected SearchAdapter mAdapter;
    protected Dialog mLoading;
    protected View mEmptyView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modify_school_activity);
        initView();
    }

    protected void initView() {
        mListView = (ListView) findViewById(R.id.search_list);
        mCancelBtn = findViewById(R.id.cancel);
        mEditTxt = (QTXClearEditText) findViewById(R.id.search_edit);
        mEmptyView = findViewById(R.id.empty_view);

        setTitle("学校");

        //设置listview的item的点击监听器
        mListView.setOnItemClickListener(this);
        //设置listview的适配器
        mAdapter = new SearchAdapter(this);
        mListView.setAdapter(mAdapter);

        mEditTxt.addTextChangedListener(mTextWatcher);
        mEditTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
                        || ((keyEvent != null) && (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode())
                                && (keyEvent.getAction() == KeyEvent.ACTION_DOWN))) {

                    triggerSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    protected TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            triggerSearch();
        }

    };

    /**
     * Latest trimmed keyword. triggerSearch writes it, and the reply callback reads it to drop
     * replies for older keywords.
     */
    protected String mCurKeyword = "";

    private void triggerSearch() {
        // Results are cleared right away so stale rows never show under a new keyword. An empty
        // keyword also hides the empty view, and its scheduled message is ignored by mHandler.
        mCurKeyword = mEditTxt.getText().toString().trim();
        //清空上一次的搜索结果
        mAdapter.clear();
        if (TextUtils.isEmpty(mCurKeyword)) {
            mEmptyView.setVisibility(View.GONE);
        }
        //清除正在等待的搜索
        mHandler.removeMessages(MSG_SEARCH);
        //重新开始新的搜索
        Message msg = Message.obtain();
        msg.what = MSG_SEARCH;
        msg.obj = mCurKeyword;
        mHandler.sendMessageDelayed(msg, DELAY_BEFORE_SEARCH);
    }


    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the activity.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEARCH:
                    String keyword = (String) msg.obj;
                    if (!TextUtils.isEmpty(keyword)) {
                        searchSchool(keyword);
                    }
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // getItem returns the plain string from mRawDataList, not the highlighted text.
        String school = (String) mAdapter.getItem(position);
        saveChange(school);
    }

    public void searchSchool(String keyword) {
        LogUtil.i(TAG, "searchSchool");

        // Asks for the first page: offset 0, up to MAX_SHOW_NUM entries.
        UserInfoSearch.SearchReq req = new UserInfoSearch.SearchReq();
        req.keyword.set(keyword);
        req.start.set(0);
        req.count.set(MAX_SHOW_NUM);

        // send cs request
        new CsTask()
                .cmd(30721)
                .subcmd(1)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] bytesRspData) {
                        try {
                            UserInfoSearch.SearchRsp rsp = new UserInfoSearch.SearchRsp();
                            rsp.mergeFrom(bytesRspData);

                            String curKeyword = rsp.keyword.get();
                            int type = rsp.search_type.get();
                            List<String> list = rsp.result.get();
                            int count = rsp.totalCount.get();
                            LogUtil.i(TAG, "onRecv: type=" + type + ", size=" + list.size() + ", total=" + count
                                    + ", keyword=" + curKeyword + ", curKeyword=" + mCurKeyword);

                            // The reply echoes its keyword. A reply for "ab" that lands after the
                            // user typed "abc" is discarded.
                            if (mCurKeyword != null && mCurKeyword.equals(curKeyword)) {
                                mAdapter.setData(list, curKeyword);
                                // The empty view appears only when a matching reply has zero
                                // results.
                                if (list.size() == 0) {
                                    mEmptyView.setVisibility(View.VISIBLE);
                                } else {
                                    mEmptyView.setVisibility(View.GONE);
                                }
                            }
                        }catch(Exception e){
                            // Parse or UI errors are only logged, leaving the list as
                            // triggerSearch cleared it.
                            LogUtil.printStackTrace(e);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        // Timeouts and errors are only logged; the list stays empty and the empty
                        // view is not shown.
                        LogUtil.i(TAG, "onTimeout");
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        LogUtil.i(TAG, "onError:" + errorCode + "," + msg);
                    }
                })
                .send(req);
    }

    public void saveChange(String school) {
        // Any loading dialog from an earlier tap is dismissed before a new one is shown.
        if (mLoading != null && mLoading.isShowing())
            mLoading.dismiss();

        // With no profile object under "user_service", a failure toast is shown and no request is
        // sent.
        SimpleUserProfile userProfile = (SimpleUserProfile) ProtocolContext.getInstance().getSystemObject(
                "user_service");

        if (userProfile != null) {
            mLoading = UIUtil.showLoading(this, false);
            // Subscribed per save; the handler removes itself on the first event it receives.
            NotificationCenter.defaultCenter().subscriber(ModifyAccountEvent.class, mModifyAccountEventHandler);
            // Only the school field is set in the detail info sent.
            NewUserCenterInfo.UserDetailInfo info = new NewUserCenterInfo.UserDetailInfo();
            info.school.set(school);
            userProfile.modifyDetailInfo(info);
        } else {
            LogUtil.w(TAG, "user is null");
            UIUtil.showToast(getString(R.string.modify_failed), false, 0);
        }
    }

    private Subscriber<ModifyAccountEvent> mModifyAccountEventHandler = new Subscriber<ModifyAccountEvent>() {
        @Override
        public void onEvent(ModifyAccountEvent result) {
            LogUtil.i(TAG, "result=" + result.result);
            // Unsubscribes before the isFinishing check, so even an ignored event removes the
            // handler.
            NotificationCenter.defaultCenter().unsubscribe(ModifyAccountEvent.class, mModifyAccountEventHandler);
            if (isFinishing())
                return;
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
            }
            // 0 means success: RESULT_OK and finish. Any other code toasts errorMsg or the generic
            // failure text and stays open.
            if (result.result == 0) {
                setResult(RESULT_OK);
                finish();
                UIUtil.showToast(getString(R.string.modify_succeed), false, 2);
            }
            else {
                setResult(RESULT_FIRST_USER);
                UIUtil.showToast(TextUtils.isEmpty(result.errorMsg) ? getString(R.string.modify_failed)
                        : result.errorMsg, false, 0);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // 销毁时需要清理资源
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        super.onDestroy();
    }

    /**
     * listview的适配器，用于显示搜索到的结果
     */
    protected static class SearchAdapter extends BaseAdapter{

        protected LayoutInflater mInflate;
        /**
         * Parallel to mShowDataList by index. Rows display the spannable, while clicks read the
         * raw string at the same position.
         */
        protected ArrayList<String> mRawDataList;
        protected ArrayList<SpannableString> mShowDataList;

        /**
         * Parsed as #AARRGGBB; the color of the keyword highlight.
         */
        protected int mSelectColor = Color.parseColor("#e60ffccb");

        public SearchAdapter(Context context) {
            mInflate = LayoutInflater.from(context);
            mShowDataList = new ArrayList<>();
            mRawDataList = new ArrayList<>();
        }

        /**
         * Clears both lists together so their indices stay aligned.
         */
        public void clear() {
            mShowDataList.clear();
            mRawDataList.clear();
            notifyDataSetChanged();
        }

        /**
         * A null list leaves the adapter empty.
         */
        public void setData(List<String> list, String curKeyword) {
            mShowDataList.clear();
            mRawDataList.clear();
            if (list != null) {
                mRawDataList.addAll(list);
                buildShowDataList(curKeyword);
            }
            notifyDataSetChanged();
        }

        /**
         * With an empty keyword rows are plain. Otherwise only the first, case-sensitive
         * occurrence is colored. For example, "Beijing University" with "jing" gives start 3 and
         * end 7, so characters 3 to 6 are colored. A row without the keyword is added uncolored.
         */
        protected void buildShowDataList(String curKeyword) {
            if (TextUtils.isEmpty(curKeyword)) {
                for (String raw : mRawDataList) {
                    SpannableString spn = new SpannableString(raw);
                    mShowDataList.add(spn);
                }
            } else {
                for (String raw : mRawDataList) {
                    SpannableString spn = new SpannableString(raw);
                    int start = raw.indexOf(curKeyword);
                    if (start >= 0) {
                        int end = start + curKeyword.length();
                        spn.setSpan(new ForegroundColorSpan(mSelectColor), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mShowDataList.add(spn);
                }
            }
        }

        /**
         * Returns the adapter's own list object, so a caller's changes affect its data.
         */
        public ArrayList<String> getItemList() {
            return mRawDataList;
        }

        @Override
        public int getCount() {
            // Equals mRawDataList's size, because setData and clear fill and empty both lists
            // together.
            return mShowDataList.size();
        }

        @Override
        public Object getItem(int i) {
            return mRawDataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates only when no recycled row is offered; recycled rows reuse the ViewHolder
            // stored in their tag.
            if (view==null) {
                view = mInflate.inflate(R.layout.listitem_search, viewGroup, false);
                holder = new ViewHolder();
                holder.name = (TextView) view.findViewById(R.id.name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.name.setText(mShowDataList.get(i));
            return view;
        }
    }

    /**
     * Caches the row's name view so getView avoids findViewById on recycled rows.
     */
    protected static class ViewHolder {
        public TextView name;
    }


}
