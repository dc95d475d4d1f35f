/*
 * Static entry point that wraps each given activity in a new HostLayout typed as Bar.
 */
package com.tencent.falco.sofia;

import android.app.Activity;

public class Sofia {

    private Sofia() {}

    public static Bar with(Activity activity) {
        return new HostLayout(activity);
    }
}
