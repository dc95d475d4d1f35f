package com.tencent.intervideo.nowplugin.interfaces;

/**
 * Asked to open the app's own recharge for the plugin: where it came from, the gift-money page and
 * the activity.
 */
public interface PayInNowListener {
    void onPayInNow(int from, String giveMoneyUrl, String activityId);
}
