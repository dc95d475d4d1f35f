/*
 * Declares generic persistence for objects stored one table per class: batch and single insert,
 * deletion by clause, id or whole table, and filtered query.
 */
package com.tencent.falco.storage.impl;

import java.util.ArrayList;
import java.util.List;

public interface IDBManager {
    <T> boolean addAll(ArrayList<T> list);

    <T> boolean add(T bean);

    <T> void delete(Class<T> clazz, String whereClause, String[] whereArgs);

    <T> void deleteById(Class<T> clazz, long id);

    <T> void deleteALL(Class<T> clazz);

    <T> List<T> queryALL(Class<T> clazz, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit) throws Exception;

}
