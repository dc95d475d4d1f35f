/*
 * Activity that calls finish() right after its base onCreate, so it ends in its own creation step.
 */
package com.tencent.lcs.module.alive;

import android.app.Activity;
import android.os.Bundle;

public class DaemonActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
