/*
 * Holds one user's profile as public mutable fields, most with a getter and setter pair. Identity
 * is the uin alone: equals and hashCode read nothing else, so two User objects with the same uin
 * but different names are equal and land in the same hash bucket. clone builds a new User field by
 * field. Any field it does not assign keeps its default in the copy: groupNumber, isSpeak, isAdm,
 * userSource (0), payid, medalId, medalUrl, medalVersion, mMedalType and labelEffect (null).
 */
package com.tencent.hy.kernel.account;

import android.text.TextUtils;

import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.pbenterroom.EnterRoomEffect;

import java.util.List;

public class User {

	public long groupNumber; // used when display in groupchat, use with carefully
	public int id;
	public long uin;
	public String headKey;
	public String headUrl;
	public String name;
	public String nickName;
	public long timestamp;
	public Gender gender;
	public String userSign;// 签名档
	public String residentCity;// 居住城市
	public int score;
	public int ticket;
	public int userType;
	public int userPrivilege;
	public int userFlag;
	public int maxHeart;
	public boolean isSpeak;
	public int connectTime;
	public int userSource = 0;
	public boolean isHeadLoad;
	public long timestamp1;
	public long timestamp2;
	public long timestamp3;
	public String cityName;
	public long explicitUid;
	public int clientType;
	public boolean isAdm;
	public int medalId;
	public String medalUrl;
	public int medalVersion;
	public int mMedalType;
	public long payid;
	public MedalInfo medalInfo;
	public VipInfo vipInfo;
	/**
	 * Starts null and is filled only through setEnterRoomEffect or direct field access; clone
	 * passes the same reference on.
	 */
	public EnterRoomEffect.Effect enterRoomEffect = null;
	public String awardWidgetUrl;
	public List<EnterRoomEffect.EffectElement> labelEffect = null;

	public long getGroupNumber() {
		return groupNumber;
	}

	public void setGroupNumber(long groupNumber) {
		this.groupNumber = groupNumber;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getUin() {
		return uin;
	}

	public void setUin(long uin) {
		this.uin = uin;
	}

	public void setUserSource(int userSource) {
		this.userSource = userSource;
	}

	public int getUserSource() {
		return userSource;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserSign(String userSign) {
		this.userSign = userSign;
	}

	public String getUserSign() {
		return userSign;
	}

	public String getResidentCity() {
		return residentCity;
	}

	public void setResidentCity(String residentCity) {
		this.residentCity = residentCity;
	}

	public String getHeadKey() {
		return headKey;
	}

	/**
	 * Writes headUrl, the same field getHeadLogo reads; headKey is a separate field with its own
	 * accessors.
	 */
	public void setHeadLogo(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getHeadLogo() {
		// TextUtils.isEmpty is true for null or length zero, so callers get an empty string
		// instead of null when no URL was set.
		if (TextUtils.isEmpty(headUrl)) {
			return "";
		}
		return headUrl;
	}

	public void setHeadKey(String headKey) {
		this.headKey = headKey;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public int getScore() {
		return score;
	}

	public void setTicket(int ticket) {
		this.ticket = ticket;
	}

	public int getTicket() {
		return ticket;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getUserPrivilege() {
		return userPrivilege;
	}

	public void setUserPrivilege(int userPrivilege) {
		this.userPrivilege = userPrivilege;
	}

	public int getUserFlag() {
		return userFlag;
	}

	public void setUserFlag(int userFlag) {
		this.userFlag = userFlag;
	}

	public int getMaxHeart() {
		return maxHeart;
	}

	public void setMaxHeart(int maxHeart) {
		this.maxHeart = maxHeart;
	}

	public int getConnectTime() {
		return connectTime;
	}

	public void setConnectTime(int connectTime) {
		this.connectTime = connectTime;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setMedalId(int medalId) {
		this.medalId = medalId;
	}

	public int getMedalId() {
		return medalId;
	}

	public void setMedalUrl(String medalUrl) {
		this.medalUrl = medalUrl;
	}

	public String getMedalUrl() {
		return medalUrl;
	}

	public int getMedalVersion() {
		return medalVersion;
	}

	public void setMedalVersion(int medalVersion) {
		this.medalVersion = medalVersion;
	}

	public int getMedalType() {
		return mMedalType;
	}

	public void setMedalType(int mMedalType) {
		this.mMedalType = mMedalType;
	}

	public void setMedalInfo(MedalInfo medalInfo) {
        this.medalInfo = medalInfo;
    }

    public MedalInfo getMedalInfo() {
        return medalInfo;
    }

	public long getExplicitUid() {
		return explicitUid;
	}

	public void setExplicitUid(long explicitUid) {
		this.explicitUid = explicitUid;
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public VipInfo getVipInfo() {
		return vipInfo;
	}

	public void setVipInfo(VipInfo vipInfo) {
		this.vipInfo = vipInfo;
	}

	public void setEnterRoomEffect(EnterRoomEffect.Effect enterRoomEffect) {
		this.enterRoomEffect = enterRoomEffect;
	}

	public EnterRoomEffect.Effect getEnterRoomEffect() {
		return enterRoomEffect;
	}

	public void setAwardWidgetUrl(String awardWidgetUrl) {
		this.awardWidgetUrl = awardWidgetUrl;
	}

	public String getAwardWidgetUrl() {
		return awardWidgetUrl;
	}

	@Override
	public User clone() {
		// The copy is a new object, but it still shares any objects that are assigned by reference
		// below, so changes made through those objects show up in both users.
		User o = new User();
		o.id = this.id;
		o.uin = this.uin;
		// A null source string leaves the copy's field at its default null, so the copy keeps null
		// where the source has null.
		if (this.name != null)
			o.name = new String(this.name);
		if (this.headKey != null)
			o.headKey = new String(this.headKey);
		if (this.headUrl != null)
			o.headUrl = new String(this.headUrl);
		// Only the reference is copied, so both users hold the same VipInfo instance; calling
		// setId or setVersion through either user changes what the other sees.
		if (this.vipInfo != null) {
			o.vipInfo = this.vipInfo;
		}
		o.timestamp = this.timestamp;
		o.gender = this.gender;
		if (this.nickName != null)
			o.nickName = new String(this.nickName);
		if (this.userSign != null)
			o.userSign = new String(this.userSign);
		if (this.residentCity != null)
			o.residentCity = new String(this.residentCity);
		o.score = this.score;
		o.ticket = this.ticket;
		o.userType = this.userType;
		o.userPrivilege = this.userPrivilege;
		o.userFlag = this.userFlag;
		o.maxHeart = this.maxHeart;
		o.connectTime = this.connectTime;
		o.isHeadLoad = this.isHeadLoad;
		o.timestamp1 = this.timestamp1;
		o.timestamp2 = this.timestamp2;
		o.timestamp3 = this.timestamp3;
		// cityName and awardWidgetUrl are copied by reference; String is immutable, so sharing
		// them is equivalent to copying them.
		o.cityName = this.cityName;
		o.explicitUid = this.explicitUid;
		o.enterRoomEffect = this.enterRoomEffect;
		o.clientType = this.clientType;
		// A fresh MedalInfo is created and filled through copyFrom, so the copy never holds the
		// source's MedalInfo instance itself.
		if (medalInfo != null) {
            o.medalInfo = new MedalInfo();
            o.medalInfo.copyFrom(this.medalInfo);
        }
		o.awardWidgetUrl = this.awardWidgetUrl;

		return o;
	}

	@Override
	public String toString() {
		// Covers identity, profile numbers and the three extra timestamps; headUrl, vipInfo, medal
		// fields and effects are left out of the text.
		return "User [id=" + this.id + ", uin=" + this.uin + ", headKey="
				+ this.headKey + ", name=" + this.name + ", nickName="
				+ this.nickName + ", timestamp=" + this.timestamp + ", gender="
				+ this.gender + ", userType=" + this.userType
				+ ", userPrivilege=" + this.userPrivilege + ", score="
				+ this.score + ", userFlag=" + this.userFlag + ", maxHeart="
				+ this.maxHeart + ", timestamp1=" + this.timestamp1
				+ ", timestamp2=" + this.timestamp2 + ", timestamp3="
				+ this.timestamp3 + ", cityName=" + this.cityName
				+ ", explicitUid= " + this.explicitUid;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false without a null check.
		if (o instanceof User) {
			User t = (User) o;
			return this.uin == t.uin;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit uin into 32 bits by XOR of its high and low halves, which keeps the
		// hash consistent with equals. Example: uin 0x100000002 has high half 1 and low half 2,
		// giving 3.
		return (int) (uin ^ (uin >>> 32));
	}

    /**
     * Returns the stored list itself, so edits the caller makes to it also change this user's
     * labels.
     */
    public List<EnterRoomEffect.EffectElement> getLabelEffect() {
        return labelEffect;
    }

    public void setLabelEffect(List<EnterRoomEffect.EffectElement> labelEffect) {
        this.labelEffect = labelEffect;
    }

}
