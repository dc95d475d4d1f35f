/*
 * Declares a per-target match test and a list of the items left unmatched.
 */
package com.tencent.falco.utils.collection;

import java.util.List;

public interface Filter<TargetType,MatchType> {

    boolean apply(TargetType target);

    List<MatchType> getUnmatchedList();

}
