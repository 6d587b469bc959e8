/*
 * Keeps one user's name, phone, UID, email and counters as process-wide static fields.
 */
package com.lanvitec.cn_taiwan.utils;

public class UserDetails {
    public static String name = "";
    public static String phone = "";
    public static String userUID = "";
    static String email = "";
    static int trail;//剩餘可測式次數
    static int credit;//信用點數
}
