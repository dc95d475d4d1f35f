/*
 * Holds one room chat line: the HummerMessage, its speaker and the extra display, medal and gift
 * values a chat list shows. setMessage runs the message through getContentType and also copies its
 * text and client type, so those three fields follow the last non-null message given; every other
 * field changes only through its own setter. equals compares the client type, direction, status,
 * timestamp, speaker, content text and items, so instances that match there are equal even when
 * their colours, index or gift data differ.
 */
package com.tencent.hy.module.room;

import com.tencent.component.utils.AppConfig;
import com.tencent.hy.module.liveroom.adapter.FlexibleChatItem;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.now.framework.hummer.HummerElement;
import com.tencent.now.framework.hummer.HummerMessage;
import com.tencent.now.framework.hummer.ImageElement;
import com.tencent.now.framework.hummer.SysFaceElement;
import com.tencent.now.framework.hummer.TextElement;
import com.tencent.qt.framework.util.CollectionUtils;

import java.util.List;

public final class ChatMessage {

    /**
     * Filled only by setItems and never derived from the message; equals treats two null values as
     * a match and exactly one null value as a difference.
     */
    private FlexibleChatItem.Items items;

    public ChatMessage() {
    }

    public FlexibleChatItem.Items getItems() {
        return items;
    }

    public void setItems(FlexibleChatItem.Items items) {
        this.items = items;
    }

    public static enum Status {

        ok,

        confirming,

        fail
    }

    public static enum Direction {

        all,

        whisper,

        murmur
    }

    /**
     * The first four constants must keep this order, because getContentType uses a bit mask as an
     * index into values(): 0 is none, 1 text, 2 image and 3 multimedia.
     */
    public static enum Type {

        none,

        text,

        image,

        multimedia,

        audio,

        tip,

        freegift,

        paygift,

        user_enter_tip,

        user_follow_tip,

        chat_effect_message, // 特效消息

        enter_fans_group,//进入粉丝团

        user_send_free_gift //有人送了免费礼物
    }

    /**
     * Returns none for a null message or an empty element list. Otherwise each text or system-face
     * element sets bit 1 and each image element sets bit 2, so text plus an image gives 3,
     * multimedia, while repeats of one kind still give 1 or 2. Elements of other kinds set no bit,
     * so a message holding only those also yields none.
     */
    public static Type getContentType(HummerMessage msg) {
        if (msg == null || CollectionUtils.isEmpty(msg.getElements())) {
            return Type.none;
        }
        int type = 0;
        List<HummerElement> elems = msg.getElements();
        for (HummerElement elem : elems) {
            if (elem instanceof TextElement
                    || elem instanceof SysFaceElement) {
                type |= 0x1;
            } else if (elem instanceof ImageElement) {
                type |= 0x2;
            }
        }
        return Type.values()[type];
    }

    private RoomUser speaker;

    private HummerMessage message;

    /**
     * Defaults to the creation time in milliseconds; since equals compares it, two otherwise
     * identical messages built at different moments are unequal unless it is set.
     */
    private long timestamp = System.currentTimeMillis();

    private Type type = Type.none;

    private String content;

    /**
     * Starts as the app's own client type; setMessage overwrites it with the message's client
     * type.
     */
    private int clientType = AppConfig.getClientType();

    private int index; // 该条消息所在的列表位置

    private int nameWidth; // 记录昵称宽度

    /**
     * Direction and status start as all and ok, and both take part in equals.
     */
    private Direction direction = Direction.all;
    private Status status = Status.ok;
    private int giftnum;
    private int id;
    private GiftInfo mgiftinfo;
    private int nameColor = 0;
    private int contentColor = 0;
    private int medalId = 0; //粉丝牌
    private int medalVersion = 0;
    private String medalUrl;
    private String mRcvGiftUserName; //多人送礼物用户昵称
    private long mRcvGiftUserUin; //多人送礼物用户uin

    private boolean forbidHeadImage = false; //禁止显示头像

    public RoomUser getSpeaker() {
        return speaker;
    }

    public int getGiftNum() {
        return giftnum;
    }

    public void setGiftNum(int num) {
        giftnum = num;
    }

    public GiftInfo getGiftInfo() {
        return mgiftinfo;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        mgiftinfo = giftInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSpeaker(RoomUser speaker) {
        this.speaker = speaker;
    }

    /**
     * A null message is stored but leaves type, content and clientType unchanged; a non-null one
     * recomputes all three, with content taken from the message's toString.
     */
    public void setMessage(HummerMessage message) {
        this.message = message;

        if (this.message != null) {
            setType(getContentType(message));
            setContent(message.toString());
            setClientType(message.getClientType());
        }
    }

    public HummerMessage getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Type getType() {
        return type;
    }

    /**
     * A value set here is replaced by the next setMessage call that passes a non-null message.
     */
    public void setType(Type type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getNameWidth() {
        return nameWidth;
    }

    public void setNameWidth(int nameWidth) {
        this.nameWidth = nameWidth;
    }

    public void setNameColor(int color) {
        nameColor = color;
    }

    public int getNameColor() {
        return nameColor;
    }

    public void setContentColor(int color) {
        contentColor = color;
    }

    public int getContentColor() {
        return contentColor;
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

    public String getRcvGiftUserName() {
        return mRcvGiftUserName;
    }

    public void setRcvGiftUserName(String mRcvGiftUserName) {
        this.mRcvGiftUserName = mRcvGiftUserName;
    }

    public long getRcvGiftUserUin() {
        return mRcvGiftUserUin;
    }

    public void setRcvGiftUserUin(long uin) {
        mRcvGiftUserUin = uin;
    }

    public void setForbidHeadImage(boolean forbidHeadImage) {
        this.forbidHeadImage = forbidHeadImage;
    }

    public boolean isForbidHeadImage() {
        return forbidHeadImage;
    }

    /**
     * Fields other than those compared below, such as type, message, id, index, colours, medal and
     * gift data, play no part in the result.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj instanceof ChatMessage) {
            ChatMessage msg = (ChatMessage) obj;

            // All four scalar values must match before the references are checked, and any
            // mismatch falls through to the final false. Speaker, content and items then follow
            // one rule: both null matches, exactly one null fails, otherwise their own equals
            // decides.
            if (msg.clientType == clientType && msg.direction == direction && msg.status == status && msg.timestamp == timestamp) {
                //speaker判断
                if ((msg.speaker == null && speaker != null) || (msg.speaker != null && speaker == null)) {
                    return false;
                } else if (msg.speaker != null && !msg.speaker.equals(speaker)) {
                    return false;
                }
                //content判断
                if ((msg.content == null && content != null) || (msg.content != null && content == null)) {
                    return false;
                } else if (msg.content != null && !msg.content.equals(content)) {
                    return false;
                }
                //items判断
                if (msg.items == null && items == null) {
                    // Both items null ends the check as equal, since speaker and content have
                    // already matched by this point.
                    return true;
                } else if ((msg.items == null && items != null) || (msg.items != null && items == null)) {
                    return false;
                } else if (!msg.items.equals(items)) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}
