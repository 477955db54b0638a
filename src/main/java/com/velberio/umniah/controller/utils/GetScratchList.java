/*
 * Deserializes the scratch-type JSON from AppPrefs into UmTTMTypeResponse objects with Gson; a
 * null or empty stored string gives null instead of a list.
 */
package com.velberio.umniah.controller.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.server.model.requestType.UmTTMTypeResponse;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

public class GetScratchList {

    public static List<UmTTMTypeResponse> getScratchList(Context context){
        String json = AppPrefs.getScratchTypeList(context);
        Gson gson = new Gson();
        if(json != null && !json.isEmpty())
            return gson.fromJson(json, new TypeToken<List<UmTTMTypeResponse>>(){}.getType());
        else
            return null;
    }
}
