/*
 * Declares the sharing contract. A caller builds a ShareEntity and passes it to share with a
 * channel constant, or to openShareWithDefaultUI, which takes no channel argument. Results come
 * back through OnShareListener as a status constant plus the channel. Configuration arrives as a
 * ShareConfig through IConfigService. The constants, the source-only marker annotations and the
 * ShareConstant strings carry no behaviour of their own.
 */
package com.tencent.falco.base;

import android.app.Activity;

import com.tencent.falco.base.config.ShareConfig;

import java.io.Serializable;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IShareService extends IConfigService<ShareConfig> {

    /**
     * Channel identifiers, numbered 1 to 6, used as the channel argument of share and as the
     * channel reported to OnShareListener.onShare.
     */
    int SHARE_CHANNEL_QQ               = 1;
    int SHARE_CHANNEL_QZONE            = 2;
    int SHARE_CHANNEL_WEIXIN_FRIEND    = 3;
    int SHARE_CHANNEL_WEIXIN_CIRCLE    = 4;
    int SHARE_CHANNEL_SINA_WEIBO       = 5;
    int SHARE_CHANNEL_COPY     		   = 6;

    /**
     * Retained only in source, so it is dropped at compile time and has no runtime effect. It
     * lists no allowed values, so it marks a parameter without checking it.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public static @interface SHARE_TYPE {
    }


    /**
     * Status codes for OnShareListener.onShare. FAILED is 0, so an int that was never assigned
     * reads as a failure.
     */
    int SHARE_STATUS_COMPLETE  = 1;
    int SHARE_STATUS_FAILED    = 0;
    int SHARE_STATUS_CANCEL    = 2;
    int SHARE_STATUS_UNINSTALL = 3;

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public static @interface SHARE_STATUS {
    }

    /**
     * Serializable payload whose fields are all String, boolean or int, so default Java
     * serialization covers it. Fields no constructor sets keep their defaults: audioUrl null,
     * isShareBigImg false, drawableId 0.
     */
    public static class ShareEntity implements Serializable {
        private String title;
        private String content;
        private String url;
        private String audioUrl;
        private String imgUrl;
        private boolean isShareBigImg;
        private int drawableId;

        /**
         * Chains to the four-argument constructor with both url and imgUrl null.
         */
        public ShareEntity(String title, String content) {
            this(title, content, null);
        }

        /**
         * Leaves imgUrl null.
         */
        public ShareEntity(String title, String content, String url) {
            this(title, content, url, null);
        }

        public ShareEntity(String title, String content, String url, String imgUrl) {
            super();
            this.title = title;
            this.content = content;
            this.url = url;
            this.imgUrl = imgUrl;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public void setShareBigImg(boolean isShareBigImg) {
        	this.isShareBigImg =isShareBigImg;
		}
        
        public boolean isShareBigImg() {
        	return isShareBigImg;
		}

    }

    /**
     * Receives one of the SHARE_STATUS_* values together with the channel the share targeted.
     */
    public interface OnShareListener {
        public void onShare(@SHARE_STATUS int status, @SHARE_TYPE int channel);
    }

    /**
     * Shared string constants; nothing in this interface reads them.
     */
    public static class ShareConstant {
        public static final String QQ_PACKAGE_NAME          = "com.tencent.mobileqq";
        public static final String WEIXIN_PACKAGE_NAME      = "com.tencent.mm";
        public static final String SINA_WEIBO_PACKAGE_NAME  = "com.sina.weibo";
        public static final String SINA_WEIBO_LITE_PACKAGE_NAME  = "com.sina.weibolite";
        public static final String WEIBO_SCOPE              =
        "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write";
        public static final String PERMISSSION_QQ_FOR_WEIXIN = "com.tencent.msg.permission.pushnotify";
        public static final String EXTRA_WEIXIN_RESULT = "weixin_result";
        public static final String ACTION_QQ_FOR_WEIXIN = "com.tencent.mobileqq.action.ACTION_WECHAT_RESPONSE";
        public static final String ACTION_WEIXIN_CALLBACK = "com.tencent.huayang.share.action.WEIXIN_CALLBACK";

    }

    public void share(Activity activity, ShareEntity shareEntity, @SHARE_TYPE int channel,
                        OnShareListener listener);


    /**
     * Takes no channel argument, unlike share.
     */
    public void openShareWithDefaultUI(Activity activity, ShareEntity entity, OnShareListener listener);



}
