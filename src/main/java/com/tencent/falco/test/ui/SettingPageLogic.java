/*
 * Builds a settings page row by row on top of SettingPageView. init creates the page inside a
 * parent. Each addItem overload fills a SettingItemParam from a SettingItemType preset and the
 * given callbacks, then hands it to the page. addItem and removeItem drop calls made before init,
 * but updatePage needs init first.
 */
package com.tencent.falco.test.ui;

import android.content.Context;
import android.view.ViewGroup;

/**
 *  设置页逻辑类
 */
public class SettingPageLogic {

    /**
     * The Bottom variants match arrow and selector but use the rect spacer instead of the divider
     * line.
     */
    public enum SettingItemType {
        arrow, selector, centerPink, arrowBottom, selectorBottom
    }

    private SettingPageView mPage;

    public void updatePage() {
        // There is no null check, so this fails if init has not been called.
        mPage.update();
    }

    public void init(Context context, ViewGroup parent) {
        mPage = new SettingPageView();
        mPage.init(context, parent);
    }

    public void addItem(String text, SettingItemType type, SettingItemView.OnClick onClick,
                        SettingItemView.SetSelected setSelected) {
        SettingItemParam param = new SettingItemParam();
        param.setSelected = setSelected;
        param.onClick = onClick;
        param.text = text;
        // For example, selector makes only the image clickable, shows the selector image and a
        // line. centerPink centers the text, hides the image, wires all listeners and uses the
        // rect spacer.
        switch (type) {
            case arrow:
                param.listenerType = SettingItemView.ListenerType.all;
                param.rightImageType = SettingItemView.RightImageType.arrow;
                param.spaceType = SettingItemView.SpaceType.line;
                break;
            case selector:
                param.listenerType = SettingItemView.ListenerType.rightImage;
                param.rightImageType = SettingItemView.RightImageType.selector;
                param.spaceType = SettingItemView.SpaceType.line;
                break;
            case centerPink:
                param.listenerType = SettingItemView.ListenerType.all;
                param.rightImageType = SettingItemView.RightImageType.none;
                param.spaceType = SettingItemView.SpaceType.rect;
                break;
            case arrowBottom:
                param.listenerType = SettingItemView.ListenerType.all;
                param.rightImageType = SettingItemView.RightImageType.arrow;
                param.spaceType = SettingItemView.SpaceType.rect;
                break;
            case selectorBottom:
                param.listenerType = SettingItemView.ListenerType.rightImage;
                param.rightImageType = SettingItemView.RightImageType.selector;
                param.spaceType = SettingItemView.SpaceType.rect;
                break;
            default:
                // Any type not listed above adds no row.
                return;
        }
        addItem(param);
    }

    public void addItem(String text, SettingItemType type) {
        // With both callbacks null, the row shows but clicks do nothing and the selector state is
        // never set.
        addItem(text, type, null, null);
    }

    public void addItem(String text, SettingItemType type, SettingItemView.OnClick onClick) {
        addItem(text, type, onClick, null);
    }

    public void addItem(String text, SettingItemType type, SettingItemView.SetSelected setSelected) {
        addItem(text, type, null, setSelected);
    }

    public void addItem(SettingItemParam param) {
        // Calls made before init are silently dropped.
        if (mPage != null) {
            mPage.addItem(param);
        }
    }

    public void removeItem(SettingItemView item) {
        if (mPage != null) {
            mPage.removeItem(item);
        }
    }
}
