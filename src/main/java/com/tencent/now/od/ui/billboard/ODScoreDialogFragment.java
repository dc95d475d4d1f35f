/*
 * Shows a room's leaderboards as three swipeable pages (female glamour, male glamour and wealth),
 * each a vertical list that shows an empty-state view when it has no items. makeInstance puts the
 * room id and starting page into the arguments Bundle. onCreateView builds the tab headers, pages,
 * adapters and pager, so it must run before onStart, which fills those adapters. onStart loads the
 * lists from the score manager singleton, starts its sync and registers one observer for list and
 * rank events, and onStop undoes all three. Tab clicks and page swipes keep the tab styling in
 * step with the pager, and each click also sends a beacon report.
 */
package com.tencent.now.od.ui.billboard;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AndroidRuntimeException;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.framework.Falco;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.app.score.IODScoreManager;
import com.tencent.now.od.logic.app.score.ODScoreManager;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.common.eventcenter.ODEventObserver;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.EmptySupportRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 排行榜展示
 */
public class ODScoreDialogFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener
{
  private static final Logger mLogger = LoggerFactory.getLogger(ODScoreDialogFragment.class);
  private static final int LIST_MAX_COUNT = 8;
  private static final String ARG_LONG_ROOMID = "arg_roomid";
  private static final String ARG_INT_INDEX = "arg_initial_index";
  private static final int PLATFORM_ROOM_ID = 250;

  /**
   * 0 魅力女神排行榜
   */
  public static final int TAB_GLAMOUR_FEMALE_INDEX = 0;
  /**
   * 1 魅力男神排行榜
   */
  public static final int TAB_GLAMOUR_MALE_INDEX = 1;
  /**
   * 2 土豪排行榜
   */
  public static final int TAB_WEALTH_INDEX = 2;

  /**
   * Cached root view. Once it is set, onCreateView returns it unchanged, so the pages and adapters
   * are built only once per fragment instance.
   */
  private View mFragmentView;
  private View mTabLayoutWealth;
  private View mTabLayoutFemaleGlamour;
  private View mTabLayoutMaleGlamour;

  private TextView mTabLayoutWealthText;
  private TextView mTabLayoutFemaleGlamourText;
  private TextView mTabLayoutMaleGlamourText;

  private ViewPager mViewPager;

  /**
   * The three list adapters are created in onCreateView and stay null before it runs; the event
   * observer checks them for null before use.
   */
  private ODScoreListAdapter mWealthAdapter;



  private ODScoreListAdapter mGlamourFemaleAdapter;
  private ODScoreListAdapter mGlamourMaleAdapter;

  /**
   * Non-null only while the observer is registered, which lets onStart and onStop pair the
   * registration and the score sync.
   */
  private ODEventObserver mScoreListUpdateObserver;

  /**
   * Starts hidden; the handler built on it receives the rank-update items that arrive with rank
   * events.
   */
  private ODScoreCongratulationViewPart mCongratulationsViewPart;
  private View mContentView;
  private ODScoreCongratulationHandler mCongratulationHandler;
  private int mInitialIndex;
  /**
   * Held only in this field, unlike the room id and initial index, which travel in the arguments
   * Bundle; it is passed to every view holder supplier.
   */
  private RoomContext mRoomContext;

  public void SetRoomContext(RoomContext aRoomContext){
    mRoomContext = aRoomContext;
  }

  /**
   * Read from the arguments; it keys the list queries, the sync start and stop, and the room
   * filter in the event observer.
   */
  private int mRoomId;

  /**
   * Starts on index 0, the female glamour tab.
   */
  public static ODScoreDialogFragment makeInstance(int aRoomId,RoomContext aRoomContext)
  {
    return makeInstance(aRoomId, 0,aRoomContext);
  }

  /**
   * The room id and index go into the arguments, and the room context is set directly on the
   * instance.
   */
  public static ODScoreDialogFragment makeInstance(int aRoomId, int aInitialIndex,RoomContext aRoomContext)
  {
    ODScoreDialogFragment fragment = new ODScoreDialogFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_LONG_ROOMID, aRoomId);
    args.putInt(ARG_INT_INDEX, aInitialIndex);
    fragment.setArguments(args);
    fragment.SetRoomContext(aRoomContext);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null)
    {
      // If the key is missing, the field keeps its current value, which is 0 on a new instance.
      mRoomId = args.getInt(ARG_LONG_ROOMID, mRoomId);
      mInitialIndex = args.getInt(ARG_INT_INDEX, 0);
      // Any value other than 0, 1 or 2 falls back to the female tab; for example, an index of 5
      // becomes 0.
      if (mInitialIndex != TAB_GLAMOUR_FEMALE_INDEX
          && mInitialIndex != TAB_GLAMOUR_MALE_INDEX
          && mInitialIndex != TAB_WEALTH_INDEX)
      {
        mInitialIndex = TAB_GLAMOUR_FEMALE_INDEX;
      }
    }
    else
    {
      // With no arguments, the room id and initial index both stay 0.
      if (mLogger.isErrorEnabled())
      {
        mLogger.error("can not find arguments");
      }
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();

    // The null check stops a second registration when onStart runs again without an onStop in
    // between.
    if (mScoreListUpdateObserver == null)
    {
      if (mLogger.isDebugEnabled())
      {
        mLogger.debug("registerODEvent for score list update");
      }

      mScoreListUpdateObserver = new ScoreListUpdateObserver();

      // One observer handles both event names, and its onEvent tells them apart by name.
      ODCommon.registerODEvent("event_score_list_updated", 1, mScoreListUpdateObserver);
      ODCommon.registerODEvent("event_score_list_rank_updated", 1, mScoreListUpdateObserver);
    }

    // The male adapter asks for glamour list 1 and the female adapter for list 2. This path passes
    // true as the last argument, while the event path passes false.
    final IODScoreManager scoreManager = ODScoreManager.getInstance();
    mGlamourMaleAdapter.updateItemList(scoreManager.getRoomGlamourList(mRoomId, 1, true));
    mGlamourFemaleAdapter.updateItemList(scoreManager.getRoomGlamourList(mRoomId, 2, true));
    mWealthAdapter.updateItemList(scoreManager.getRoomWealthList(mRoomId, true));

    // Sync starts after the current lists are shown, so later changes reach the adapters only
    // through the registered events.
    scoreManager.startSyncRoomScoreList(mRoomId);


  }

  @Override
  public void onStop()
  {
    super.onStop();

    // The sync is stopped only when an observer was registered, which keeps each stop matched to a
    // start in onStart.
    if (mScoreListUpdateObserver != null)
    {
      if (mLogger.isInfoEnabled())
      {
        mLogger.info("unRegisterODEvent");
      }
      ODCommon.unRegisterODEvent("event_score_list_updated", mScoreListUpdateObserver);
      ODCommon.unRegisterODEvent("event_score_list_rank_updated", mScoreListUpdateObserver);
      // Clearing the field lets the next onStart register again.
      mScoreListUpdateObserver = null;

      ODScoreManager.getInstance().stopSyncRoomScoreList(mRoomId);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    if (mFragmentView != null)
    {
      return mFragmentView;
    }

    final Activity activity = getActivity();

    // Inflated with the application context from AppRuntime, while the page containers and
    // recycler views below use the activity.
    mFragmentView = (ViewGroup) LayoutInflater.from(AppRuntime.getContext())
        .inflate(R.layout.biz_od_ui_dialog_score, container, false);


    mCongratulationsViewPart = new ODScoreCongratulationViewPart(mFragmentView.findViewById(R.id.congratulations_layout));
    mCongratulationsViewPart.setVisibility(View.GONE);
    mCongratulationHandler = new ODScoreCongratulationHandler(mCongratulationsViewPart);
    
    // The content view is the same object as the fragment root.
    mContentView =  mFragmentView;

    mTabLayoutWealth = mFragmentView.findViewById(R.id.btnWealth);
    mTabLayoutWealth.setOnClickListener(this);

    mTabLayoutFemaleGlamour = mFragmentView.findViewById(R.id.btnFemaleGlamour);
    mTabLayoutFemaleGlamour.setOnClickListener(this);


    mTabLayoutMaleGlamour = mFragmentView.findViewById(R.id.btnMaleGlamour);
    mTabLayoutMaleGlamour.setOnClickListener(this);


    mTabLayoutWealthText = (TextView) mTabLayoutWealth.findViewById(R.id.tab_text_wealth);
    mTabLayoutFemaleGlamourText = (TextView) mTabLayoutFemaleGlamour.findViewById(R.id.tab_text_female_glamour);
    mTabLayoutMaleGlamourText = (TextView) mTabLayoutMaleGlamour.findViewById(R.id.tab_text_male_glamour);

    // The female tab is marked selected at first. For a different initial index, the
    // setCurrentItem call below reaches onPageSelected, which restyles the tabs.
    setTabTextSelectStyle(mTabLayoutWealthText, false);
    setTabTextSelectStyle(mTabLayoutFemaleGlamourText, true);
    setTabTextSelectStyle(mTabLayoutMaleGlamourText, false);

    mViewPager = (ViewPager) mFragmentView.findViewById(R.id.pager);
    // The listener is added before setCurrentItem so that a move away from page 0 is reported to
    // onPageSelected.
    mViewPager.addOnPageChangeListener(this);

    /**
     * prepare pages
     */
    List<Pair<View, String>> pageViews = new ArrayList<>();

    int dividerColor = AppRuntime.getContext().getResources().getColor(R.color.biz_od_ui_score_list_item_divider_color);
    int dividerHeight = AppRuntime.getContext()
        .getResources().getDimensionPixelOffset(R.dimen.biz_od_ui_score_list_item_divider_height);

    // One decoration instance serves all three lists; it reads the adapter from whichever
    // RecyclerView calls it.
    final ScoreRandItemDecoration scoreRandItemDecoration = new ScoreRandItemDecoration(dividerColor, dividerHeight);

    /**
     * 页面一：魅力女神榜单
     */
    RelativeLayout femaleGlamourViewGroup = new RelativeLayout(activity);
    femaleGlamourViewGroup.setLayoutParams(
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    // Inflated against the page container only for layout params. It is added to the container
    // explicitly below and registered with the list through addEmptyView.
    final View femaleEmptyView = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_score_list_vertial_empty_view,
        femaleGlamourViewGroup, false);

    final TextView textRankTips = femaleEmptyView.findViewById(R.id.text);
    textRankTips.setText(AppRuntime.getContext().getString(R.string.biz_od_ui_game_glamour_score_list_rank_first_tips_desc, "女"));

    final TextView subText = femaleEmptyView.findViewById(R.id.subText);

    // The cap text is formatted with 100, and getColorSpan is given "100" as the substring to
    // colour in the result.
    final CharSequence spannableString = ODScoreViewHolderSupplier
        .getColorSpan(AppRuntime.getContext()
            .getString(R.string.biz_od_ui_game_glamour_score_list_rank_get_cap_desc, "女神", Integer.valueOf(100)), "100");
    subText.setText(spannableString);


    // The empty view is added before the list, so in the RelativeLayout the list is drawn above
    // it.
    femaleGlamourViewGroup.addView(femaleEmptyView, new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    final EmptySupportRecyclerView femaleGlamourRecyclerView = new EmptySupportRecyclerView(activity);
    femaleGlamourRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    femaleGlamourRecyclerView.addItemDecoration(scoreRandItemDecoration);

    femaleGlamourRecyclerView.setNestedScrollingEnabled(false);

    // Both glamour pages build their supplier and adapter with type 2; the wealth page uses 1.
    mGlamourFemaleAdapter = new ODScoreListAdapter(activity, new ODScoreViewHolderSupplier
        (2, mRoomId, mRoomContext), 2);


    femaleGlamourRecyclerView.addEmptyView(femaleEmptyView);
    femaleGlamourRecyclerView.setAdapter(mGlamourFemaleAdapter);




    femaleGlamourViewGroup.addView(femaleGlamourRecyclerView, new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


    // The insertion order sets the pager positions: female 0, male 1 and wealth 2, matching the
    // TAB_ constants, onClick and onPageSelected.
    pageViews.add(new Pair<View, String>(femaleGlamourViewGroup, "女神榜"));

    /**
     * 页面二：魅力男神榜单
     */
    RelativeLayout maleGlamoutViewGroup = new RelativeLayout(activity);
    maleGlamoutViewGroup.setLayoutParams(
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


    final View mailEmptyView = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_score_list_vertial_empty_view,
        maleGlamoutViewGroup, false);

    final TextView textRank = mailEmptyView.findViewById(R.id.text);
    textRank.setText(AppRuntime.getContext().getString(R.string.biz_od_ui_game_glamour_score_list_rank_first_tips_desc, "男"));


    final TextView mailEmptySubText = mailEmptyView.findViewById(R.id.subText);

    String text = AppRuntime.getContext().getString(R.string.biz_od_ui_game_glamour_score_list_rank_get_cap_desc, "男神",
        Integer.valueOf(100));

    final CharSequence mailSpannableString =  ODScoreViewHolderSupplier.getColorSpan(text, "100");
    mailEmptySubText.setText(mailSpannableString);

    maleGlamoutViewGroup.addView(mailEmptyView, new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


    final EmptySupportRecyclerView maleGlamoutRecyclerCiew = new EmptySupportRecyclerView(activity);
    maleGlamoutRecyclerCiew.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    maleGlamoutRecyclerCiew.addItemDecoration(scoreRandItemDecoration);

    maleGlamoutRecyclerCiew.setNestedScrollingEnabled(false);

    mGlamourMaleAdapter = new ODScoreListAdapter(activity, new ODScoreViewHolderSupplier
        (2, mRoomId,mRoomContext), 2);

    maleGlamoutRecyclerCiew.addEmptyView(mailEmptyView);
    maleGlamoutRecyclerCiew.setAdapter(mGlamourMaleAdapter);

    maleGlamoutViewGroup.addView(maleGlamoutRecyclerCiew, new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    pageViews.add(new Pair<View, String>(maleGlamoutViewGroup, "男神榜"));


    /**
     * 页面三：土豪榜单
     */
    RelativeLayout wealthViewGroup = new RelativeLayout(activity);
    wealthViewGroup.setLayoutParams(
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    final View wealthEmptyView = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_score_list_vertial_empty_view,
        wealthViewGroup, false);

    final TextView wealthTipsView = wealthEmptyView.findViewById(R.id.text);
    // Only the main text is set here; the subText of the wealth empty view keeps its inflated
    // content.
    wealthTipsView.setText(AppRuntime.getContext().getString(R.string.biz_od_ui_score_list_wealth_empty));



    wealthViewGroup.addView(wealthEmptyView, new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


    final EmptySupportRecyclerView recyclerView = new EmptySupportRecyclerView(activity);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    recyclerView.addItemDecoration(scoreRandItemDecoration);

    recyclerView.setNestedScrollingEnabled(false);

    mWealthAdapter = new ODScoreListAdapter(activity, new ODScoreViewHolderSupplier
        (1, mRoomId,mRoomContext), 1);

    recyclerView.addEmptyView(wealthEmptyView);
    recyclerView.setAdapter(mWealthAdapter);

    wealthViewGroup.addView(recyclerView, new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    pageViews.add(new Pair<View, String>(wealthViewGroup, "土豪榜"));


    // With three pages, an offscreen limit of 2 keeps every page attached whichever page is
    // current, so no page is removed and added again while swiping.
    mViewPager.setAdapter(new ScorePageAdapter(pageViews));
    mViewPager.setCurrentItem(mInitialIndex);
    mViewPager.setOffscreenPageLimit(2);
    return mFragmentView;
  }

  @Override
  public void onClick(View v)
  {
    if (mLogger.isDebugEnabled())
    {
      mLogger.debug("onClick : " + v);
    }

    // The click is routed by the view's String tag; a view without a String tag maps to "" and
    // does nothing.
    switch ((v.getTag() instanceof String) ? (String) v.getTag() : "")
    {
      case "btnWealth":
        // Moves the pager to the wealth page, restyles the tabs and reports tab type 3.
        mViewPager.setCurrentItem(2);

        setTabTextSelectStyle(mTabLayoutWealthText, true);
        setTabTextSelectStyle(mTabLayoutFemaleGlamourText, false);
        setTabTextSelectStyle(mTabLayoutMaleGlamourText, false);

        clickReport(3);
        break;
      case "btnFemaleGlamour":
        // The female page is index 0 but is reported as type 1; the male page (index 1) reports 2.
        mViewPager.setCurrentItem(0);

        setTabTextSelectStyle(mTabLayoutWealthText, false);
        setTabTextSelectStyle(mTabLayoutFemaleGlamourText, true);
        setTabTextSelectStyle(mTabLayoutMaleGlamourText, false);

        clickReport(1);
        break;
      case "btnMaleGlamour":
        mViewPager.setCurrentItem(1);

        setTabTextSelectStyle(mTabLayoutWealthText, false);
        setTabTextSelectStyle(mTabLayoutFemaleGlamourText, false);
        setTabTextSelectStyle(mTabLayoutMaleGlamourText, true);

        clickReport(2);
        break;
      default:
        break;
    }
  }

  /**
   * Sends a click event on the beacon service with the host id, room id and room source from the
   * current ODRoom, plus the tab type as the first int parameter.
   */
  private void clickReport(int aTabType) {
    Param param = new Param();
    param.namedParam.anchorId(StageHelper.getHostId());
    param.namedParam.roomId(ODRoom.getIODRoom().getRoomId());
    param.namedParam.roomSource(ODRoom.getIODRoom().getSource());
    param.intParam.int1(aTabType);

    Falco.getService(IBeaconService.class).report("room", "room_button", "click", param);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {

  }

  /**
   * Restyles the tabs for swipes as well as clicks; a position outside 0 to 2 changes nothing.
   */
  @Override
  public void onPageSelected(int position)
  {
    switch (position)
    {
      case 0:
        setTabTextSelectStyle(mTabLayoutWealthText, false);
        setTabTextSelectStyle(mTabLayoutFemaleGlamourText, true);
        setTabTextSelectStyle(mTabLayoutMaleGlamourText, false);
        break;
      case 1:
        setTabTextSelectStyle(mTabLayoutWealthText, false);
        setTabTextSelectStyle(mTabLayoutFemaleGlamourText, false);
        setTabTextSelectStyle(mTabLayoutMaleGlamourText, true);
        break;
      case 2:
        setTabTextSelectStyle(mTabLayoutWealthText, true);
        setTabTextSelectStyle(mTabLayoutFemaleGlamourText, false);
        setTabTextSelectStyle(mTabLayoutMaleGlamourText, false);
        break;
      default:
        break;
    }
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {

  }

  /**
   * A selected tab gets 16dip bold text and an unselected one gets 15dip regular text. The
   * TextView's parent, the clickable tab layout, receives the selected state so its own
   * state-based styling follows.
   */
  private void setTabTextSelectStyle(TextView tv, boolean aSelected)
  {
    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, aSelected ? 16 : 15);
    tv.setTypeface(aSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    View parentViewGroup = (View) tv.getParent();
    parentViewGroup.setSelected(aSelected);
  }

  /**
   * Adds a coloured divider below each list item of view type 1 except the last item in the
   * adapter.
   */
  private static class ScoreRandItemDecoration extends RecyclerView.ItemDecoration
  {
    private Drawable divider;
    private int dividerHeight;

    public ScoreRandItemDecoration(int aDividerColor, int aDividerHeight)
    {
      divider = new ColorDrawable(aDividerColor);
      dividerHeight = aDividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
      // Views that are being removed or are not yet bound have NO_POSITION and get no offset.
      int position = parent.getChildAdapterPosition(view);

      if (position != RecyclerView.NO_POSITION)
      {

        RecyclerView.Adapter adapter = parent.getAdapter();
        int viewType = adapter.getItemViewType(position);

        // only items of view type 1 that are not the last item get a divider below
        if (viewType == 1
            && (position + 1) < adapter.getItemCount())
        {
          // Only the bottom edge is reserved, so each qualifying item is pushed down by
          // dividerHeight. For 5 items of type 1, positions 0 to 3 get the gap and position 4 does
          // not.
          outRect.set(0, 0, 0, dividerHeight);
        }
      }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
      super.onDraw(c, parent, state);

      // The divider spans the list's width inside its horizontal padding.
      int childCount = parent.getChildCount();
      int left = parent.getPaddingLeft();
      int right = parent.getWidth() - parent.getPaddingRight();

      for (int i = 0; i < childCount; i++)
      {
        View child = parent.getChildAt(i);
        int position = parent.getChildAdapterPosition(child);

        if (position != RecyclerView.NO_POSITION)
        {
          RecyclerView.Adapter adapter = parent.getAdapter();
          int viewType = adapter.getItemViewType(position);

          if (viewType == 1 && (position + 1) < adapter.getItemCount())
          {
            // The rectangle fills exactly the gap that getItemOffsets reserved below the child, so
            // the same type and last-item test must be used in both methods.
            divider.setBounds(left, child.getBottom(), right, child.getBottom() + dividerHeight);
            divider.draw(c);
          }
        }
      }
    }

    /**
     * Nothing is drawn above the items.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
    }
  }

  /**
   * Serves a fixed list of prebuilt page views, each paired with its title.
   */
  private static class ScorePageAdapter extends PagerAdapter
  {
    private List<Pair<View, String>> mPageViewList;

    public ScorePageAdapter(List<Pair<View, String>> pages)
    {
      // An empty page list is rejected with an exception.
      if (pages.size() <= 0)
      {
        throw new AndroidRuntimeException("pages is empty !");
      }
      if (mLogger.isDebugEnabled())
      {
        mLogger.debug("ScorePageAdapter, item count = " + pages.size());
      }
      mPageViewList = pages;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
      return mPageViewList.get(position).second;
    }

    @Override
    public int getCount()
    {
      return mPageViewList.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
      if (mLogger.isDebugEnabled())
      {
        mLogger.debug("instantiateItem : " + position);
      }

      // The modulo keeps the index inside the list; for positions 0 to getCount()-1, as the pager
      // uses here, it equals the position.
      View pageView = mPageViewList.get(position % mPageViewList.size()).first;
      // The same view object is added each time, so destroyItem must remove it before it can be
      // instantiated again.
      container.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
      // The object to remove is the view returned by instantiateItem.
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
      // Identity comparison works because instantiateItem returns the page view itself as its key.
      return arg0 == arg1;
    }
  }


  /**
   * Receives both registered events on behalf of the fragment and ignores data of the wrong type
   * or for another room.
   */
  private class ScoreListUpdateObserver implements ODEventObserver
  {
    @Override
    public void onEvent(String eventName, Object data)
    {
      if (mLogger.isInfoEnabled())
      {
        mLogger.info("ScoreListUpdateObserver, onEvent : " + eventName + " " + data);
      }

      if ("event_score_list_updated".equals(eventName))
      {
        if (!(data instanceof IODScoreManager.ScoreEventData))
        {
          return;
        }

        final IODScoreManager.ScoreEventData scoreEventData = (IODScoreManager.ScoreEventData) data;

        // Events for other rooms are dropped, so updates from other rooms never reach this dialog.
        if (scoreEventData.roomId != mRoomId)
        {
          return;
        }

        if (mLogger.isInfoEnabled())
        {
          mLogger.info("EVENT_SCORE_LIST_UPDATED : " + scoreEventData);
        }

        final IODScoreManager scoreManager = ODScoreManager.getInstance();

        // The list type picks the adapter: 2 refreshes the male list (glamour list 1), 3 the
        // female list (glamour list 2), and 1 the wealth list. Other values are ignored.
        switch (scoreEventData.scoreListType)
        {
          case 2:
            if (mGlamourMaleAdapter != null)
            {
              mGlamourMaleAdapter.updateItemList(scoreManager.getRoomGlamourList(mRoomId, 1, false));
            }
            break;
          case 3:
            if (mGlamourFemaleAdapter != null)
            {
              mGlamourFemaleAdapter.updateItemList(scoreManager.getRoomGlamourList(mRoomId, 2, false));
            }
            break;
          case 1:
            if (mWealthAdapter != null)
            {
              mWealthAdapter.updateItemList(scoreManager.getRoomWealthList(mRoomId, false));
            }
            break;
          default:
            break;
        }
      }
      else if ("event_score_list_rank_updated".equals(eventName))
      {
        if (!(data instanceof IODScoreManager.ScoreListRankUpdateInfo))
        {
          return;
        }
        IODScoreManager.ScoreListRankUpdateInfo scoreListRankUpdateInfo = (IODScoreManager.ScoreListRankUpdateInfo) data;

        if (scoreListRankUpdateInfo.roomId != mRoomId)
        {
          return;
        }

        // Rank changes for this room are handed to the congratulation handler.
        mCongratulationHandler.addScoreListRankUpdateItemList(scoreListRankUpdateInfo.scoreListRankUpdateItemList);
      }
    }
  }
}
