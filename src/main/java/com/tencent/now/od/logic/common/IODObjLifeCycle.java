package com.tencent.now.od.logic.common;

/**
 * 对象创建释放定义接口
 */
public interface IODObjLifeCycle {
    //failed if return false
    boolean onCreate();

    //failed if return false
    boolean onDestroy();
}
