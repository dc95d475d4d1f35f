package com.tencent.now.framework.report;

import android.os.Bundle;

import com.tencent.common_interface.INowAVProxy;
import com.tencent.common_interface.INowAVStatProxy;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.hy.common.plugin.NowPluginProxy;

/**
 * Collects report fields as strings in a Bundle. Every setter returns this for chaining. A
 * repeated key keeps only the last value written.
 */
public class ReportTask {
    private static final String TAG = "ReportTask";
    private static final boolean DEBUG = true;

    Bundle map = new Bundle();

    /**
     * source is always set here. status_str is set only when both the AV plugin and its stat proxy
     * exist. A later addKeyValue with either key replaces it.
     */
    public ReportTask() {
        map.putString("source", NowPluginProxy.getFromId());

        INowAVProxy ilivePlugin = NowBizPluginProxyManager.getInstance().getNowAVProxy();

        if (ilivePlugin != null) {

            INowAVStatProxy statProxy = ilivePlugin.getNowAVPluginStatProxy();

            if (statProxy != null) {

                map.putString("status_str", String.valueOf(statProxy.getPluginLoadedStatus()));
            }

        }

    }

    /**
     * 设置上报业务的bid
     *
     * @param bid 上报业务的bid
     * @return ReportTask 返回this
     */
    public ReportTask setBid(String bid) {
        map.putString("bid", bid);
        return this;
    }

    /**
     * 设置统计点的Tid
     *
     * @param tid 统计点的Tid
     * @return ReportTask 返回this
     */
    public ReportTask setTid(String tid) {
        map.putString("tid", tid);
        return this;
    }

    /**
     * 设置module
     *
     * @param module module
     * @return ReportTask 返回this
     */
    public ReportTask setModule(String module) {
        map.putString("module", module);
        return this;
    }

    /**
     * 设置Action
     *
     * @param action Action
     * @return ReportTask 返回this
     */
    public ReportTask setAction(String action) {
        map.putString("action", action);
        return this;
    }

    /**
     * 设置动态Key和Value（Int类型）
     *
     * @param key Key
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask addKeyValue(String key, int val) {
        // Numbers are stored as their decimal text. For example, int 42 becomes "42" and double 3
        // becomes "3.0".
        map.putString(key, String.valueOf(val));
        return this;
    }

    /**
     * 设置动态Key和Value（Double类型）
     *
     * @param key Key
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask addKeyValue(String key, double val) {
        map.putString(key, String.valueOf(val));
        return this;
    }

    /**
     * 设置动态Key和Value（Long类型）
     *
     * @param key Key
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask addKeyValue(String key, long val) {
        map.putString(key, String.valueOf(val));
        return this;
    }

    /**
     * 设置动态Key和Value（String类型）
     *
     * @param key Key
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask addKeyValue(String key, String val) {
        // A null value is stored as the text "null", whereas dcReportTask stores an empty string.
        // Every "&" becomes "_", so "a&b" is stored as "a_b" and no stored string contains "&".
        if (val == null) {
            val = "null";
        }
        map.putString(key, val.replace("&", "_"));
        return this;
    }


    @Override
    public String toString() {
        return "ReportTask{" +
                "map=" + map +
                '}';
    }

    /**
     * 设置动态obj1（Int类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask obj1(int val) {
        // The objN and resN helpers only fix the key name. Each overload goes through the matching
        // addKeyValue, so only the String forms get the null and "&" handling.
        return addKeyValue("obj1", val);
    }

    /**
     * 设置动态obj1（Double类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask obj1(double val) {
        return addKeyValue("obj1", val);
    }

    /**
     * 设置动态obj1（String类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask obj1(String val) {
        return addKeyValue("obj1", val);
    }

    /**
     * 设置动态obj2（Int类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask obj2(int val) {
        return addKeyValue("obj2", val);
    }

    /**
     * 设置动态obj2（Double类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask obj2(double val) {
        return addKeyValue("obj2", val);
    }

    /**
     * 设置动态obj2（String类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask obj2(String val) {
        return addKeyValue("obj2", val);
    }

    /**
     * 设置动态obj3（Int类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask obj3(int val) {
        return addKeyValue("obj3", val);
    }

    /**
     * 设置动态obj3（Double类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask obj3(double val) {
        return addKeyValue("obj3", val);
    }

    /**
     * 设置动态obj3（String类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask obj3(String val) {
        return addKeyValue("obj3", val);
    }

    /**
     * 设置动态res1（Int类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask res1(int val) {
        return addKeyValue("res1", val);
    }

    /**
     * 设置动态res1（Double类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask res1(double val) {
        return addKeyValue("res1", val);
    }

    /**
     * 设置动态res1（String类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask res1(String val) {
        return addKeyValue("res1", val);
    }

    /**
     * 设置动态res2（Int类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask res2(int val) {
        return addKeyValue("res2", val);
    }

    /**
     * 设置动态res2（Double类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask res2(double val) {
        return addKeyValue("res2", val);
    }

    /**
     * 设置动态res2（String类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask res2(String val) {
        return addKeyValue("res2", val);
    }

    /**
     * 设置动态res3（Int类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask res3(int val) {
        return addKeyValue("res3", val);
    }

    /**
     * 设置动态res3（Double类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask res3(double val) {
        return addKeyValue("res3", val);
    }

    /**
     * 设置动态res3（String类型）
     *
     * @param val Value
     * @return ReportTask 返回this
     */
    public ReportTask res3(String val) {
        return addKeyValue("res3", val);
    }

    public void send() {
    }
}
