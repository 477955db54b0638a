/*
 * Deserializes the monthly-fee JSON from AppPrefs into MonthlyFeeModel objects with Gson; a null
 * or empty stored string gives null instead of a list.
 */
package com.velberio.umniah.controller.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.server.model.MonthlyFeeModel;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

public class GetMonthlyFee {

    public static List<MonthlyFeeModel> getMonthlyFeeList(Context context){
        String json = AppPrefs.getMonthlyFeeList(context);
        Gson gson = new Gson();
        if(json != null && !json.isEmpty())
            return gson.fromJson(json, new TypeToken<List<MonthlyFeeModel>>(){}.getType());
        else
            return null;
    }
}
