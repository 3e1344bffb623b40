/*
 * Maps six menu names to fixed int constants, consecutive from 2131623936 in the same order as the
 * names.
 */
package com.nordetix.picsflow;

public final class R$menu {
    public static final int animation = 2131623936;
    public static final int main = 2131623937;
    public static final int next = 2131623938;
    public static final int selected_all = 2131623939;
    public static final int share = 2131623940;
    public static final int sort = 2131623941;

    public R$menu() {
    }
}
