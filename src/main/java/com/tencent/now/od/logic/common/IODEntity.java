package com.tencent.now.od.logic.common;

/**
 * 对象唯一识别接口
 * disscussion: 每个对象都有坐标，CID, SID, UID等等唯一识别ID在不同的应用场景中互相映射识别
 * input: 对象的id值
 */
public interface IODEntity<T extends Number> {
    T getId();

    /**
     * The two overloads compare against another entity or against a bare id.
     */
    boolean isEqualEntity(IODEntity<T> entity);

    boolean isEqualEntity(T id);

    void setId(T id);
}
