package com.tencent.extroom.roomframework.common.widget.slideview.data;

/**
 * The menu a slide-list row reveals; adapters fill it in createMenu and receive it back on a
 * menu-item click.
 */
public class SlideMenu {
}
