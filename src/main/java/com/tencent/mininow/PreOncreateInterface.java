/*
 * Callback hook that receives the saved-state Bundle before onCreate runs.
 */
package com.tencent.mininow;

import android.os.Bundle;

public interface PreOncreateInterface {
    void preOnCreate(Bundle savedInstanceState);
}
