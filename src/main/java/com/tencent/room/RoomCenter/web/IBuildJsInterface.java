package com.tencent.room.RoomCenter.web;

import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.WebManager;

/*
 * 负责构造js脚本接口的对象
 */
public interface IBuildJsInterface {
    /*
    * 业务层根据name来生成对应的js接口对象
    *
    * */
    public IBaseJavascriptInterface onBuildJsInterface(WebManager manager, String name);
}
