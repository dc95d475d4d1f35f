/* Stand-in for the QQ Connect SDK: the answer of a call that went through the QQ app. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
