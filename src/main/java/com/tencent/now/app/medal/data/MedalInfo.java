/*
 * Holds a user's level and medal list; copyFrom replaces both with a copy of another instance.
 */
package com.tencent.now.app.medal.data;

import java.util.ArrayList;
import java.util.List;

/** The medals one user wears, in the order the server gives them. */
public class MedalInfo {
    public List<MedalItem> medalItemList = new ArrayList<MedalItem>();
    public int level;

    /**
     * The list is always rebuilt, never shared. A null other leaves it empty with level 0, each
     * item is copied, and null items stay null slots.
     */
    public void copyFrom(MedalInfo other) {
        medalItemList = new ArrayList<MedalItem>();
        if (other == null) {
            level = 0;
            return;
        }
        level = other.level;
        if (other.medalItemList != null) {
            for (MedalItem item : other.medalItemList) {
                medalItemList.add(item == null ? null : item.copy());
            }
        }
    }

    @Override
    public String toString() {
        return "MedalInfo{level=" + level + ", medals=" + medalItemList + "}";
    }
}
