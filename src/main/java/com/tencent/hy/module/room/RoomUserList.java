/*
 * Decodes a binary room user list reply into per-room groups of User objects. parse reads a result
 * byte and continues only when it is 0, reading a next-time int and then a room count. Each room
 * has header fields followed by its users. Each user has an uin and a count of typed info entries.
 * Any exception while reading sets result to -1.
 */
package com.tencent.hy.module.room;

import com.tencent.hy.common.utils.InBuffer;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.User;

import java.util.ArrayList;
import java.util.List;

public class RoomUserList {
        public int result = 0;
        public long nextTime = 0;
        public List<RoomUsers> mRooms = new ArrayList<RoomUserList.RoomUsers>();

        public class RoomUsers {
            public int mPkCnt;
            public int mCurId;
            public int mRoomId;
            public int mSeq;
            public int mIsOver;
            public List<User> users = new ArrayList<User>();
        }

        /**
         * parse appends to mRooms instead of replacing it, so two calls on one object accumulate
         * rooms. A room is added only after all its users are read. If reading fails partway, that
         * room is dropped, but earlier rooms remain.
         */
        public void parse(byte[] data) {

            InBuffer input = new InBuffer(data);
            try {
                result = input.readByte();
                // Nothing further is read on a nonzero result, so nextTime and mRooms keep their
                // previous values.
                if (result != 0)
                    return;
                nextTime = input.readInt();

                int roomNum = input.readShort();
                for(int i = 0; i < roomNum; ++i) {
                    RoomUsers mRoomUsers = new RoomUsers();
                    mRoomUsers.mPkCnt = input.readShort();
                    mRoomUsers.mCurId = input.readShort();
                    mRoomUsers.mRoomId = input.readInt();
                    mRoomUsers.mSeq = input.readInt();
                    mRoomUsers.mIsOver = input.readByte();

                    int count = input.readShort();
                    for(int j = 0; j < count; ++j) {
                        User user = new User();
                        user.setUin(input.readInt());
                        int typenum = input.readByte();
                        for (int k = 0; k < typenum; k++) {

                            int infotype = input.readByte();
                            // Each entry's layout depends on its type; for example, type 4 skips a
                            // short and then reads a gender byte. Any other type is read and
                            // discarded as a wide string. A new type with a different layout would
                            // therefore misalign every later read.
                            switch (infotype) {
                            case 0: /* ACCOUNT_INFO_TYPE_TYPE */
                                input.readShort();
                                user.setUserType(input.readByte());
                                user.setUserPrivilege(input.readInt());
                                break;

                            case 1: /* ACCOUNT_INFO_TYPE_NICK */
                                user.setName(input.readWString());
                                break;
                            case 4:
                                input.readShort();
                                Gender gender = Gender.valueOf(input.readByte());
                                user.setGender(gender);
                                break;

                            default:
                                input.readWString();
                                break;
                            }

                        }
                        mRoomUsers.users.add(user);
                    }
                    mRooms.add(mRoomUsers);
                }

            } catch (Exception e) {
                result = -1;
            }
        }
    }
