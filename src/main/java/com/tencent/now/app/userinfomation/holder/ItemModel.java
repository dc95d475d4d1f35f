/*
 * Generic list entry pairing a view type, an optional parent type and a payload.
 */
package com.tencent.now.app.userinfomation.holder;

public class ItemModel<T> {

  public int mType;
  public int mParentType;
  public T mData;

  public ItemModel(int type, int parentType) {
    mType = type;
    mParentType = parentType;
  }

  public ItemModel(int type) {
    mType = type;
  }

  public ItemModel() {

  }
}
