/*
 * Contract for the pieces of web UI that ComponentManager drives; it calls the matching method on
 * every registered component for each page event. The TYPE_ constants are the keys under which the
 * builder stores components, one per type.
 */
package com.tencent.now.app.web.webframework;

/**
 * web框架中每个组件实现的接口
 */
public interface IComponent {

    /**
     * Distinct builder keys; reusing a value would make two component kinds replace each other.
     */
    public static final int TYPE_LOADING = 0x1;
    public static final int TYPE_PROCESS_BAR = 0x2;
    public static final int TYPE_TITLE = 0x3;
    public static final int TYPE_ERROR_VIEW = 0x4;

    /**
     * 页面开始加载
     */
    public void onPageBegin(boolean isFull);

    /**
     * 当发生错误
     */
    public void onPageError(String msg, String tips, boolean isExitWebView);

    /**
     * 当页面加载完成
     */
    public void onPageComplete(boolean isFull);

    /**
     * 当页面标题发生变化
     */
    public void onTitleChange(String title);

    /**
     * 返回键按下
     */
    public void onBackPress();

    /**
     * web销毁
     */
    public void onDestroy();

    /**
     * 当页面加载超时
     */
    public void onTimeout(String tips);

}
