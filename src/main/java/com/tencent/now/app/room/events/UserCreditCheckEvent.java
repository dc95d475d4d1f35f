package com.tencent.now.app.room.events;

/**
 * Result of the user credit check made before chatting; on success the input bar opens.
 */
public class UserCreditCheckEvent {
    public boolean isSuccess;

    public UserCreditCheckEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
