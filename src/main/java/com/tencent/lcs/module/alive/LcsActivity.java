/*
 * Activity that finishes itself straight after the base onCreate runs, so it holds no screen open.
 */
package com.tencent.lcs.module.alive;

import android.app.Activity;
import android.os.Bundle;

public class LcsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
