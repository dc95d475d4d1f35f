/* Stand-in for the Tencent IM SDK: the local message store behind the ext.message classes. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public final class TIMLocalStore {
    private TIMLocalStore() {
    }

    public static void post(Runnable r) {
        TIMManager.post(r);
    }

    public static void setRead(TIMConversation c, TIMMessage last) {
        for (TIMMessage m : c.snapshot()) {
            m.read = true;
            if (m == last) {
                break;
            }
        }
    }

    public static long unread(TIMConversation c) {
        long n = 0;
        for (TIMMessage m : c.snapshot()) {
            if (!m.read) {
                n++;
            }
        }
        return n;
    }

    public static boolean isRead(TIMMessage m) {
        return m.read;
    }

    public static List<TIMMessage> older(TIMConversation c, int count, TIMMessage last) {
        List<TIMMessage> all = c.snapshot();
        int end = last == null ? all.size() : Math.max(all.indexOf(last), 0);
        List<TIMMessage> out = new ArrayList<>();
        for (int i = end - 1; i >= 0 && out.size() < count; i--) {
            out.add(all.get(i));
        }
        return out;
    }

    public static void clear(TIMConversation c) {
        synchronized (c.messages) {
            c.messages.clear();
        }
    }
}
