package com.tencent.falco.storage.impl;

/**
 * Names and SQLite column types for the classes the storage maps to tables.
 */
class DBUtils {
    /** The table of a class is its simple name. */
    static String getTableName(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    /** "name" gives "Name"; null or "" come back as they are. */
    static String capitalize(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    /** The SQLite type of a Java field type, by its class name. */
    static String getColumnType(String type) {
        switch (type) {
            case "int":
            case "long":
            case "short":
            case "byte":
            case "boolean":
            case "java.lang.Integer":
            case "java.lang.Long":
            case "java.lang.Short":
            case "java.lang.Byte":
            case "java.lang.Boolean":
            case "java.util.Date":
                return "INTEGER";
            case "float":
            case "double":
            case "java.lang.Float":
            case "java.lang.Double":
                return "REAL";
            case "[B":
                return "BLOB";
            default:
                return "TEXT";
        }
    }
}
