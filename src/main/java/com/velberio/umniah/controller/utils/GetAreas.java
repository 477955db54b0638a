/*
 * Reads the areas JSON cached in AppPrefs and parses it with Gson, either as area models filtered
 * by parent id or as plain strings.
 */
package com.velberio.umniah.controller.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.server.model.AreasModel;
import com.velberio.umniah.model.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class GetAreas {

    public static List<AreasModel> getAreas(Context context , String parentId){
        String json = AppPrefs.getAreasList(context);
        Gson gson = new Gson();
        List<AreasModel> list = new ArrayList<>();
        // TextUtils.isEmpty treats null and "" alike, so a missing list gives an empty list rather
        // than null.
        if(!TextUtils.isEmpty(json)) {
            List<AreasModel> areasModelsList = gson.fromJson(json, new TypeToken<List<AreasModel>>(){}.getType());
            int count = 0;
            // the first entry is always kept, the rest only if they belong to the parent
            for(AreasModel obj:areasModelsList){
                if(count == 0 ){
                    list.add(obj);
                }else {
                    // Example: entries A (no parent), B (parent "5") and C (parent "7") with
                    // parentId "5" give [A, B]; later entries with a null parent are dropped.
                    if(obj.getParentId() != null)
                        if(obj.getParentId().equals(parentId)){
                            list.add(obj);
                        }
                }
                count++;
            }
        }
        return list;
    }

    /**
     * Parses the same stored string as a list of strings, and returns null, not an empty list,
     * when nothing is stored.
     */
    public static List<String> getAreas(Context context){
        String json = AppPrefs.getAreasList(context);
        Gson gson = new Gson();
        if(json != null && !json.isEmpty())
            return gson.fromJson(json, new TypeToken<List<String>>(){}.getType());
        else
            return null;
    }
}
