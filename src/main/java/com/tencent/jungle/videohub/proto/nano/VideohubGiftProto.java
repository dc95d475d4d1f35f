/*
 * Integer constants naming a pre-auth action and add-or-update versus remove change types.
 */
package com.tencent.jungle.videohub.proto.nano;

public interface VideohubGiftProto {

    /**
     * <pre>
     * Truth Action.
     * </pre>
     */
    int PRE_AUTH_TRUTH_ACT = 1;

    int TYPE_ADD_OR_UPDATE = 1;
    int TYPE_REMOVE = 2;
}
