/*
 * Deserializes the shop-type JSON from AppPrefs into ShopTypeModel objects with Gson; a null or
 * empty stored string gives null rather than a list.
 */
package com.velberio.umniah.controller.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.server.model.ShopTypeModel;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

public class GetShopType {

    public static List<ShopTypeModel> getShopType(Context context){
        String json = AppPrefs.getShopTypeList(context);
        Gson gson = new Gson();
        if(json != null && !json.isEmpty())
            return gson.fromJson(json, new TypeToken<List<ShopTypeModel>>(){}.getType());
        else
            return null;
    }
}
