/*
 * Filters the identity-type list cached in AppPrefs as JSON by numeric type. It either returns
 * every match or looks up one match's id by its code, and it parses the JSON afresh on each call.
 */
package com.velberio.umniah.controller.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.server.model.IdentityTypeModel;
import com.velberio.umniah.model.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class GetIdentityType {

    public static List<IdentityTypeModel> getIdentity(Context context , int type){
        String json = AppPrefs.getIdentityTypeList(context);
        Gson gson = new Gson();
        List<IdentityTypeModel> list = new ArrayList<>();
        // Missing or empty JSON gives an empty list, never null.
        if(json != null && !json.isEmpty()) {
            List<IdentityTypeModel> identityTypeModelsList = gson.fromJson(json, new TypeToken<List<IdentityTypeModel>>(){}.getType());
            for(IdentityTypeModel obj:identityTypeModelsList){
                if(obj.getType().equals(type)){
                    list.add(obj);
                }
            }
        }
        return list;
    }

    public static String getIdentityId(Context context , int type ,String code){
        String json = AppPrefs.getIdentityTypeList(context);
        Gson gson = new Gson();
        String id = "";
        try {
            // A null stored string throws here and is caught below, so it also gives the empty id.
            if (!json.isEmpty()) {
                List<IdentityTypeModel> identityTypeModelsList = gson.fromJson(json, new TypeToken<List<IdentityTypeModel>>() {
                }.getType());
                // The loop does not stop at a match, so with duplicate type and code pairs the
                // last one's id wins; with no match the result stays "".
                for (IdentityTypeModel obj : identityTypeModelsList) {
                    if (obj.getType().equals(type)) {
                        if (obj.getCode().equals(code)) {
                            id = obj.getId();
                        }
                    }
                }
            }
        }catch (Exception e){
            // an unreadable list yields an empty id
        }
        return id;
    }
}
