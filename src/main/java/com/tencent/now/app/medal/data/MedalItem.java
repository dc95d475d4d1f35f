package com.tencent.now.app.medal.data;

/**
 * One medal a user wears: id and version name its image; type 3 is the VIP medal on the avatar,
 * type 4 the fans-group medal drawn from its name, level and colours.
 */
public class MedalItem {
    public int medalId;
    public int medalVersion;
    public int medalType;
    public String medalName;
    public int medalBgColor;
    public int medalFrameColor;
    public int subMedalLevel;
    public String medalSmallUrl;
    /** For a fans-group medal: the anchor whose group it is. */
    public long medalAnchorUid;
    public String anchorName;
    public String anchorAvatarUrl;

    public MedalItem copy() {
        MedalItem m = new MedalItem();
        m.medalId = medalId;
        m.medalVersion = medalVersion;
        m.medalType = medalType;
        m.medalName = medalName;
        m.medalBgColor = medalBgColor;
        m.medalFrameColor = medalFrameColor;
        m.subMedalLevel = subMedalLevel;
        m.medalSmallUrl = medalSmallUrl;
        m.medalAnchorUid = medalAnchorUid;
        m.anchorName = anchorName;
        m.anchorAvatarUrl = anchorAvatarUrl;
        return m;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MedalItem)) {
            return false;
        }
        MedalItem m = (MedalItem) o;
        return medalId == m.medalId && medalVersion == m.medalVersion && medalType == m.medalType
                && medalBgColor == m.medalBgColor && medalFrameColor == m.medalFrameColor
                && subMedalLevel == m.subMedalLevel
                && (medalName == null ? m.medalName == null : medalName.equals(m.medalName));
    }

    @Override
    public int hashCode() {
        int h = medalId;
        h = 31 * h + medalVersion;
        h = 31 * h + medalType;
        h = 31 * h + subMedalLevel;
        return 31 * h + (medalName == null ? 0 : medalName.hashCode());
    }

    @Override
    public String toString() {
        return "MedalItem{id=" + medalId + ", version=" + medalVersion + ", type=" + medalType + ", name=" + medalName + "}";
    }
}
