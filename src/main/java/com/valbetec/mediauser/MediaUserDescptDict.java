/*
 * Allocates and remembers the 32-bit codes that address pipelines, elements and their
 * descriptions, keyed by the tag strings that describe them. Going by the masks, the top 4 bits
 * hold the user index, the next 8 the pipeline number, the next 8 the element number (0xFF for the
 * pipeline itself) and the low 12 bits the description. createPipelineCode and createElementCode
 * register the tag-to-code entries that the description-code methods later look up, and pipeline
 * codes are also mapped back to their tags for building link text.
 */
package com.valbetec.mediauser;

import com.valbetec.mediacommon.MediaCell;
import com.valbetec.mediacommon.MediaDescriptionCodeSet;

import java.util.HashMap;
import java.util.Map;

public class MediaUserDescptDict extends MediaCell {
    /**
     * Maps a tag string to its full pipeline or element code. It is created lazily by the first
     * registration, so every lookup checks it for null.
     */
    private Map<String, Integer> sInstanceCodes;
    /**
     * For each tag, holds the next free description number used by createElementDescCode.
     */
    private Map<String, Integer> sElementMsgCountMap;
    public static final String ARROW = "->";

    public int createDescriptionCode(String linkDescription, String eventName, int descriptionCode) {
        if (sInstanceCodes != null) {
            Integer pipelineIndex = sInstanceCodes.get(linkDescription);
            if (pipelineIndex != null) {
                // The combined code is registered together with the event name through
                // MediaDescriptionCodeSet, and that call's result is returned.
                return MediaDescriptionCodeSet.
                        putDescEventCode((pipelineIndex&0xFFFFF000) +
                                       (descriptionCode & 0x00000FFF),
                        eventName);
            }
        }
        return -1;
    }

    // for element setting description
    public int createDescriptionCode(String linkDescription, int descriptionCode) {
        if (sInstanceCodes != null) {
            Integer pipelineIndex = sInstanceCodes.get(linkDescription);
            if (pipelineIndex != null) {
                // Keeps the top 20 bits of the registered code and the low 12 of the description,
                // so 0x30205000 and 0x123 give 0x30205123. The masks do not overlap, so the
                // addition acts as a bitwise or; -1 means the tag is not registered.
                return (pipelineIndex&0xFFFFF000) +
                        (descriptionCode & 0x00000FFF);
            }
        }
        return -1;
    }

    // 查找在ElementEvent中已经创建的事件
    public int getEventDescCode(String linkDescription, String eventName, boolean isBroadcase) {
        if (isBroadcase) {
            return MediaDescriptionCodeSet.getBroadcaseEventCode(eventName);
        } else {
            int elementCode = -1;
            if (sInstanceCodes != null) {
                Integer pipeCode = sInstanceCodes.get(linkDescription);
                if (pipeCode != null)
                    elementCode = pipeCode;
            }
            return MediaDescriptionCodeSet.getEventCodeByElementCode(elementCode, eventName);
        }
    }

    public int createElementDescCode(String linkDescription, String eventName) {
        if ((null == linkDescription) || (null == eventName))
            return -1;
        if (sElementMsgCountMap == null)
            sElementMsgCountMap = new HashMap<String, Integer>();
        // Numbers start at 1024 for each tag and run up to 4094, which stays within the 12-bit
        // field; the request after that returns -2. The counter still advances when the tag is
        // unregistered and -1 comes back.
        Integer nowCount = sElementMsgCountMap.get(linkDescription);
        if (nowCount == null)
            nowCount = 1024;
        if (nowCount > 4094)
            return  -2;
        int ret = createDescriptionCode(linkDescription, eventName, nowCount);
        sElementMsgCountMap.put(linkDescription, nowCount + 1);
        return ret;
    }

    public int createElementCode(String descString, int parentCode, int appDefineCode) {
        // Values of 0xFE and above are refused with -1, so the 8-bit field never receives 0xFF.
        if (0xFE <= appDefineCode) return  -1;
        // For parent 0x302FF000 and appDefineCode 5: 0x5000 plus 0x30200000 gives 0x30205000.
        int mediaElementCode = appDefineCode << 12;
        mediaElementCode += 0xFFF00000 & parentCode;
        if (sInstanceCodes == null)
            sInstanceCodes = new HashMap<String, Integer>();
        sInstanceCodes.put(descString, mediaElementCode);
        return  mediaElementCode;

    }

    public int createPipelineCode(String descString, int parentCode, int appDefineCode) {
        if (0xFE <= appDefineCode) return  -1;
        // For parent 0x30000000 and appDefineCode 2: 0x00200000 plus 0x30000000 plus 0x000FF000
        // gives 0x302FF000.
        int mediaElementCode = appDefineCode << 20;
        mediaElementCode += 0xF0000000 & parentCode;
        mediaElementCode += 0x000FF000 ;  // if pipeline, set this
        if (sInstanceCodes == null)
            sInstanceCodes = new HashMap<String, Integer>();
        sInstanceCodes.put(descString, mediaElementCode);
        // save the pipeline codes relationship, for get latest pipeline's tag name
        if (mPipelineCodesTagNames == null) {
            mPipelineCodesTagNames = new HashMap<Integer, String>();
        }
        // Keyed by the user and pipeline bits only, so any element or description code under this
        // pipeline resolves to its tag. Registering the same pipeline number again replaces the
        // tag.
        mPipelineCodesTagNames.put(mediaElementCode & 0xFFF00000, descString);
        return  mediaElementCode;
    }

    public void removePipelineCode(int fullPipelineCode) {
        mPipelineCodesTagNames.remove(Integer.valueOf(fullPipelineCode&0xFFF00000));
    }

    public String getPipelineTagByCode(int fullPipelineCode) {
        return mPipelineCodesTagNames.get(fullPipelineCode&0xFFF00000);
    }
    private Map<Integer, String> mPipelineCodesTagNames;

    // parent link info followed by the pipeline's tag name
    public String getElementParentLinkInfo(int _pipelineCode_elementCode) {
        // If no tag is known, StringBuilder appends the text null; if no pipeline was ever
        // registered, the result ends with the arrow.
        StringBuilder builder = new StringBuilder();
        builder.append(MediaDescriptionCodeSet.
                getPipelineParentLinkInfo(_pipelineCode_elementCode));
        builder.append(ARROW);
        if (null != mPipelineCodesTagNames)
            builder.append(mPipelineCodesTagNames.get(
                    _pipelineCode_elementCode&0xFFF00000));
        return builder.toString();
    }

}
