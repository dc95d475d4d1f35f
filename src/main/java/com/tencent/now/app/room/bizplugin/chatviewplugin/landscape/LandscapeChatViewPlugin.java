/*
 * Plugs the landscape chat logic into a room. It creates a LandscapeChatViewLogic, gives it gift
 * data built from the room's GiftService, and turns the logic's screen and keyboard callbacks into
 * WholeUiCmd commands run through executeUICommand.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin.landscape;

import com.tencent.now.app.room.bizplugin.chatviewplugin.ChatViewPlugin;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.helper.GiftDataHelper;
import com.tencent.now.app.room.serivce.GiftService;

public class LandscapeChatViewPlugin
  extends ChatViewPlugin
{
  private GiftService mGiftService;
  
  protected void hideOrShowComboGift(boolean show)
  {
    // The null check makes this a no-op when no logic is present.
    LandscapeChatViewLogic logic = (LandscapeChatViewLogic)getLogic();
    if (logic != null) {
      logic.hideOrShowComboGift(show);
    }
  }
  
  protected void onCreateChatViewLogic()
  {
    // createBizLogic has to run first so that getLogic returns the landscape instance cast on the
    // next line.
    createBizLogic(LandscapeChatViewLogic.class);
    LandscapeChatViewLogic logic = (LandscapeChatViewLogic)getLogic();
    this.mGiftService = ((GiftService)getRoomService(GiftService.class));
    if (logic != null)
    {
      logic.initWithDataProxy(new GiftDataHelper(this.mGiftService).getDataHelper());
      logic.setOnLandscapeChatViewListener(new LandscapeChatViewLogic.OnLandscapeChatViewListener()
      {
        public void onCleanScreen(boolean hideSystemBar)
        {
          WholeUiCmd cmd = new WholeUiCmd();
          // Command 4 serves both clean-screen and show-screen; containerShow tells them apart,
          // and only clean-screen sets hideSystemBar.
          cmd.cmd = 4;
          cmd.containerShow = false;
          cmd.hideSystemBar = hideSystemBar;
          LandscapeChatViewPlugin.this.executeUICommand(cmd);
        }
        
        public void onKeyboardHide()
        {
          WholeUiCmd cmd = new WholeUiCmd();
          cmd.cmd = 10;
          LandscapeChatViewPlugin.this.executeUICommand(cmd);
        }
        
        public void onKeyboardShown()
        {
          WholeUiCmd cmd = new WholeUiCmd();
          cmd.cmd = 9;
          LandscapeChatViewPlugin.this.executeUICommand(cmd);
        }
        
        public void onShowScreen()
        {
          WholeUiCmd cmd = new WholeUiCmd();
          cmd.cmd = 4;
          cmd.containerShow = true;
          LandscapeChatViewPlugin.this.executeUICommand(cmd);
        }
      });
    }
  }
}
