// Stand-in for the cross-promotion SDK's request mode (com.nordetix.apps.task.RequestMode), which
// cannot be had.
package com.nordetix.apps.task;

public enum RequestMode {
    AUTO
}
