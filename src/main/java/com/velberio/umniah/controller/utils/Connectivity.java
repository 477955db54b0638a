/*
 * Reports whether a Wi-Fi or mobile network is connected by walking every NetworkInfo that
 * ConnectivityManager lists and matching each one's type name.
 */
package com.velberio.umniah.controller.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connectivity {
    public static boolean isInternetConnected(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        StringBuilder sb = new StringBuilder("");
        // Querying the ConnectivityManager requires the ACCESS_NETWORK_STATE permission.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        // A connected entry named WIFI or MOBILE sets its flag. Other types, such as Ethernet, are
        // passed over, so a device online only through them gives false.
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                sb.append("\nType name = WIFI \n");
                if (ni.isConnected()) {
                    sb.append("Wifi ni.isConnected() = true \n");
                    haveConnectedWifi = true;
                } else {
                    sb.append("Wifi ni.isConnected() = false \n");
                }
            } else if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                sb.append("\nType name = MOBILE \n");
                if (ni.isConnected()) {
                    sb.append("Mobile ni.isConnected() = true \n");
                    haveConnectedMobile = true;
                } else
                    sb.append("Mobile ni.isConnected() = false \n");

            }
            AppUtils.getSystemDateTime("yyyy-MM-dd HH:mm:ss");
        }
        // True when at least one matching network is connected; an empty array gives false.
        return haveConnectedWifi || haveConnectedMobile;
    }
}
