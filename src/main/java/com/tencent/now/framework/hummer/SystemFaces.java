package com.tencent.now.framework.hummer;

import com.tencent.afwrapper.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The built-in faces of the chat format. A face travels as its index (one byte, see SysFaceElement)
 * and is written in text as "[:name:]". One set serves every type.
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
            "微笑", "大笑", "害羞", "哭", "生气", "惊讶", "酷", "爱心", "赞", "再见"
    };
    private static final int[] RES_IDS = {
            R.drawable.sysface_0, R.drawable.sysface_1, R.drawable.sysface_2, R.drawable.sysface_3,
            R.drawable.sysface_4, R.drawable.sysface_5, R.drawable.sysface_6, R.drawable.sysface_7,
            R.drawable.sysface_8, R.drawable.sysface_9
    };

    private static List<SFItem> sFaces;

    public static synchronized List<SFItem> getAllSystemFaces(int type) {
        if (sFaces == null) {
            List<SFItem> faces = new ArrayList<>();
            for (int i = 0; i < NAMES.length; i++) {
                faces.add(new SFItem(i, NAMES[i], RES_IDS[i]));
            }
            sFaces = Collections.unmodifiableList(faces);
        }
        return sFaces;
    }

    public static int getTotalFaceNum(int type) {
        return getAllSystemFaces(type).size();
    }

    /** The face's index, or -1 when no face has that name. */
    public static int findIndexByName(String name, int type) {
        for (SFItem item : getAllSystemFaces(type)) {
            if (item.name.equals(name)) {
                return item.index;
            }
        }
        return -1;
    }

    /** The face's name, or null for an unknown index. */
    public static String findNameByIndex(int index) {
        SFItem item = find(index);
        return item == null ? null : item.name;
    }

    /** The face's drawable, or -1 for an unknown index. */
    public static int findIdByIndex(int index) {
        SFItem item = find(index);
        return item == null ? -1 : item.resId;
    }

    private static SFItem find(int index) {
        List<SFItem> faces = getAllSystemFaces(0);
        return index >= 0 && index < faces.size() ? faces.get(index) : null;
    }
}
