/*
 * A thin wrapper that loads the native library "rtx" when the class loads and hands decoding to
 * it, returning an empty string if the call throws.
 */
package com.renvavo.loginuix.utilits;

public final class TextDecoder {
    static {
        System.loadLibrary("rtx");
    }

    private TextDecoder() {
    }
    private static native String decodeNative(String input, int key);

    public static String decode(String input, int key) {

        try {
            return decodeNative(input, key);
        } catch (Exception ignored) {
            return "";
        }
    }
}
