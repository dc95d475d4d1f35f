/*
 * Carries the resource ids for a web page's title bar as nine immutable ints, built through
 * Builder and passed between components as a Parcelable. Builder collects ids through chained
 * setters, and build passes them to the private constructor. writeToParcel and the Parcel
 * constructor serialize and restore the same nine fields, and CREATOR lets the platform rebuild
 * instances.
 */
package com.tencent.falco.base;

import android.os.Parcel;
import android.os.Parcelable;

public class WebTitleConfig implements Parcelable{
    /**
     * Public and final; a value of 0 means the builder was never given that id.
     */
    public final int backgroundColorId;
    public final int titleLayoutId;
    public final int leftImageId;
    public final int leftAreaId;
    public final int leftTextId;
    public final int mainTitleId;
    public final int subTitleId;
    public final int rightImageId;
    public final int rightTextId;


    /**
     * Private, so outside code must go through Builder. The argument order puts leftImageId before
     * leftAreaId.
     */
    private WebTitleConfig(int backgroundColorId, int titleLayoutId, int leftImageId, int leftAreaId, int leftTextId, int mainTitleId, int subTitleId, int rightImageId, int rightTextId) {
        this.backgroundColorId = backgroundColorId;
        this.titleLayoutId = titleLayoutId;
        this.leftAreaId = leftAreaId;
        this.leftImageId = leftImageId;
        this.leftTextId = leftTextId;
        this.mainTitleId = mainTitleId;
        this.subTitleId = subTitleId;
        this.rightImageId = rightImageId;
        this.rightTextId = rightTextId;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly, because Parcel
        // stores values by position. Adding a field means adding it at the same position in both
        // places.
        dest.writeInt(this.backgroundColorId);
        dest.writeInt(this.titleLayoutId);
        dest.writeInt(this.leftImageId);
        dest.writeInt(this.leftAreaId);
        dest.writeInt(this.leftTextId);
        dest.writeInt(this.mainTitleId);
        dest.writeInt(this.subTitleId);
        dest.writeInt(this.rightImageId);
        dest.writeInt(this.rightTextId);
    }

    /**
     * Protected, so subclasses and CREATOR can rebuild an instance from a Parcel; it reads the
     * nine ints in write order.
     */
    protected WebTitleConfig(Parcel in) {
        this.backgroundColorId = in.readInt();
        this.titleLayoutId = in.readInt();
        this.leftImageId = in.readInt();
        this.leftAreaId = in.readInt();
        this.leftTextId = in.readInt();
        this.mainTitleId = in.readInt();
        this.subTitleId = in.readInt();
        this.rightImageId = in.readInt();
        this.rightTextId = in.readInt();
    }

    /**
     * Required by the Parcelable contract; the platform calls it to unmarshal single instances and
     * arrays.
     */
    public static final Creator<WebTitleConfig> CREATOR = new Creator<WebTitleConfig>() {
        @Override
        public WebTitleConfig createFromParcel(Parcel source) {
            return new WebTitleConfig(source);
        }

        @Override
        public WebTitleConfig[] newArray(int size) {
            return new WebTitleConfig[size];
        }
    };

    /**
     * Each id left unset stays 0. Setters return this so calls chain. build can be called
     * repeatedly, and each call creates a new config from the current values.
     */
    public static class Builder{
        private int backgroundColorId = 0;
        private int titleLayoutId = 0;
        private int leftImageId = 0;
        private int leftAreaId = 0;
        private int leftTextId = 0;
        private int mainTitleId = 0;
        private int subTitleId = 0;
        private int rightImageId = 0;
        private int rightTextId = 0;

        public WebTitleConfig.Builder setBackgroundColorId(int backgroundColorId) {
            this.backgroundColorId = backgroundColorId;
            return this;
        }


        public WebTitleConfig.Builder setLeftAreaId(int leftAreaId) {
            this.leftAreaId = leftAreaId;
            return this;
        }

        public WebTitleConfig.Builder setTitleLayoutId(int titleLayoutId) {
            this.titleLayoutId = titleLayoutId;
            return this;
        }

        public WebTitleConfig.Builder setLeftImageId(int leftImageId) {
            this.leftImageId = leftImageId;
            return this;
        }

        public WebTitleConfig.Builder setLeftTextId(int leftTextId) {
            this.leftTextId = leftTextId;
            return this;
        }

        public WebTitleConfig.Builder setMainTitleId(int mainTitleId) {
            this.mainTitleId = mainTitleId;
            return this;
        }

        public WebTitleConfig.Builder setSubTitleId(int subTitleId) {
            this.subTitleId = subTitleId;
            return this;
        }

        public WebTitleConfig.Builder setRightImageId(int rightImageId) {
            this.rightImageId = rightImageId;
            return this;
        }

        public WebTitleConfig.Builder setRightTextId(int rightTextId) {
            this.rightTextId = rightTextId;
            return this;
        }

        /**
         * Passes the fields in the constructor's order. Since every argument is an int, swapping
         * leftImageId and leftAreaId here would still compile and silently mix them up.
         */
        public WebTitleConfig build(){
            return new WebTitleConfig(backgroundColorId,titleLayoutId,leftImageId,leftAreaId,leftTextId,mainTitleId,subTitleId,rightImageId,rightTextId);

        }


    }


}
