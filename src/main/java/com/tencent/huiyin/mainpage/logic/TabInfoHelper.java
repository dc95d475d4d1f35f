/*
 * Builds the three-tab list for the main page, getting each tab's fragment from its service
 * through Falco. The order is party, message, mine, and that order becomes the tab index used for
 * fragments, views and selection, so party is the tab shown first.
 */
package com.tencent.huiyin.mainpage.logic;

import android.support.v4.app.Fragment;

import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.mainpage.R;
import com.tencent.huiyin.mainpage.entity.TabInfo;
import com.tencent.message.IMessageService;
import com.tencent.now.INowService;
import com.tencent.party.IPartyService;

import java.util.ArrayList;
import java.util.List;

public class TabInfoHelper {

  public static final String TAG_MESSAGE = "TAG_MESSAGE";
  public static final String TAG_PARTY = "TAG_PARTY";
  public static final String TAG_MINE = "TAG_MINE";

  public static List<TabInfo> getMainPageTabInfos() {
    List<TabInfo> tabInfos = new ArrayList<>();

    Fragment partyFragment = Falco.getService(IPartyService.class).getPartyFragment();
    Fragment messageFragment = Falco.getService(IMessageService.class).getMessageFragment();
    Fragment mineFragment = Falco.getService(INowService.class).getMineFragment();

    TabInfo partyTab = new TabInfo(TabInfoHelper.TAG_PARTY, R.drawable.mainpage_tab_party_selector,
        R.drawable.tab1_shade, partyFragment);
    // Party starts with no shade. MainTabSwitcher later sets this flag for tab 0 from the party
    // service's page state, so the party tab has to stay first in the list.
    partyTab.showShade = false;
    tabInfos.add(partyTab);
    tabInfos.add(new TabInfo(TabInfoHelper.TAG_MESSAGE, R.drawable.mainpage_tab_message_selector,
        R.drawable.tab2_shade, messageFragment));
    tabInfos.add(new TabInfo(TabInfoHelper.TAG_MINE, R.drawable.mainpage_tab_mine_selector,
        R.drawable.tab3_shade, mineFragment));

    return tabInfos;
  }
}
