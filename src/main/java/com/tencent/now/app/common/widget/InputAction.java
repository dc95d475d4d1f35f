package com.tencent.now.app.common.widget;

/** Where a picker puts what the user chose: input(type, item) adds it, escape() deletes the last. */
public interface InputAction {
    void input(int type, Object item);

    void escape();
}
