package com.velberio.umniah.controller.utils;

import com.google.gson.Gson;

/**
 * JSON text to and from the app's models with Gson, the same names the Retrofit calls use, so a
 * stored profile reads back as it was received.
 */
public class JsonUtils {

    private static Gson gson = new Gson();

    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null for null or empty text.
     */
    public static <T> T toJavaObject(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
