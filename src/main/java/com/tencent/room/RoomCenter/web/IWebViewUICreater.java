/*
 * Contract for opening a native page from web content. The int code picks the page, and the string
 * map carries its parameters.
 */
package com.tencent.room.RoomCenter.web;

import android.app.Activity;

import java.util.Map;

/**
 *
 * 给webview页面提供统一的方法启动target页面。
 * web页面的url与调用的target页面是多对一的关系
 */
public interface IWebViewUICreater {
    /**
     * 根据值来决定跳转到对应的界面
     */
    int UIJS_SHOW_START_LIVE        = 0x200;
    /**
     * The page codes run from 0x200 to 0x205.
     */
    int UIJS_SHOW_MINICARDINFO      = 0x201;
    int UIJS_SHOW_USERINFo          = 0x202;
    int UIJS_SHOW_MedalDialog       = 0x203;
    int UIJS_SHOW_MDOFIFYNAMEPAGE   = 0x204;
    int UIJS_SHOW_FANSDIALOG        = 0x205;

    void showUIPage(int type, Activity activity, Map<String, String> params);
}
