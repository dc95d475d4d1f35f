/*
 * Callback interface with one method that receives a response bundle.
 */
package com.tencent.lcs.module.csc;

import android.os.Bundle;

public interface OnCscListener {
    void onRecv(Bundle response);
}
