/*
 * Persists config models in SQLite with one table per uid, named "uid_" plus the uid, holding
 * key/value rows. Control bits are stored as a decimal string under a reserved key, and every
 * other config is stored as JSON text. insertOrUpdate writes a model inside a single transaction
 * and also caches it. queryConfig and queryConfigModel answer from that cache first; otherwise
 * they read the table of the uid saved in preferences under "last_uid". Each of these methods is
 * synchronized on the helper and closes the database before returning.
 */
package com.tencent.csc;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按uid分表存储配置数据的数据库。
 */
class ConfigDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "ConfigDbHelper";

    private static final String DATABASE_ONLINE = "config.db";

    private static final String DATABASE_TEST_ENV = "config_test.db";

    /**
     * This static field is evaluated once, when the class is initialized. Constant.TEST_ENV must
     * therefore already be set, as ConfigCenter.init does; changing it later does not switch the
     * database file.
     */
    private static final String DATABASE_NAME = Constant.TEST_ENV ?
            DATABASE_TEST_ENV : DATABASE_ONLINE;

    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME_PREFIX = "uid_";

    private static final String COLUMN_COMMON_ID = "_id";

    private static final String COLUMN_COMMON_KEY = "key";

    private static final String COLUMN_COMMON_VALUE = "value";

    // for save controlBits
    private static final String KEY_SPECIAL_CONTROL_BITS = "__special__control__bits__";

    private static final String SQL_CLEAR_CONFIG_TABLE = "delete from %s ";

    /**
     * The key column has no unique constraint; keys stay unique only because every write goes
     * through SQL_INSERT_OR_UPDATE.
     */
    private static final String SQL_CREATE_TABLE_IF_NOT_EXIST = "create table if not exists %s (" + COLUMN_COMMON_ID + " integer primary key autoincrement, " + COLUMN_COMMON_KEY + " text not null, " + COLUMN_COMMON_VALUE + " text not " + "null);";

    private static final String SQL_INSERT = "insert into %s (" + COLUMN_COMMON_KEY + "," + COLUMN_COMMON_VALUE + ") values(?,?)";

    /**
     * The subselect finds the _id of an existing row with the same key. If there is one, "insert
     * or replace" overwrites that row in place. If there is none, _id is null and SQLite assigns a
     * new one. The bound parameters are the lookup key, the key and the value. Example: if key "a"
     * sits at _id 3, writing "a" again replaces row 3.
     */
    private static final String SQL_INSERT_OR_UPDATE = "insert or replace into %s (" + COLUMN_COMMON_ID + "," + COLUMN_COMMON_KEY + "," + COLUMN_COMMON_VALUE + ") values ((select " + COLUMN_COMMON_ID + " from %s where " + COLUMN_COMMON_KEY + " = ?), ?, ?)";

    // 表名不能作为绑定参数，需格式化进语句
    private static final String SQL_QUERY_VALUE_BY_KEY = "select * from %s where " + COLUMN_COMMON_KEY + "=?";

    /**
     * Holds the last model written or read. Every access happens inside a synchronized method.
     */
    private ConfigModel mCacheModel = null;

    ConfigDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Deletes both the test and the online database files, whichever environment is current.
     */
    static void deleteDatabase() {
        Constant.CONTEXT.deleteDatabase(DATABASE_TEST_ENV);
        Utils.log(TAG, "[config] [db] deleteDatabase " + DATABASE_TEST_ENV);
        Constant.CONTEXT.deleteDatabase(DATABASE_ONLINE);
        Utils.log(TAG, "[config] [db] deleteDatabase " + DATABASE_ONLINE);
    }

    synchronized void insertOrUpdate(ConfigModel model) {
        if (model == null) {
            return;
        }
        Utils.log(TAG, "[config] [db] insertOrUpdate start " + model);
        // The cache is updated before the write, so later queries in this process return this
        // model even if the database write then fails or is skipped.
        mCacheModel = model;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            if (db == null || !db.isOpen() || db.isReadOnly()) {
                return;
            }
            // Stored as a decimal string; queryConfigModel parses it back with Long.valueOf.
            String controlBits = String.valueOf(model.getControlBits());
            Map<String, String> configs = Utils.convertJsonConfigMap(model.getCommonConfigMap());
            String tableName = TABLE_NAME_PREFIX + model.getUid();
            // If anything throws before setTransactionSuccessful, endTransaction in finally rolls
            // back every row of this call, so a model is never half written.
            db.beginTransaction();
            // table 按uid区分
            db.execSQL(String.format(SQL_CREATE_TABLE_IF_NOT_EXIST, tableName));
            // One compiled statement is reused for every row by rebinding all three parameters
            // each time.
            SQLiteStatement insertStatement = db.compileStatement(String.format(SQL_INSERT_OR_UPDATE, tableName, tableName));
            // insert or update controlBits
            insertStatement.bindString(1, KEY_SPECIAL_CONTROL_BITS);
            insertStatement.bindString(2, KEY_SPECIAL_CONTROL_BITS);
            insertStatement.bindString(3, controlBits);
            // executeInsert returns -1 when the row could not be written. That failure is only
            // logged, and the remaining keys are still written.
            long rowIds = insertStatement.executeInsert();
            if (rowIds < 0) {
                Utils.log(TAG, "[config] [db] insert key : " + KEY_SPECIAL_CONTROL_BITS + " value : " + controlBits);
            }
            // insert or update common config
            if (configs != null) {
                Iterator<Map.Entry<String, String>> iterator = configs.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    insertStatement.bindString(1, key);
                    insertStatement.bindString(2, key);
                    insertStatement.bindString(3, value);
                    long rId = insertStatement.executeInsert();
                    if (rId < 0) {
                        Utils.log(TAG, "[config] [db] insert key : " + key + " value : " + value);
                    }
                }
            }
            db.setTransactionSuccessful();
            Utils.log(TAG, "[config] [db] insertOrUpdate success " + model);
        } catch (Exception e) {
            Utils.log(TAG, "[config] [db] insertOrUpdate fail " + e);
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    synchronized String queryConfig(String key) {
        // A cache hit returns immediately. A null from the cache, meaning the key is absent there,
        // falls through to the database.
        if (mCacheModel != null) {
            String config = mCacheModel.getConfigString(key);
            if (config != null) {
                return config;
            }
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String result = null;
        try {
            db = getReadableDatabase();
            // Reads only the table of the last stored uid. A missing or non-positive uid means
            // there is no table to read, and the method returns null.
            long userId = Utils.getSPLong("last_uid", -1);
            if (db != null && db.isOpen() && userId > 0) {
                String tableName = TABLE_NAME_PREFIX + userId;
                cursor = db.rawQuery(String.format(SQL_QUERY_VALUE_BY_KEY, tableName), new String[] {
                        key
                });
            } else {
                return result;
            }
            if (cursor == null) {
                return result;
            }
            int keyIndex = cursor.getColumnIndex(COLUMN_COMMON_KEY);
            int valueIndex = cursor.getColumnIndex(COLUMN_COMMON_VALUE);
            // The query already filters by key; the loop returns the value of the first row whose
            // key matches, or null if no row does.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String rowKey = cursor.getString(keyIndex);
                String value = cursor.getString(valueIndex);
                if (key.equals(rowKey)) {
                    result = value;
                    break;
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    synchronized ConfigModel queryConfigModel() {
        Utils.log(TAG, "[config] [db] queryConfigModel start");
        // Callers get a clone of the cache so that changes they make do not alter it. Only if
        // cloning is unsupported is the shared instance returned.
        if (mCacheModel != null) {
            try {
                Utils.log(TAG, "[config] [db] queryConfigModel [cache] success " + mCacheModel);
                return mCacheModel.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return mCacheModel;
        }
        SQLiteDatabase db = null;
        // 只读取最近一次登录uid的配置
        long userId = Utils.getSPLong("last_uid", -1);
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            if (db != null && db.isOpen() && userId > 0) {
                String tableName = TABLE_NAME_PREFIX + userId;
                // table 不存在, 需要创建
                if (!isTableExists(db, tableName)) {
                    Utils.log(TAG, "[config] table not exist and created " + tableName);
                    db.execSQL(String.format(SQL_CREATE_TABLE_IF_NOT_EXIST, tableName));
                } else {
                    ConfigModel model = new ConfigModel(userId);
                    cursor = db.query(tableName, new String[] {
                            COLUMN_COMMON_KEY, COLUMN_COMMON_VALUE
                    }, null, null, null, null, null);
                    if (cursor == null) {
                        return null;
                    }
                    ConcurrentHashMap<String, JSONObject> configMap = new ConcurrentHashMap<String,
                            JSONObject>(50);
                    int keyIndex = cursor.getColumnIndex(COLUMN_COMMON_KEY);
                    int valueIndex = cursor.getColumnIndex(COLUMN_COMMON_VALUE);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String key = cursor.getString(keyIndex);
                        String value = cursor.getString(valueIndex);
                        // controlBits 存在特殊KEY下，其余为json配置
                        if (KEY_SPECIAL_CONTROL_BITS.equals(key) & !TextUtils.isEmpty(value)) {
                            model.setControlBits(Long.valueOf(value));
                        } else {
                            JSONObject json;
                            try {
                                json = new JSONObject(value);
                                configMap.put(key, json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        cursor.moveToNext();
                    }
                    model.setCommonConfigMap(configMap);
                    Utils.log(TAG, "[config] [db] queryConfigModel success " + model);
                    // The freshly read model becomes the cache and is returned directly; later
                    // calls receive clones of it.
                    mCacheModel = model;
                    return mCacheModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any database or parse failure yields null instead of a partial model.
            return null;
        } finally {
            if (db != null) {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 判断某张表是否存在
     *
     * @param db 数据库链接
     * @param tableName 表名
     * @return 是否存在
     */
    private boolean isTableExists(SQLiteDatabase db, String tableName) {
        boolean result = false;
        // The table name is matched against sqlite_master, and a count above zero means the table
        // exists.
        String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName
                + "'";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                //存在, 读取
                if (cursor.getCount() > 0) {
                    result = true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. It creates a table only for a
        // positive last_uid; tables for other uids are created later by insertOrUpdate or
        // queryConfigModel.
        long userId = Utils.getSPLong("last_uid", -1);
        if (userId > 0) {
            String tableName = TABLE_NAME_PREFIX + userId;
            db.execSQL(String.format(SQL_CREATE_TABLE_IF_NOT_EXIST, tableName));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DATABASE_VERSION is 1 and this only logs, so no schema migration takes place.
        Utils.log(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
    }

}
