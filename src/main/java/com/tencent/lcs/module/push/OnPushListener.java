package com.tencent.lcs.module.push;

import android.os.Bundle;

/** Receives pushes that the LCS service forwards (KEY_PUSH_CMD, KEY_PUSH_DATA, "rid"). */
public interface OnPushListener {
    void onRecv(Bundle bundle);
}
