/*
 * Holds one user's remote config: a uid, a 64-bit long of on/off control bits, and a concurrent
 * map from business key to JSON object. Models are merged as new data arrives, queried by bit
 * index or key, and sent between processes as a Parcelable that flattens the map with Utils
 * helpers. When Constant.DEBUG is set, a bad bit index or a missing key throws; otherwise the
 * caller's default is returned.
 */
package com.tencent.csc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * <pre>
 * ConfigModel
 *
 * {
 *     "uid": "111",  // uid 标识用户
 *     "control_bits": [111101111110000000011111001111]  // 二进制字段, 用于控制开关
 *     "common_configs": { // 通用配置字段
 *         "business_a": {
 *             "a_config1" : "111",
 *             "a_config2" : "222",
 *         },
 *     },
 * }
 *
 * </pre>
 */

public class ConfigModel implements Parcelable, Cloneable {


    private long mUid;
    /**
     * A value of 0 means no bits are known: isEmpty treats it as empty, and getControlBit then
     * returns the caller's default.
     */
    private long mControlBits = 0;
    private ConcurrentHashMap<String, JSONObject> mCommonConfigMap;

    /**
     * Leaves the map null; the CREATOR and clone fill it in afterwards.
     */
    ConfigModel(long uid) {
        mUid = uid;
    }

    public ConfigModel(long uid, long controlBits, ConcurrentHashMap<String, JSONObject> commonConfigMap) {
        mUid = uid;
        mControlBits = controlBits;
        mCommonConfigMap = commonConfigMap;
    }


    public boolean isEmpty() {
        return mControlBits == 0 && (mCommonConfigMap == null || mCommonConfigMap.isEmpty());
    }

    /**
     * Folds newModel into this one only when the uids match; for a different uid the new model
     * replaces this one and is returned as is. Bits are taken from newModel only when they are
     * positive, so a new value of 0 keeps the old bits. Map entries from newModel overwrite those
     * with the same business key.
     */
    ConfigModel merge(ConfigModel newModel) {
        long uid = newModel.getUid();
        if (mUid != uid) {
            return newModel;
        }

        if (newModel.getControlBits() > 0) {
            mControlBits = newModel.getControlBits();
        }

        if (mCommonConfigMap == null) {
            // When this model has no map yet, it adopts newModel's map instance itself.
            mCommonConfigMap = (ConcurrentHashMap) newModel.getCommonConfigMap();
        } else {
            if (newModel.getCommonConfigMap() != null) {
                mCommonConfigMap.putAll(newModel.getCommonConfigMap());
            }
        }
        return this;
    }

    @Override
    protected ConfigModel clone() throws CloneNotSupportedException {
        // The result of super.clone() is discarded; the copy is built by hand and shares the same
        // map instance as this model.
        super.clone();
        ConfigModel clone = new ConfigModel(mUid);
        clone.setControlBits(mControlBits);
        clone.setCommonConfigMap(mCommonConfigMap);
        return clone;
    }


    /**
     * 判断某位的值
     *
     * @param index        二进制位
     * @param defaultValue 默认值
     * @return 结果
     */
    public boolean getControlBit(int index, boolean defaultValue) {
        // Valid indices are 0 to 62, so bit 63, the sign bit, is never read.
        if (index < 0 || index > 62) {
            if (Constant.DEBUG) {
                throw new IllegalArgumentException("index must in 0 to 62 not " + index);
            } else {
                return defaultValue;
            }
        }
        if (mControlBits == 0) {
            return defaultValue;
        }
        // Example: with mControlBits 5 (binary 101), index 2 gives (5 >> 2) & 1 = 1, so true, and
        // index 1 gives 0, so false.
        return (mControlBits >> index & 1) == 1;
    }

    /**
     * Works on a raw long such as one parsed from storage. Outside DEBUG a bad index returns null,
     * and callers map null to their own default.
     */
    static Boolean getControlBit(long controlBits, int index) {
        if (index < 0 || index > 62) {
            if (Constant.DEBUG) {
                throw new IllegalArgumentException("index must in 0 to 62 not " + index);
            } else {
                return null;
            }
        }
        return (controlBits >> index & 1) == 1;
    }


    /**
     * 根据Key获取通用配置
     *
     * @param key         通用配置Key
     * @param defaultConf 默认Json配置
     * @return 结果，如果通用配置不包含指定的Key，返回默认配置
     */
    public JSONObject getConfig(String key, JSONObject defaultConf) throws ConfigNotExistException {
        if (Constant.DEBUG && defaultConf == null) {
            throw new NullPointerException("Default config could not be Null");
        }
        // A missing map and a missing key are handled alike: they throw in DEBUG and return
        // defaultConf otherwise.
        if (mCommonConfigMap == null || !mCommonConfigMap.containsKey(key)) {
            if (Constant.DEBUG) {
                throw new ConfigNotExistException();
            } else {
                return defaultConf;
            }
        }
        return mCommonConfigMap.get(key);
    }

    /**
     * Requires the map to be set; returns the JSON text of the entry, or null when the key is
     * absent.
     */
    String getConfigString(String key) {
        return mCommonConfigMap.containsKey(key) ? mCommonConfigMap.get(key).toString() : null;
    }

    public Map<String, JSONObject> getCommonConfigMap() {
        return mCommonConfigMap;
    }

    void setCommonConfigMap(ConcurrentHashMap<String, JSONObject> commonConfigMap) {
        mCommonConfigMap = commonConfigMap;
    }

    public long getControlBits() {
        return mControlBits;
    }

    void setControlBits(long controlBits) {
        mControlBits = controlBits;
    }

    public long getUid() {
        return mUid;
    }

    @Override
    public String toString() {
        int mapSize = mCommonConfigMap != null ? mCommonConfigMap.size() : 0;
        StringBuilder keyBuilder = new StringBuilder();
        if (mCommonConfigMap != null) {
            for (String key : ((AbstractMap<String, JSONObject>) mCommonConfigMap).keySet()) {
                keyBuilder.append(key + "-->");
                keyBuilder.append(mCommonConfigMap.get(key).toString());
                keyBuilder.append("\r\n");
            }
        }

        // The string includes the identity hash, so separate instances with equal data can be told
        // apart in logs.
        return "[ConfigModel] hash " + hashCode() + " uid " + mUid + " bits " + mControlBits + " size " + mapSize + "    \r\n" + keyBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order uid, bits, map; createFromParcel must read in exactly this order.
        dest.writeLong(mUid);
        dest.writeLong(mControlBits);

        Utils.log(ConfigModel.class.getSimpleName(), "[config] [model] writeToParcel " + this);

        dest.writeMap(Utils.convertJsonConfigMap(mCommonConfigMap));
    }

    public static final Creator<ConfigModel> CREATOR = new Creator<ConfigModel>() {
        @Override
        public ConfigModel createFromParcel(Parcel in) {
            long uid = in.readLong();
            ConfigModel model = new ConfigModel(uid);
            long controlBits = in.readLong();
            model.setControlBits(controlBits);


            Utils.log(ConfigModel.class.getSimpleName(), "[config] [model] CREATOR createFromParcel " + model);

            // The map is read back with String values and rebuilt into JSON objects by
            // Utils.convertStringConfigMap.
            HashMap<String, String> readHashMap = in.readHashMap(getClass().getClassLoader());
            model.setCommonConfigMap(Utils.convertStringConfigMap(readHashMap));
            return model;
        }

        @Override
        public ConfigModel[] newArray(int size) {
            return new ConfigModel[size];
        }
    };


}
