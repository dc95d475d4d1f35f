/*
 * Shows one user's medal pages or car pages in a ViewPager with a sliding tab strip, under a user
 * info header and a top bar. It reads the uin and level from the launching intent. It registers
 * with an activity-scoped DataHandler as listener for user, car and point updates, and fetches all
 * three in onCreate and on every later onResume. The displayed page set lives in
 * mFragmentPageList, which the inner adapter reads on each call. Clicking the top bar or a header
 * number replaces that list with the medal or car set from FragmentPage, then refreshes the
 * adapter and tab strip. Only the account owner gets the two-title top bar and number clicks.
 * Another user's pages show a single guest title instead.
 */
package com.tencent.now.noble.medalpage;

import android.app.Activity;
import android.app.ActivityManager;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.component.core.log.LogUtil;
import com.tencent.falco.framework.Falco;
import com.tencent.falco.sofia.Sofia;
import com.tencent.falco.sofia.SofiaUtils;
import com.tencent.intervideo.nobe.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.noble.medalpage.data.CarData;
import com.tencent.now.noble.medalpage.data.DataHandler;
import com.tencent.now.noble.medalpage.data.ICarDataUpdateNotify;
import com.tencent.now.noble.medalpage.data.IUserInfoUpdateNotify;
import com.tencent.now.noble.medalpage.data.IUserPointUpdateNotify;
import com.tencent.now.noble.medalpage.data.UserData;
import com.tencent.now.noble.medalpage.data.UserPointData;
import com.tencent.now.noble.medalpage.ui.BaseMedalFragment;
import com.tencent.now.noble.medalpage.ui.FragmentPage;
import com.tencent.now.noble.medalpage.ui.widget.NestScrollLayout;
import com.tencent.now.noble.medalpage.ui.widget.PagerSlidingTabStrip;
import com.tencent.now.noble.medalpage.ui.widget.TabBarLayout;
import com.tencent.now.noble.medalpage.ui.widget.UserInfoLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CarAndMedalActivity extends AppActivity implements View.OnClickListener, ICarDataUpdateNotify
    , IUserInfoUpdateNotify, IUserPointUpdateNotify
{
    private static final String TAG = "CarAndMedalActivity";
    /**
     * The two values of mCurTabType, matching the top bar indices 0 and 1 used in both click
     * handlers.
     */
    private static final int TAB_MEDAL = 0;
    private static final int TAB_CAR = 1;

    private ImageView mBackBtn;
    private NestScrollLayout mNestScrollLayout;
    private PagerSlidingTabStrip mTabStrip;
    private TabBarLayout mTopTitleBar;
    private TextView mGuestTitleBar;

    private DataHandler mDataHandler;
    private List<FragmentPage> mFragmentPageList;
    private PageAdaptor mPageAdaptor;
    private ViewPager mViewPager;
    private UserInfoLayout mUserInfoLayout;
    /**
     * Id of the user whose pages are shown, or 0 when the extra is missing. Comparing it with the
     * account uid decides owner versus guest behaviour.
     */
    private long mUin = 0;
    private int mLevel = 0;

    /**
     * Starts as TAB_MEDAL because initConfig builds the medal set first. The click handlers check
     * it so that clicking the already shown set does not rebuild its pages.
     */
    private int mCurTabType = TAB_MEDAL;

    /**
     * Pager position seen at the previous top bar switch. Each switch restores this position and
     * stores the current one. For example, leaving the medal set at item 2 for the first time
     * restores 0 in the car set, and switching back later restores 2.
     */
    private int mCurrentTab = 0;
    /**
     * Factory for the page lists. createMedalPage and createCarPage each return a new list built
     * from the uin and level bundle.
     */
    private FragmentPage mFragmentPageCreator = new FragmentPage();

    /**
     * Skips the first onResume, because onCreate has already called getData.
     */
    private boolean mIsFirstTime = true;

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so it is
     * added only in that case. initConfig reads back the "uin" and "level" extras.
     */
    public static void startActivity(Context ctx, long uin, int level)
    {
        Intent intent = new Intent(ctx, CarAndMedalActivity.class);
        intent.putExtra("uin", uin);
        intent.putExtra("level", level);
        if (!(ctx instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_noble_ui_activity_start_car_and_medal);
        // The content is drawn under the status bar, so the root view is padded by the status bar
        // height to keep it below.
        Sofia.with(this).invasionStatusBar();
        findViewById(R.id.root_view).setPadding(0, SofiaUtils.getStatusBarHeight(this), 0, 0);

        // Runs after super.onCreate, so fragments the support manager restored from saved state
        // are dropped before the adapter creates fresh pages.
        clearFragments();
        // ViewModelProviders scopes the DataHandler to this activity, so the same instance
        // survives configuration changes.
        mDataHandler = ViewModelProviders.of(this).get(DataHandler.class);

        // The order matters: initConfig needs mDataHandler, initView needs the adapter that
        // initConfig creates, and getData runs only after the listeners are registered so the
        // replies reach the views.
        initConfig();
        initView();
        getData();

    }

    private void clearFragments()
    {
        try
        {
            FragmentManager manager = getSupportFragmentManager();
            // Reads the manager's private "mAdded" and "mActive" fields by reflection. A missing
            // field or a different field type throws, and the Throwable catch only logs it and
            // leaves the fragments in place.
            Field fmAddField = manager.getClass().getDeclaredField("mAdded");
            Field fmActiveField = manager.getClass().getDeclaredField("mActive");

            fmAddField.setAccessible(true);
            fmActiveField.setAccessible(true);

            ArrayList added = (ArrayList)fmAddField.get(manager);
            SparseArray active = (SparseArray)fmActiveField.get(manager);

            added.clear();
            active.clear();
        }
        catch (IllegalArgumentException e)
        {
            LogUtil.printStackTrace(e);
        }
        catch (Throwable e)
        {
            LogUtil.printStackTrace(e);
        }
    }

    private void initConfig()
    {
        Intent intent = getIntent();
        mUin = intent.getLongExtra("uin", 0);
        mLevel = intent.getIntExtra("level", 0);

        // The handler is initialised before any listener is added to it.
        mDataHandler.init();
        mDataHandler.addUserDataUpdateListner(this);
        mDataHandler.addCarDataUpdateListner(this);
        mDataHandler.addUserPointUpdateListner(this);

        Bundle pageBundle = new Bundle();
        pageBundle.putLong("uin", mUin);
        pageBundle.putInt("level", mLevel);
        // The initial page set is the medal set, matching the starting value of mCurTabType.
        mFragmentPageList = mFragmentPageCreator.createMedalPage(pageBundle);
        // The adapter holds no list of its own, so assigning a new mFragmentPageList and calling
        // notifyDataSetChanged swaps the page set.
        mPageAdaptor = new PageAdaptor(getSupportFragmentManager());
    }

    private void initView()
    {
        mUserInfoLayout = (UserInfoLayout) findViewById(R.id.user_info_container);
        mViewPager = (ViewPager) findViewById(R.id.nobel_page_pager);
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.nobel_page_tab_strip);
        mNestScrollLayout = (NestScrollLayout) findViewById(R.id.nest_scroll_parent);
        mNestScrollLayout.setViewPager(mViewPager);
        mBackBtn = (ImageView) findViewById(R.id.noble_back_iv);
        mBackBtn.setOnClickListener(this);
        mViewPager.setAdapter(mPageAdaptor);
        // Keeps one or two neighbour pages alive, depending on device memory (see
        // getCachePageNum).
        mViewPager.setOffscreenPageLimit(getCachePageNum(this));
        // Gives the pager an id derived from this instance. FragmentStatePagerAdapter adds each
        // page fragment to its container by the container's id.
        mViewPager.setId(hashCode());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int i)
            {
                mNestScrollLayout.setPosition(i);
                if (mCurTabType == TAB_MEDAL)
                {
                    // obj1 is the 1-based page, so selecting index 0 sends 1. obj2 is 1 when
                    // viewing one's own pages and 2 for another user. Car pages send no obj2.
                    new ReportTask().setModule("medals_and_car").setAction("exposure")
                        .addKeyValue("obj1", i + 1).addKeyValue("obj2", mUin != AppRuntime.getAccount().getUid() ? 2 : 1).send();
                    Param param = Param.build(i + 1);
                    Falco.getService(IBeaconService.class).report("me", "medal", "view", param);
                }
                else if (mCurTabType == TAB_CAR)
                {
                    new ReportTask().setModule("medals_and_car_carshop").setAction("exposure").addKeyValue("obj1", i + 1).send();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });

        mTopTitleBar = (TabBarLayout) findViewById(R.id.top_title_tab_bar);
        mGuestTitleBar = (TextView) findViewById(R.id.guest_title);
        List<String> titleList = new ArrayList<>();

        // For the owner, the top bar shows both titles and the guest title is hidden. Otherwise
        // only the guest title shows, so the top bar cannot switch to cars.
        if (mUin == AppRuntime.getAccount().getUid())
        {
            titleList.add("勋章");
            titleList.add("座驾");
            mTopTitleBar.setTitle(titleList);
            mTopTitleBar.setVisibility(View.VISIBLE);
            mGuestTitleBar.setVisibility(View.GONE);
        }
        else
        {
            mGuestTitleBar.setText("勋章墙");
            mTopTitleBar.setVisibility(View.GONE);
            mGuestTitleBar.setVisibility(View.VISIBLE);
        }

        // A top bar switch rebuilds the chosen set, refreshes the adapter, restores the remembered
        // position and reattaches the tab strip. The indicator is a third of the screen width for
        // medals and half for cars. Clicking the set already shown does nothing except update
        // mCurrentTab.
        mTopTitleBar.setItemClickSelectedListener(new TabBarLayout.IItemClickSelectedListener()
        {
            @Override
            public void onItemClickSelected(int index)
            {
                LogUtil.i(TAG, "toptapbar: index = " + index);
                Bundle bundle = new Bundle();
                bundle.putLong("uin", mUin);
                bundle.putInt("level", mLevel);
                int lastTab = mCurrentTab;
                mCurrentTab = mViewPager.getCurrentItem();
                if (index == 0)
                {
                    if (mCurTabType != TAB_MEDAL)
                    {
                        mCurTabType = TAB_MEDAL;
                        mFragmentPageList = mFragmentPageCreator.createMedalPage(bundle);
                        mPageAdaptor.notifyDataSetChanged();
                        mViewPager.setCurrentItem(lastTab);
                        mTabStrip.setIndicatorWidth(DeviceManager.getScreenWidth(AppRuntime.getContext()) / 3);
                        mTabStrip.setViewPager(mViewPager);
                        mTabStrip.notifyDataSetChanged();
                    }
                }
                else if (index == 1)
                {
                    if (mCurTabType != TAB_CAR)
                    {
                        mCurTabType = TAB_CAR;
                        mFragmentPageList = mFragmentPageCreator.createCarPage(bundle);
                        mPageAdaptor.notifyDataSetChanged();
                        mViewPager.setCurrentItem(lastTab);
                        mTabStrip.setViewPager(mViewPager);
                        mTabStrip.setIndicatorWidth(DeviceManager.getScreenWidth(AppRuntime.getContext()) / 2);
                        mTabStrip.notifyDataSetChanged();
                        Param param = Param.build(4);
                        Falco.getService(IBeaconService.class).report("me", "medal", "view", param);
                    }
                }
            }
        });

        mUserInfoLayout.setOnClickedNumberListener(new UserInfoLayout.IClickedNumberListener()
        {
            @Override
            public void onClicked(int index)
            {
                // Guests cannot switch sets from the header numbers.
                if (mUin != AppRuntime.getAccount().getUid())
                {
                    return;
                }
                // Keeps the top bar highlight in step with the set chosen from the header.
                mTopTitleBar.selectedTitle(index);
                LogUtil.i(TAG, "clicknumber: index = " + index);
                Bundle bundle = new Bundle();
                bundle.putLong("uin", mUin);
                bundle.putInt("level", mLevel);
                // The medal number opens medal item 1, and the car number opens car item 0. If
                // that set is already shown, only the pager moves.
                if (index == 0)
                {
                    if (mCurTabType != TAB_MEDAL)
                    {
                        mCurTabType = TAB_MEDAL;
                        mFragmentPageList = mFragmentPageCreator.createMedalPage(bundle);
                        mPageAdaptor.notifyDataSetChanged();
                        mViewPager.setCurrentItem(1);
                        mTabStrip.setIndicatorWidth(DeviceManager.getScreenWidth(AppRuntime.getContext()) / 3);
                        mTabStrip.setViewPager(mViewPager);
                        mTabStrip.notifyDataSetChanged();
                    }
                    else
                    {
                        mViewPager.setCurrentItem(1);
                    }
                }
                else if (index == 1)
                {
                    if (mCurTabType != TAB_CAR)
                    {
                        mCurTabType = TAB_CAR;
                        mFragmentPageList = mFragmentPageCreator.createCarPage(bundle);
                        mPageAdaptor.notifyDataSetChanged();
                        mViewPager.setCurrentItem(0);
                        mTabStrip.setViewPager(mViewPager);
                        mTabStrip.setIndicatorWidth(DeviceManager.getScreenWidth(AppRuntime.getContext()) / 2);
                        mTabStrip.notifyDataSetChanged();
                    }
                    else
                    {
                        mViewPager.setCurrentItem(0);
                    }
                }
            }
        });

        // Colours are ARGB. The indicator colour has zero alpha, so the selected tab is marked
        // only by text colour and bold type.
        mTabStrip.setTextColor(0xFF0FFCCB);
        mTabStrip.setTextSize(DeviceManager.dip2px(AppRuntime.getContext(), 16));
        mTabStrip.setUnSelectedTextColor(0xE6FFFFFF);
        mTabStrip.setIndicatorColor(0x00000000);
        mTabStrip.setIndictorBottomMargin(0);
        mTabStrip.setTabBackground(0);
        mTabStrip.setSelectedTypeface(null, Typeface.BOLD);
        mTabStrip.setTypeface(null, Typeface.NORMAL);
        mTabStrip.setShouldExpand(true);
        // Selects item 1 before attaching the strip, so the strip starts with that tab selected.
        mViewPager.setCurrentItem(1);
        mTabStrip.setViewPager(mViewPager);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refetches on every return to the screen after the first, so changes made elsewhere show
        // up.
        if (!mIsFirstTime)
        {
            getData();
        }
        else
        {
            mIsFirstTime = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        // Listeners are removed before uninit, so the handler has no callbacks into a destroyed
        // activity.
        super.onDestroy();
        mDataHandler.removeUserDataUpdateListner(this);
        mDataHandler.removeCarDataUpdateListner(this);
        mDataHandler.removeUserPointUpdateListner(this);
        mDataHandler.uninit();
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.noble_back_iv)
        {
            finish();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Data Manager
    //
    //////////////////////////////////////////////////////////////////////////////////////////

    private void getData()
    {
        // Each result comes back asynchronously through the matching onUpdate overload below.
        mDataHandler.getUserData(mUin, true);
        mDataHandler.getCarData(mUin, true);
        mDataHandler.getUserPointData(true);
    }

    @Override
    public void onUpdate(CarData carData)
    {
        // Null data is logged and the shown count is left unchanged.
        if (carData == null)
        {
            LogUtil.e(TAG, "car data is null");
            return;
        }

        // The count is the noble cars plus the activity cars, and a null list counts as zero. For
        // example, 3 noble cars and a null activity list show "3".
        int total = 0;
        if (carData.nobleCarList != null)
        {
            total += carData.nobleCarList.size();
        }

        if (carData.activityCarList != null)
        {
            total += carData.activityCarList.size();
        }

        mUserInfoLayout.setCarNumber(String.valueOf(total));
    }

    @Override
    public void onUpdate(UserData userData)
    {
        if (userData == null)
        {
            LogUtil.e(TAG, "user data is null");
            return;
        }

        mUserInfoLayout.setData(userData.userInfo);
    }

    @Override
    public void onUpdate(UserPointData pointData)
    {
    }

    /**
     * Every call reads the outer mFragmentPageList, so the adapter always reflects the current
     * set.
     */
    public class PageAdaptor extends FragmentStatePagerAdapter
    {
        PageAdaptor(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            FragmentPage fragmentPage = mFragmentPageList.get(position);
            return fragmentPage.getFragment();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Every page fragment must extend BaseMedalFragment, or this cast throws
            // ClassCastException.
            BaseMedalFragment fragment = (BaseMedalFragment)super.instantiateItem(container, position);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged. This is what lets replacing the list swap medal and car
            // fragments.
            return POSITION_NONE;
        }

        @Override
        public int getCount()
        {
            // A null list yields zero pages.
            if (mFragmentPageList != null)
            {
                return mFragmentPageList.size();
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            FragmentPage page = mFragmentPageList.get(position);
            String text = page.getTitle();
            // A null title is replaced with four spaces, so the strip always gets non-null text.
            if (text == null)
            {
                return "    ";
            }
            return text;
        }

        public FragmentPage getPage(int index)
        {
            // Returns null past the end. A negative index still throws from List.get.
            if (index >= mFragmentPageList.size())
            {
                return null;
            }
            return mFragmentPageList.get(index);
        }
    }

    /**
     * Returns 1 when total RAM is under 3758096384 bytes (3.5 × 2^30), otherwise 2. A 3 GiB device
     * gets 1 and a 4 GiB device gets 2. If the service is unavailable, totalMem stays 0 and the
     * result is 1.
     */
    private int getCachePageNum(Context context)
    {
        // 根据设备总内存决定预加载页数

        ActivityManager.MemoryInfo myMI = new ActivityManager.MemoryInfo();
        ActivityManager myAM = (ActivityManager)context
            .getSystemService(Context.ACTIVITY_SERVICE);
        if (myAM != null)
        {
            myAM.getMemoryInfo(myMI);
        }

        if (myMI.totalMem * 1.0f < 3758096384f)
        {
            return 1;
        }
        else
        {
            return 2;
        }
    }

}
