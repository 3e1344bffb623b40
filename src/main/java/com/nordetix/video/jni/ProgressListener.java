/*
 * Callback that RcVideo calls with the completed percentage while it encodes.
 */
package com.nordetix.video.jni;

public interface ProgressListener {
    
    public void onProgress(int progress);
}
