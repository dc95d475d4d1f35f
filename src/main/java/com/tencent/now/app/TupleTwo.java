/*
 * Adds a second, publicly mutable value to the one held by Tuple.
 */
package com.tencent.now.app;

import com.tencent.now.Tuple;

public class TupleTwo<A, B> extends Tuple<A> {
  public B second;

  public TupleTwo(A first, B second) {
    super(first);
    this.second = second;
  }

}
