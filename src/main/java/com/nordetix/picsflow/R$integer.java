/*
 * Maps two integer resource names to fixed int values, both compile-time constants.
 */
package com.nordetix.picsflow;

public final class R$integer {
    public static final int abc_max_action_buttons = 2131427328;
    public static final int google_play_services_version = 2131427329;

    public R$integer() {
    }
}
