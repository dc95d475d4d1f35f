/*
 * Reads a byte-array attribute in its raw form; PushCenter uses it to pull the "buffer" value out
 * of a decoded push.
 */
package com.tencent.component.account.impl.push;

import com.i.a.a.UniAttribute;

import java.util.Iterator;
import java.util.Map;

public class UniAttributeForGetBuffer extends UniAttribute {

    // bytearray格式的值带有2字节头部，需要去掉
    private static final int headLength = 2;

    /**
     * Returns the first entry stored under the key, minus its two header bytes. A 10-byte value
     * gives the 8 bytes from index 2. It returns null when the key is absent or has no entries,
     * and expects the value to be at least two bytes long.
     */
    public byte[] getRealByte(String key) {
        if (!_data.containsKey(key)) {
            return null;
        }
        Iterator<Map.Entry<String, byte[]>> iter = _data.get(key).entrySet().iterator();
        if (iter.hasNext()) {
            Map.Entry<String, byte[]> entry = iter.next();
            byte[] tmpData = entry.getValue();
            byte[] realdata = new byte[tmpData.length - headLength];
            System.arraycopy(tmpData, headLength, realdata, 0, tmpData.length - headLength);
            return realdata;
        }

        return null;
    }
}
