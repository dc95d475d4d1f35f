/*
 * Groups the integer codes used across the kernel for seat kinds, user roles, gender, dating
 * stages and their run state, authority, plus one page-open command template. Each nested class
 * only holds constants and is never instantiated.
 */
package com.tencent.now.od.logic.kernel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Constants {

    /**
     * NONE is 0 and the unknown marker is -1, so a seat code of 0 means "no seat" and a negative
     * code means an unrecognised one.
     */
    public static final class SeatType {
        public static final int NONE = 0;
        public static final int MALE_VIP = 1;
        public static final int FEMALE_VIP = 2;
        public static final int HOST = 3;
        public static final int LIAN_MAI = 4;
        public static final int UNKOWN = -1;
    }

    public static final class UserType {
        public static final int NONE = 0;
        public static final int USER_TYPE_USER = 1; // 用户
        public static final int USER_TYPE_ADMIN = 2;
        public static final int USER_TYPE_OWNNER = 3; // 房主
        public static final int USER_TYPE_SUPER_ADMIN = 4;
    }

    public static final class Gender {
        /**
         * The hex literals give MALE the value 1 and FEMALE the value 2; 0 matches neither.
         */
        public static final int MALE = 0x01; // 男
        public static final int FEMALE = 0x02; // 女

        /**
         * With SOURCE retention the compiler drops this annotation, so it exists only in source
         * and cannot be read at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface GenderValue {

        }
    }

    /**
     * Stages are numbered in order from 0 to 3.
     */
    public static final class DatingStage {

        public static final int UN_STARTED = 0;
        public static final int SELF_INTRO = 1;
        public static final int CHOOSE_LOVER = 2;
        public static final int SHOW_RESULT = 3;
    }

    public static final class DatingStageStatus {

        public static final int STOPPED = 1;
        public static final int RUNNING = 2;
    }

    /**
     * The values 1, 2 and 4 are distinct powers of two, so several authorities can be OR-ed into
     * one mask, e.g. ROOM_ADMIN | VIP gives 5.
     */
    public static final class DatingAuthority {

        public static final int ROOM_ADMIN = 1;
        public static final int HOST = 2;
        public static final int VIP = 4;
    }

    public static final class Cmd {

        /**
         * A String.format template with one %s, filled with the room id.
         */
        public static final String ENTER_ROOM_CMD = "tnow://openpage/enterroom?roomid=%s&roomtype=10001";
    }
}
