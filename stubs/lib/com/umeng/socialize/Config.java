// Stand-in for Umeng share (no share service here): the global share settings the app sets.
package com.umeng.socialize;

public class Config {
    /** Whether a progress dialog shows while sharing. */
    public static boolean dialogSwitch = true;
}
