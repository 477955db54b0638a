package com.velberio.umniah.controller.utils;

import android.content.Context;

import com.velberio.umniah.controller.constants.AppConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Util {

    /**
     * Reads a value of the config asset (a .properties file). A system property of the same name,
     * when set, takes its place.
     */
    public static String getProperty(String key, Context context) throws IOException {
        String value = System.getProperty(key);
        if (value != null) {
            return value;
        }
        Properties properties = new Properties();
        InputStream inputStream = context.getAssets().open(AppConstants.CONFIG_FILENAME);
        try {
            properties.load(inputStream);
        } finally {
            inputStream.close();
        }
        return properties.getProperty(key);
    }
}
