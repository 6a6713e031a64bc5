package com.renvavo.loginuix.utilits;

public class infomation {
    public static native String main(String inputString);
}
