package com.tencent.okweb.framework.component;

import com.tencent.okweb.framework.core.client.BaseWebClient;

/**
 * Web页面的组件接口
 */
public interface IComponent {
    //加载组件类型
    int TYPE_LOADING = 1;
    //进度条组件类型
    int TYPE_PROCESS_BAR = 2;
    //标题栏组件类型
    int TYPE_TITLE = 3;
    //错误页面组件类型
    int TYPE_ERROR_VIEW = 4;

    /**
     * 设置WebClient
     *
     * @param client WebClient
     */
    void setWebClient(BaseWebClient client);

    /**
     * 页面开始加载
     *
     * @param isMainFrame 是否为主hrefUrl
     */
    void onPageBegin(boolean isMainFrame);

    /**
     * 页面结束加载
     *
     * @param isMainFrame 是否为主hrefUrl
     */
    void onPageComplete(boolean isMainFrame);

    /**
     * 页面出错
     *
     * @param url         出错url
     * @param errorDesc   出错描述
     * @param isMainFrame 是否为主hrefUrl
     */
    void onPageError(String url, String errorDesc, boolean isMainFrame);

    /**
     * 页面加载超时
     *
     * @param timeout 超时提示
     */
    void onTimeout(String timeout);

    /**
     * 回退事件
     */
    void onBackPress();

    /**
     * 重置组件状态
     */
    void reset();

    /**
     * 标题变化
     * @param title 标题
     */
    void onTitleChange(String title);

    /**
     * 销毁
     */
    void onDestroy();
}
