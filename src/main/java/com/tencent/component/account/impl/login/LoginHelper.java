/*
 * Scans a length-prefixed key/value buffer for the entry keyed pic_reason and returns its value as
 * text, or null if no such entry is found.
 */
package com.tencent.component.account.impl.login;

import oicq.wlogin_sdk.tools.util;

public class LoginHelper
{
  // Layout: int32 entry count, then per entry an int8 key length, the key,
  // an int32 value length and the value.
  public static String getImagePrompt(byte[] data)
  {
    if (data != null && data.length > 3)
    {
      int count = util.buf_to_int32(data, 0);
      // Entries begin right after the 4-byte count.
      int offset = 4;
      for (int index = 0; index < count; index++)
      {
        int keyStart = offset + 1;
        // Each bound check stops the scan at the first entry that would run past the end. For
        // example, a 10-byte buffer with count 1 and a key length of 8 needs 5+8=13 bytes, so the
        // loop breaks and null is returned.
        if (data.length < keyStart)
          break;
        int keyLength = util.buf_to_int8(data, offset);
        int valueLengthStart = keyStart + keyLength;
        if (data.length < valueLengthStart)
          break;
        // Both key and value are decoded with the platform default charset.
        String key = new String(data, keyStart, keyLength);
        if (data.length < valueLengthStart + 4)
          break;
        int valueLength = util.buf_to_int32(data, valueLengthStart);
        int valueStart = valueLengthStart + 4;
        // Advances past the value to the start of the next entry.
        offset = valueStart + valueLength;
        if (data.length < offset)
          break;
        String value = new String(data, valueStart, valueLength);
        // Every entry read is logged, including entries that come before the match.
        util.LOGI("key_data:" + key + " value:" + value);
        if (key.equals("pic_reason"))
          return value;
      }
    }
    return null;
  }
}
