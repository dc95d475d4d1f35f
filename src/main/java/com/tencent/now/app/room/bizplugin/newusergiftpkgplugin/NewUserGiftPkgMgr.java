/*
 * Holds process-wide state for the new-user gift package through a single eagerly created
 * instance. The open-panel flag lives only in memory and is set by scheme parsing or by callers.
 * Red-dot flags are stored in StorageCenter under keys that include the GUID.
 */
package com.tencent.now.app.room.bizplugin.newusergiftpkgplugin;

import android.text.TextUtils;

import com.tencent.common_interface.AppParam;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewUserGiftPkgMgr {
    public static final String TAG = "NewUserGiftPkg";

    private static NewUserGiftPkgMgr sMgr = new NewUserGiftPkgMgr();
    public static NewUserGiftPkgMgr getInstance(){
        return sMgr;
    }

    private static final String KEY_SHOW_GIFT_REDDOT_IN_PANEL = "new_user_show_gift_reddot_in_panel_";
    private static final String KEY_SHOW_GIFT_BTN_REDDOT = "new_user_show_gift_btn_reddot_";

    /**
     * Read and cleared by NewUserGiftPkgLogic.init after the panel has been opened; the flag is
     * not persisted.
     */
    private boolean mIsNeedOpenPkgPanel;

    private NewUserGiftPkgMgr() {
    }

    public void setIsNeedOpenPkgPanel(boolean isNeedOpenPkgPanel) {
        this.mIsNeedOpenPkgPanel = isNeedOpenPkgPanel;
    }

    public boolean isNeedOpenPkgPanel() {
        return mIsNeedOpenPkgPanel;
    }

    /**
     * The key combines prefix, GUID, "_" and gift id, so gift 42 is looked up under prefix + guid
     * + "_42"; it defaults to false when nothing is stored.
     */
    public boolean isShowRedDotInPanel(long giftId) {
        return StorageCenter.getBoolean(KEY_SHOW_GIFT_REDDOT_IN_PANEL+AppParam.sGUID+"_"+giftId, false);
    }


    public void setShowRedDotInPanel(long giftId, boolean isShow) {
        StorageCenter.putBoolean(KEY_SHOW_GIFT_REDDOT_IN_PANEL+AppParam.sGUID+"_"+giftId, isShow);
    }

    /**
     * The key holds one flag per GUID, with no gift id in it.
     */
    public boolean isShowRedDotOnGiftBtn() {
        return StorageCenter.getBoolean(KEY_SHOW_GIFT_BTN_REDDOT+AppParam.sGUID, false);
    }


    public void setShowRedDotOnGiftBtn(boolean isShow) {
        StorageCenter.putBoolean(KEY_SHOW_GIFT_BTN_REDDOT+AppParam.sGUID, isShow);
    }

    /**
     * Empty input returns early, and so does an empty result after URL-decoding as UTF-8. For
     * example, the decoded {"show_pkg_panel":1,"pkg_gift_ids":[101,102]} sets the flag true and
     * turns on the panel red dot for gifts 101 and 102.
     */
    public void parseNewUserPkgInfoFromSchemeParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        String orgParam = null;
        try {
            orgParam = URLDecoder.decode(param, "utf-8");
            if (TextUtils.isEmpty(orgParam)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(orgParam);
                boolean isShowGiftPanel = json.optInt("show_pkg_panel") == 1 ? true : false;
                // The flag is set before the array is read, so a missing pkg_gift_ids still
                // updates the flag; getJSONArray then throws and the exception is logged.
                mIsNeedOpenPkgPanel = isShowGiftPanel;
                JSONArray giftIdsArray = json.getJSONArray("pkg_gift_ids");
                if (giftIdsArray != null) {
                    for (int i = 0; i < giftIdsArray.length(); i++) {
                        // optLong returns 0 for entries that cannot be read as a number, so such
                        // an entry marks gift id 0.
                        long giftId = giftIdsArray.optLong(i);
                        setShowRedDotInPanel(giftId, true);
                    }
                }
            } catch (JSONException e) {
                LogUtil.i(TAG, "parseNewUserPkgInfoFromSchemeParam, e="+e.toString());
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil.i(TAG, "parseNewUserPkgInfoFromSchemeParam, e="+e.toString());
        }
    }

}
