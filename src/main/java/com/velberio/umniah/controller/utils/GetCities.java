/*
 * Parses the cities JSON cached in AppPrefs into strings with Gson, returning null when the stored
 * string is null or empty.
 */
package com.velberio.umniah.controller.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

public class GetCities {

    public static List<String> getCities(Context context){
        String json = AppPrefs.getCitiesList(context);
        Gson gson = new Gson();
        if(json != null && !json.isEmpty())
            return gson.fromJson(json, new TypeToken<List<String>>(){}.getType());
        else
            return null;
    }
}
