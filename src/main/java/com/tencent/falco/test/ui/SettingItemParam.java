/*
 * Holds the settings for one row, which SettingItemView.initItem reads once; unset fields default
 * to an arrow, left-text clicks and a divider line.
 */
package com.tencent.falco.test.ui;

public class SettingItemParam {

    public SettingItemView.OnClick onClick;
    public SettingItemView.SetSelected setSelected;
    public String text;
    public SettingItemView.RightImageType rightImageType = SettingItemView.RightImageType.arrow;
    public SettingItemView.ListenerType listenerType = SettingItemView.ListenerType.leftText;
    public SettingItemView.SpaceType spaceType = SettingItemView.SpaceType.line;
}
