/*
 * Parses the room-switch source and extension name from a launch bundle into process-wide static
 * fields.
 */
package com.tencent.now.proxy;

import android.os.Bundle;
import android.text.TextUtils;

public class SwitchRoomSourceData {

    private static final String TAG = "SwitchRoomSourceData";
    public static int switch_source;
    public static String switch_ext_name = "";

    /**
     * A non-empty, numeric switch_source wins; an unparsable one leaves the old value; an absent
     * or empty one falls back to EntryDataUtil. A null bundle changes nothing.
     */
    public static void parseSwitchData(String realExtData, Bundle bundle) {

        if (bundle == null)
            return;
        String switchSource = bundle.getString("switch_source");
        if (!TextUtils.isEmpty(switchSource)) {
            try {
                switch_source = Integer.parseInt(switchSource);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            switch_source = EntryDataUtil.getPluginSource(realExtData);
        }

        switch_ext_name = bundle.getString("switch_ext_name");

    }
}
