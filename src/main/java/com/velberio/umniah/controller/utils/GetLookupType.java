/*
 * Picks which stored lookup JSON to parse by a key string, and returns it as LookupModel objects
 * through Gson.
 */
package com.velberio.umniah.controller.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.server.model.LookupModel;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

public class GetLookupType {

    public static List<LookupModel> getLookupType(Context context , String type){
        // Example: "recharge_type_list" reads the recharge types. Any key other than the two below
        // leaves json empty, so the method returns null.
        String json = "";
        if(type.equals("data_type_list"))
            json = AppPrefs.getDataTypeList(context);
        else if(type.equals("recharge_type_list"))
            json = AppPrefs.getRechargeTypeList(context);
        Gson gson = new Gson();
        if(json != null && !json.isEmpty())
            return gson.fromJson(json, new TypeToken<List<LookupModel>>(){}.getType());
        else
            return null;
    }
}
