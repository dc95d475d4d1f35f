/*
 * Extends UniAttribute so PushCenter can read a stored value's raw bytes instead of a decoded
 * object.
 */
package com.tencent.account_customized.impl;

import com.i.a.a.UniAttribute;

import java.util.Iterator;
import java.util.Map;

public class UniAttributeForGetBuffer extends UniAttribute {
    private static final int headLength = 2;

    // Returns the first stored byte value for the key, without its head bytes
    public byte[] getRealByte(String k)
    {
        if (!_data.containsKey(k))
            return null;

        Map<String, byte[]> body = (Map) _data.get(k);
        Iterator iterator = body.entrySet().iterator();
        if(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();

            byte[] o = (byte[])entry.getValue();
            // Drops the headLength leading bytes, so a 10-byte stored value yields 8; a value
            // shorter than 2 bytes gives a negative array size and throws.
            byte[] realData = new byte[o.length - 2];

            System.arraycopy(o, headLength, realData, 0, o.length - 2);
            return realData;
        }
        return null;
    }

}
