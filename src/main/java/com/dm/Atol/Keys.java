/*
 * Bundle key strings under which AtolCtrl results are returned.
 */
package com.dm.Atol;

public class Keys {
    public static final String JSON_RESP = "json_resp";
    public static final String FIRMWARE_VER = "firmware_ver";
}
