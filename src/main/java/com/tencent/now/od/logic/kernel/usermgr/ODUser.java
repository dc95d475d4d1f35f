/*
 * Concrete user built from an id; NowODAbstractUser supplies all data handling and this class adds
 * only a readable dump.
 */
package com.tencent.now.od.logic.kernel.usermgr;

public class ODUser extends NowODAbstractUser {

    /**
     * Package-private, so only usermgr code creates users; the id is written into the initial
     * empty basic info message.
     */
    ODUser(long userId) {
        setId(userId);
    }

    @Override
    public String toString() {
        // Calls each getter, so constant and null fields such as birthday or voiceCover show up in
        // the output too.
        return "ODUser=[uid=" + getId() +
                ",uin=" + getUin() +
                ",name=" + getName() +
                ",gender=" + getGender() +
                ",avatar=" + getAvatar() +
                " " +
                ",birthdayYear=" + getBirthdayYear() +
                ",birthdayMonth=" + getBirthdayMonth() +
                ",birthdayDay=" + getBirthdayDay() +
                ",age=" + getAge() +
                ",country=" + getCountry() +
                ",province=" + getProvince() +
                ",city=" + getCity() +
                ",signature=" + getSignature() +
                ",infoType=" + getInfoType() +
                ",charm=" + getCharm() +
                ",popularity=" + getPopularity() +
                ",fansCount=" + getFansCount() +
                ",subscribeState=" + getSubscribeState() +
                ",subscribeCount=" + getSubscribeCount() +
                ",voiceCover=" + getVoiceCover() +
                ",nobilityAllInfo=" + getNobilityAllInfo() +
                "]";
    }

}
