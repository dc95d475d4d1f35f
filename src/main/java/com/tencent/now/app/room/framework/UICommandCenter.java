/*
 * Routes command objects to the executors registered for their exact runtime class.
 * addCommandExecutor appends to a per-class list. executeCommand looks up cmd.getClass() and runs
 * each executor in registration order. destroy drops all registrations.
 */
package com.tencent.now.app.room.framework;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 负责将命令按类型分发给注册的执行者
 */
public class UICommandCenter {
    HashMap<Class, ArrayList<UICmdExecutor>> mUICommandCenterHashMap = new HashMap<Class, ArrayList<UICmdExecutor>>();

    public void init() {
    }

    public void addCommandExecutor(Class cmdClass, UICmdExecutor executor) {
        ArrayList<UICmdExecutor> cmdExecutores = mUICommandCenterHashMap.get(cmdClass);
        if (cmdExecutores == null) {
            cmdExecutores = new ArrayList();
            mUICommandCenterHashMap.put(cmdClass, cmdExecutores);
        }

        // Duplicates are not checked, so an executor added twice runs twice per command, and
        // delCommandExecutor removes one occurrence per call.
        cmdExecutores.add(executor);
    }

    public void delCommandExecutor(Class cmdClass, UICmdExecutor executor) {
        ArrayList<UICmdExecutor> cmdExecutores = mUICommandCenterHashMap.get(cmdClass);
        if (cmdExecutores != null) {
            cmdExecutores.remove(executor);
        }
    }

    /**
     * 下发一个命令
     */
    @SuppressWarnings("unchecked")
    public void executeCommand(Object cmd) {
        if (mUICommandCenterHashMap == null) {
            return;
        }

        // Lookup uses the exact class, so an executor registered for a parent class does not
        // receive commands of a subclass.
        ArrayList<UICmdExecutor> cmdExecutors = mUICommandCenterHashMap.get(cmd.getClass());
        if (cmdExecutors == null) {
            return;
        }

        if (cmdExecutors != null) {
            // 遍历副本，执行中增删执行者不影响本次分发
            ArrayList<UICmdExecutor> cmdExecutors2 =  (ArrayList<UICmdExecutor>)cmdExecutors.clone();
            if (cmdExecutors2 != null) {
                for (UICmdExecutor cmdExecutor : cmdExecutors2) {
                    cmdExecutor.onExecute(cmd);
                }
            }
        }
    }
    
    public void destroy() {
        mUICommandCenterHashMap.clear();
    }
}
