package com.velberio.umniah.controller.values;

import android.os.Environment;

/**
 * Class that would contains constants variables will be used on transactions
 * and services
 * 
 * all constants would be from type {@code public static final}
 * 
 * 
 *
 */
public class C {
	
	// Response
	public static final String RESPONSE_SUCCESSFUL = "Successful";
	
	// Transaction type labels
	public static final String TYPE_PASSPORT ="Passport #";

	// Flurry
	public static final String KEY_FLURRY = "YOUR_FLURRY_API_KEY";
	
	// Images storage
	public static final String IMAGES_TEMP_DIRECTORY = Environment.getExternalStorageDirectory().toString() + "/Umniah/";
	public static final String IMAGES_TEMP_NAME = "temp.jpg";
	
	// Buttons statuses
	public static final int BUTTON_STATUS_LOADING = 50;
	public static final int BUTTON_STATUS_SUCCESSFUL = 100;
	public static final int BUTTON_STATUS_FAILURE = -1;
	public static final int BUTTON_STATUS_NORMAL = 0;

}
