/*
 * Static bridge to native functions in the "dynet" library: each call takes a slot key and returns
 * a string array whose element 0 is a status code. Only closeLibrary turns a missing native link
 * into an empty array; init and translate let that error propagate.
 */
package com.fenmetor.joshuaandroid.utils;

public class QuanotorHelper {

    private static final String TAG = "QuanotorHelper";

    private native static String[] init(String vocab_source, String vocab_target);

    private native static String[] translate(String sourceString, String vocab_target);

    private native static String[] close(String vocab_target);

    public static String[] initLibrary(String vocab_source, String vocab_target) {
        return init(vocab_source, vocab_target);
    }

    public static String[] translateText(String text, String vocab_target) {
        return translate(text, vocab_target);
    }

    public static void loadLibrary() {
        try {
            System.loadLibrary("dynet");
        } catch (UnsatisfiedLinkError ignored) {
        }
    }


    public static String[] closeLibrary(String vocab_target) {
        try {
            return close(vocab_target);
        }catch (UnsatisfiedLinkError e) {
            return new String[0];
        }
    }
}
