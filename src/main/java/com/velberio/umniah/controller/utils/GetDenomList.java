/*
 * Parses the denomination JSON held in AppPrefs into a list of strings with Gson, or returns null
 * when it is null or empty.
 */
package com.velberio.umniah.controller.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

public class GetDenomList {

    public static List<String> getDenomList(Context context){
        String json = AppPrefs.getDenomList(context);
        Gson gson = new Gson();
        if(json != null && !json.isEmpty())
            return gson.fromJson(json, new TypeToken<List<String>>(){}.getType());
        else
            return null;
    }
}
