/*
 * Turns the dealer list stored in AppPrefs as JSON into UmTTMSimResponse objects with Gson;
 * callers get null, not an empty list, when nothing is stored.
 */
package com.velberio.umniah.controller.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.server.model.requestType.UmTTMSimResponse;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

public class GetDealer {

    public static List<UmTTMSimResponse> getDealer(Context context){
        String json = AppPrefs.getDealerList(context);
        Gson gson = new Gson();
        if(json != null && !json.isEmpty())
            return gson.fromJson(json, new TypeToken<List<UmTTMSimResponse>>(){}.getType());
        else
            return null;
    }
}
