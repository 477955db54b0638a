/*
 * Deserializes the package-type JSON from AppPrefs into PackageTypeModel objects with Gson; a null
 * or empty stored string gives null instead of a list.
 */
package com.velberio.umniah.controller.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.server.model.PackageTypeModel;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

public class GetPackageType {

    public static List<PackageTypeModel> getPackageTypeList(Context context){
        String json = AppPrefs.getPackageTypeList(context);
        Gson gson = new Gson();
        if(json != null && !json.isEmpty())
            return gson.fromJson(json, new TypeToken<List<PackageTypeModel>>(){}.getType());
        else
            return null;
    }
}
