package com.tencent.now.framework.hummer;

import com.tencent.afwrapper.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The table of system faces. A face is written in chat text as "[:name:]" and sent as its index
 * (SysFaceElement); each has a drawable. Every face type shows the same table.
 */
public class SystemFaces {

    public static class SFItem {
        public final int index;
        public final String name;
        public final int resId;

        SFItem(int index, String name, int resId) {
            this.index = index;
            this.name = name;
            this.resId = resId;
        }
    }

    private static final String[] NAMES = {
            "smile", "laugh", "cry", "love", "wow", "cool", "sleepy", "ok"};
    private static final int[] RES = {
            R.drawable.sysface_0, R.drawable.sysface_1, R.drawable.sysface_2, R.drawable.sysface_3,
            R.drawable.sysface_4, R.drawable.sysface_5, R.drawable.sysface_6, R.drawable.sysface_7};

    private static List<SFItem> sFaces;

    private static synchronized List<SFItem> faces() {
        if (sFaces == null) {
            List<SFItem> list = new ArrayList<>();
            for (int i = 0; i < NAMES.length; i++) {
                list.add(new SFItem(i, NAMES[i], RES[i]));
            }
            sFaces = Collections.unmodifiableList(list);
        }
        return sFaces;
    }

    public static List<SFItem> getAllSystemFaces(int type) {
        return faces();
    }

    public static int getTotalFaceNum(int type) {
        return faces().size();
    }

    /** The index of the face named name, or -1. */
    public static int findIndexByName(String name, int type) {
        for (SFItem item : faces()) {
            if (item.name.equals(name)) {
                return item.index;
            }
        }
        return -1;
    }

    /** The name of the face at index, or null. */
    public static String findNameByIndex(int index) {
        return index >= 0 && index < faces().size() ? faces().get(index).name : null;
    }

    /** The drawable of the face at index, or -1. */
    public static int findIdByIndex(int index) {
        return index >= 0 && index < faces().size() ? faces().get(index).resId : -1;
    }
}
