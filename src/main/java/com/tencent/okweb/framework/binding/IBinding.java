package com.tencent.okweb.framework.binding;

import android.view.ViewGroup;

import com.tencent.okweb.framework.calljs.IJsSender;
import com.tencent.okweb.framework.core.ui.WebUiController;
import com.tencent.okweb.framework.loadstrategy.IStrategy;

/**
 * Web组件代理接口
 */
public interface IBinding {

    /**
     * 绑定代理
     *
     * @param proxy 代理
     */
    void bindProxy(IBindingProxy proxy);

    /**
     * 设置适配器
     *
     * @param controller UI管理器
     */
    void setting(WebUiController controller);

    /**
     * 绑定Web父容器
     *
     * @param container 父容器
     * @param isActive  是否可以点击和响应
     */
    void bindWebParent(ViewGroup container, boolean isActive);

    /**
     * 把Web实例世袭过来
     *
     * @param strategy
     */
    void bindWebInstance(IStrategy strategy, boolean isPreRel);

    /**
     * 获取发送通知函数
     *
     * @return 发送通知函数
     */
    IJsSender getJsSender();
}
