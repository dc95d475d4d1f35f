/* Stand-in for the QQ wtlogin SDK: one local ticket. */
package oicq.wlogin_sdk.request;

import java.util.HashMap;
import java.util.Map;

public class Ticket {
    public byte[] _sig;
    public byte[] _sig_key;
    /** Seconds since the epoch. */
    public long _create_time;
    public Map<String, byte[]> _pskey_map = new HashMap<>();
}
