/*
 * Keys for values passed between screens as Intent extras or Bundle entries. Sender and receiver
 * must use the same constant, since a key that differs in any character makes the receiver's
 * lookup find nothing.
 */
package com.velberio.umniah.controller.utils;

public class IntentExtraNames {

    public static final String REQUEST_CODE = "request_code";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String INDEX = "index";
    public static final String AGENT_ID = "agent_id";
    public static final String MSISDN = "msisdn";
    public static final String SERIAL_NUMBER = "serial_number";
    public static final String OBJECT = "object";
    public static final String ACTIVITY_TYPE = "activity_type";
    public static final String KIT_TYPE = "kit_type";
    public static final String KIT_CODE = "kit_code";
    public static final String SIM_TYPE = "sim_type";
    public static final String STRING_URL = "string_url";
    public static final String LOCATION = "location";
    public static final String CITY = "city";
    public static final String AREA = "area";
    public static final String AUTO_VALIDATE = "auto_validate";
    public static final String SEARCH = "search";
    public static final String PACKAGE_NAME = "package_name";
    public static final String SURVEY = "survey";
    /**
     * The key string is "scan_type", without the survey prefix that the constant's name carries.
     */
    public static final String SURVEY_SCAN_TYPE = "scan_type";
    public static final String BUNDLE = "bundle";
    /**
     * These two keys spell "detials" as written, so a key retyped by hand with another spelling
     * would not match.
     */
    public static final String SURVEY_KPI_SALES_DETIALS = "survey_kpi_sales_detials";
    public static final String SURVEY_KPI_SALES_DETIALS_ACTION_TYPE = "survey_kpi_sales_detials_action_type";
    public static final String TRX_ID = "trx_id";
}
