/*
 * Deserializes the nationality JSON from AppPrefs into NationalityModel objects with Gson; a null
 * or empty stored string gives null instead of a list.
 */
package com.velberio.umniah.controller.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.server.model.NationalityModel;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

public class GetNationality {

    public static List<NationalityModel> getNationality(Context context){
        String json = AppPrefs.getNationalityList(context);
        Gson gson = new Gson();
        if(json != null && !json.isEmpty())
            return gson.fromJson(json, new TypeToken<List<NationalityModel>>(){}.getType());
        else
            return null;
    }
}
