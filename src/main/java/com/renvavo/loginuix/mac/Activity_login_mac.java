package com.renvavo.loginuix.mac;

/**
 * Has no fields or methods.
 */
public class Activity_login_mac {
}
