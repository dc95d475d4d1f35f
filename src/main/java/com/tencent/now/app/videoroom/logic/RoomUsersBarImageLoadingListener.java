/*
 * Provides image-loading callbacks for a room user bar that share three lists with their creator
 * through weak references. A finished, failed or cancelled load removes the image URI from the
 * in-flight URL list. A failure also finds the first joined user whose head URL matches and drops
 * that user from the all-users list. Each callback checks that the reference and its list still
 * exist, and does nothing for lists that are gone.
 */
package com.tencent.now.app.videoroom.logic;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.User;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoomUsersBarImageLoadingListener implements ImageLoadingListener {

	protected static final String IMG_TAG = "ImageLoad";
	
	WeakReference<List<String>> mWeakLoadingUrlList = null;
	WeakReference<ArrayList<User>> mCachedJoinUserList = null;
	WeakReference<ArrayList<User>> mCachedAllUserList = null;
	
	public RoomUsersBarImageLoadingListener(WeakReference<List<String>> weakLoadingUrlList, 
			WeakReference<ArrayList<User>> cachedJoinUserList,
			WeakReference<ArrayList<User>> cachedAllUserList)
	{
		mWeakLoadingUrlList = weakLoadingUrlList;
		mCachedJoinUserList = cachedJoinUserList;
		mCachedAllUserList = cachedAllUserList;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if(null != mWeakLoadingUrlList && null != mWeakLoadingUrlList.get())
		{
			mWeakLoadingUrlList.get().remove(imageUri);
		}
		
		if(null != mCachedJoinUserList && null != mCachedJoinUserList.get())
		{
			Iterator<User> iter = mCachedJoinUserList.get().iterator();
			while(iter.hasNext()) {
				User user = iter.next();
				
				// Rebuilt as the head logo, or as the head-key URL at size 80 when the logo is
				// empty, so it can be compared with the failed URI by exact, case-sensitive
				// equality.
				String headUrl = null;
				if (!TextUtils.isEmpty(user.getHeadLogo())) {
					headUrl = user.getHeadLogo();
				} else {
					headUrl = UrlConfig.getUserLogoURL(user.headKey, 80);
				}
		
				if(imageUri.equals(headUrl))
				{
					// Only the first match is handled; the user leaves the all-users list but
					// stays in the joined list, and the log is written only when that removal
					// happens.
					if(null != mCachedAllUserList && null != mCachedAllUserList.get())
					{
						mCachedAllUserList.get().remove(user);
						Log.e(IMG_TAG, "loadImage failed:" + imageUri);
					}
					break;
				}
			}
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if(null != mWeakLoadingUrlList && null != mWeakLoadingUrlList.get())
		{
			mWeakLoadingUrlList.get().remove(imageUri);
		}
		Log.e(IMG_TAG, "loadImage complete:" + imageUri);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if(null != mWeakLoadingUrlList && null != mWeakLoadingUrlList.get())
		{
			mWeakLoadingUrlList.get().remove(imageUri);
		}
		Log.e(IMG_TAG, "loadImage cancelled:" + imageUri);
	}

}
