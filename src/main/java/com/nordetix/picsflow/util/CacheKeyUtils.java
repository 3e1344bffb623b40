package com.nordetix.picsflow.util;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * Turns an image path into a file-name-safe cache key.
 */
public class CacheKeyUtils {

    /**
     * The same path always gives the same key: the MD5 of the path, as the image loader names its
     * disc cache files.
     */
    public static String key(String imagePath) {
        return new Md5FileNameGenerator().generate(imagePath);
    }
}
