package com.nostra13.universalfileloader.cache.disc.naming;

/**
 * Names a cached file by the MD5 of its URI.
 */
public class Md5FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
