/*
 * Receives the update list; a null list is treated as failure.
 */
package com.tencent.offline.component.update;

import java.util.List;

/**
 * 业务方请求业务包更新信息结果回调
 */
public interface IUpdateInfoListener {

    void onComplete(List<UpdateInfo> result);
}
