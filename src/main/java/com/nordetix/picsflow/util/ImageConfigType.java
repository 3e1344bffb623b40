/*
 * Names the configuration the shared image loader was last set up with.
 */
package com.nordetix.picsflow.util;

enum ImageConfigType {
    defaultConfig, stickerConfig;
}
