/*
 * Checks whether a chat speaker's avatar is ready and, if it isn't, fetches the user and preloads
 * the avatar through Universal Image Loader, reporting the outcome for each chat message through
 * Event. updateUserHead resolves the speaker via RoomContext, either from its return value or from
 * the listener callback, and hands the user to processMessage. A successful load stores the user
 * in RoomContext's simple-info cache, which is what isHeadImageLoaded reads later. destroy clears
 * the callback, so loads still in flight then notify nobody.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

public class ChatViewHeadImageLogic
{
  public static final String TAG = "ChatViewHeadImageLogic";
  Event mEvent;
  protected ArrayList<ChatMessage> mHeadImageLodinglist = new ArrayList();
  private DisplayImageOptions mImageOptions = null;
  RoomContext mRoomContex;


  public ChatViewHeadImageLogic(RoomContext roomContext, Event event)
  {
    this.mRoomContex = roomContext;
    this.mEvent = event;
  }

  // The current account's own head is always treated as loaded.
  public boolean isHeadImageLoaded(long uid)
  {
    if (AppRuntime.getAccount().getUid() == uid) {
      return true;
    }
    // A user counts as loaded only if the cached simple info has a non-empty head logo URL.
    if (this.mRoomContex != null)
    {
      User user = mRoomContex.getCachedUserSimpleInfo(uid);
      if ((user != null) && (!TextUtils.isEmpty(user.getHeadLogo()))) {
        return true;
      }
    }
    return false;
  }

  public void updateUserHead(final ChatMessage message)
  {
    final long uin = message.getSpeaker().getUin();
    // The user may come back directly or later through onUserRecv; both paths go to processMessage
    // with the same message.
    User user = mRoomContex.getUser(new RoomContext.OnRoomContextListener()
    {
      public void onUserRecv(List<User> userList)
      {
        if (userList != null)
        {
          // Only the first user in the delivered list is used, since the request names a single
          // uin.
          User receivedUser = userList.get(0);
          processMessage(receivedUser, message);
        }
      }
    }, uin);
    if (user != null) {
      processMessage(user, message);
    }
  }

  private void processMessage(final User user, final ChatMessage message)
  {
    String headLogo = user.getHeadLogo();
    // An empty URL is reported as a failure at once, without involving the image loader.
    if (TextUtils.isEmpty(headLogo))
    {
      LogUtil.i("ChatViewHeadImageLogic", "userHeadLogo is empty!");
      if (this.mEvent != null) {
        mEvent.onUserHeadImageLoadFail(message);
      }
    }
    else
    {
      ImageLoader.getInstance().loadImage(headLogo, getImageOptions(), new ImageLoadingListener()
      {
        public void onLoadingCancelled(String imageUri, View view) {}

        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
        {
          // Caching the user here makes the next isHeadImageLoaded call for this uid return true.
          ChatViewHeadImageLogic.this.mRoomContex.addSimpleUserInfo(user);
          if (ChatViewHeadImageLogic.this.mEvent != null) {
            mEvent.onUserHeadImageLoaded(message);
          }
        }

        public void onLoadingFailed(String imageUri, View view, FailReason failReason)
        {
          LogUtil.i("ChatViewHeadImageLogic", "onLoadingFailed!");
          mHeadImageLodinglist.remove(message);
          if (mEvent != null) {
            mEvent.onUserHeadImageLoadFail(message);
          }
        }

        public void onLoadingStarted(String imageUri, View view) {}
      });
    }
  }

  /**
   * Built once and reused for every load; an empty URI or a failed load shows default_head_img,
   * and RGB_565 uses 2 bytes per pixel instead of 4.
   */
  private DisplayImageOptions getImageOptions()
  {
    if (this.mImageOptions == null) {
      this.mImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showImageForEmptyUri(R.drawable.default_head_img).showImageOnFail(R.drawable.default_head_img).cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(1).displayer(
        new SimpleBitmapDisplayer()).build();
    }
    return this.mImageOptions;
  }

  public void destroy()
  {
    // The loader callbacks check mEvent for null, so clearing it silences any pending results.
    this.mEvent = null;
    this.mHeadImageLodinglist.clear();
    this.mImageOptions = null;
  }

  /**
   * Both callbacks carry the original message so the listener can refresh that chat entry.
   */
  public static abstract interface Event
  {
    public abstract void onUserHeadImageLoadFail(ChatMessage message);

    public abstract void onUserHeadImageLoaded(ChatMessage message);
  }
}
