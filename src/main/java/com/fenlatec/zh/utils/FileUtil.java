package com.fenlatec.zh.utils;

/**
 * The app's working directory (compressed images); set by LBApplication.
 */
public class FileUtil {
    public static String LB_DIR = "";
}
