/*
 * Maps plain objects to SQLite rows by reflection: the table name is the class's simple name and
 * the columns are its public instance fields. db() makes the table the first time this instance
 * sees a class, add and queryALL convert field values to and from column values, and delete runs a
 * where clause either once or once per argument.
 */
package com.tencent.component.core.storage.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * IDBManager over a SQLiteOpenHelper. A class's table (named after the class) is created on first
 * use with a column per public instance field (long/int as INTEGER, String as TEXT, byte[] as
 * BLOB). Values always go in as parameters.
 */
public class DBManagerImpl implements IDBManager {

    private final SQLiteOpenHelper helper;
    /**
     * Holds the classes whose CREATE TABLE has already run through this instance. The set is not
     * shared, so each DBManagerImpl issues the statement once per class, and IF NOT EXISTS makes
     * the repeat harmless.
     */
    private final Set<Class<?>> created = new HashSet<>();

    public DBManagerImpl(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        // getFields includes inherited public fields; static ones are skipped so that constants
        // get no column.
        for (Field f : cls.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                fields.add(f);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        // boolean also maps to INTEGER, stored as 0 or 1; every type other than these and byte[]
        // becomes TEXT.
        if (type == long.class || type == int.class || type == boolean.class) {
            return "INTEGER";
        }
        return type == byte[].class ? "BLOB" : "TEXT";
    }

    private synchronized SQLiteDatabase db(Class<?> cls) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(cls)) {
            // For ReportDataTable this builds CREATE TABLE IF NOT EXISTS ReportDataTable
            // (time_stamp INTEGER, report_data BLOB, send_fail_sum INTEGER), with the columns in
            // getFields order. A table already on disk is left as it is.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(cls.getSimpleName()).append(" (");
            List<Field> fields = columns(cls);
            for (int i = 0; i < fields.size(); i++) {
                sql.append(i == 0 ? "" : ", ").append(fields.get(i).getName()).append(' ')
                        .append(sqlType(fields.get(i).getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    @Override
    public void add(Object row) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(row.getClass())) {
                Object v = f.get(row);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof byte[]) {
                    values.put(f.getName(), (byte[]) v);
                } else if (v instanceof Long || v instanceof Integer) {
                    // An Integer is widened to long; a field of any other type, such as a float
                    // 1.5f, is stored as its toString text "1.5".
                    values.put(f.getName(), ((Number) v).longValue());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db(row.getClass()).insert(row.getClass().getSimpleName(), null, values);
    }

    @Override
    public void addAll(List<?> rows) {
        for (Object row : rows) {
            add(row);
        }
    }

    @Override
    public <T> List<T> queryALL(Class<T> table, String selection, String[] selectionArgs, String groupBy,
                                String having, String orderBy, String limit) {
        List<T> out = new ArrayList<>();
        Cursor c = db(table).query(table.getSimpleName(), null, selection, selectionArgs, groupBy, having, orderBy, limit);
        try {
            while (c.moveToNext()) {
                // newInstance needs an accessible no-arg constructor. Its failure, like a failed
                // field access, surfaces as an IllegalStateException.
                T row = table.newInstance();
                for (Field f : columns(table)) {
                    int i = c.getColumnIndex(f.getName());
                    // A column missing from the result, or holding NULL, leaves the field at
                    // whatever the constructor set.
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> type = f.getType();
                    if (type == long.class) {
                        f.setLong(row, c.getLong(i));
                    } else if (type == int.class) {
                        f.setInt(row, c.getInt(i));
                    } else if (type == boolean.class) {
                        f.setBoolean(row, c.getInt(i) != 0);
                    } else if (type == byte[].class) {
                        f.set(row, c.getBlob(i));
                    } else {
                        f.set(row, c.getString(i));
                    }
                }
                out.add(row);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            // Closed in finally so the cursor is released even when building a row throws.
            c.close();
        }
        return out;
    }

    @Override
    public int delete(Class<?> table, String whereClause, String[] whereArgs) {
        if (whereArgs == null) {
            // With no arguments the clause runs once as given, and a null clause deletes every
            // row.
            return db(table).delete(table.getSimpleName(), whereClause, null);
        }
        // As falco's DBManagerImpl: the clause runs once per argument, binding one value each time.
        int deleted = 0;
        for (String arg : whereArgs) {
            // Counts add up across runs: arguments {"a", "b"} run the delete twice, and if each
            // run removes 3 rows the result is 6.
            deleted += db(table).delete(table.getSimpleName(), whereClause, new String[] {arg});
        }
        return deleted;
    }
}
