/*
 * Declares two string constants: a preferences store name and a video speed key.
 */
package com.example.myapplication.Util;

public class GlobalConstants {

    public static final String SHARED_PREFRENCES = "qubestudy";

    public static final String VIDEO_SPEED = "video_speed";


}
