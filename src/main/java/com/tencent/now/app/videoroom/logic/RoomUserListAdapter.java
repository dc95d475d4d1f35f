/*
 * Backs a list of room members with three stacked segments: administrators first, then up to five
 * ranked users, then ordinary online users. getCount, getItem and getView each map a position by
 * subtracting the sizes of the earlier segments. Callers fill the segments through setAdmList,
 * setRankList, setUserList and the add and delete methods, which keep the ranked and ordinary
 * segments from holding the same user and reject uin 0. getView inflates a row and caches a
 * ViewHolder for it, sets the admin flag, speaking animation or rank badge for its segment, and
 * loads the avatar through the shared ImageLoader. None of the mutators call notifyDataSetChanged,
 * so callers must do that after changing data.
 */
package com.tencent.now.app.videoroom.logic;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.thread.ParamRunnable;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.User;
import com.tencent.now.widget.CircleImageView;
import com.tencent.room.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoomUserListAdapter extends BaseAdapter {

	private static final String TAG = "RoomUserListAdapter";

	protected final int MAX_SHOW_NUM = 1000;// 最大显示人数

	protected final boolean IS_SHOW_FIRST = true;// 是否始终将新进入的用户显示在最顶端

	/**
	 * Counts rows inflated by getView; it is only ever incremented.
	 */
	protected int mViewCount = 0;// 已创建的View数量

	protected Context mContext;// 上下文
	protected RoomContext mRoomContext;// 房间上下文

	protected List<User> mUserList = new ArraySetList<User>(); // 用户列表
	protected ArrayList<User> mRankList = new ArrayList<User>();// 排行数据
	protected ArrayList<User> mAdmList = new ArrayList<User>();//管理员列表

	/**
	 * Built once in the constructor, so every row uses default_head_img for an empty URI or a
	 * failed load.
	 */
	protected DisplayImageOptions mDisplayImageOptions = null;


	public RoomUserListAdapter(RoomContext roomCtx, Context context) {
		super();

		mRoomContext = roomCtx;
		mContext = context;

		mDisplayImageOptions = getDisplayImageOptions(R.drawable.default_head_img);
	}
	
	public void clear()
	{
		
	}

	/**
	 * Positions in this range run in the order admin, rank, user, and getItem and getView rely on
	 * that order.
	 */
	public int getCount() {
		return mAdmList.size() + mRankList.size() + mUserList.size();
	}

	/**
	 * 不包含管理员的人数
	 * @return
     */
	public int getCountExcludeAdm() {
		return mRankList.size() + mUserList.size();
	}

	public Object getItem(int position) {
		// Example with 2 admins, 3 ranked and 10 users: position 1 is admin 1, position 4 is rank
		// index 2, position 7 is user index 2, and position 15 or more returns null.
		if(position < mAdmList.size())
		{
			return mAdmList.get(position);
		}
		else if (position < mAdmList.size() + mRankList.size()) {
			return mRankList.get(position - mAdmList.size());
		}
		else if(position < mAdmList.size() + mRankList.size() + mUserList.size())
		{
			return mUserList.get(position - mRankList.size() - mAdmList.size());
		}
		return null;
	}

	/**
	 * Every row reports id 0.
	 */
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LogUtil.i(TAG,
				"getView:pos=" + position + ",convertView=" + convertView + ",mAdmList.size()=" + mAdmList.size() +
						",mRankList.size()=" + mRankList.size() + ",mUserList.size()=" + mUserList.size());

		// A row is inflated only when no recycled view is given; the holder stored as its tag lets
		// later calls skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.live_room_users_item, null, false);
			ViewHolder vh = new ViewHolder();
			vh.header = (CircleImageView) convertView.findViewById(R.id.header);
			vh.header.setBorderWidth(mContext.getResources().getDimensionPixelSize(R.dimen.head_border_width));
			vh.rankFlagView = convertView.findViewById(R.id.rank_flag);
			vh.admFlagView = convertView.findViewById(R.id.adm_flag);
			vh.admVoiceView = (LottieAnimationView) convertView.findViewById(R.id.adm_voice_anim);

			// The voice animation is set up only outside plugin mode; it loops and turns visible
			// as soon as playback starts.
			if (!AppConfig.isPluginMode()) {
				vh.admVoiceView.setImageAssetsFolder("apng/");
				vh.admVoiceView.setAnimation("data_small.json");
				vh.admVoiceView.setProgress(0);
				vh.admVoiceView.setVisibility(View.GONE);
				vh.admVoiceView.loop(true);
				vh.admVoiceView.addAnimatorListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						if(vh.admVoiceView != null) {
							vh.admVoiceView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onAnimationEnd(Animator animation) {

					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				});
			}
			convertView.setTag(vh);

			mViewCount++;
		}

		ViewHolder vh = (ViewHolder) convertView.getTag();

		User user = null;
		// Admin rows hide the rank badge and show the admin flag when isAdm is set; the speaking
		// animation plays only while isSpeak is set and is cancelled and hidden otherwise.
		if(position < mAdmList.size())
		{
			user = mAdmList.get(position);
			if (user.isAdm) {
				vh.rankFlagView.setVisibility(View.INVISIBLE);
				vh.admFlagView.setVisibility(View.VISIBLE);
				if (user.isSpeak) {
					vh.admVoiceView.setVisibility(View.VISIBLE);
					vh.admVoiceView.playAnimation();
				} else {
					vh.admVoiceView.cancelAnimation();
					vh.admVoiceView.setVisibility(View.INVISIBLE);
				}
			}
		} else if (position < mAdmList.size() + mRankList.size()) {
			vh.admFlagView.setVisibility(View.INVISIBLE);
			user = mRankList.get(position - mAdmList.size());
			vh.admVoiceView.cancelAnimation();
			vh.admVoiceView.setVisibility(View.INVISIBLE);
			// Border width is set again because a recycled view may carry width 0 from a lower
			// ranked or ordinary row.
			vh.header.setBorderWidth(mContext.getResources().getDimensionPixelSize(R.dimen.head_border_width));
			// The first three ranked rows get distinct border colours with badges top1 to top3;
			// the fourth and fifth get badges top4 and top5 with no border; any later row gets
			// neither.
			if (0 + mAdmList.size() == position) {
				vh.header.setBorderColor(0xffffca02);
				vh.rankFlagView.setVisibility(View.VISIBLE);
				vh.rankFlagView.setBackground(mContext.getResources().getDrawable(R.drawable.top1));
			} else if (1 + mAdmList.size() == position) {
				vh.header.setBorderColor(0xffdadbdb);
				vh.rankFlagView.setVisibility(View.VISIBLE);
				vh.rankFlagView.setBackground(mContext.getResources().getDrawable(R.drawable.top2));
			} else if (2 + mAdmList.size() == position) {
				vh.header.setBorderColor(0xffe7a237);
				vh.rankFlagView.setVisibility(View.VISIBLE);
				vh.rankFlagView.setBackground(mContext.getResources().getDrawable(R.drawable.top3));
			} else if (3 + mAdmList.size() == position) {
				vh.header.setBorderWidth(0);
				vh.rankFlagView.setVisibility(View.VISIBLE);
				vh.rankFlagView.setBackground(mContext.getResources().getDrawable(R.drawable.top4));
			} else if (4 + mAdmList.size() == position) {
				vh.header.setBorderWidth(0);
				vh.rankFlagView.setVisibility(View.VISIBLE);
				vh.rankFlagView.setBackground(mContext.getResources().getDrawable(R.drawable.top5));
			} else {
				vh.rankFlagView.setVisibility(View.INVISIBLE);
				vh.header.setBorderWidth(0);
			}
		}
		else if(position < mAdmList.size() + mRankList.size() + mUserList.size())
		{
			// Ordinary rows reset every decoration, since the recycled view may last have shown an
			// admin or ranked user.
			vh.admFlagView.setVisibility(View.INVISIBLE);
			vh.rankFlagView.setVisibility(View.INVISIBLE);
			vh.header.setBorderWidth(0);
			user = mUserList.get(position - mRankList.size() - mAdmList.size());
			vh.admVoiceView.cancelAnimation();
			vh.admVoiceView.setVisibility(View.INVISIBLE);
		}


		if (user != null) {
			String headUrl = user.getHeadLogo();
			// Without a head logo the URL is built from the head key at size 80, matching the
			// 80x80 decode size below.
			if (TextUtils.isEmpty(headUrl)) {
				headUrl = UrlConfig.getUserLogoURL(user.getHeadKey(), 80);
			}

			if (!TextUtils.isEmpty(headUrl)) {
				// The last URL loaded into this view is stored under R.id.header_url; a
				// case-insensitive match means the view already shows this avatar, so the cache
				// purge and the reload are both skipped.
				Object oTag = vh.header.getTag(R.id.header_url);
				if (oTag == null || (0 != ((String) oTag).compareToIgnoreCase(headUrl))) {
					vh.header.setTag(R.id.header_url, headUrl);

					// 清理缓存图片
					ParamRunnable<String> run = new ParamRunnable<String>()
					{

						@Override
						public void runWithParam(String headUrl) 
						{
							// Runs as a logic task posted through ThreadCenter with delay 1: a
							// disk-cached file for this URL older than 60 seconds (1 * 60 * 1000
							// ms) is removed, so a later load cannot reuse that file.
							File file = DiskCacheUtils.findInCache(headUrl, ImageLoader.getInstance().getDiskCache());
							if(null != file && System.currentTimeMillis() - file.lastModified() > 1 * 60 * 1000)
							{
								DiskCacheUtils.removeFromCache(headUrl, ImageLoader.getInstance().getDiskCache());
							}
						}
					};

					run.pushParam(headUrl);
					ThreadCenter.postDelayedLogicTask(run, 1);


					// Loads asynchronously into the header at 80x80; on failure the listener also
					// sets the default head image itself.
					ImageLoader.getInstance().displayImage(headUrl, new ImageViewAware(vh.header), mDisplayImageOptions,
							new ImageSize(80, 80), new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String s, View view) {

								}

								@Override
								public void onLoadingFailed(String s, View view, FailReason failReason) {
									vh.header.setImageResource(R.drawable.default_head_img);
								}

								@Override
								public void onLoadingComplete(String s, View view, Bitmap bitmap) {

								}

								@Override
								public void onLoadingCancelled(String s, View view) {

								}
							}, null);
				}
			} else {
				vh.header.setImageResource(R.drawable.default_head_img);
				Log.e("RoomUserBar", "empty headimage url");
			}
		} else {
			// A position past all three segments leaves user null and shows the default image.
			vh.header.setImageResource(R.drawable.default_head_img);
			Log.e("RoomUserBar", "not find user!");
		}

		return convertView;
	}

	/**
	 * 批量添加在线用户
	 * @param userList
     */
	public void addUserList(List<User> userList) {
		// Each user is inserted at the front, so the batch ends up reversed: adding A, B, C leaves
		// C, B, A at the top of the ordinary segment; rejected users are skipped silently.
		Iterator<User> iter = userList.iterator();
		while(iter.hasNext()) {
			User user = iter.next();
			addUserFirst(user);
		}
	}
	
	/**
	 * 添加单个用户
	 * @param u
	 * @param isFirst
	 * @return
	 */
	public boolean addUser(User u, boolean isFirst) {
		if (null == u) {
			return false;
		}

		// Additions are refused once the list holds more than MAX_SHOW_NUM entries.
		if (MAX_SHOW_NUM < mUserList.size()) {
			return false;
		}
		
		// A user already ranked (matched by uin), already listed (matched by contains) or with uin
		// 0 is refused, keeping the ranked and ordinary segments free of overlap.
		if (listContains(mRankList, u) || mUserList.contains(u) || u.uin == 0)//不接收0号用户
		{
		    return false;
		}

		mUserList.add(isFirst ? 0 : mUserList.size(), u);

		return true;
	}

	public boolean addUserLast(User u) {
		return addUser(u, false);
	}

	public boolean addUserFirst(User u) {
		return addUser(u, true);
	}

	/**
	 * 移除单个用户
	 * @param u
     * @return
     */
	public boolean delUser(User u) {
		if (null == u) {
			return false;
		}

		// Removes the user from the rank and ordinary segments but not from the admin list;
		// returns true for any non-null user, even when neither list held it.
		if (listContains(mRankList, u)) {
			mRankList.remove(u);
		}

		mUserList.remove(u);

		return true;
	}

	/**
	 * userlist全量更新
	 * @param userList
     */
	public void setUserList(List<User> userList) 
	{
		// Rebuilds the ordinary segment through addUser in append order, so ranked users, uin 0,
		// duplicates and entries past the size limit are dropped; null or empty input just empties
		// it.
		mUserList.clear();
		if (null != userList && userList.size() > 0) {
			Iterator<User> iter = userList.iterator();
			while(iter.hasNext()) {
				User user = iter.next();
				addUser(user, false);
			}
		}
	}

	/**
	 * ranklist全量更新
	 * @param rankList
     */
	public void setRankList(List<User> rankList) {
		mRankList.clear();
		if (null != rankList && rankList.size() > 0) {
			Iterator<User> iter = rankList.iterator();
			while (iter.hasNext()) {
				User user = iter.next();
				// Users with uin 0 are skipped, each kept user leaves the ordinary segment so it
				// appears once, and copying stops after five entries.
				if(user.uin == 0)
				{
				    continue;
				}

				mRankList.add(user);
				mUserList.remove(user);

				if (mRankList.size() >= 5)// 只显示前5名
				{
					break;
				}
			}
		}
	}

	/**
	 * admlist全量更新
	 * @param userList
     */
	public void setAdmList(List<User> userList) {
		LogUtil.i(TAG, "setAdmList:after,userList=" + userList);
		// Copies every entry as given, with no uin, null or duplicate checks, and leaves the other
		// segments untouched.
		mAdmList.clear();
		if (null != userList && userList.size() > 0) {
			LogUtil.i(TAG, "setAdmList:userList.size()=" + userList.size() + ",mAdmList.size()=" + mAdmList.size());
			Iterator<User> iter = userList.iterator();
			while(iter.hasNext()) {
				User user = iter.next();
				mAdmList.add(user);
			}
			LogUtil.i(TAG, "setAdmList:after,mAdmList.size()=" + mAdmList.size());
		}
	}

	/**
	 * Returns the live list, so changes the caller makes change the adapter's rows directly.
	 */
	public List<User> getRankList() {
		return mRankList;
	}

	/**
	 * Also the live backing list, not a copy.
	 */
	public List<User> getUserList() {
		return mUserList;
	}

	public static DisplayImageOptions getDisplayImageOptions(
			int defaultResourceId) {
		// RGB_565 uses half the bitmap memory of ARGB_8888 by dropping alpha;
		// resetViewBeforeLoading(false) leaves the previous image in a recycled view until the new
		// one arrives.
		return new DisplayImageOptions.Builder().showImageForEmptyUri(
				defaultResourceId).showImageOnFail(defaultResourceId)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false).build();
	}

	/**
	 * userlist中是否包含某个user
	 * @param list
	 * @param user
     * @return
     */
	public static boolean listContains(List<User> list, User user) {
		// Matches by uin only and returns false for an empty list; the user argument must not be
		// null, since getUin is called on it.
		boolean isContains = false;

		Iterator<User> iter = list.iterator();
		while (iter.hasNext()) {
			User userTemp = iter.next();
			if (user.getUin() == userTemp.getUin()) {
				isContains = true;
				break;
			}
		}

		return isContains;
	}

	/**
	 * Holds the row's child views, found once at inflation and reused on every rebind.
	 */
	public class ViewHolder {
		CircleImageView header;


		View rankFlagView;
		View admFlagView;
		LottieAnimationView admVoiceView;
		
	}
}
