/*
 * Picks the load strategy that a given web adapter uses.
 */
package com.tencent.okweb.framework.loadstrategy;

import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;

public interface StrategyCreator {
    BaseStrategy getStrategy(BaseWebAdapter adapter);
}
