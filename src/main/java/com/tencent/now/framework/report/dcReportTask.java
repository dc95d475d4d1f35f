/*
 * Builds one report item field by field. Setters write the bid, tid, module and action into the
 * item, and each addKeyValue appends a typed name/value entry to its list. The command pair
 * defaults to the class constants and can be overridden with cmd and subcmd. Every step that
 * touches the report objects is wrapped in a try block that logs and swallows exceptions, so
 * chained calls keep returning this even when a step fails.
 */
package com.tencent.now.framework.report;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.lcs.BoboDataReporter;
import com.tencent.now.framework.channel.CsTask;

public class dcReportTask {
    protected static final int CommonCmd = 0x2100;
    protected static final int CommonSubCmd = 0x0000;
    protected static final String TAG = "DCdataReportTask";

    private CsTask mCsTask = null;
    //默认用这个cmd/subcmd(私有REPORT_DC满足不了的话，单独设置自定义cmd/subcmd)
    protected int cmd = CommonCmd;
    protected int subcmd = CommonSubCmd;

    protected String mVersion = "";

    protected BoboDataReporter.ReportData mRequest = null;
    /**
     * Collects the bid, tid, module, action and the appended values.
     */
    protected BoboDataReporter.ReportItem mReportItem = null;

    /**
     * If any construction step throws, the fields after it stay null or empty. Later setters then
     * hit an exception inside their own try block and only log it.
     */
    public dcReportTask() {
        //公有协议请求Cmd0x2100Subcmd0x0000
        try {
            mRequest = new BoboDataReporter.ReportData();
            mReportItem = new BoboDataReporter.ReportItem();
            mCsTask = new CsTask();
            mVersion = String.valueOf(DeviceUtils.getVersionCode());
        } catch (Exception x) {
            x.printStackTrace();
            LogUtil.e(TAG, x.getMessage());
        }
    }

    /**
     * 设置上报业务的bid
     *
     * @param bid 上报业务的bid
     * @return ReportTask 返回this
     */
    public dcReportTask setBid(String bid) {
        try {
            mReportItem.string_bid.set(bid);
        } catch (Exception x) {
            x.printStackTrace();
            LogUtil.e(TAG, x.getMessage());
        }

        return this;
    }

    /**
     * 设置主cmd
     *
     * @param cmd1 主Cmd
     * @return ReportTask 返回this
     */
    public dcReportTask cmd(int cmd1) {
        this.cmd = cmd1;

        return this;
    }

    /**
     * 设置子Cmd
     *
     * @param subcmd2 子Cmd
     * @return ReportTask 返回this
     */
    public dcReportTask subcmd(int subcmd2) {
        this.subcmd = subcmd2;

        return this;
    }

    /**
     * 设置统计点的Tid
     *
     * @param tid 统计点的Tid
     * @return ReportTask 返回this
     */
    public dcReportTask setTid(String tid) {
        try {
            mReportItem.string_tid.set(tid);
        } catch (Exception x) {
            x.printStackTrace();
            LogUtil.e(TAG, x.getMessage());
        }

        return this;
    }

    /**
     * 设置module
     *
     * @param module module
     * @return ReportTask 返回this
     */
    public dcReportTask setModule(String module) {
        try {
            mReportItem.string_module.set(module);
        } catch (Exception x) {
            x.printStackTrace();
            LogUtil.e(TAG, x.getMessage());
        }

        return this;
    }

    /**
     * 设置Action
     *
     * @param action Action
     * @return ReportTask 返回this
     */
    public dcReportTask setAction(String action) {
        try {
            mReportItem.string_action.set(action);
        } catch (Exception x) {
            x.printStackTrace();
            LogUtil.e(TAG, x.getMessage());
        }

        return this;
    }

    /**
     * 设置动态Key和Value（Int类型）
     *
     * @param key Key
     * @param val Value
     * @return ReportTask 返回this
     */
    public dcReportTask addKeyValue(String key, int val) {
        // Appends rather than replaces, so calling twice with the same key leaves two entries. Int
        // values fill uint_value with type tag 1.
        try {
            BoboDataReporter.ReportValue value = new BoboDataReporter.ReportValue();

            // Name, value and type tag are all set before the entry is added, so a failure partway
            // through adds nothing to the list.
            value.string_fieldName.set(key);
            value.uint_value.set(val);
            value.valueType.set(1);

            mReportItem.list_reportValue.add(value);
        } catch (Exception x) {
            x.printStackTrace();
            LogUtil.e(TAG, x.getMessage());
        }

        return this;
    }

    /**
     * 设置动态Key和Value（Double类型）
     *
     * @param key Key
     * @param val Value
     * @return ReportTask 返回this
     */
    public dcReportTask addKeyValue(String key, double val) {
        // Doubles fill double_value with type tag 3.
        try {
            BoboDataReporter.ReportValue value = new BoboDataReporter.ReportValue();

            value.string_fieldName.set(key);
            value.double_value.set(val);
            value.valueType.set(3);

            mReportItem.list_reportValue.add(value);
        } catch (Exception x) {
            x.printStackTrace();
            LogUtil.e(TAG, x.getMessage());
        }

        return this;
    }

    /**
     * 设置动态Key和Value（Long类型）
     *
     * @param key Key
     * @param val Value
     * @return ReportTask 返回this
     */
    public dcReportTask addKeyValue(String key, long val) {
        // Longs are converted to text and stored like strings, in string_value with tag 2, e.g.
        // 123L is sent as "123".
        try {
            BoboDataReporter.ReportValue value = new BoboDataReporter.ReportValue();

            value.string_fieldName.set(key);
            value.string_value.set(String.valueOf(val));
            value.valueType.set(2);

            mReportItem.list_reportValue.add(value);
        } catch (Exception x) {
            x.printStackTrace();
            LogUtil.e(TAG, x.getMessage());
        }

        return this;
    }

    /**
     * 设置动态Key和Value（String类型）
     *
     * @param key Key
     * @param val Value
     * @return ReportTask 返回this
     */
    public dcReportTask addKeyValue(String key, String val) {
        // Null becomes the empty string, unlike ReportTask, which writes "null". Ampersands in the
        // stored value become underscores, e.g. "a&b" is stored as "a_b".
        try {
            if (null == val) {
                val = "";
            }
            BoboDataReporter.ReportValue value = new BoboDataReporter.ReportValue();

            value.string_fieldName.set(key);
            value.string_value.set(val.replace("&", "_"));
            value.valueType.set(2);

            mReportItem.list_reportValue.add(value);

            // Logs the value before replacement, since the replaced string is only passed to the
            // field and not assigned back.
            LogUtil.i(TAG, " key= " + key + " value= " + val);
        } catch (Exception x) {
            x.printStackTrace();
            LogUtil.e(TAG, x.getMessage());
        }

        return this;
    }

    public void send() {
    }
}
