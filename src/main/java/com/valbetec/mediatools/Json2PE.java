/*
 * Builds media users, pipelines and elements from one JSON configuration held as text in a static
 * field shared by all callers. The text must be loaded first through loadJsonFile,
 * loadJsonFileInputStream or setUserJsonString, and a later load replaces it. createUser finds a
 * top-level entry by tagName and asks the user registry for an object of the class named by the
 * entry's type. createMediaPipeline and createElements then walk down from that user's entry into
 * its "MediaPipeline" array and each pipeline's "MediaElement" array. Elements are linked to
 * earlier ones named in "preElement", and every created object gets an instance code from its
 * MediaUser.
 */
package com.valbetec.mediatools;

import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediaelement.MediaElement;
import com.valbetec.mediaelement.MediaElementRegistry;
import com.valbetec.mediapipeline.MediaPipeline;
import com.valbetec.mediapipeline.MediaPipelineRegistry;
import com.valbetec.mediauser.MediaUser;
import com.valbetec.mediauser.MediaUserRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Json2PE {
    /**
     * User names have the form uid_tag. For example, createUserNameByUIDTag("7", "cam") gives
     * "7_cam", and splitting on "_" gives back ["7", "cam"].
     */
    private static final String FORMAT_USER = "%s_%s";
    private static final String SPLIT_STR = "_";
    private static final String TAG_NAME_JSON = "tagName";
    private static final String MEDIAELEMENT_JSON = "MediaElement";
    private static final String PRE_ELEMENT_JSON = "preElement";
    private static final String TYPE_JSON = "type";
    private static final String COPY_DEEPLY_JSON = "copyDeeply";
    private static final String MEDIAPIPELINE_JSON = "MediaPipeline";
    /**
     * Null until a load succeeds. The text is kept unparsed and is parsed again by every lookup
     * that reads it.
     */
    protected static String mJsonUsersStr;

    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|"+Json2PE.class.getName());

    public Json2PE() {
    }

    /**
     * Returns false for a null name, a missing file or a failed open. Otherwise it returns the
     * result of loadJsonFileInputStream, and the finally block closes the stream after reading.
     */
    public boolean loadJsonFile(String fileName) {
        if (fileName == null) {
            mLogger.error("loadJsonFile|file name is null!,please ensure the json file name.");
            return false;
        }
        File userFile = new File(fileName);
        if (!userFile.exists()) {
            mLogger.error(String.format("loadJsonFile|the json file:{} is not exist."), fileName);
            return false;
        }

        FileInputStream in = null;
        try {
            in = new FileInputStream(userFile);
            return loadJsonFileInputStream(in);
        } catch (FileNotFoundException e) {
            mLogger.error(String.format("loadJsonFile|FileNotFoundException:"), e.getMessage());
            return false;
        }finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole stream into mJsonUsersStr, decoding with the platform default charset. Lines
     * are joined without separators, which leaves JSON valid because line breaks there are only
     * whitespace. The stream is not closed here, so the caller owns it. Any exception returns
     * false and keeps the earlier text.
     */
    public static boolean loadJsonFileInputStream(InputStream in) {
        StringBuffer buffer = new StringBuffer();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
            // Assigned only after the whole stream was read, so a failed read never leaves partial
            // text behind.
            mJsonUsersStr = buffer.toString();
            return true;
        } catch (Exception e) {
            mLogger.error(String.format("loadJsonFile|FileNotFoundException:"), e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Stores the text without parsing it. Bad JSON is only reported later, when a lookup parses
     * it.
     */
    public static boolean setUserJsonString(String jsonStr) {
        if (jsonStr != null) {
            mJsonUsersStr = jsonStr;
            return true;
        }
        return false;
    }

    /**
     * Parses the whole configuration and delegates to the array overload. It returns null when the
     * text is not a JSON array.
     */
    private static JSONArray getPipelinesJsonArr(String jsonStr,String userType ) {
        try {
            JSONArray jsonArr = new JSONArray(jsonStr);
            return getPipelinesJsonArr(jsonArr,userType);
        } catch (JSONException e) {
            mLogger.error( "getPipelinesJsonArr|JSONException:"+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns the "MediaPipeline" array of the first entry whose tagName equals userType. It
     * returns null when no entry matches, or when the match has no such array, because
     * getJSONArray throws and the exception is caught. A non-object entry also throws, which ends
     * the search with null.
     */
    private static JSONArray getPipelinesJsonArr(JSONArray allUsersJson,String userType) {
        try {
            for (int i = 0; i < allUsersJson.length(); i++) {
                JSONObject jsonObj = allUsersJson.getJSONObject(i);
                if (jsonObj != null) {
                    String tagName = jsonObj.optString(TAG_NAME_JSON);
                    if (tagName != null && tagName.equals(userType)) {
                        return jsonObj.getJSONArray(MEDIAPIPELINE_JSON) ;
                    }
                }
            }
            mLogger.error(String.format("getPipelinesJsonArr|not found user({}) in the json file. ",userType));
        } catch (JSONException e) {
            mLogger.error("getPipelinesJsonArr|JSONException:"+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same parse-and-delegate step as getPipelinesJsonArr, for element arrays.
     */
    private static JSONArray getElementsJsonArr(String jsonStr,String pipelineType ) {
        try {
            JSONArray jsonArr = new JSONArray(jsonStr);
            return getElementsJsonArr(jsonArr,pipelineType);
        } catch (JSONException e) {
            mLogger.error( "getElementsJsonArr|JSONException:"+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns the "MediaElement" array of the first pipeline entry whose tagName equals
     * pipelineType. It returns null on no match or on any JSONException.
     */
    private static JSONArray getElementsJsonArr(JSONArray allPipelinesJson,String pipelineType) {
        try {
            for (int i = 0; i < allPipelinesJson.length(); i++) {
                JSONObject jsonObj = allPipelinesJson.getJSONObject(i);
                if (jsonObj != null) {
                    String tagName = jsonObj.optString(TAG_NAME_JSON);
                    if (tagName != null && tagName.equals(pipelineType)) {
                        return jsonObj.getJSONArray(MEDIAELEMENT_JSON) ;
                    }
                }
            }
            mLogger.error(String.format("getElementsJsonArr|not found user({}) in the json file. ",pipelineType));
         } catch (JSONException e) {
            mLogger.error("getElementsJsonArr|JSONException:"+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves the user from userCode and uses the tag half of its "uid_tag" name to find the
     * user's pipelines in the loaded configuration. It then picks the pipeline the user maps to
     * this code and builds its elements into vec. It returns true once the user name is valid; the
     * element build result is not passed on.
     */
    public static boolean createElements(Vector<MediaElement> vec, int userCode,int pipelineIndex){
        MediaUser user = MediaDescriptionCodeSet.getMediaUserByCode(userCode);
        if (user != null) {
            String[] uid_tag = getUIDTAGFromUserName(user.getTag());
            if ( uid_tag==null || uid_tag.length != 2) {
                mLogger.error( "createElements|mediauser生成方式有误，请先正确生成mediauser。" );
                return false;
            }
            String tag = uid_tag[1];
            String pipelineType = user.getPipelineTagByCode(userCode);
            JSONArray pipelinesJson = getPipelinesJsonArr(mJsonUsersStr,tag);
            JSONArray elementsJson = getElementsJsonArr(pipelinesJson,pipelineType);
            mLogger.info(String.format("User:{},pipelien:{} will create elements." ,user.getTag(),pipelineType));
            createElementsFromJsonArr(elementsJson,vec ,userCode,pipelineIndex);
            return true;
        }else {
            mLogger.error( "createElements|请先实例化user，再实例化Element" );
            return false;
        }
    }

    /**
     * Parses jsonStr as an array of element entries and builds them. It returns false if the text
     * is not a JSON array.
     */
    public static boolean  createElementsFromJsonTxt(String jsonStr,Vector<MediaElement> vec,int userCode,int pipelineIndex) {
        try {
            JSONArray allElementJsonArr = new JSONArray(jsonStr);
            return createElementsFromJsonArr(allElementJsonArr,vec,userCode,pipelineIndex);
        } catch (JSONException e) {
            mLogger.error("createElementsFromJsonTxt|JSONException:"+e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the entries in array order and appends each one to vec. Each new element is
     * registered as a destination of the most recent element in vec whose tag appears in its
     * "preElement" list. Upstream elements must therefore come earlier in the array or already be
     * in vec. The first failure returns false, and any elements added and links made before it
     * stay in place.
     */
    public static boolean  createElementsFromJsonArr(
            JSONArray allElementJsonArr,Vector<MediaElement> vec,int userCode,int pipelineIndex) {
        try {

            for (int i = 0; i < allElementJsonArr.length(); i++) {
                JSONObject eLevelJson = allElementJsonArr.getJSONObject(i);
                if (eLevelJson != null) {
                    String tag = eLevelJson.optString(TAG_NAME_JSON);
                    String type = eLevelJson.optString(TYPE_JSON);
                    // Every entry needs a "preElement" array, which may be empty. Without it
                    // getJSONArray throws, and the whole build returns false.
                    JSONArray dstElementsJson = eLevelJson.getJSONArray(PRE_ELEMENT_JSON);
                    MediaElement elementObj = MediaElementRegistry.getMediaUserRegistry().getElementObj("com.valbetec.mediaelement." + type,true);
                    if (elementObj == null) {
                        mLogger.error(tag +"->create element flailed,check the class is exited:" + type);
                        return false;
                    }
                    elementObj.setTag(tag);
                    if (dstElementsJson != null && dstElementsJson.length()>0) {
                        for (int k = 0;k<dstElementsJson.length();k++) {
                            JSONObject dstJson = dstElementsJson.getJSONObject(k);
                            if (dstJson != null) {
                                String dstTag = dstJson.optString(TAG_NAME_JSON);
                                boolean copyDeeply = dstJson.optBoolean(COPY_DEEPLY_JSON);
                                // optString never yields null here. A tag equal to "none" in any
                                // letter case marks an entry with no upstream element, so it is
                                // only appended.
                                if (dstTag != null && !dstTag.equalsIgnoreCase(NULL_VALUE)&& !dstTag.equalsIgnoreCase(NONE_VALUE)) {
                                    int index;
                                    // Searches from the end of vec, so when tags repeat the newest
                                    // wins. For example, with vec = [a, b, a] (two elements tagged
                                    // "a"), the search links to index 2.
                                    for (index = vec.size()-1; index>=0; --index) {
                                        MediaElement dstElement = vec.get(index);
                                        if (dstElement.getTag().equals(dstTag) ) {
                                            dstElement.addDstElement(elementObj,copyDeeply);
                                            break;
                                        }
                                    }
                                    // index drops below zero only when the loop finishes without a
                                    // break, meaning no element in vec carries dstTag.
                                    if (index < 0 ){
                                        mLogger.error( "Please set element (" + dstTag+") befort the element:"+tag );
                                        return  false;
                                    }

                                }
                            }
                        }
                    }
                    // The element is appended only after all its upstream links succeed, so later
                    // entries can name it as their preElement.
                    vec.add(elementObj);
                    MediaUser mediaUser = MediaDescriptionCodeSet.getMediaUserByCode(userCode);
                    String elementTag = elementObj.getTag();
                    // pipelineIndex is a local copy that is incremented before each code is made.
                    // Starting from 0 with three entries, the codes use 1, 2 and 3, and the
                    // caller's value is unchanged. The user for userCode must exist, because
                    // mediaUser is used without a null check.
                    int elementCode= mediaUser.createElementCode(elementTag,userCode,++pipelineIndex);
                    elementObj.setInstanceBaseCode(elementCode);
                    mLogger.info( String.format("create Element successful:{}" ,tag));
                }
            }
            return true;
        } catch (JSONException e) {
            mLogger.error("createElementsFromJsonArr|JSONException:"+e.getMessage());
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Finds the user's entry through the tag half of its name, then builds the first pipeline in
     * that entry whose tagName equals type. Its code is made with userTagIndex + 1. It returns
     * null for a bad user name, no matching pipeline, a missing pipeline class or a JSON error.
     */
    public static  MediaPipeline  createMediaPipeline( int userCode ,int userTagIndex,String type) {
        mLogger.info( "createMediaPipeline:{},usercode={},index={}" ,type,userCode,userTagIndex);
        MediaUser mediaUser = MediaDescriptionCodeSet.getMediaUserByCode(userCode);
        String[] uid_tag = getUIDTAGFromUser(mediaUser) ;
        if (uid_tag == null) {
            return null;
        }
        JSONArray allPipelinesJson = getPipelinesJsonArr(mJsonUsersStr,uid_tag[1]);
        try {
            for (int i = 0; i < allPipelinesJson.length(); i++) {
                JSONObject eLevelJson = allPipelinesJson.getJSONObject(i);
                if (eLevelJson != null) {
                    String tag = eLevelJson.optString(TAG_NAME_JSON);
                    if (tag != null &&  tag.equals(type) ) {
                        String subType = eLevelJson.optString(TYPE_JSON);
                        MediaPipeline mediaPipeline = MediaPipelineRegistry.getMediaPipelineRegistry().getPipelineObj("com.valbetec.mediapipeline." + subType, true);
                        if (mediaPipeline == null) {
                            mLogger.error(String.format("createMediaPipeline|{}->create Pipeline flailed,check the class is exited:{}",tag,subType));
                            return null;
                        }
                        mediaPipeline.setTag(tag);
                        String mediaUserTag=mediaPipeline.getTag();
                        mediaPipeline.setInstanceBaseCode(mediaUser.createPipelineCode(mediaUserTag,userCode,userTagIndex+1));
                        mLogger.info( String.format("createMediaPipeline|add Pipeline successful:{}" ,tag));
                        return mediaPipeline;
                    }
                }
            }
            mLogger.info( String.format("createMediaPipeline|not found pipeline:{},mediaUser:{}" ,type,mediaUser.getTag()));
        } catch (JSONException e) {
            mLogger.error("createPipelinesFromJsonArr|JSONException:"+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public static  MediaPipeline  createPipelinesFromJsonTxt(String jsonStr, Vector<MediaPipeline> vec, int userCode,int userTagIndex) {
        try {
            JSONArray allPipelinesJson = new JSONArray(jsonStr);
            return createPipelinesFromJsonArr(allPipelinesJson,vec,userCode,userTagIndex);
        } catch (JSONException e) {
            mLogger.error("createPipelinesFromJsonTxt|JSONException:"+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds only the first object entry of the array, since the loop returns right after adding
     * it to vec. That entry must have a "MediaElement" array or getJSONArray throws and null is
     * returned. The pipeline code uses userTagIndex + 1, as in createMediaPipeline.
     */
    public static  MediaPipeline  createPipelinesFromJsonArr(
            JSONArray allPipelinesJson, Vector<MediaPipeline> vec, int userCode,int userTagIndex) {
        try {
            for (int i = 0; i < allPipelinesJson.length(); i++) {
                JSONObject eLevelJson = allPipelinesJson.getJSONObject(i);
                if (eLevelJson != null) {
                    String tag = eLevelJson.optString(TAG_NAME_JSON);
                    String type = eLevelJson.optString(TYPE_JSON);
                    JSONArray dstElementsJson = eLevelJson.getJSONArray(MEDIAELEMENT_JSON);
                    MediaPipeline mediaPipeline = MediaPipelineRegistry.getMediaPipelineRegistry().getPipelineObj("com.valbetec.mediapipeline." + type,true);
                    if (mediaPipeline == null) {
                        mLogger.error(tag+ "->create Pipeline flailed,check the class is exited:" + type);
                        return null;
                    }
                    mediaPipeline.setTag(tag);
                    if (dstElementsJson != null && dstElementsJson.length()>0) {
                        // The non-empty element array is handed to the pipeline as a raw JSONArray
                        // under this fixed description key.
                        mediaPipeline.setDescription(1044483,dstElementsJson);
                    }
                    vec.add(mediaPipeline);
                    MediaUser mediaUser = MediaDescriptionCodeSet.getMediaUserByCode(userCode);
                    String mediaUserTag = mediaPipeline.getTag();
                    int pipelineCode= mediaUser.createPipelineCode(mediaUserTag,userCode,++userTagIndex);
                    mediaPipeline.setInstanceBaseCode(pipelineCode);
                    mLogger.info( "add Pipeline successful:"+tag);
                    return mediaPipeline;
                }
            }
         } catch (JSONException e) {
            mLogger.error("createPipelinesFromJsonArr|JSONException:"+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both constants hold "none", and they are compared ignoring case, so either one accepts
     * "None" or "NONE".
     */
    private static final String NULL_VALUE = "none";
    private static final String NONE_VALUE = "none";
    /**
     * Needs the configuration to be loaded first. It parses the whole text on each call and
     * returns null on a parse error.
     */
    public static  MediaUser createUser(String userType ) {
        if(mJsonUsersStr==null){
            mLogger.error("createUser|未对P.E.配置的json文件初始化，导致无法找到新建user的范本。");
            return null;
        }
        JSONArray allUsersJson = null;
        try {
            allUsersJson = new JSONArray(mJsonUsersStr);
            return createUserByJsonArr(allUsersJson,userType);
        } catch (JSONException e) {
            mLogger.error("createUser|JSONException:",e);
        }
        return null;
    }
    /**
     * Uses the first entry whose tagName equals userType and the class
     * com.valbetec.mediauser.<type>. The entry must contain "MediaPipeline", since getJSONArray
     * throws without it. A user code of -1 from createUserCode means failure, and null is
     * returned.
     */
    public static  MediaUser createUserByJsonArr(JSONArray allUsersJson, String userType ) {
        if(userType==null){
            mLogger.error("createUser|创建的user tagName为null.");
            return null;
        }
        try {
            for (int i = 0; i < allUsersJson.length(); i++) {
                JSONObject eLevelJson = allUsersJson.getJSONObject(i);
                if (eLevelJson != null) {
                    String tag = eLevelJson.optString(TAG_NAME_JSON);
                    // Calling equals on userType, which was checked for null above, keeps the
                    // match exact and case-sensitive.
                    if (userType.equals(tag) ) {
                        String type = eLevelJson.optString(TYPE_JSON);
                        JSONArray dstElementsJson = eLevelJson.getJSONArray(MEDIAPIPELINE_JSON);
                        MediaUser mediaUser = MediaUserRegistry.getMediaUserRegistry().getUserObj("com.valbetec.mediauser." + type, true);
                        if (mediaUser == null) {
                            mLogger.error("{}->create User flailed,check the class is exited:{}" , tag,type);
                            return null;
                        }
                        // The tag and description are set before createUserCode runs, so the user
                        // is complete by the time it receives its base code.
                        mediaUser.setTag(tag);
                        if (dstElementsJson != null && dstElementsJson.length()>0) {
                            mediaUser.setDescription(267386884,dstElementsJson);
                        }

                        int userBaseCode = MediaDescriptionCodeSet.createUserCode(mediaUser);
                        if(userBaseCode == -1){
                            mLogger.error( "createUserByJsonArr error !!! userBaseCode == -1" );
                            return null;
                        }
                        mediaUser.setInstanceBaseCode(userBaseCode);
                        mLogger.info( "createUserByJsonArr successful:" + tag);
                        return mediaUser;
                    }
                }
            }
            mLogger.error("createUserByJsonArr|未找到MediaUser:{}",userType);
        }catch (JSONException e) {
            mLogger.error("createUsersFromJsonArr|JSONException:",e);
        }
        return null;
    }


    /**
     * Inverse of getUIDTAGFromUserName only when neither part contains "_".
     */
    public static String createUserNameByUIDTag(String uid,String tag){
       return String.format(FORMAT_USER, uid, tag);
    }
    /**
     * split treats "_" as a regular expression, which matches the literal character, and drops
     * trailing empty parts. For example, "7_cam" gives two parts, "a_b_c" gives three and "7_"
     * gives one, and callers reject any count other than two.
     */
    public static String[] getUIDTAGFromUserName(String userName){
        if (userName != null) {
            return userName.split(SPLIT_STR);
        }else {
            return null;
        }
    }

    /**
     * Returns [uid, tag] only for a non-null user whose tag splits into exactly two parts. In
     * every other case it logs and returns null.
     */
    public static String[] getUIDTAGFromUser(MediaUser mediaUser){
        String[] uid_tag ;
        if (mediaUser != null){
            uid_tag = getUIDTAGFromUserName(mediaUser.getTag());
            if (uid_tag == null || uid_tag.length != 2) {
                mLogger.error("getUIDTAGFromUser|mediaUser生成方式有误，请先正确生成mediaUser。" );
                return null;
            }
            return uid_tag;
        }else {
            mLogger.error("getUIDTAGFromUser|请先实例化user，再实例化Element:" + mediaUser);
            return null;
        }
    }
}
