/*
 * Single callback through which account data reaches the biz side as a Bundle.
 */
package com.tencent.common_interface;

import android.os.Bundle;

public interface INowBizIPC {
    public void handleAccount(Bundle bundle);
}
