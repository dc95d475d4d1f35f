package com.tencent.okweb.framework.component;

import android.content.res.ColorStateList;
import android.view.View;

/**
 * 标题接口
 */
public interface ITitle {
    /**
     * 设置标题文字
     *
     * @param title 标题
     */
    void setTitle(CharSequence title);

    /**
     * 设置副标题
     *
     * @param subTitle 副标题
     */
    void setSubTitle(CharSequence subTitle);

    /**
     * 是否显示左侧按钮
     *
     * @param show true：显示，false：隐藏
     */
    void setLeftImageVisible(boolean show);

    /**
     * 是否显示右侧按钮
     *
     * @param show true：显示，false：隐藏
     */
    void setRightImageVisible(boolean show);

    /**
     * 设置左侧按钮图片资源ID
     *
     * @param id 左侧按钮图片资源ID
     */
    void setLeftImage(int id);

    /**
     * 设置右侧按钮图片资源ID
     *
     * @param id 右侧按钮图片资源ID
     */
    void setRightImage(int id);

    /**
     * 设置左侧按钮文字
     *
     * @param text 左侧按钮文字
     */
    void setLeftText(CharSequence text);

    /**
     * 设置右侧按钮文本
     *
     * @param text      右侧按钮文本
     * @param textColor 右侧按钮颜色
     */
    void setRightText(CharSequence text, ColorStateList textColor);

    /**
     * 设置右侧按钮文本
     *
     * @param text 右侧按钮文本
     */
    void setRightText(CharSequence text);

    /**
     * 设置左侧点击事件
     *
     * @param listener 左侧OnClickListener
     */
    void setLeftListener(View.OnClickListener listener);

    /**
     * 设置右侧点击事件
     *
     * @param listener 右侧OnClickListener
     */
    void setRightListener(View.OnClickListener listener);

    /**
     * 获取标题栏视图
     *
     * @return 标题栏
     */
    View getTitleView();

    /**
     * 是否启用左侧按钮，启用后才会显示
     *
     * @param enable Ture：启用，False：禁用
     */
    void enableLeftButton(boolean enable);

    /**
     * 是否启用右侧按钮，启用后才会显示
     *
     * @param enable Ture：启用，False：禁用
     */
    void enableRightButton(boolean enable);

    /**
     * 隐藏左侧按钮
     */
    void hideLeftButton();

    /**
     * 隐藏标题栏右侧按钮
     */
    void hideRightButton();

    /**
     * 获取标题文本
     *
     * @return 标题
     */
    String getTitleText();

    /**
     * 获取副标题文本
     *
     * @return 副标题
     */
    String getSubTitleText();
}
