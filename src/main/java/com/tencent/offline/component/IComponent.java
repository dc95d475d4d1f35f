package com.tencent.offline.component;

import android.content.Context;

/**
 * component 组件基类
 */
public interface IComponent
{
    /**
     * Gets the context the component keeps; onDestroy ends its use.
     */
    void onCreate(Context context);   // 创建
    void onDestroy();                  // 销毁
}
