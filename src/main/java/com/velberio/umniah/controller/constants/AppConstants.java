/*
 * Shared constants for the app: request codes, SIM workflow stage numbers, user-role and
 * order-status codes, identity and nationality codes, string keys for flows and feature names, and
 * mutable flags. Final fields are fixed, but the public non-final statics can be reassigned by any
 * class. They act as process-wide shared state, so reading one gives whatever other code last
 * wrote. They return to their initial values only when the process restarts.
 */
package com.velberio.umniah.controller.constants;

import java.text.SimpleDateFormat;

public class AppConstants {

    /**
     * Logout is encoded as true and login as false, so one boolean selects the action.
     */
    public static final boolean ACTION_LOGOUT = true;
    public static final boolean ACTION_LOGIN = false;
    public static final int ACTION_MSISDN = 100;
    public static final int ACTION_BARCODE = 200;
    public static final int ACTION_CHECKOUT = 300;

    /**
     * Stage numbers run 0 to 9 in one sequence; SIM_STAGE_SEND_CONTRACT is 9 and SIM_FINISH is 8,
     * so a numeric comparison against SIM_FINISH treats send-contract as later.
     */
    public static final int SIM_STAGE_VALIDATION = 0;
    public static final int SIM_STAGE_REGISTRATION = 1;
    public static final int SIM_STAGE_ACTIVATION = 2;
    public static final int SIM_STAGE_VOICE_RECHARGE = 3;
    public static final int SIM_STAGE_VOICE_CHANGE_PACKAGE = 4;
    public static final int SIM_STAGE_DATA_CHANGE_PACKAGE = 5;
    public static final int SIM_STAGE_DATA_RECHARGE = 6;
    public static final int SIM_STAGE_ADD_BUNDLE = 7;
    public static final int SIM_FINISH = 8;
    public static final int SIM_STAGE_SEND_CONTRACT = 9;

    public static final int OPEN_GPS_SETTINGS_REQUEST = 50;
    public static final int SCAN_BARCODE = 300;


    public static final int QR_START_SERIAL = 100;
    public static final int QR_END_SERIAL = 200;
    public static String FAIL = "-1";

    /**
     * User-role codes are odd values from 201 to 207 in steps of 2.
     */
    public static final int USER_POS = 201;
    public static final int USER_END_POINT = 203;
    public static final int USER_SALESMAN = 205;
    public static final int USER_SALES_DEVELOPER = 207;

    public static final String JORDANIAN_IDENTITY_TYPE_CODE = "NID";
    public static final String IDENTITY_SECURITY_CODE = "SEC";

    public static final String JORDANIAN_NATIONALITY_CODE = "JO";
    public static final String GAZA_NATIONALITY_CODE = "GZ";

    /**
     * Identity types are numbered 1 to 4; they are separate values from the string type and
     * nationality codes above and are not derived from them.
     */
    public static final int IDENTITY_TYPE_JORDANIAN = 1;
    public static final int IDENTITY_TYPE_GAZA = 2;
    public static final int IDENTITY_TYPE_OTHERS = 3;
    public static final int IDENTITY_TYPE_TWO = 4;

    public static final String UMNIA_CONTRACT_TRANSACTION_TYPE_REACTIVATION = "REACTIVATION";
    /**
     * Order states occupy the contiguous range 1 to 6.
     */
    public static final int ORDER_NEW = 1;
    public static final int ORDER_PROGRESS = 2;
    public static final int ORDER_EXECUTED = 3;
    public static final int ORDER_COMPLETED = 4;
    public static final int ORDER_REJECTED = 5;
    public static final int ORDER_CANCELED = 6;

    public static String URL_LIVE = "";
    public static String SECURITY_FILE_NAME = "key.txt";
    public static final String CONFIG_FILENAME = "config_file";

    /**
     * As compile-time constants, these debug switches let the compiler drop branches guarded by
     * them.
     */
    public static final boolean IS_DEBUG_ENABLED = false;
    /**
     * These mutable flags are static, so a value set in one activity is seen by every other screen
     * in the same process.
     */
    public static boolean CLOSE_ACTIVITY = false;
    public static boolean SEND_SERVES = false;
    public static boolean BACK_FRAGMENT = false;
    public static final Integer SEARCH_BY_NUMBER = 1;
    public static final Integer SEARCH_BY_NAME = 2;
    public static boolean FROM_REGISTRATION = false;
    public static boolean FINISH_ACTIVITY = false;
    /**
     * These Integer values lie outside the -128 to 127 boxing cache, so comparing them with
     * another boxed Integer needs equals rather than ==.
     */
    public static Integer REPORT_SIM_TRACKING_ALLOCATED = 200;
    public static Integer REPORT_SIM_TRACKING_AVAILABLE = 201;
    public static Integer PRODUCT_SERVICE_SUBSCRIBE = 262;
    public static Integer PRODUCT_SERVICE_UNSUBSCIBE = 263;
    public static final boolean SESSION_TIME_OUT = true;
    public static final boolean TESTING = false;
    public static final boolean IS_DEBUG_DEVELOPER = false;
    public static final int SURVEY_SERIAL = 100;
    public static final Integer SURVEY_READ = 1;
    public static final Integer SURVEY_WRITE = 2;
    public static final Integer SEARCH_BY_BARCODE = 1;
    public static final Integer BY_MSISDN = 1;
    public static final Integer BY_BARCODE = 2;
    /**
     * Compared by CropImageActivity against the string returned by AppUtils.getLayoutDirection to
     * pick the back-arrow drawable.
     */
    public static final String LEFT_TO_RIGHT = "LEFT_TO_RIGHT";
    public static final String RIGHT_TO_LEFT = "RIGHT_TO_LEFT";
    public static Integer USER_SURVEY_SALES_STATUS = 1;
    public static Integer USER_SURVEY_POS_STATUS = 2;
    public static Integer USER_SURVEY_POS_CLOSED_STATUS = 3;
    public static Integer USER_SURVEY_JOB_CLOSED_STATUS = 4;
    public static final String APP_SOURCE = "umniah-vd";
    public static final int KPI_SIM_BY_LINE = 1;
    public static final int KPI_SIM_BY_PACKAGE = 2;
    public static final int KPI_SCRATCH_BY_LINE = 3;
    public static boolean CHECKOUT_FLAG = false;
    public static boolean ACTIVATION_FLAG = false;
    public static String NORMAL = "NORMAL";
    public static String PUBLIC = "PUBLIC";
    public static String REGISTRATION = "REGISTRATION";
    public static String SEND_CONTRACT = "SEND_CONTRACT";
    public static String ACTIVATION = "ACTIVATION";
    public static String RECORD = "RECORD";
    public static String SCAN_NUMBER = "SCAN_NUMBER";
    public static String DATA = "DATA";
    public static String DATA_3G = "3G";
    public static String DATA_4G = "4G";
    public static String GSM = "GSM";
    /**
     * The 3G and 4G ids are the strings "2" and "3", so matching them needs String.equals rather
     * than a numeric comparison.
     */
    public static String DATA_3G_ID = "2";
    public static String DATA_4G_ID = "3";
    public static String ADD_BUNDLE = "ADD_BUNDLE ";
    public static String CHANGE_PACKAGE = "CHANGE_PACKAGE";
    public static String DATA_ID = "10";
    public static String VOICE_ID = "11";
    /**
     * Result codes are strings: SUCCESS is "0" and FAIL is "-1".
     */
    public static String SUCCESS = "0";
    public static String SWITCH = "switch";
    public static String SWAP = "swap";
    public static String VALIDATE = "validate";
    public static String MANUAL= "manual";
    public static String BARCODE= "barcode";
    public static String MY_ACTIVITY = "";
    public static String SEND_CONTRACT_FRAGMENT = "SendContractFragment";
    public static String ALLOW_SIMREACTIVATION_MOBILE = "AllowSIMReactivationMobile";
    public static String ALLOW_SIMSWAP_MOBILE = "AllowSIMSwapMobile";
    public static String ALLOW_USIMSWAP_MOBILE = "AllowUSIMSwapMobile";
    public static String SIM_TYPE_USIM = "USIM";
    public static String SIM_TYPE_SIM = "SIM";
    public static String TTM_POSTER = "TTM_POSTER";
    public static String TTM_SIM_CARD = "TTM_SIM_CARD";
    public static String TTM_SCRATCH_CARD = "TTM_SCRATCH_CARD";
    public static String POSTER_MODULE_NAME = "poster";

    public static boolean SIM_STAGE_FLAG = true;


    /**
     * The pattern gives day/month/year with a 24-hour time; the default locale and time zone are
     * captured when the class loads.
     */
    public static SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    /**
     * Without static, APK_NAME can only be read through an AppConstants instance.
     */
    String APK_NAME = "UmniahVD_v2.2.5_Test_v19-R1";



}
