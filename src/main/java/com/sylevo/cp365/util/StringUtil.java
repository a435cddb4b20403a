package com.sylevo.cp365.util;

public class StringUtil {

    /**
     * True for null or an empty string.
     */
    public static boolean isNullOrEmpty(Object value) {
        return value == null || "".equals(value);
    }
}
