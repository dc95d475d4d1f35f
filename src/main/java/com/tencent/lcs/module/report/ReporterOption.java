/*
 * Holds connection settings and default report fields, filled through the nested Builder. Each
 * Builder setter stores one value and returns the builder so calls can be chained. build copies
 * every value into a new ReporterOption. Any value that is never set keeps the Java default: null
 * for strings and context, 0 for port and false for sendBeacon.
 */
package com.tencent.lcs.module.report;

import android.content.Context;

public class ReporterOption {
	
	public String host;
	public int port;
    /**
     * The fields are public and not final, so a built option can still be changed directly.
     */
    public Context context;
    
    public String defaultBid;
    public String defaultTid;
    public String defaultModule;
    public String defaultOper;
    public String defaultAction;
    
    public boolean sendBeacon;

    
    /**
     * Copies each builder field once, so later changes to the builder do not affect an option
     * already built.
     */
    public ReporterOption(Builder builder) {
        host = builder.host;
        port = builder.port;
        context = builder.context;
        defaultAction = builder.defaultAction;
        defaultBid = builder.defaultBid;
        defaultModule = builder.defaultModule;
        defaultOper = builder.defaultOper;
        defaultTid = builder.defaultTid;
        sendBeacon = builder.sendBeacon;
    }
 
    /**
     * A builder can be reused: each build call makes a separate option from the values set so far.
     */
    public static class Builder {
    	private String host;
    	private int port;
        private Context context;
        
        private String defaultBid;
        private String defaultTid;
        private String defaultModule;
        private String defaultOper;
        private String defaultAction;
        
        private boolean sendBeacon;
        
        public Builder addHost(String host) {
            this.host = host;
            return this;
        }
        
        public Builder addPort(int port) {
            this.port = port;
            return this;
        }
        
        public Builder addContext(Context context) {
            this.context = context;
            return this;
        }
        
        public Builder addDefaultBid(String bid) {
            this.defaultBid = bid;
            return this;
        }
        
        public Builder addDefaultTid(String tid) {
            this.defaultTid = tid;
            return this;
        }
        
        public Builder addDefaultModule(String module) {
            this.defaultModule = module;
            return this;
        }
        
        public Builder addDefaultAction(String action) {
            this.defaultAction = action;
            return this;
        }
 
        /**
         * If this is never called, sendBeacon stays false.
         */
        public Builder sendBeacon(boolean isBeacon) {
        	this.sendBeacon = isBeacon;
        	return this;
        }
        
        public Builder addDefaultOper(String op) {
            this.defaultOper = op;
            return this;
        }
        
        /**
         * Nothing is validated here, so a missing host or context passes through as null.
         */
        public ReporterOption build() {
            return new ReporterOption(this);
        }
    }
}
