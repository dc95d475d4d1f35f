/*
 * Runtime component interface through which LCS components receive the current account.
 */
package com.tencent.lcs.core;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.interfaces.account.Account;

public interface LcsRuntimeComponent extends RuntimeComponent {

    void setAccount(Account account);
}
