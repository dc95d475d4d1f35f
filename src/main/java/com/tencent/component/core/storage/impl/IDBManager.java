package com.tencent.component.core.storage.impl;

import java.util.List;

/** Rows kept as objects: one table per class, one column per public field. */
public interface IDBManager {
    void add(Object row);

    void addAll(List<?> rows);

    <T> List<T> queryALL(Class<T> table, String selection, String[] selectionArgs, String groupBy,
                         String having, String orderBy, String limit);

    int delete(Class<?> table, String whereClause, String[] whereArgs);
}
