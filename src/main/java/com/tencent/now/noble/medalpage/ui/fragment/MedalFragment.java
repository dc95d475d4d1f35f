/*
 * Hosts the medal list page: it reads the target uin from the arguments, sets up the inherited
 * list view with a MedalAdapter, and switches between the list, an empty view and a network error
 * view as data callbacks arrive. The base fragment's data handler is subscribed for medal and
 * noble medal updates in onActivityCreated and unsubscribed in onDestroyView, so callbacks arrive
 * only while the views exist. Medal data is requested on activity creation, again on each later
 * resume, and when the error view is tapped. Noble medal data supplies the level that the adapter
 * reports on taps.
 */
package com.tencent.now.noble.medalpage.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.intervideo.nobe.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.noble.medalpage.data.IMedalDataUpdateNotify;
import com.tencent.now.noble.medalpage.data.INobleMedalDataUpdateNotify;
import com.tencent.now.noble.medalpage.data.MedalData;
import com.tencent.now.noble.medalpage.data.NobleMedalData;
import com.tencent.now.noble.medalpage.ui.BaseMedalFragment;

public class MedalFragment extends BaseMedalFragment implements View.OnClickListener, IMedalDataUpdateNotify, INobleMedalDataUpdateNotify {
    protected static final String TAG = "MedalFragment";
    protected MedalAdapter mMedalAdapter;
    protected LinearLayout mNetworkErrorLayout;
    protected ImageView mNoItemIcon;
    protected RelativeLayout mNoItemLayout;
    /**
     * Lets the first onResume skip fetching, because onActivityCreated has just requested both
     * data sets.
     */
    private boolean mIsFirstTime = true;

    /**
     * Taken from the "uin" argument, 0 when absent; it is passed to the adapter and to every data
     * request.
     */
    protected long mUin = 0;
    protected int mLevel = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mDataHandler!=null) {
            mDataHandler.removeNobleMedalDataUpdateListner(this);
            mDataHandler.removeMedalDataUpdateListner(this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle. The uin is read before initView because initView hands it to the
        // adapter.
        mUin = getArguments().getLong("uin", 0L);
        initView(root);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are registered before the requests so that a response arriving right away
        // still reaches onUpdate; onDestroyView removes both again.
        if (mDataHandler != null) {
            mDataHandler.addMedalDataUpdateListner(this);
            mDataHandler.addNobleMedalDataUpdateListner(this);
            mDataHandler.getMedalData(mUin, true);
            mDataHandler.getNobleMedalData(mUin, true);
        }
    }

    private void initView(View root) {
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.disableHeader();
        mListView.disableLoadMore();
        // With the divider cleared, the 15dp divider height only leaves empty space between rows.
        mListView.setDivider(null);
        mListView.setDividerHeight(DeviceManager.dip2px(getContext(), 15));
        // The cast requires the list view's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mListView.getLayoutParams();
        params.topMargin = DeviceManager.dip2px(getContext(), 10);
        params.bottomMargin = DeviceManager.dip2px(getContext(), 10);
        mListView.setLayoutParams(params);

        mMedalAdapter = new MedalAdapter(getContext());
        mMedalAdapter.setUin(mUin);
        mListView.setAdapter(mMedalAdapter);

        mNetworkErrorLayout = (LinearLayout) root.findViewById(R.id.ll_network_error);
        mNetworkErrorLayout.setOnClickListener(this);
        showErrorPage(false);


        mNoItemLayout = (RelativeLayout) root.findViewById(R.id.no_item_layout);
        mNoItemIcon = (ImageView) mNoItemLayout.findViewById(R.id.no_item_icon);
        showNoItemLayout(false);
    }

    protected void showNoItemLayout(boolean show) {
        mNoItemLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void showMedalListPage(boolean show) {
        mListView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void showErrorPage(boolean show) {
        mNetworkErrorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Later resumes refresh medal data with false and noble data with true, whereas the first
        // load passes true for both.
        if (mIsFirstTime == false) {
            if(mDataHandler!=null) {
                mDataHandler.getMedalData(mUin, false);
                mDataHandler.getNobleMedalData(mUin, true);
            }
        } else {
            mIsFirstTime = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the error view retries only the medal data request.
        if (id == R.id.ll_network_error) {
            if(mDataHandler!=null) {
                mDataHandler.getMedalData(mUin, false);
            }
        }
    }

    @Override
    public void onUpdate(MedalData data) {
        if (data == null) {
            netWorkError();
            // On failure, the error view replaces the list only when no rows are shown yet; rows
            // already on screen stay visible.
            if (mListView.getCount() == 0) {

                showMedalListPage(false);
                showNoItemLayout(false);
                showErrorPage(true);
            }
            return;
        }
        // A non-null result shows the list and hides the error view; the no-item view keeps
        // whatever state it had.
        showMedalListPage(true);
        showErrorPage(false);
    }

    @Override
    public void onUpdate(NobleMedalData data) {
        if (data == null) {
            return;
        }
        if (data.nobleInfo != null) {

            // The level is forwarded to the adapter, which sends it as obj1 when a medal is
            // tapped.
            mLevel = data.nobleInfo.level;

            if(mMedalAdapter!=null)
                mMedalAdapter.setLevel(mLevel);
        }
    }

}
