/*
 * Shows a user's profile as a vertical list of blocks, filled from one personal-info response
 * fetched through PersonalDataManager. The fragment reads a uin and a display-flag bitmask from
 * its arguments and requests data when its view is built. The callback goes through updateData
 * into the inner adapter. The adapter keeps mDatas, an ordered list of ItemModel entries whose
 * integer type picks the holder class, and rebuilds it on each response by inserting, updating,
 * moving or removing blocks before a full rebind. A failed reply falls back to bytes cached per
 * uin, and an error view offers a retry when neither source works.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.kernel.account.SelfHeadChangeEvent;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.config.NowUserProfileConfig;
import com.tencent.now.app.userinfomation.holder.BaseHolder;
import com.tencent.now.app.userinfomation.holder.FansGroupLabelHolder;
import com.tencent.now.app.userinfomation.holder.ItemModel;
import com.tencent.now.app.userinfomation.holder.MedalWallHolder;
import com.tencent.now.app.userinfomation.holder.OwnFansGroupHolder;
import com.tencent.now.app.userinfomation.holder.QQGroupHolder;
import com.tencent.now.app.userinfomation.holder.UserInfoHolder;
import com.tencent.now.app.userinfomation.holder.UserLabelHolder;
import com.tencent.now.app.userinfomation.holder.UserPicListHolder;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserInfoFragment extends Fragment
{
  private static final String TAG = "UserInfoFragment";
  private RecyclerViewAdapter mAdapter;

  /**
   * Ordered list backing the adapter. Each entry's mType selects the holder built in
   * onCreateViewHolder (1 medal wall, 2 own fans group, 3 user info card, 4 joined fans group
   * label, 5 QQ group, 6 picture list, 7 labels), and its mData is what that holder's setData
   * receives.
   */
  private ArrayList<ItemModel> mDatas;
  private View mErrorView;

  /**
   * Bitmask from the "flag" argument. Its NowUserProfileConfig bits add bottom padding, choose the
   * request type, and suppress the fans group, joined fans group and QQ group blocks.
   */
  private long mDisplayFlag;
  private UserInfoFragmentListener mListener;

  /**
   * Callback for the personal-data request. onDestroy nulls this field, so a reply arriving after
   * destruction is caught by the null check and dropped before it touches views or the host
   * listener.
   */
  private PersonalDataManager.PersonalDataManagerListener mPersonalDataManagerListener = new PersonalDataManager.PersonalDataManagerListener()
  {
    public void onDataReady(boolean success, NewUserCenterInfo.GetPersonalInfoRsp rsp)
    {
      LogUtil.i("UserInfoFragment", "onDataReady: success = " + success);
      if (UserInfoFragment.this.mPersonalDataManagerListener == null)
      {
        LogUtil.i("UserInfoFragment", "CenterActivity is destroyed!");
        return;
      }
      UserInfoFragment.this.updateData(rsp, success);
      if (UserInfoFragment.this.mListener != null) {
        UserInfoFragment.this.mListener.onSvrDataReady(success, rsp);
      }
    }
  };
  /**
   * Profile owner's uin, read from the "uin" argument with 0 as default. It keys the request, the
   * cache entry and every holder.
   */
  private long mUin;
  /**
   * Set when the adapter creates the type-3 holder. Until then, and after onDestroy,
   * refreshMineData and refreshFollowAndFansNum do nothing.
   */
  private UserInfoHolder mUserInfoHolder;
  private NestRecycleView mView;
  
  /**
   * Arguments must be set, since getArguments() is dereferenced directly. The list starts with the
   * user info card (type 3) and the picture list (type 6), so those two blocks exist before any
   * response arrives.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    this.mUin = getArguments().getLong("uin", 0L);
    LogUtil.i("UserInfoFragment", "UserInfoFragment --- onCreate:" + this.mUin);
    super.onCreate(savedInstanceState);
    this.mDisplayFlag = getArguments().getLong("flag", 0L);
    this.mAdapter = new RecyclerViewAdapter();
    this.mDatas = new ArrayList();
    this.mDatas.add(new ItemModel(3));
    this.mDatas.add(new ItemModel(6));
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    LogUtil.i("UserInfoFragment", "UserInfoFragment --- onCreateView");
    View view = inflater.inflate(R.layout.ex_recyle_layout, container, false);
    this.mView = ((NestRecycleView)view.findViewById(R.id.user_center_list));
    // Orientation 1 is vertical. Vertical scrolling is disabled, so the list never scrolls by
    // itself; getScrollableView hands either the list or the error view to the caller instead.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), 1, false)
    {
      public boolean canScrollVertically()
      {
        return false;
      }
    };
    this.mView.setLayoutManager(layoutManager);
    this.mView.setAdapter(this.mAdapter);

    // leave room at the bottom for the like button
    if ((this.mDisplayFlag & NowUserProfileConfig.FLAG_SHOW_BOTTOM_LIKE_BTN) != 0L)
    {
      this.mView.setPadding(0, 0, 0, DeviceManager.dip2px(AppRuntime.getContext(), 80.0F));
    }
    this.mErrorView = view.findViewById(R.id.bad_network_view);
    // Tapping the error view reissues the full request and signals onStartRequest again.
    this.mErrorView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clickedView)
      {
        UserInfoFragment.this.requestPersonData(true);
      }
    });
    // Each call builds a fresh view and issues a new request.
    requestPersonData(true);
    return view;
  }
  
  /**
   * Clearing the callback field is what makes onDataReady ignore late replies. The host listener
   * and the stored card holder are released too.
   */
  public void onDestroy()
  {
    this.mListener = null;
    this.mUserInfoHolder = null;
    this.mPersonalDataManagerListener = null;
    super.onDestroy();
  }
  
  /**
   * A null response or a failed request only shows the error view and leaves the current list
   * untouched, so blocks from an earlier response remain. A good response hides the error view
   * before the adapter rebuilds.
   */
  public void updateData(NewUserCenterInfo.GetPersonalInfoRsp rsp, boolean success)
  {
    if ((rsp == null) || (!success))
    {
      showErrorView();
      return;
    }
    if (this.mErrorView != null) {
      this.mErrorView.setVisibility(View.GONE);
    }
    if (this.mAdapter != null) {
      this.mAdapter.updateData(rsp);
    }
  }
  
  public void refreshMineData()
  {
    if (this.mUserInfoHolder != null) {
      this.mUserInfoHolder.refreshMineData();
    }
  }
  
  public void refreshFollowAndFansNum(int followNum, int fansNum)
  {
    if (this.mUserInfoHolder != null) {
      this.mUserInfoHolder.refreshFollowAndFansNum(followNum, fansNum);
    }
  }
  
  /**
   * With no network the request is skipped: the error view is shown and the listener gets
   * onSvrDataReady(false, null) without any earlier onStartRequest. Otherwise the request type is
   * 1, or 10 when FLAG_FACE_VALUE is set, and the reply lands in mPersonalDataManagerListener.
   */
  protected void requestPersonData(boolean notifyStart)
  {
    if (!ChannelManager.getInstance().isNetworkConnected())
    {
      updateData(null, false);
      if (this.mListener != null) {
        this.mListener.onSvrDataReady(false, null);
      }
      return;
    }
    if ((this.mListener != null) && (notifyStart)) {
      this.mListener.onStartRequest();
    }
    int requestType = (this.mDisplayFlag & NowUserProfileConfig.FLAG_FACE_VALUE) == 0L ? 1 : 10;
    PersonalDataManager.getInstance().requestData(511, requestType, this.mUin, 0, this.mPersonalDataManagerListener);
  }
  
  /**
   * The first argument is ignored. The header card refreshes from local data first, then the
   * server request runs.
   */
  public void refreshPersonData(boolean unused, boolean notifyStart)
  {
    refreshMineData();
    requestPersonData(notifyStart);
  }
  
  public void setListener(UserInfoFragmentListener listener)
  {
    this.mListener = listener;
  }
  
  public View getScrollableView()
  {
    if (this.mErrorView != null)
    {
      // The error view is returned while it shows, otherwise the list.
      if (this.mErrorView.getVisibility() == View.VISIBLE) {
        return this.mErrorView;
      }
      return this.mView;
    }
    return this.mView;
  }
  
  void showErrorView()
  {
    if (this.mErrorView != null) {
      this.mErrorView.setVisibility(View.VISIBLE);
    }
  }
  
  private View inflateView(int layoutId, ViewGroup parent) {
    return LayoutInflater.from(AppRuntime.getContext()).inflate(layoutId, parent, false);
  }
  
  /**
   * Adapter over mDatas. It also holds the logic that turns a response into the block list.
   */
  class RecyclerViewAdapter
    extends RecyclerView.Adapter<BaseHolder>
  {
    RecyclerViewAdapter() {}
    
    /**
     * The hosting activity must be a BaseUserCenterActivity, because the picture block takes its
     * uploader from it. Unknown types, including the -1 that getItemViewType returns for an empty
     * list, log an error and get an inert holder wrapping an empty View.
     */
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Activity activity = UserInfoFragment.this.getActivity();
      View view;
      switch (viewType)
      {
      default: 
        LogUtil.e("UserInfoFragment", "error item type :" + viewType);
        return new BaseHolder(UserInfoFragment.this.mUin, new View(activity), activity)
        {
          public void getData() {}
          
          public int getType()
          {
            return 0;
          }
          
          public void setData(Object data) {}
        };
      case 6: 
        view = UserInfoFragment.this.inflateView(R.layout.layout_user_center_pic_list, parent);
        UserPicListHolder picListHolder = new UserPicListHolder(UserInfoFragment.this.mUin, view, activity);
        picListHolder.setPicUploader(((BaseUserCenterActivity)UserInfoFragment.this.getActivity()).mPicUploader);
        return picListHolder;
      case 3: 
        view = UserInfoFragment.this.inflateView(R.layout.layout_live_user_infomation_card_block, parent);
        // Keeping this reference lets the fragment's refresh methods reach the card. Each new
        // creation replaces it.
        UserInfoFragment.this.mUserInfoHolder = new UserInfoHolder(UserInfoFragment.this.mUin, UserInfoFragment.this.mDisplayFlag, view, activity);
        return UserInfoFragment.this.mUserInfoHolder;
      case 4: 
        view = UserInfoFragment.this.inflateView(R.layout.layout_user_center_join_fans_label, parent);
        return new FansGroupLabelHolder(UserInfoFragment.this.mUin, view, activity);
      case 5: 
        view = UserInfoFragment.this.inflateView(R.layout.layout_user_center_qq_container, parent);
        return new QQGroupHolder(UserInfoFragment.this.mUin, view, activity);
      case 1: 
        view = UserInfoFragment.this.inflateView(R.layout.layout_live_user_medal_wall_block, parent);
        return new MedalWallHolder(UserInfoFragment.this.mUin, view, activity);
      case 2: 
        view = UserInfoFragment.this.inflateView(R.layout.layout_live_user_own_fans_group_block, parent);
        return new OwnFansGroupHolder(UserInfoFragment.this.mUin, view, activity);
      case 7: 
        view = UserInfoFragment.this.inflateView(R.layout.layout_user_center_label, parent);
        return new UserLabelHolder(UserInfoFragment.this.mUin, view, activity);
      }
    }
    
    /**
     * Positions past the end of the list are skipped rather than throwing, which leaves the holder
     * with its previous data.
     */
    public void onBindViewHolder(BaseHolder holder, int position)
    {
      if ((UserInfoFragment.this.mDatas == null) || (position >= UserInfoFragment.this.mDatas.size())) {
        return;
      }
      ItemModel model = UserInfoFragment.this.mDatas.get(position);
      holder.setData(model.mData);
    }
    
    /**
     * Relies on mDatas having been created in onCreate; nothing here sets it back to null.
     */
    public int getItemCount() {
      return UserInfoFragment.this.mDatas.size();
    }
    
    public int getItemViewType(int position) {
      if ((UserInfoFragment.this.mDatas == null) || (UserInfoFragment.this.mDatas.size() <= 0)) {
        return -1;
      }
      ItemModel model = UserInfoFragment.this.mDatas.get(position);
      return model.mType;
    }
    
    /**
     * The order of steps matters because later insertions look at neighbours placed by earlier
     * ones. Example: starting from [3,6] with medal info, a fan group, tags, a joined group,
     * fan_qun above zero and pictures, the list becomes [1,3,6], then [1,2,3,6], [1,2,3,6,7],
     * [1,2,3,6,7,4] and [1,2,3,6,7,4,5]. Finally the picture block moves to the front, giving
     * [6,1,2,3,7,4,5].
     */
    public void updateData(NewUserCenterInfo.GetPersonalInfoRsp rsp) {
    	
      if (rsp == null) {
        return;
      }
      
      // A non-zero err_code swaps in the last good response for this uin. Only zero-code responses
      // are written to the cache, so a bad reply never overwrites it.
      int errCode = rsp.err_code.get();
      if (errCode != 0)
      {
        LogUtil.e("UserInfoFragment", "Get data failed with code:" + errCode);
        rsp = tryUseLastCache();
        if (rsp == null) {
          return;
        }
      }
      else
      {
        StorageCenter.putBytes("useInfo_" + UserInfoFragment.this.mUin, rsp.toByteArray());
      }

      // The medal wall is kept for the viewer's own profile even without medal data. It is updated
      // in place, or inserted first when absent.
      if ((rsp.nobility_medal_info.has()) || (rsp.activity_medal_info.has()) || (AppRuntime.getAccount().getUid() == UserInfoFragment.this.mUin))
      {
        LogUtil.e("UserInfoFragment", "update data: nobility_medal_info or activity_medal_info has");
        if (UserInfoFragment.this.mDatas != null)
        {
          boolean found = false;
          Iterator iterator = UserInfoFragment.this.mDatas.iterator();
          while (iterator.hasNext())
          {
            ItemModel model = (ItemModel)iterator.next();
            if (model.mType == 1)
            {
              model.mData = rsp;
              found = true;
              break;
            }
          }
          if (!found)
          {
            ItemModel model = new ItemModel(1);
            model.mData = rsp;
            UserInfoFragment.this.mDatas.add(0, model);
          }
        }
      }

      // A new block goes to index 1 only when a medal wall already leads the list; otherwise it
      // goes to index 0.
      if ((rsp.fan_group_info.has()) && ((UserInfoFragment.this.mDisplayFlag & NowUserProfileConfig.FLAG_BLOCK_FANS_GROUP) == 0L))
      {
        LogUtil.e("UserInfoFragment", "update data: fan_group_info has");
        if (UserInfoFragment.this.mDatas != null)
        {
          boolean found = false;
          Iterator iterator = UserInfoFragment.this.mDatas.iterator();
          while (iterator.hasNext())
          {
            ItemModel model = (ItemModel)iterator.next();
            if (model.mType == 2)
            {
              model.mData = rsp;
              found = true;
              break;
            }
          }
          if (!found)
          {
            ItemModel model = new ItemModel(2);
            model.mData = rsp;
            // keep the fans group block right after the medal wall
            if ((UserInfoFragment.this.mDatas.size() > 0) && (UserInfoFragment.this.mDatas.get(0).mType == 1)) {
              UserInfoFragment.this.mDatas.add(1, model);
            } else {
              UserInfoFragment.this.mDatas.add(0, model);
            }
          }
        }
      }

      // The info card is only updated, never added, because onCreate seeded it and nothing here
      // removes it.
      if ((rsp.user_basic_info.has()) && (UserInfoFragment.this.mDatas != null))
      {
        Iterator iterator = UserInfoFragment.this.mDatas.iterator();
        while (iterator.hasNext())
        {
          ItemModel model = (ItemModel)iterator.next();
          if (model.mType == 3)
          {
            model.mData = rsp;
            break;
          }
        }
      }

      // The label block survives only when detail info carries personal or interest tags; in every
      // other case it is removed below.
      boolean removeLabel = true;
      if (rsp.user_detail_info.has())
      {
        NewUserCenterInfo.UserDetailInfo detailInfo = rsp.user_detail_info.get();
        LogUtil.i("UserInfoFragment", "updateData: personal_tags.has()= " + detailInfo.personal_tags.has() + ", interest_tags.has()=" + detailInfo.interest_tags.has());
        if ((detailInfo.personal_tags.has()) || (detailInfo.interest_tags.has()))
        {
          if (UserInfoFragment.this.mDatas != null)
          {
            boolean found = false;
            Iterator iterator = UserInfoFragment.this.mDatas.iterator();
            while (iterator.hasNext())
            {
              ItemModel model = (ItemModel)iterator.next();
              if (model.mType == 7)
              {
                model.mData = rsp.user_detail_info.get();
                found = true;
                break;
              }
            }
            if (!found)
            {
              ItemModel model = new ItemModel(7);
              model.mData = rsp.user_detail_info.get();
              // New label blocks are appended at the end of the list.
              UserInfoFragment.this.mDatas.add(model);
            }
          }
          removeLabel = false;
        }
      }

      if (removeLabel)
      {
        Iterator iterator = UserInfoFragment.this.mDatas.iterator();
        while (iterator.hasNext())
        {
          ItemModel model = (ItemModel)iterator.next();
          if (model.mType == 7)
          {
            // Breaking right after remove stops the loop from advancing an iterator over a changed
            // list, which would throw ConcurrentModificationException. The QQ group loops below
            // rely on the same pattern.
            UserInfoFragment.this.mDatas.remove(model);
            break;
          }
        }
      }

      if ((rsp.joined_fan_group.has()) && ((UserInfoFragment.this.mDisplayFlag & NowUserProfileConfig.FLAG_BLOCK_JOIN_FANS_GROUP) == 0L))
      {
        LogUtil.e("UserInfoFragment", "update data: joined_fan_group has");
        if (UserInfoFragment.this.mDatas != null)
        {
          boolean found = false;
          Iterator iterator = UserInfoFragment.this.mDatas.iterator();
          while (iterator.hasNext())
          {
            ItemModel model = (ItemModel)iterator.next();
            if (model.mType == 4)
            {
              model.mData = rsp;
              found = true;
              break;
            }
          }
          if (!found)
          {
            ItemModel model = new ItemModel(4);
            model.mData = rsp;
            int size = UserInfoFragment.this.mDatas.size();
            // keep the QQ group block as the last item
            if ((size > 0) && (UserInfoFragment.this.mDatas.get(size - 1).mType == 5)) {
              UserInfoFragment.this.mDatas.add(size - 1, model);
            } else {
              UserInfoFragment.this.mDatas.add(model);
            }
          }
        }
      }

      // logoUrl is filled only in the QQ group branch. When basic info is missing or
      // FLAG_BLOCK_FANS_QQ_TROOP is set, it stays empty and the head URL published later falls
      // back to the current user's stored value.
      String logoUrl = "";
      if ((!rsp.user_basic_info.has()) || ((UserInfoFragment.this.mDisplayFlag & NowUserProfileConfig.FLAG_BLOCK_FANS_QQ_TROOP) != 0L))
      {
        LogUtil.i("UserInfoFragment", "update data: ITEM_TYPE_FANS_QQ_GROUP no QQ group");
        Iterator iterator = UserInfoFragment.this.mDatas.iterator();
        while (iterator.hasNext())
        {
          ItemModel model = (ItemModel)iterator.next();
          if (model.mType == 5)
          {
            UserInfoFragment.this.mDatas.remove(model);
            break;
          }
        }
      }
      else if (UserInfoFragment.this.mDatas != null)
      {
        NewUserCenterInfo.UserBasicInfo basicInfo = rsp.user_basic_info.get();
        logoUrl = basicInfo.user_logo_url.get().toStringUtf8();
        long fanQun = basicInfo.fan_qun.get();
        LogUtil.i("UserInfoFragment", "update data: ITEM_TYPE_FANS_QQ_GROUP has, l = " + fanQun);
        // A fan_qun of zero removes the QQ group block. Above zero it is stored as a Long, updated
        // in place or appended when missing.
        if (fanQun > 0L)
        {
          boolean found = false;
          Iterator iterator = UserInfoFragment.this.mDatas.iterator();
          while (iterator.hasNext())
          {
            ItemModel model = (ItemModel)iterator.next();
            if (model.mType == 5)
            {
              model.mData = Long.valueOf(fanQun);
              found = true;
              break;
            }
          }
          if (!found)
          {
            ItemModel model = new ItemModel(5);
            model.mData = Long.valueOf(fanQun);
            UserInfoFragment.this.mDatas.add(model);
          }
        }
        else
        {
          LogUtil.i("UserInfoFragment", "update data: ITEM_TYPE_FANS_QQ_GROUP has, l is 0");
          for (ItemModel model : UserInfoFragment.this.mDatas)
          {
            if (model.mType == 5)
            {
              UserInfoFragment.this.mDatas.remove(model);
              break;
            }
          }
        }
      }

      // The picture block's position is found after all the insertions and removals above, so
      // picIndex refers to the current list.
      int picIndex = -1;
      ItemModel picModel = null;
      for (int index = 0; index < UserInfoFragment.this.mDatas.size(); index++)
      {
        if (UserInfoFragment.this.mDatas.get(index).mType == 6)
        {
          picModel = UserInfoFragment.this.mDatas.get(index);
          picIndex = index;
          break;
        }
      }

      boolean hasPics = false;
      if (rsp.user_detail_info.has())
      {
        NewUserCenterInfo.UserDetailInfo detailInfo = rsp.user_detail_info.get();
        if ((UserInfoFragment.this.mDatas != null) && (detailInfo.pic_urls.has()))
        {
          List<String> picUrls = detailInfo.pic_urls.get();
          // Entries equal to "null", in any letter case, are removed from the list returned by the
          // field before counting. A list holding only such entries therefore counts as having no
          // pictures.
          Iterator<String> urlIterator = picUrls.iterator();
          while (urlIterator.hasNext()) {
            if (urlIterator.next().equalsIgnoreCase("null")) {
              urlIterator.remove();
            }
          }

          if (picUrls.size() > 0)
          {
            hasPics = true;
            // the picture list is always shown first
            if (picIndex >= 0)
            {
              // Example: with [1,2,3,6,7] and picIndex 3, the removal gives [1,2,3,7] and the
              // insert gives [6,1,2,3,7].
              picModel.mData = picUrls;
              UserInfoFragment.this.mDatas.remove(picIndex);
              UserInfoFragment.this.mDatas.add(0, picModel);
            }
            else
            {
              ItemModel newPicModel = new ItemModel(6);
              newPicModel.mData = picUrls;
              UserInfoFragment.this.mDatas.add(0, newPicModel);
            }
          }
        }
      }

      if (!hasPics)
      {
        if (picIndex >= 0)
        {
          // Clearing mData before removal means that if the host branch below reuses this model,
          // it carries no stale URLs.
          picModel.mData = null;
          UserInfoFragment.this.mDatas.remove(picIndex);
        }
        // the host still gets an empty picture block to upload into
        if (((BaseUserCenterActivity)UserInfoFragment.this.getActivity()).isHost()) {
          UserInfoFragment.this.mDatas.add(0, picModel == null ? new ItemModel(6) : picModel);
        }
      }
      else
      {
        LogUtil.i("UserInfoFragment", "image urls = " + UserInfoFragment.this.mDatas.get(0).mData);
      }

      LogUtil.i("UserInfoFragment", "notifyItemChanged: mDatas.size() = " + UserInfoFragment.this.mDatas.size());
      Iterator iterator = UserInfoFragment.this.mDatas.iterator();
      while (iterator.hasNext())
      {
        ItemModel model = (ItemModel)iterator.next();
        LogUtil.i("UserInfoFragment", "notifyItemChanged: model.mType = " + model.mType);
      }
      // This runs only on the viewer's own centre page. The response is stored as the mine data,
      // and a SelfHeadChangeEvent is published with the logo URL, or with the current user's
      // headUrl when that is empty.
      if ((UserInfoFragment.this.getActivity() instanceof MineCenterActivity))
      {
        PersonalDataManager.getInstance().setmMineUserData(rsp);
        String headUrl = logoUrl;
        if (TextUtils.isEmpty(headUrl))
        {
          headUrl = UserManager.getInstance().getUser().headUrl;
        }
        NotificationCenter.defaultCenter().publish(new SelfHeadChangeEvent(headUrl));
      }
      // The whole list is rebound because the passes above move blocks without tracking individual
      // positions.
      notifyDataSetChanged();
    }
    
    /**
     * Returns null after showing the error view when no bytes are cached for this uin or they fail
     * to parse. The caller then leaves the list unchanged.
     */
    private NewUserCenterInfo.GetPersonalInfoRsp tryUseLastCache() {
      byte[] cachedBytes = StorageCenter.getBytes("useInfo_" + UserInfoFragment.this.mUin);
      
      if (cachedBytes == null)
      {
        LogUtil.i("UserInfoFragment", "Get data failed and no cache,show error");
        UserInfoFragment.this.showErrorView();
        return null;
      }
      
      NewUserCenterInfo.GetPersonalInfoRsp cachedRsp = new NewUserCenterInfo.GetPersonalInfoRsp();
      try
      {
        cachedRsp.mergeFrom(cachedBytes);
      }
      catch (InvalidProtocolBufferMicroException e)
      {
        LogUtil.i("UserInfoFragment", "Get data failed and use cache error");
        LogUtil.printStackTrace(e);
        UserInfoFragment.this.showErrorView();
        return null;
      }
      LogUtil.i("UserInfoFragment", "Get data failed and use cache success!");
      return cachedRsp;
    }
  }
  
  /**
   * onStartRequest fires only for connected requests with notifyStart set. onSvrDataReady fires
   * for offline failures and for each reply that arrives while the fragment is alive.
   */
  public static abstract interface UserInfoFragmentListener
  {
    public abstract void onSvrDataReady(boolean success, NewUserCenterInfo.GetPersonalInfoRsp rsp);
    
    public abstract void onStartRequest();
  }
}
