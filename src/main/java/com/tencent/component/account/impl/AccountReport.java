/*
 * Wraps a Bundle of report fields so it can be posted as an event.
 */
package com.tencent.component.account.impl;

import android.os.Bundle;

public class AccountReport {

    public Bundle info;

    public AccountReport(Bundle info) {
        this.info = info;
    }

}
