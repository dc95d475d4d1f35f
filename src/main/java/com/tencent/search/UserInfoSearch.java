/*
 * Declares the protobuf messages of a user search. SearchReq sends a keyword with start and count
 * for paging, and SearchRsp returns the keyword, a search type, a repeated list of result strings
 * and a total count.
 */
package com.tencent.search;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class UserInfoSearch {
    private UserInfoSearch() {
    }

    public static final class SearchReq extends MessageMicro<SearchReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24}, new String[]{"keyword", "start", "count"}, new Object[]{"", 0, 0}, SearchReq.class);
        public final PBStringField keyword = PBField.initString("");
        public final PBUInt32Field start = PBField.initUInt32(0);
        public final PBUInt32Field count = PBField.initUInt32(0);
    }

    public static final class SearchRsp extends MessageMicro<SearchRsp> {
        /**
         * Tag 26 is field 3 length-delimited, the repeated result strings, and its default is null
         * as for other repeated fields; 32 is field 4 varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32}, new String[]{"keyword", "search_type", "result", "totalCount"}, new Object[]{"", 0, null, 0}, SearchRsp.class);
        public final PBStringField keyword = PBField.initString("");
        public final PBUInt32Field search_type = PBField.initUInt32(0);
        public final PBRepeatField<String> result = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBUInt32Field totalCount = PBField.initUInt32(0);
    }
}
