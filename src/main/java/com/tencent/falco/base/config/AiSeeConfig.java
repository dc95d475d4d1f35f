/*
 * Plain holder for a pid, public key and app ID, all as public fields.
 */
package com.tencent.falco.base.config;

public class AiSeeConfig{
    public int pid;
    public String publicKey;
    public String appId;
}
