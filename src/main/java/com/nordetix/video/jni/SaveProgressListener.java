/*
 * Receives the progress values that RcVideoBean.writeProcess forwards, whenever a listener is
 * registered.
 */
package com.nordetix.video.jni;

public interface SaveProgressListener {
    
    public void onProgress(int progress);
    
}
