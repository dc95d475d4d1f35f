package com.tencent.now.app.common.conditionsearch.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** One node of the address tree: a country (type 0), province (1), city (2) or district (3). */
public class BaseAddress {
    public String name;
    public String code;
    public int addressType;
    public String pinyinFirst = "";
    public final LinkedHashMap<String, BaseAddress> dataMap = new LinkedHashMap<String, BaseAddress>();

    public BaseAddress(String name, String code, int addressType) {
        this.name = name;
        this.code = code;
        this.addressType = addressType;
    }

    public void add(BaseAddress child) {
        dataMap.put(child.code, child);
    }

    /** The children in their stored order. */
    public ArrayList<BaseAddress> getDataList() {
        return new ArrayList<BaseAddress>(dataMap.values());
    }

    /** How many levels lie below this node (0 when it has no children). */
    public int getColumnNember() {
        int deepest = 0;
        for (BaseAddress child : dataMap.values()) {
            deepest = Math.max(deepest, child.getColumnNember());
        }
        return dataMap.isEmpty() ? 0 : deepest + 1;
    }
}
