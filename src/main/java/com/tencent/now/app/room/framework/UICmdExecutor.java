/*
 * Callback that receives commands of type T sent out by the command center.
 */
package com.tencent.now.app.room.framework;

/**
 * 泛型命令执行接口
 */
public interface UICmdExecutor<T>
{
    void onExecute(T cmd);
}
