/*
 * Keeps one process-wide static string, initially null, behind a getter and setter.
 */
package com.example.myapplication.Util;

public class apis {
    public static String Initialling;
    public static String getInitialling() {
        return Initialling;
    }
    public static void setInitialling(String initialling) {
        Initialling = initialling;
    }
}
