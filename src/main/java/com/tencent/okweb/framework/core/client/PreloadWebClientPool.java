/*
 * Keeps at most one preloaded PreloadWebClient per config webName. preload builds and preloads a
 * new client, stores it under the name and destroys any client it replaced. getPreloadWebClient
 * removes a stored client from the pool as it hands it out, so each preloaded client is given out
 * once, and builds an unloaded client when none is stored. clear destroys every stored client and
 * empties the map.
 */
package com.tencent.okweb.framework.core.client;

import com.tencent.okweb.framework.config.PreloadConfig;
import com.tencent.okweb.framework.jsmodule.BaseJSModuleRegistry;
import com.tencent.okweb.framework.loadstrategy.StrategyCreator;
import com.tencent.okweb.utils.OkWebLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PreloadWebClientPool {

    private HashMap<String, PreloadWebClient> mPool = new HashMap<>();

    /**
     * Any null argument or a config without a name skips preloading. The new client is preloaded
     * before it is stored, and the replaced one is destroyed after the put, e.g. two preloads for
     * "a" leave only the second client in the pool.
     */
    public synchronized void preload(StrategyCreator strategyCreator, PreloadConfig config, String url) {
        if (config == null || config.webName == null || url == null || strategyCreator == null) {
            return;
        }
        PreloadWebClient mWebClient = new PreloadWebClient(new BaseJSModuleRegistry(), config);
        mWebClient.preloadUrl(url, strategyCreator);
        PreloadWebClient oldClient = mPool.put(config.webName, mWebClient);
        if (oldClient != null) {
            oldClient.destroy();
        }
    }


    /**
     * 根据webName获取预加载过的PreloadWebClient，没有则新建一个
     *
     */
    PreloadWebClient getPreloadWebClient(PreloadConfig config) {
        // A nameless config cannot match an entry, so a new client is built with it, or with the
        // default config when it is null.
        if (config == null || config.webName == null) {
            return new PreloadWebClient(new BaseJSModuleRegistry(), config);
        }
        PreloadWebClient mWebClient = mPool.get(config.webName);
        if (mWebClient != null) {
            mPool.remove(config.webName);
            return mWebClient;
        } else {
            return new PreloadWebClient(new BaseJSModuleRegistry(), config);
        }
    }

    /**
     * Drops the entry for this name without destroying its client.
     */
    public void removePreloadWebManager(PreloadConfig config) {
        if (config == null || config.webName == null || mPool == null || mPool.size() < 1) {
            return;
        }
        mPool.remove(config.webName);
    }

    /**
     * Exceptions from a client's destroy are logged; since mPool.clear() follows the loop, such an
     * exception leaves all entries in the map.
     */
    public void clear() {
        try {
            if (mPool != null && mPool.size() > 0) {
                Iterator<Map.Entry<String, PreloadWebClient>> iterator = mPool.entrySet().iterator();
                Map.Entry<String, PreloadWebClient> entry;
                PreloadWebClient manager;
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    manager = entry.getValue();
                    if (manager != null) {
                        manager.destroy();
                    }
                }
                mPool.clear();
            }
        } catch (Exception e) {
            OkWebLog.e("PreloadWebClientPool","clear: e is " + e);
        }
    }
}
