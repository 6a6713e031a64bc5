/*
 * Exposes one native method from the "rtx" library, loaded when the class initialises.
 */
package com.renvavo.loginuix.utilits;

public class infomation {
    static {
        System.loadLibrary("rtx");
    }
    public static native String main(String inputString);
}
