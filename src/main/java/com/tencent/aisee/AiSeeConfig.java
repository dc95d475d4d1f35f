/*
 * Holds the settings for the feedback SDK, built through the nested Builder. Callers chain Builder
 * setters, each of which returns the same builder, then call build(), and the constructor copies
 * every builder field into the config. The builder supplies defaults such as mode 1, widget and
 * bulletin "off", locale "zh-hans" and a shake threshold of 650. After construction only the app
 * id, user id, debug flag, shake switch and shake threshold can still change through setters. The
 * properties map is handed over by reference, not copied.
 */
package com.tencent.aisee;

import java.util.HashMap;
import java.util.Map;

public class AiSeeConfig {
    private String appId;
    private int platformId;
    private String userId;
    private String publicKey;
    private int serviceId;
    private int mode;

    private String widget;
    /**
     * The constructor does not set this, because the builder has no such field; it starts false
     * and only setDebugMode changes it.
     */
    private boolean isDebugMode = false;
    private String bulletin;
    private String locale;
    private boolean canInvokeShake;
    private boolean canScreenshot;
    private boolean autoUploadAttach;
    private String attachFilePath;
    private int shakeThreshold;
    /**
     * Final reference to the builder's own map, so entries added through the same Builder after
     * build() also appear here, and callers of getProperties() can change it in place.
     */
    private final Map<String, String> properties;
    private String appVersion;

    /**
     * Takes every value from the builder as it stands at call time with no validation, so unset
     * strings stay null and unset ints such as serviceId stay 0.
     */
    public AiSeeConfig(Builder builder) {
        this.userId = builder.userId;
        this.appId = builder.appId;
        this.appVersion = builder.appVersion;
        this.platformId = builder.platformId;
        this.publicKey = builder.publicKey;
        this.serviceId = builder.serviceId;
        this.mode = builder.mode;
        this.widget = builder.widget;
        this.bulletin = builder.bulletin;
        this.locale = builder.locale;
        this.canInvokeShake = builder.canInvokeShake;
        this.canScreenshot = builder.canScreenshot;
        this.autoUploadAttach = builder.autoUploadAttach;
        this.attachFilePath = builder.attachFilePath;
        this.properties = builder.properties;
        this.shakeThreshold = builder.shakeThreshold;

    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getUserId() {
        return userId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getMode() {
        return mode;
    }

    public String getWidget() {
        return widget;
    }

    public String getBulletin() {
        return bulletin;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Returns the live map rather than a copy; see the properties field.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isDebugMode() {
        return isDebugMode;
    }

    public boolean isCanInvokeShake() {
        return canInvokeShake;
    }

    public boolean isCanScreenshot() {
        return canScreenshot;
    }

    public void setDebugMode(boolean debugMode) {
        isDebugMode = debugMode;
    }

    public boolean isAutoUploadAttach() {
        return autoUploadAttach;
    }

    public String getAttachFilePath() {
        return attachFilePath;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCanInvokeShake(boolean canInvokeShake) {
        this.canInvokeShake = canInvokeShake;
    }

    public int getShakeThreshold() {
        return shakeThreshold;
    }

    public void setShakeThreshold(int shakeThreshold) {
        this.shakeThreshold = shakeThreshold;
    }

    /**
     * Each call returns a fresh builder holding the default values below.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private String userId;
        private String appId;
        private String appVersion;
        private int platformId = 0;
        private String publicKey;
        private int serviceId;

        /**
         * Default 1 is the same value onlyFeedback(true) sets; onlyFeedback(false) sets 0.
         */
        private int mode = 1;
        /**
         * widget and bulletin hold the strings "on" or "off", written by the toggle methods below
         * rather than from a raw value.
         */
        private String widget = "off";
        private String bulletin = "off";
        private String locale = "zh-hans";
        private boolean canInvokeShake = false;
        private boolean canScreenshot = false;
        private boolean autoUploadAttach = false;
        private String attachFilePath;
        private int shakeThreshold = 650;

        private final Map<String, String> properties = new HashMap<>();

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder platformId(int platformId) {
            this.platformId = platformId;
            return this;
        }

        public Builder publicKey(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public Builder serviceId(int serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Maps true to "on" and false to "off"; no other value can reach widget through this
         * method.
         */
        private Builder widgetToggle(boolean widgetToggle) {
            if (widgetToggle) {
                this.widget = "on";
            } else {
                this.widget = "off";
            }
            return this;
        }

        private Builder bulletinToggle(boolean bulletinToggle) {
            if (bulletinToggle) {
                this.bulletin = "on";
            } else {
                this.bulletin = "off";
            }
            return this;
        }

        public Builder locale(String locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Overwrites whatever mode() set earlier, and a later mode() call overwrites this, so the
         * last call in the chain wins.
         */
        public Builder onlyFeedback(boolean only) {
            if (only) {
                this.mode = 1;
            } else {
                this.mode = 0;
            }
            return this;
        }

        public Builder canInvokeShake(boolean canInvokeShake) {
            this.canInvokeShake = canInvokeShake;
            return this;
        }

        private Builder canScreenshot(boolean canScreenshot) {
            this.canScreenshot = canScreenshot;
            return this;
        }

        private Builder autoUploadAttach(boolean autoUploadAttach) {
            this.autoUploadAttach = autoUploadAttach;
            return this;
        }

        private Builder attachFilePath(String attachFilePath) {
            this.attachFilePath = attachFilePath;
            return this;
        }

        /**
         * Backed by HashMap.put, so a repeated key replaces the earlier value and a null key or
         * value is accepted.
         */
        public Builder addProperty(String key, String value) {
            properties.put(key, value);
            return this;
        }

        public Builder setShakeThreshold(int shakeThreshold) {
            this.shakeThreshold = shakeThreshold;
            return this;
        }

        /**
         * Every call shares the builder's one properties map, so two configs built from one
         * builder see each other's properties.
         */
        public AiSeeConfig build() {
            return new AiSeeConfig(this);
        }
    }
}
