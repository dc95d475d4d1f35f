/*
 * Owns the SQLite database holding a key/value configuration table and a table generated from
 * ReportDataTable's fields. One SQLiteDatabase handle is shared and reference-counted under a
 * lock: openDB opens it for the first user and closeDB closes it when the last user leaves. put,
 * remove, get and clear each run one operation between those two calls. Schema version 8 drives
 * onUpgrade, which rebuilds the report table, and onDowngrade, which rebuilds the configuration
 * table; both discard the rebuilt table's rows.
 */
package com.tencent.falco.storage.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;

public class StorageDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "StorageDbHelper";
    static final int DATABASE_VERSION = 8;
    static final String TABLE_NAME = "app_data_table";
    private SQLiteDatabase mDB = null;
    /**
     * Counts openDB calls not yet balanced by closeDB; this count and mDB are changed only inside
     * mOpenCountLock.
     */
    private int mOpenCount = 0;
    private Object mOpenCountLock = new Object();

    /**
     * Indicates which ContentValue Key
     */
    public static final String KEY = "key";

    /**
     * Indicates which ContentValue Value
     */
    public static final String VALUE = "value";

    /**
     * Build an instance
     */
    public StorageDbHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQL errors are swallowed, so a failed create leaves the table missing without any
        // report.
        try {
            createTable(db);
            createTable(db, ReportDataTable.class);
        } catch (SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            // Only an upgrade crossing version 8 changes the schema. The report table is dropped
            // and rebuilt from the current fields, so its cached rows are lost while the
            // configuration table stays.
            if (oldVersion < 8 && newVersion >= 8) {
                dropTable(db, ReportDataTable.class);
                createTable(db, ReportDataTable.class);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        // Any downgrade replaces the configuration table, losing all its keys; the report table is
        // left as it is.
        try {
            dropTable(db);
            createTable(db);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Create a SQL statement and create a table to a corresponding class.
     */
    private static String getCreateTableSql(Class<?> clazz) {
        StringBuilder sb = new StringBuilder();
        String tableName = (DBUtils.getTableName(clazz));
        sb.append("create table ").append(tableName).append(" (");
        // For ReportDataTable this produces the id column followed by time_stamp, send_fail_sum
        // and report_data, with types from DBUtils.getColumnType. There is no IF NOT EXISTS, so
        // the table must not exist yet; onUpgrade drops it before recreating it.
        sb.append("id  INTEGER PRIMARY KEY AUTOINCREMENT, ");

        // Gets all the attributes of the class pointed to by Clazz.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            String fieldType = field.getType().getName();
            Log.v(TAG, "getCreateTableSql, fieldName = " + fieldName + ", fieldType = " + fieldType);
            /* ID is the primary key by default*/
            if (fieldName.equalsIgnoreCase("_id") || fieldName.equalsIgnoreCase("id")) {
                // do nothing;
            } else {
                sb.append(fieldName + " ").append(DBUtils.getColumnType(fieldType)).append(", ");
            }
        }
        // The id clause already ends in ", ", so the trim also works for a class with no other
        // fields.
        int len = sb.length();
        sb.replace(len - 2, len, ")"); // Replaces the trailing ", " with ")".
        return sb.toString();
    }

    /**
     * Creates table by class type;
     */
    static void createTable(SQLiteDatabase db, Class<?> clazz) {
        db.execSQL(getCreateTableSql(clazz));
    }

    /**
     * Drops the table mapped to the class if it exists, ignoring errors.
     */
    static void dropTable(SQLiteDatabase db, Class<?> clazz) {
        String tableName = DBUtils.getTableName(clazz);
        // Delete tables
        String sql = "DROP TABLE IF EXISTS " + tableName;
        try {
            db.execSQL(sql);
        } catch (Exception e) {
        }
    }

    /**
     * 创建配置数据库
     */
    static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run repeatedly; key is the primary key, so there is one row per
        // key.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + KEY + " VARCHAR PRIMARY KEY, "
                + VALUE + " BLOB)");
    }

    /**
     * delete table
     */
    static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public SQLiteDatabase openDB() {
        synchronized (mOpenCountLock) {
            // Only the first user opens the database. If getWritableDatabase fails, the error is
            // printed and null is returned, but the count still rises, so the caller must still
            // call closeDB.
            if (0 == mOpenCount && null == mDB) {
                try {
                    mDB = getWritableDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mOpenCount++;
        }

        return mDB;
    }

    public void closeDB() {
        synchronized (mOpenCountLock) {
            mOpenCount--;
            // Extra closes clamp the count at zero. With two nested opens, the first close leaves
            // the count at 1 and the database open; the second brings it to 0 and closes it.
            if (0 > mOpenCount) {
                mOpenCount = 0;
            }

            if (null != mDB && mDB.isOpen() && 0 == mOpenCount) {
                mDB.close();
                mDB = null;
            }
        }
    }

    /**
     * Stores the data in the configuration database.
     */
    public void put(String key, byte[] value) {
        openDB();
        try {
            ContentValues values = new ContentValues();
            values.put(KEY, key);
            values.put(VALUE, value);
            // replace inserts or overwrites the row for this key; failures, including a null
            // handle after a failed open, are swallowed.
            mDB.replace(TABLE_NAME, null, values);
        } catch (Exception e) {

        } finally {
            closeDB();
        }
    }

    /**
     * Deletes the record that corresponds to the key.
     */
    public void remove(String key) {
        openDB();
        try {
            mDB.delete(TABLE_NAME, KEY + "=?", new String[] {key});
        } catch (Exception e) {
        } finally {
            closeDB();
        }
    }

    /**
     * Gets the data corresponding to the key.
     */
    public byte[] get(String key) {
        if (null == key) {
            return null;
        }
        Cursor cursor = null;
        byte[] ret = null;
        openDB();
        try {
            cursor = mDB.query(TABLE_NAME, new String[] {KEY, VALUE}, KEY + "=?", new String[] {key},
                    null, null, null, null);
            // key is the primary key, so at most one row matches, and column 1 is VALUE. Null is
            // returned when the key is absent or the query fails.
            if (cursor.moveToNext()) {
                ret = cursor.getBlob(1);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            closeDB();
        }
        return ret;
    }

    /**
     * Clears the configuration table.
     */

    public void clear() {
        openDB();
        try {
            // Drop and create run in one transaction, so a failure leaves the old table and its
            // rows in place.
            mDB.beginTransaction();
            try {
                dropTable(mDB);
                createTable(mDB);
                mDB.setTransactionSuccessful();
            } finally {
                mDB.endTransaction();
            }
        } catch (Exception e) {
        } finally {
            closeDB();
        }
    }
}
