package com.tencent.sdk.scf;

/**
 * 代码混淆保留类
 */
public interface IProguard {}
