/*
 * Maps flat objects to SQLite rows by reflection over their declared fields, using one table per
 * class named by DBUtils.getTableName. Inserts fill a ContentValues through its matching put
 * overload for each field except id or _id, storing char as a string and Date as epoch
 * milliseconds. Queries reverse this: they read each column with a Cursor getter chosen from the
 * field type and pass the converted value to the field's setter. Each operation brackets its work
 * with openDB and closeDB on the shared StorageDbHelper, whose reference count decides when the
 * connection really closes.
 */
package com.tencent.falco.storage.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reflection-based add, delete and query operations for flat objects whose fields are primitives,
 * boxed types, String, Date or byte[]. Nested object fields are not supported; serialize such
 * objects and store them as a BLOB instead.
 */
public class DBManagerImpl implements IDBManager {
    /**
     * May be null, in which case operations return false or null, or do nothing.
     */
    private StorageDbHelper mDBHelper;

    public DBManagerImpl(StorageDbHelper dbHelper) {
        mDBHelper = dbHelper;
    }

    /**
     * The helper counts this open even when it gets no database, so each call needs a matching
     * closeDB.
     */
    private SQLiteDatabase openDB() {
        if (mDBHelper == null) {
            return null;
        }

        return mDBHelper.openDB();
    }

    private void closeDB() {
        if (mDBHelper != null) {
            mDBHelper.closeDB();
        }
    }

    /**
     * Inserts in one transaction and stops at the first failing element. Returns true only when
     * each element was inserted, so an empty list gives true and a null list gives false. The
     * outer finally releases the connection on every path, early returns included.
     */
    @Override
    public <T> boolean addAll(ArrayList<T> list) {
        // get db to use;
        try {
            SQLiteDatabase db = openDB();
            if (db == null) {
                return false;
            }
            if (null == list) {
                return false;
            }
            db.beginTransaction();
            boolean allInserted = true;
            try {
                for (Object value : list) {
                    boolean result = insertToDB(db, value);
                    if (!result) {
                        allInserted = false;
                        break;
                    }
                }
                // Also runs after a break, so rows inserted before the failing one are committed
                // while the method reports false.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            return allInserted;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return false;
    }

    @Override
    public <T> boolean add(T bean) {
        SQLiteDatabase db = openDB();
        if (db == null) {
            return false;
        }
        boolean result = insertToDB(db, bean);
        closeDB();
        return result;
    }

    /**
     * A rejected insert returns -1 and a full disk throws SQLiteFullException; both give false.
     */
    private boolean insertToDB(SQLiteDatabase db, Object bean) {
        Class<?> clazz = bean.getClass();
        ContentValues values = getInsertSql(bean);
        long id;
        try {
            id = db.insert(DBUtils.getTableName(clazz), null, values);
        } catch (SQLiteFullException ex) {
            return false;
        }

        if (id < 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only fields declared by the bean's own class are written. id and _id, matched ignoring case,
     * are skipped because the created table generates its own autoincrement id.
     */
    private ContentValues getInsertSql(Object bean) {
        Class<?> clazz = bean.getClass();
        Field[] fields = clazz.getDeclaredFields();
        ContentValues contentValues = new ContentValues();
        for (Field field : fields) {
            // Regardless of Private modification, set accessible true;
            field.setAccessible(true);
            String fieldName = field.getName();

            // set value of fields mapping to table, skipping the primary key;
            if (!fieldName.equalsIgnoreCase("id") && !fieldName.equalsIgnoreCase("_id")) {
                putValues(contentValues, field, bean);
            }
        }

        return contentValues;
    }

    /**
     * A reflection failure is only printed, so that field is left out and the row is inserted
     * without it.
     */
    private void putValues(ContentValues contentValues, Field field, Object bean) {
        Class<?> clazz = contentValues.getClass();
        try {
            Object[] params = new Object[2];
            params[0] = field.getName();
            params[1] = field.get(bean);

            // getParameterTypes runs before invoke and may rewrite params[1] with a converted
            // value, so this order matters.
            Method declaredMethod = clazz.getDeclaredMethod("put", getParameterTypes(field, field.get(bean),
                    params));
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(contentValues, params);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the put signature and converts params[1] in place. char or Character becomes
     * put(String, String), e.g. 'x' to "x"; a primitive uses its boxed class, e.g. int 5 to
     * put(String, Integer). Date becomes put(String, Long) with epoch milliseconds, a null Date
     * staying null; other types such as String or byte[] use their declared type.
     */
    private Class<?>[] getParameterTypes(Field field, Object o, Object[] params) {
        Class<?>[] classes;
        if (isCharType(field)) {
            // char values are stored as String
            params[1] = String.valueOf(o);
            classes = new Class[] {String.class, String.class};
        } else {
            if (field.getType().isPrimitive()) { // Primitive type, use the corresponding boxed class
                classes = new Class[] {String.class, getObjectType(field.getType())};
            } else if ("java.util.Date".equals(field.getType().getName())) {
                params[1] = o == null ? null : ((Date) o).getTime();
                classes = new Class[] {
                        String.class, Long.class
                };
            } else {
                classes = new Class[] {
                        String.class, field.getType()
                };
            }
        }

        return classes;
    }

    private boolean isCharType(Field field) {
        return field.getType().getName().equals("char") || (field.getType().getName().endsWith("Character"));
    }

    /*
     * Convert the basic data type into a corresponding box class: int → Integer, float → Float...
     */
    private Class<?> getObjectType(Class<?> priClazz) {
        // Returns null for non-primitive input and for byte or void, which have no branch.
        if (priClazz != null && priClazz.isPrimitive()) {
            String typeName = priClazz.getName();
            if ("int".equals(typeName)) {
                return Integer.class;
            }

            if ("short".equals(typeName)) {
                return Short.class;
            }

            if ("long".equals(typeName)) {
                return Long.class;
            }

            if ("float".equals(typeName)) {
                return Float.class;
            }

            if ("double".equals(typeName)) {
                return Double.class;
            }

            if ("boolean".equals(typeName)) {
                return Boolean.class;
            }

            if ("char".equals(typeName)) {
                return Character.class;
            }
        }
        return null;
    }

    @Override
    public <T> void deleteById(Class<T> clazz, long id) {
    }

    /**
     * A delete without a where clause empties the class's table but keeps the table itself.
     */
    @Override
    public <T> void deleteALL(Class<T> clazz) {
        if (clazz == null) {
            return;
        }

        SQLiteDatabase db = openDB();
        if (db == null) {
            return;
        }
        // delete all form table;
        String tableName = DBUtils.getTableName(clazz);
        db.delete(tableName, null, null);
        closeDB();
    }

    /**
     * Runs one delete per whereArgs element, binding it as the only argument, so whereClause takes
     * a single placeholder; e.g. "time_stamp=?" with {"1","2"} removes rows stamped 1, then 2. A
     * null array runs the clause once without arguments, while an empty array deletes nothing. The
     * deletes share a transaction, so an exception rolls all of them back and is only printed.
     */
    @Override
    public <T> void delete(Class<T> clazz, String whereClause, String[] whereArgs) {
        if (clazz == null) {
            return;
        }
        SQLiteDatabase db = openDB();
        if (db == null) {
            return;
        }
        String tableName = DBUtils.getTableName(clazz);
        int whereArgs_length = whereArgs == null ? 0 : whereArgs.length;
        db.beginTransaction();
        try {
            if (whereArgs == null) {
                db.delete(tableName, whereClause, null);
            }
            for (int i = 0; i < whereArgs_length; i++) {
                db.delete(tableName, whereClause, new String[] {whereArgs[i]});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            closeDB();
        }
    }

    /**
     * Returns null for a null class or missing database, else a list that is empty when nothing
     * matches. Every declared field, id included, is read from the column of the same name. Rows
     * need a no-argument constructor and setters declared on clazz itself taking the exact field
     * type. Reflection or conversion errors propagate after the cursor and connection are closed.
     */
    @Override
    public <T> List<T> queryALL(Class<T> clazz, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit) throws Exception {
        if (clazz == null) {
            return null;
        }
        SQLiteDatabase db = openDB();
        if (db == null) {
            return null;
        }
        Cursor cursor = null;
        List<T> list = new ArrayList<>();
        Field[] fields = clazz.getDeclaredFields();
        int length = fields.length;
        String[] columns = new String[length];
        for (int i = 0; i < length; i++) {
            columns[i] = fields[i].getName();

        }

        try {
            cursor = db.query(DBUtils.getTableName(clazz), columns, selection, selectionArgs, groupBy, having,
                    orderBy, limit);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Object value;
                    T t = clazz.newInstance();
                    for (Field field : fields) {
                        // Call the corresponding cursor.getXxx method according to the field type
                        Method cursorMethod = cursor.getClass().getMethod(
                                getColumnMethodName(field.getType()), int.class);
                        value = cursorMethod.invoke(cursor, cursor.getColumnIndex(field.getName()));
                        // Convert boolean, char and Date values;
                        if (field.getType() == boolean.class || field.getType() == Boolean.class) {
                            // Booleans were stored as 0 or 1; any other value is passed on
                            // unchanged.
                            if ("0".equals(String.valueOf(value))) {
                                value = false;
                            } else if ("1".equals(String.valueOf(value))) {
                                value = true;
                            }
                        } else if (field.getType() == char.class || field.getType() == Character.class) {
                            // Inserts stored the char as a one-character string.
                            value = ((String) value).charAt(0);
                        } else if (field.getType() == Date.class) {
                            long date = (Long) value;
                            // 0 or below becomes a null Date; a positive value is taken as the
                            // epoch milliseconds written on insert.
                            if (date <= 0) {
                                value = null;
                            } else {
                                value = new Date(date);
                            }
                        }
                        // The setter must take exactly the field type; a boxed Integer field needs
                        // setX(Integer), not setX(int).
                        Method setter = clazz.getDeclaredMethod(
                                makeSetterMethodName(field), field.getType());
                        setter.invoke(t, value);
                    }
                    list.add(t);
                } while (cursor.moveToNext());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }

        return list;
    }

    /**
     * Appends a primitive's capitalized name or a class's simple name to "get", then remaps names
     * Cursor lacks. boolean or Boolean and Integer map to getInt, char or Character to getString,
     * Date to getLong, and byte[] to getBlob. Long, for example, stays getLong and String stays
     * getString.
     */
    private String getColumnMethodName(Class<?> fieldType) {
        String typeName;
        if (fieldType.isPrimitive()) {
            typeName = DBUtils.capitalize(fieldType.getName());
        } else {
            typeName = fieldType.getSimpleName();
        }
        String methodName = "get" + typeName;
        if ("getBoolean".equals(methodName)) {
            methodName = "getInt";
        } else if ("getChar".equals(methodName) || "getCharacter".equals(methodName)) {
            methodName = "getString";
        } else if ("getDate".equals(methodName)) {
            methodName = "getLong";
        } else if ("getInteger".equals(methodName)) {
            methodName = "getInt";
        } else if ("getbyte[]".equals(methodName)) {
            methodName = "getBlob";
        }
        return methodName;
    }

    private boolean isPrimitiveBooleanType(Field field) {
        if ("boolean".equals(field.getType().getName())) {
            return true;
        }
        return false;
    }

    /**
     * Make a setXxx(...) method name with Field.
     */
    private String makeSetterMethodName(Field field) {
        String setterMethodName;
        // A primitive boolean like isSent maps to setSent. A name whose second letter is upper
        // case, such as xPos, keeps its lower-case first letter, giving setxPos; other names go
        // through DBUtils.capitalize.
        if (isPrimitiveBooleanType(field) && field.getName().matches("^is[A-Z]{1}.*$")) {
            setterMethodName = "set" + field.getName().substring(2);
        } else {
            setterMethodName = field.getName().matches("^[a-z]{1}[A-Z]{1}.*")
                    ? "set" + field.getName()
                    : "set" + DBUtils.capitalize(field.getName());
        }
        return setterMethodName;
    }
}
