/*
 * Holds a button code and an optional period for a report, read back through getters; the
 * one-argument constructor leaves the period at 0.
 */
package com.tencent.now.od.logic.core.report.reporterItems;

public class BillboardReporterItem {
    int mButton;
    int mPeriod;
    public BillboardReporterItem(int button){
        mButton = button;
    }

    public BillboardReporterItem(int button,int period){
        mButton = button;
        mPeriod = period;
    }

    public int getButton() {
        return mButton;
    }

    public int getPeriod() {
        return mPeriod;
    }
}
