package com.torlevio.student_client.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON to beans. json2Bean gives null for text that is not such JSON; json2BeanList gives an
 * empty list.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T json2Bean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> List<T> json2BeanList(String json, Class<T[]> clazz) {
        T[] array = json2Bean(json, clazz);
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }
}
