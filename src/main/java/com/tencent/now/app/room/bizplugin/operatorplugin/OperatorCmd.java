/*
 * UI command asking for a layout change, giving the target view's name and position plus the
 * minimum set of button names it needs.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

import java.util.ArrayList;

public class OperatorCmd extends BaseRoomUICmd {

    /**
     * 改变位置
     */
    public static final int CHANGE_LAYOUT = 1;

    /*view 对应的position*/
    public int viewPosition;

    /*所要改变布局的View*/
    public String viewName;

    /*当前布局需要有的按钮，最小集合*/
    public ArrayList<String> buttonNames;
}
