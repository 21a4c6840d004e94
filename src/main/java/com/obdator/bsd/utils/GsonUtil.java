package com.obdator.bsd.utils;

import com.google.gson.Gson;

/**
 * The one Gson of the app (Retrofit converter and the stored JSON lists).
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static Object JSONToObject(String json, Class<?> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
