/*
 * Describes one permission by name, level, tip text and required flag. Equality and hashCode use
 * the name only, so sets and maps treat wrappers with the same name as one entry. isShow returns
 * true for required permissions. Otherwise it returns true once per name, remembered in
 * StorageCenter.
 */
package com.tencent.now.util.permission;

import com.tencent.component.core.storage.StorageCenter;

public class PermissionWrapper {

    /**
     * 权限对应的字符串
     */
    private String name;
    private int level;
    /**
     * 权限说明
     */
    private String tip;

    /**
     * 该权限是否是申请的权限
     */
    private boolean isRequired = true;

    /**
     * This constructor leaves level at 0 and tip null, and keeps required set to true.
     */
    public PermissionWrapper (String name) {
        this.name = name;
    }

    public PermissionWrapper (String name, int level, String tip, boolean isRequired) {
        this.name = name;
        this.level = level;
        this.tip = tip;
        this.isRequired = isRequired;
    }

    public PermissionWrapper (String name, int level, String tip) {
        this(name, level, tip, true);
    }

    public String getName () {
        return name;
    }

    public int getLevel () {
        return level;
    }

    public String getTip () {
        return tip;
    }

    public boolean isRequired () {
        return isRequired;
    }

    public boolean isShow () {
        if (isRequired) {
            return true;
        }

        // The name itself is the storage key: the first call reads the default true and stores
        // false, so later calls return false.
        boolean value = StorageCenter.getBoolean(name, true);
        if (value) {
            StorageCenter.putBoolean(name, false);
        }

        return value;
    }

    @Override
    public int hashCode () {
        return name.hashCode();
    }

    @Override
    public boolean equals (Object o) {
        if (!(o instanceof PermissionWrapper)) {
            return false;
        }

        if (o == this) {
            return true;
        }

        return name.equals(((PermissionWrapper) o).name);
    }
}
