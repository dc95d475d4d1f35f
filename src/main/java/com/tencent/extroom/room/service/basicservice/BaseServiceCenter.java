/*
 * Base for a per-room registry of IServices. Subclasses add services in registerService and supply
 * the push manager, getService finds a registered service by exact name, and removeALLServices
 * calls unInit on each service and then discards the list.
 */
package com.tencent.extroom.room.service.basicservice;

import com.tencent.extroom.room.service.basicservice.pushmgr.BaseRoomPushMgr;
import com.tencent.hy.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseServiceCenter {

    protected ArrayList<IServices> mServiceList = new ArrayList<IServices>();

    /**
     * 需要重载
     */
    public abstract void registerService(String serviceName);

    /**
     * 销毁时调用
     */
    public void removeALLServices() {
        if (mServiceList != null) {
            Iterator<IServices> iterator = mServiceList.iterator();
            while (iterator.hasNext()) {
                IServices service = iterator.next();
                service.unInit();
            }
            mServiceList.clear();
            // With the list set to null, getService returns null for every name from then on.
            mServiceList =  null;
        }
    }

    //每一个房间都需要获取PushManager
    public abstract BaseRoomPushMgr getPushManager();

    public IServices getService(String serviceName) {
        IServices service = null;
        // A null or empty name returns null without searching. Services whose name is null are
        // skipped, and if names repeat, the first match in list order wins.
        if (mServiceList != null && !StringUtil.isEmpty(serviceName)) {
            Iterator<IServices> itr = mServiceList.iterator();
            while (itr.hasNext()) {
                service = itr.next();
                if (service.getServiceName() != null) {
                    if (serviceName.equals(service.getServiceName())) {
                        return service;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }
}
