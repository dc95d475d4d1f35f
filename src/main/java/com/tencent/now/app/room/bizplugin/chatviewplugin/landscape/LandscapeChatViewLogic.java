/*
 * Runs the landscape chat overlay of a live room on top of ChatViewLogic. It swaps in a landscape
 * input control, runs a hot-word panel of quick messages, and wires recharge info and a gift
 * animation controller into the input bar. It also resizes the content view as the soft keyboard
 * opens and closes. Size changes flow from possiblyResizeChildOfContent through computeUsableWidth
 * and computeUsableHeight, and keyboard and gift-dialog events leave through
 * OnLandscapeChatViewListener. initWithDataProxy calls setConfig on the input control, so that
 * control must already exist when it runs.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin.landscape;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.tencent.common_interface.AppParam;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.hy.module.room.PrivilegeEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.RechargeHelper;
import com.tencent.now.app.room.bizplugin.chatviewplugin.ChatViewLogic;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.room.helper.RoomNotchHelper;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.logic.ShowGiftAnimationController;
import com.tencent.now.app.videoroom.widget.ComboGiftAimationCtrl;
import com.tencent.now.app.videoroom.widget.CustomizedGiftShowView;
import com.tencent.now.app.videoroom.widget.InputChatCtrl;
import com.tencent.now.app.videoroom.widget.InputChatCtrlLandscape;
import com.tencent.now.app.videoroom.widget.OutputChatCtrl;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.now.widget.tagview.Tag;
import com.tencent.now.widget.tagview.TagView;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LandscapeChatViewLogic
  extends ChatViewLogic
{
  private static final String DEDAULT_HOT_WORD_STR = "[\n\t\t\"666666666666\",\n\t\t\"233333333333\",\n\t\t\"老司机，带带我\",\n\t\t\"美滋滋\",\n\t\t\"哈哈哈哈哈哈哈哈哈\",\n\t\t\"主播，求BGM\",\n\t\t\"气人主播\",\n\t\t\"蛇皮走位\",\n\t\t\"逗比\",\n\t\t\"真滴牛批\",\n\t\t\"no zuo no die\",\n\t\t\"猥琐发育，别浪\",\n\t\t\"这波满分\",\n\t\t\"还有这种操作！？\",\n\t\t\"浪得飞起\"\n\t]";
  /**
   * Shared by every instance for as long as the class stays loaded; init only builds it while it
   * is empty, so later rooms reuse the first tags and do not read hotwords.json again.
   */
  private static List<Tag> tagList = new ArrayList();
  private ScrollView hotWordScrollView;
  private TagView hotWordTagView;
  private GiftDataProxy mGiftDataProxy;
  private RechargeHelper mRechargeHelper = new RechargeHelper();
  /**
   * The pay-info listener in init fills this object in place rather than replacing it, so the
   * reference handed to setConfig in initWithDataProxy stays the same object as updates arrive.
   */
  private RechargeHelper.RechargeInfo mRechargeInfo = new RechargeHelper.RechargeInfo();
  private ShowGiftAnimationController mShowGiftAnimationController;
  private OnLandscapeChatViewListener onLandscapeChatViewListener;
  /**
   * Last width applied by possiblyResizeChildOfContent; it starts at 0, so the first landscape
   * call with a non-zero width always passes the width change check.
   */
  private int usableWidthPrevious;
  
  public void init(Context context, RoomContext roomContext)
  {
    super.init(context, roomContext);
    this.mOutputChatCtrl.setNotifer(new OutputChatCtrl.OnOutputChatCtrlNotify()
    {
      public void onPushPrivilegeContent(PrivilegeEvent event) {}
      
      public void onTouchNotify() {}
    });
    this.mRechargeHelper.setPayInfoChangeListener(new RechargeHelper.IPayInfoChangeListener()
    {
      public void onChanged(RechargeHelper.RechargeInfo info)
      {
        // A null update is ignored, and the previous type and jump URL stay in place.
        if (info != null)
        {
          LandscapeChatViewLogic.this.mRechargeInfo.type = info.type;
          LandscapeChatViewLogic.this.mRechargeInfo.jumpUrl = info.jumpUrl;
        }
      }
    });
    this.mRechargeHelper.fetchRechargeInfo(this.mRoomContext.getMainRoomId(), this.mRoomContext.getAnchorUin());
    this.hotWordScrollView = ((ScrollView)getViewById(R.id.sv_hot_word));
    this.hotWordTagView = ((TagView)getViewById(R.id.tag_hot_word));
    this.hotWordTagView.setOnTagClickListener(new TagView.OnTagClickListener()
    {
      // Tapping a hot word sends it at once and closes the panel.
      public void onTagClick(Tag tag, int position)
      {
        LandscapeChatViewLogic.this.mInputChatCtrl.send(tag.text);
        LandscapeChatViewLogic.this.hotWordScrollView.setVisibility(View.GONE);
        ((InputChatCtrlLandscape)LandscapeChatViewLogic.this.mInputChatCtrl).setHotWordButtonBackground(true);
      }
    });
    // The built-in literal is parsed first, so the list has entries even when no config file is
    // found.
    if (tagList.size() <= 0)
    {
      try
      {
        JSONArray array = new JSONArray("[\n\t\t\"666666666666\",\n\t\t\"233333333333\",\n\t\t\"老司机，带带我\",\n\t\t\"美滋滋\",\n\t\t\"哈哈哈哈哈哈哈哈哈\",\n\t\t\"主播，求BGM\",\n\t\t\"气人主播\",\n\t\t\"蛇皮走位\",\n\t\t\"逗比\",\n\t\t\"真滴牛批\",\n\t\t\"no zuo no die\",\n\t\t\"猥琐发育，别浪\",\n\t\t\"这波满分\",\n\t\t\"还有这种操作！？\",\n\t\t\"浪得飞起\"\n\t]");
        for (int i = 0; i < array.length(); i++)
        {
          try
          {
            // Every tag gets the same look: a 50 dp corner radius, a half-transparent white border
            // over a half-transparent black fill, an opaque green pressed colour and white text of
            // size 14.
            String text = (String)array.get(i);
            Tag tag = new Tag(text);
            tag.radius = DeviceManager.dip2px(this.hotWordScrollView.getContext(), 50.0F);
            tag.layoutBorderSize = 1.0F;
            tag.layoutBorderColor = Color.parseColor("#80FFFFFF");
            tag.layoutColor = Color.parseColor("#80000000");
            tag.layoutColorPress = Color.parseColor("#FF2ad189");
            tag.tagTextColor = Color.parseColor("#FFFFFFFF");
            tag.tagTextSize = 14.0F;
            tagList.add(tag);
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      // A hotwords.json config, when present, replaces the built-in list
      Object jsonObject = FileUtils.getJsonObject("3883", "hotwords.json");
      // Anything that is not a JSONArray keeps the built-in tags. A JSONArray that yields no
      // readable strings leaves the list empty, and the next init will then rebuild it.
      if ((jsonObject instanceof JSONArray))
      {
        tagList.clear();
        JSONArray array = (JSONArray)jsonObject;
        for (int i = 0; i < array.length(); i++)
        {
          try
          {
            String text = (String)array.get(i);
            Tag tag = new Tag(text);
            tag.radius = DeviceManager.dip2px(this.hotWordScrollView.getContext(), 50.0F);
            tag.layoutBorderSize = 1.0F;
            tag.layoutBorderColor = Color.parseColor("#80FFFFFF");
            tag.layoutColor = Color.parseColor("#80000000");
            tag.layoutColorPress = Color.parseColor("#FF2ad189");
            tag.tagTextColor = Color.parseColor("#FFFFFFFF");
            tag.tagTextSize = 14.0F;
            tagList.add(tag);
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    // The window shrinks for the keyboard and
    // possiblyResizeChildOfContent sees the change.
    if ((getActivity() != null) && (getActivity().getWindow() != null)) {
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
  }
  
  protected void onCreateInputChatCtrl(RoomContext roomContext)
  {
    // Replaces the base input control with the landscape variant; the casts to
    // InputChatCtrlLandscape elsewhere in this class depend on this.
    this.mInputChatCtrl = new InputChatCtrlLandscape();
    this.mInputChatCtrl.init(getViewById(R.id.rl_bottom_input_block), getActivity(), roomContext);
    this.mInputChatCtrl.setNotifer(new InputChatCtrl.OnInputChatCtrlNotifer()
    {
      public void onInputMode()
      {
        LandscapeChatViewLogic.this.mOutputChatCtrl.showChatListView(false);
        LandscapeChatViewLogic.this.hotWordScrollView.setVisibility(View.GONE);
      }
      
      public void onSendMessage(String message)
      {
        LandscapeChatViewLogic.this.mInputChatCtrl.hideKeyboard();
        LandscapeChatViewLogic.this.mOutputChatCtrl.scrollNext(true);
        if (LandscapeChatViewLogic.this.mNotifer != null) {
          LandscapeChatViewLogic.this.mNotifer.onSendMessage(message);
        }
      }
    });
    ((InputChatCtrlLandscape)this.mInputChatCtrl).setOnInputChatCtrlLandscapeListener(new InputChatCtrlLandscape.OnInputChatCtrlLandscapeListener()
    {
      public void onGiftButtonClick()
      {
        LandscapeChatViewLogic.this.hotWordScrollView.setVisibility(View.GONE);
        if (LandscapeChatViewLogic.this.onLandscapeChatViewListener != null) {
          // Passing false asks for a clean screen without hiding the system bar;
          // onGiftDialogDismiss brings the screen back through onShowScreen.
          LandscapeChatViewLogic.this.onLandscapeChatViewListener.onCleanScreen(false);
        }
      }
      
      public void onGiftDialogDismiss()
      {
        if (LandscapeChatViewLogic.this.onLandscapeChatViewListener != null) {
          LandscapeChatViewLogic.this.onLandscapeChatViewListener.onShowScreen();
        }
      }
      
      public void onHotWordButtonClick()
      {
        // Guests cannot use hot words: a login prompt is raised and a login_view report is sent
        // instead of opening the panel.
        if (AppRuntime.getLoginMgr().isGuestStatus())
        {
          NowPluginProxy.notifyNoLogin(2);
          new ReportTask().setModule(AppConfig.getPluginModule()).setAction("login_view").obj2(2).addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin()).addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId()).addKeyValue("source", NowPluginProxy.getFromId()).addKeyValue("referer_id", NowPluginProxy.getFromId()).addKeyValue("userid", AppParam.sGUID).send();
          LogUtil.i("send chat", "Now Plugin send chat onNoLogin.");
          return;
        }
        // A second press closes the panel and brings the input bar back.
        if (LandscapeChatViewLogic.this.hotWordScrollView.getVisibility() == View.VISIBLE)
        {
          LandscapeChatViewLogic.this.hotWordScrollView.setVisibility(View.GONE);
          ((InputChatCtrlLandscape)LandscapeChatViewLogic.this.mInputChatCtrl).showInputBar();
          ((InputChatCtrlLandscape)LandscapeChatViewLogic.this.mInputChatCtrl).setHotWordButtonBackground(true);
          return;
        }
        ((InputChatCtrlLandscape)LandscapeChatViewLogic.this.mInputChatCtrl).hideInputBar();
        ((InputChatCtrlLandscape)LandscapeChatViewLogic.this.mInputChatCtrl).setHotWordButtonBackground(false);
        LandscapeChatViewLogic.this.hotWordScrollView.setVisibility(View.VISIBLE);
        // The tags are passed to the TagView 100 ms after the panel becomes visible, and again on
        // every opening.
        LandscapeChatViewLogic.this.hotWordScrollView.postDelayed(new Runnable()
        {
          public void run()
          {
            LandscapeChatViewLogic.this.hotWordTagView.addTags(LandscapeChatViewLogic.tagList);
          }
        }, 100L);
      }
    });
  }
  
  public void setOnLandscapeChatViewListener(OnLandscapeChatViewListener listener)
  {
    this.onLandscapeChatViewListener = listener;
  }
  
  public void initWithDataProxy(GiftDataProxy giftDataProxy)
  {
    // The input control must exist already, because setConfig is called on it at the end.
    this.mGiftDataProxy = giftDataProxy;
    this.mShowGiftAnimationController = new ShowGiftAnimationController();
    this.mShowGiftAnimationController.setPlayView((CustomizedGiftShowView)getViewById(R.id.custom_gift_show_view));
    this.mShowGiftAnimationController.onScreenOriChange(false);
    this.mShowGiftAnimationController.init((FrameLayout)getViewById(R.id.rich_gift_show_view), (ComboGiftAimationCtrl)getViewById(R.id.combo_gift_animation_top), (ComboGiftAimationCtrl)getViewById(R.id.combo_gift_animation_bottom), this.mGiftDataProxy, this.mRoomContext);
    this.mInputChatCtrl.setConfig(this.mGiftDataProxy, this.mRechargeInfo);
  }
  
  public void hideOrShowComboGift(boolean show)
  {
    // Both gift visibility methods do nothing until initWithDataProxy has created the controller.
    if (this.mShowGiftAnimationController != null) {
      this.mShowGiftAnimationController.hideOrShowGift(show);
    }
  }
  
  public void setAllGiftViewVisible(boolean visible)
  {
    if (this.mShowGiftAnimationController != null)
    {
      if (visible) {
        this.mShowGiftAnimationController.showGiftAnimationView();
      } else {
        this.mShowGiftAnimationController.hideGiftAnimationView();
      }
    }
  }
  
  public void unInit()
  {
    super.unInit();
    // The controller exists only if initWithDataProxy ran, hence the guard.
    if (this.mShowGiftAnimationController != null) {
      this.mShowGiftAnimationController.unInit();
    }
    if (this.mRechargeHelper != null) {
      this.mRechargeHelper.uninit();
    }
  }
  
  protected int computeUsableHeight()
  {
    // Returns the bottom edge of the visible frame, not its height: a frame from 0 to 1080 gives
    // 1080, and a keyboard covering the lower 400 pixels gives 680.
    Rect rect = new Rect();
    this.mChildOfContent.getWindowVisibleDisplayFrame(rect);
    return rect.bottom;
  }
  
  protected int computeUsableWidth()
  {
    Rect rect = new Rect();
    this.mChildOfContent.getWindowVisibleDisplayFrame(rect);
    // On notch devices with no navigation bar showing, the width is the screen width minus the
    // status bar height, for example 2340 - 80 = 2260; otherwise the visible frame width is used.
    if ((RoomNotchHelper.needHandleNotch(getActivityContext())) || (NotchUtil.huaweiNotch()))
    {
      if (NotchUtil.getCurrentNavigationBarHeight(getActivity()) == 0) {
        return DeviceManager.getScreenWidth(this.mChildOfContent.getContext()) - NotchUtil.getStatusBarHeight(this.mChildOfContent.getContext());
      }
      return rect.width();
    }
    return rect.width();
  }
  
  protected void possiblyResizeChildOfContent()
  {
    // Portrait or a missing view skips all work, so resizing only happens in landscape.
    if ((this.mChildOfContent == null) || (this.mChildOfContent.getContext() == null) || (DeviceManager.isScreenPortrait(this.mChildOfContent.getContext()))) {
      return;
    }
    int usableWidthNow = computeUsableWidth();
    int usableHeightNow = computeUsableHeight();
    LogUtil.i("landscape_screen", "landscape screen info usableWidthNow = " + usableWidthNow + ", usableHeightNow = " + usableHeightNow + ", usableWidthPrevious = " + this.usableWidthPrevious + "， usableHeightPrevious" + this.usableHeightPrevious);
    // Work happens only when the size differs from the last one applied and an activity context is
    // present.
    if (((usableWidthNow != this.usableWidthPrevious) || (usableHeightNow != this.usableHeightPrevious)) && (getActivityContext() != null))
    {
      // Example: on a 1080-pixel screen the cut-off is 270. A usable height of 600 hides 480 and
      // counts as keyboard shown, while 1000 hides only 80 and takes the hide path.
      int screenHeight = DeviceManager.getScreenHeight(this.mChildOfContent.getContext());
      // Visible height shrunk by more than a quarter of the screen: keyboard is shown
      if (screenHeight - usableHeightNow > screenHeight / 4)
      {
        // While the keyboard is up, the chat list and the right-side input buttons are hidden, and
        // the hot-word button background follows whether the panel is open.
        this.mOutputChatCtrl.showChatListView(false);
        if ((this.mInputChatCtrl instanceof InputChatCtrlLandscape))
        {
          ((InputChatCtrlLandscape)this.mInputChatCtrl).hideInputRightButton();
          ((InputChatCtrlLandscape)this.mInputChatCtrl).setHotWordButtonBackground(this.hotWordScrollView.getVisibility() != View.VISIBLE);
        }
        if (this.onLandscapeChatViewListener != null) {
          this.onLandscapeChatViewListener.onKeyboardShown();
        }
      }
      else
      {
        // The hide path runs 100 ms later, restoring the right buttons, hiding the input bar and
        // notifying the listener.
        this.mChildOfContent.postDelayed(new Runnable()
        {
          public void run()
          {
            if ((LandscapeChatViewLogic.this.mInputChatCtrl instanceof InputChatCtrlLandscape))
            {
              ((InputChatCtrlLandscape)LandscapeChatViewLogic.this.mInputChatCtrl).showInputRightButton();
              ((InputChatCtrlLandscape)LandscapeChatViewLogic.this.mInputChatCtrl).hideInputBar();
            }
            if (LandscapeChatViewLogic.this.onLandscapeChatViewListener != null) {
              LandscapeChatViewLogic.this.onLandscapeChatViewListener.onKeyboardHide();
            }
          }
        }, 100L);
      }
      // Both branches then size the content view to the usable area and record it, so an unchanged
      // size does not fire the keyboard callbacks again.
      this.frameLayoutParams.width = usableWidthNow;
      this.frameLayoutParams.height = usableHeightNow;
      this.mChildOfContent.requestLayout();
      this.usableWidthPrevious = usableWidthNow;
      this.usableHeightPrevious = usableHeightNow;
    }
  }
  
  /**
   * Implemented by the plugin, which turns each callback into a whole-UI command.
   */
  public static abstract interface OnLandscapeChatViewListener
  {
    public abstract void onCleanScreen(boolean hideSystemBar);
    
    public abstract void onKeyboardHide();
    
    public abstract void onKeyboardShown();
    
    public abstract void onShowScreen();
  }
}
