/*
 * One report event: header fields read from a Bundle with defaults, plus every Bundle entry turned
 * into a string field/value pair. ReportCenter builds it and calls addValues with the same Bundle;
 * ReportCacheCenter later calls packItem to add it to a packet.
 */
package com.tencent.lcs.module.report;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportItem
{
    public String bid;
    public String tid;

    public String oper;
    public String module;
    public String action;

    public int    netType;

    private List<ReportValue> values = new ArrayList<ReportValue>();

    /**
     * A default applies when a key is missing or holds no String: oper becomes "AndLcs6", module
     * "m", action "a", and bid and tid take the passed defaults.
     */
    public ReportItem(Bundle map, String defaultBid, String defaultTid, int reportNetType)
    {
        bid = map.getString(ReportConst.KEY_BID, defaultBid);
        tid = map.getString(ReportConst.KEY_TID, defaultTid);
        
        oper = map.getString(ReportConst.KEY_OPER, "AndLcs6");
        module = map.getString(ReportConst.KEY_MODULE, "m");
        action = map.getString(ReportConst.KEY_ACTION, "a");

        netType = reportNetType;
    }

    /**
     * True only when both own fields are set and equal the arguments exactly; a null argument
     * never matches.
     */
    public boolean match(String bid, String tid)
    {
        if (this.bid == null || this.tid == null)
        {
            return false;
        }

        if (!this.bid.equals(bid) || !this.tid.equals(tid))
        {
            return false;
        }

        return true;
    }

    /**
     * Every entry becomes a value, header keys included, so keys such as bid or module appear both
     * as item fields and as values. Strings are kept, and numbers and booleans become text
     * (Integer 3 gives "3"). A null or any other type, such as an array, gives an empty string.
     */
    public void addValues(Bundle extras)
    {
        for (String key : extras.keySet())
        {
            ReportValue value = new ReportValue();
            value.field = key;
            Object obj = extras.get(key);

            if (obj instanceof String)
            {
                value.value = extras.getString(key);
            }
            else if (obj instanceof Long)
            {
                value.value = String.valueOf(extras.getLong(key));
            }
            else if (obj instanceof Integer)
            {
                value.value = String.valueOf(extras.getInt(key));
            }
            else if (obj instanceof Float)
            {
                value.value = String.valueOf(extras.getFloat(key));
            }
            else if (obj instanceof Double)
            {
                value.value = String.valueOf(extras.getDouble(key));
            }
            else if (obj instanceof Boolean)
            {
                value.value = String.valueOf(extras.getBoolean(key));
            }
            else
            {
                value.value = "";
            }
            
            if (value.value == null)
            {
                value.value = "";
            }

            values.add(value);
        }
    }

    class ReportValue
    {
        public String field;
        public String value;

        public com.tencent.lcs.BoboDataReporter.ReportValue packValue()
        {
            com.tencent.lcs.BoboDataReporter.ReportValue packValue = new com.tencent.lcs.BoboDataReporter.ReportValue();

            packValue.string_fieldName.set(field);

            packValue.string_value.set(value);
            // Every value gets type 2, whatever type it had in the Bundle.
            packValue.valueType.set(2);

            return packValue;
        }
    }

    /**
     * Copies the header fields and all values, in insertion order, into a new message; the item
     * itself is not changed.
     */
    public com.tencent.lcs.BoboDataReporter.ReportItem packItem()
    {
        com.tencent.lcs.BoboDataReporter.ReportItem packItem = new com.tencent.lcs.BoboDataReporter.ReportItem();

        packItem.networkType.set(netType);
        packItem.string_bid.set(bid);
        packItem.string_tid.set(tid);
        packItem.string_opername.set(oper);
        packItem.string_module.set(module);
        packItem.string_action.set(action);

        for (ReportValue value : values)
        {
            packItem.list_reportValue.add(value.packValue());
        }

        return packItem;
    }

    /**
     * An empty bid logs every item; otherwise only items with exactly that bid are logged. bid
     * must not be null.
     */
    public void print(String bid)
    {
        if(bid.equals("") || this.bid.equals(bid))
        {
            String s = "\nbid:" + this.bid + "\ntid:"+ tid + "\nmodule:" + module + "\naction:" + action;
            for (ReportValue v : values)
            {
                s += "\n" + v.field + ":"+ v.value;
            }
            LogUtil.d("lcs_report_log", s);
        }
    }

}
