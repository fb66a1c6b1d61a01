/*
 * Holds shared string constants: the path suffixes that the tag wrappers return from getPath, and
 * the TAG_UUID_NOT_FOUND marker string, all compile-time constants read from other classes.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.data;

public class TagConstants {
    public static final String PATH_NTAG210u = "/u";
    public static final String PATH_NTAG213 = "/213";
    public static final String PATH_NTAG413 = "/413";
    public static final String PATH_NTAG424 = "/424";
    public static final String PATH_NTAG213TT = "/213tt";
    public static final String TAG_UUID_NOT_FOUND = "TAG_UUID_NOT_FUND";

}
