/*
 * Stores app settings and cached server data as key/value pairs in one private SharedPreferences
 * file named after the app package. Each public method is a static getter or setter over one key
 * constant. Setters write with a synchronous commit, and getters return a fixed default when the
 * key is missing, so callers must treat null, -1, 0 or false as meaning "never set". Every method
 * reaches the file through getPrefs, which opens it once and keeps it in a static field shared by
 * all calls. Lists such as cities, dealers or denominations are stored and returned as whole
 * strings, and nothing here parses them.
 */
package com.velberio.umniah.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.enums.Language;

public class AppPrefs {
	/**
	 * Key names in the preferences file; changing a value here strands data already saved under
	 * the old name, and the matching getter then returns its default.
	 */
	private static final String PREF_IS_USER_REGISTERED = "is_registered";
	private static final String PREF_APP_VERSION = "app_version";
	private static final String PREF_REGISTRATION_ID = "reg_id";
	private static final String POS = "pos";
	private static final String LANGUAGE = "language";
	private static final String CITIES_LIST = "cities_list";
	private static final String AREAS_LIST = "areas_list";
	/**
	 * These two key names are public, unlike the rest, so code outside this class can refer to
	 * them.
	 */
	public static final String DATA_TYPE_LIST = "data_type_list";
	public static final String RECHARGE_TYPE_LIST = "recharge_type_list";
	private static final String IDENTITY_TYPE_LIST = "identity_type_list";
	private static final String NATIONALITY_LIST = "nationality_list";
	private static final String DEALER_LIST = "dealer_list";
	private static final String SCRATCH_TYPE_LIST = "scratch_type_list";
	private static final String DENOM_LIST = "denom_list";
	private static final String NATIONALITY_SPINNER_STATE = "nationality_spinner_state";
	private static final String DISABLED_LINES = "disabled_lines";
	private static final String DISABLED_DATA_TYPES_LIST = "disabled_data_types_list";
	private static final String SHOP_TYPE_LIST = "shop_type_list";
	private static final String ACTION_LOGOUT = "action_logout";
	private static final String IS_REMEMBER_ME = "is_remember_me";
	private static final String USER_NAME = "user_name";
	private static final String PASSWORD = "password";
	private static final String MONTHLY_FEE_LIST = "monthly_fee_list";
	private static final String PACKAGE_TYPE_LIST = "package_type_list";
	private static final String REGISTRATION_TYPE = "registration_type";
	private static final String Generic = "generic";
	private static final String SIM_TYPE = "sim_type";
	private static final String SIM_STAGE = "sim_stage";
	private static final String DATA_TYPE_ID = "data_type_id";
	private static final String DATA_TYPE_KEY = "data_type_key";
	private static final String MSISDN = "msisdn";
	private static final String TRX_ID = "trx_id";
	private static final String CONTRACT_TRX_ID = "contract_trx_id";
	private static final String DEALER_ID = "dealer_id";
	private static final String ARCHIVING_TRX_ID = "archiving_trx_id";
	
	/**
	 * Cached preferences instance shared by every method; it stays null until the first getPrefs
	 * call.
	 */
	private static SharedPreferences prefs = null;

	/**
	 * On first use it opens the file named by the given context's package name in MODE_PRIVATE and
	 * caches it; later calls return that cached instance and use the passed context for nothing.
	 */
	private static SharedPreferences getPrefs(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(context.getPackageName(),
					Context.MODE_PRIVATE);
		}
		return prefs;
	}
	/**
	 * Stores the enum's languge string rather than its name, so getLanguage can map it back
	 * through lookupByLanguage; commit() writes synchronously on the calling thread and its
	 * boolean result is discarded.
	 */
	public static void setLanguage(Context context, Language language) {
		SharedPreferences.Editor prefEditor = getPrefs(context).edit();
		prefEditor.putString(LANGUAGE, language.languge).commit();;
	}
	
	/**
	 * When nothing is stored, the default is Arabic's own string, so a fresh install resolves
	 * through lookupByLanguage to ARABIC.
	 */
	public static Language getLanguage(Context context) {
		String language = getPrefs(context).getString(LANGUAGE, Language.ARABIC.languge);
		return Language.lookupByLanguage(language);
	}
	
	/**
	 * The list is kept as one opaque string; per the SharedPreferences editor contract, passing
	 * null removes the key, so the getter returns null again.
	 */
	public static void setNationalityList(Context context, String nationalityList) {
		getPrefs(context).edit().putString(NATIONALITY_LIST, nationalityList).commit();
	}


	/**
	 * Returns null until a nationality list has been saved.
	 */
	public static String getNationalityList(Context context) {
		return	getPrefs(context).getString(NATIONALITY_LIST, null);
	}
	/**
	 * The Long is unboxed for putLong, so a null argument throws NullPointerException before
	 * anything is written.
	 */
	public static void setDealerID(Context context, Long dealer) {
		SharedPreferences.Editor prefEditor = getPrefs(context).edit();
		prefEditor.putLong(DEALER_ID, dealer).commit();
	}


	/**
	 * Returns -1 as the no-dealer value when unset; the primitive from getLong is boxed, so the
	 * result is never null.
	 */
	public static Long getDealerID(Context context) {
		return	getPrefs(context).getLong(DEALER_ID, -1);
	}
	public static void setDealerList(Context context, String dealer) {
		getPrefs(context).edit().putString(DEALER_LIST, dealer).commit();
	}
	public static String getDealerList(Context context) {
		return	getPrefs(context).getString(DEALER_LIST, null);
	}
	public static void setScratchTypeList(Context context, String scratchTypeList) {
		getPrefs(context).edit().putString(SCRATCH_TYPE_LIST, scratchTypeList).commit();
	}
	public static String getScratchTypeList(Context context) {
		return	getPrefs(context).getString(SCRATCH_TYPE_LIST, null);
	}
	/**
	 * Writes under DENOM_LIST, a key separate from the scratch type list, despite the parameter's
	 * name.
	 */
	public static void setDenomList(Context context, String scratchTypeList) {
		getPrefs(context).edit().putString(DENOM_LIST, scratchTypeList).commit();
	}
	public static String getDenomList(Context context) {
		return	getPrefs(context).getString(DENOM_LIST, null);
	}
	/**
	 * Saves a spinner position as an int; the getter's unset default of -1 is not a valid
	 * position, so callers can detect that nothing was saved.
	 */
	public static void setNationalityState(Context context, int nationalitySpinnerState) {
		getPrefs(context).edit().putInt(NATIONALITY_SPINNER_STATE, nationalitySpinnerState).commit();
	}
	public static int getNationalityState(Context context) {
		return	getPrefs(context).getInt(NATIONALITY_SPINNER_STATE, -1);
	}
	/**
	 * Each list setter from here on takes a parameter named nationalityList but writes only under
	 * its own key, e.g. setCitiesList stores under CITIES_LIST and leaves the nationality list
	 * unchanged.
	 */
	public static void setDisabledLines(Context context, String nationalityList) {
		getPrefs(context).edit().putString(DISABLED_LINES, nationalityList).commit();
	}


	public static String getDisabledLines(Context context) {
		return	getPrefs(context).getString(DISABLED_LINES, null);
	}
	public static void setDisabledDataTypesList(Context context, String nationalityList) {
		getPrefs(context).edit().putString(DISABLED_DATA_TYPES_LIST, nationalityList).commit();
	}


	public static String getDisabledDataTypesList(Context context) {
		return	getPrefs(context).getString(DISABLED_DATA_TYPES_LIST, null);
	}


	public static void setCitiesList(Context context, String nationalityList) {
		getPrefs(context).edit().putString(CITIES_LIST, nationalityList).commit();
	}


	public static String getCitiesList(Context context) {
		return	getPrefs(context).getString(CITIES_LIST, null);
	}

	/**
	 * The key constant used here is public, so other code can read or watch the same entry by
	 * name.
	 */
	public static void setRechargeTypeList(Context context, String nationalityList) {
		getPrefs(context).edit().putString(RECHARGE_TYPE_LIST, nationalityList).commit();
	}


	public static String getRechargeTypeList(Context context) {
		return	getPrefs(context).getString(RECHARGE_TYPE_LIST, null);
	}

	public static void setAreasList(Context context, String nationalityList) {
		getPrefs(context).edit().putString(AREAS_LIST, nationalityList).commit();
	}


	public static String getAreasList(Context context) {
		return	getPrefs(context).getString(AREAS_LIST, null);
	}

	public static void setDataTypeList(Context context, String nationalityList) {
		getPrefs(context).edit().putString(DATA_TYPE_LIST, nationalityList).commit();
	}


	public static String getDataTypeList(Context context) {
		return	getPrefs(context).getString(DATA_TYPE_LIST, null);
	}
	public static void setIdentityTypeList(Context context, String identityTypeList) {
		getPrefs(context).edit().putString(IDENTITY_TYPE_LIST, identityTypeList).commit();
	}


	public static String getIdentityTypeList(Context context) {
		return	getPrefs(context).getString(IDENTITY_TYPE_LIST, null);
	}
	/**
	 * Point-of-sale identifier kept as a string; null until set.
	 */
	public static void setPOS(Context context, String pos) {
		getPrefs(context).edit().putString(POS, pos).commit();
	}


	public static String getPOS(Context context) {
		return	getPrefs(context).getString(POS, null);
	}
	/**
	 * Transaction and contract transaction IDs use separate keys, so setting one leaves the other
	 * as it was.
	 */
	public static void setTrxId(Context context, String trxId) {
		getPrefs(context).edit().putString(TRX_ID, trxId).commit();
	}


	public static String getTrxId(Context context) {
		return	getPrefs(context).getString(TRX_ID, null);
	}

	public static void setContractTrxId(Context context, String contractTrxId) {
		getPrefs(context).edit().putString(CONTRACT_TRX_ID, contractTrxId).commit();
	}


	public static String getContractTrxId(Context context) {
		return	getPrefs(context).getString(CONTRACT_TRX_ID, null);
	}
    /**
     * The Long is unboxed for putLong, so passing null throws NullPointerException.
     */
    public static void setArchivingTrxId(Context context, Long archivingTrxId) {
        SharedPreferences.Editor prefEditor = getPrefs(context).edit();
        prefEditor.putLong(ARCHIVING_TRX_ID, archivingTrxId).commit();
    }


    /**
     * Unlike getDealerID, the unset default is 0, so a stored 0 reads the same as no value at all.
     */
    public static Long getArchivingTrxId(Context context) {
        return getPrefs(context).getLong(ARCHIVING_TRX_ID, 0);
    }

	/**
	 * Builds the edit on an explicit editor and commits once; both steps must run, or the value is
	 * never written.
	 */
	public static void setRegistrationId(Context context, String registrationId) {
		SharedPreferences.Editor prefEditor = getPrefs(context).edit();
		prefEditor.putString(PREF_REGISTRATION_ID, registrationId);
		prefEditor.commit();
	}


	public static String getRegistrationId(Context context) {
		return getPrefs(context).getString(PREF_REGISTRATION_ID, null);
	}


	/**
	 * Returns -1 when no version has been saved.
	 */
	public static void setAppVersion(Context context, int appVersion) {
		SharedPreferences.Editor prefEditor = getPrefs(context).edit();
		prefEditor.putInt(PREF_APP_VERSION, appVersion);
		prefEditor.commit();
	}


	public static int getAppVersion(Context context) {
		return getPrefs(context).getInt(PREF_APP_VERSION, -1);
	}


	/**
	 * Defaults to false, so a fresh install reads as not registered.
	 */
	public static void setUserRegistered(Context context, boolean isUserRegistered) {
		SharedPreferences.Editor prefEditor = getPrefs(context).edit();
		prefEditor.putBoolean(PREF_IS_USER_REGISTERED, isUserRegistered);
		prefEditor.commit();
	}


	public static boolean isUserRegistered(Context context) {
		return getPrefs(context).getBoolean(PREF_IS_USER_REGISTERED, false);
	}
	public static void setShopTypeList(Context context, String shopTypeList) {
		getPrefs(context).edit().putString(SHOP_TYPE_LIST, shopTypeList).commit();
	}
	public static String getShopTypeList(Context context) {
		return	getPrefs(context).getString(SHOP_TYPE_LIST, null);
	}
	/**
	 * Logout flag; getActionLogout returns false until a setter has written true.
	 */
	public static void setActionLogout(Context context, boolean flag) {
		getPrefs(context).edit().putBoolean(ACTION_LOGOUT, flag).commit();
	}
	public static boolean getActionLogout(Context context) {
		return getPrefs(context).getBoolean(ACTION_LOGOUT,false);
	}

	/**
	 * Remember-me flag; false until set.
	 */
	public static void setIsRememberMe(Context context, boolean isChecked) {
		getPrefs(context).edit().putBoolean(IS_REMEMBER_ME, isChecked).commit();
	}

	public static boolean getIsRememberMe(Context context) {
		return getPrefs(context).getBoolean(IS_REMEMBER_ME,false);
	}
	/**
	 * The user name and password use separate keys, and each getter returns null until its own
	 * setter has run.
	 */
	public static void setUserName(Context context, String userName) {
		getPrefs(context).edit().putString(USER_NAME, userName).commit();
	}


	public static String getUserName(Context context) {
		return	getPrefs(context).getString(USER_NAME, null);
	}
	public static void setPassword(Context context, String password) {
		getPrefs(context).edit().putString(PASSWORD, password).commit();
	}


	public static String getPassword(Context context) {
		return getPrefs(context).getString(PASSWORD, null);
	}
	
	public static String getPackageTypeList(Context context) {
		return	getPrefs(context).getString(PACKAGE_TYPE_LIST, null);
	}

	public static void setPackageTypeList(Context context, String packageTypeList) {
		getPrefs(context).edit().putString(PACKAGE_TYPE_LIST, packageTypeList).commit();
	}

	public static String getMonthlyFeeList(Context context) {
		return	getPrefs(context).getString(MONTHLY_FEE_LIST, null);
	}

	public static void setMonthlyFeeList(Context context, String monthlyFeeList) {
		getPrefs(context).edit().putString(MONTHLY_FEE_LIST, monthlyFeeList).commit();
	}
	public static String getRegistrationType(Context context) {
		return	getPrefs(context).getString(REGISTRATION_TYPE, null);
	}

	public static void setRegistrationType(Context context, String registrationType) {
		getPrefs(context).edit().putString(REGISTRATION_TYPE, registrationType).commit();
	}
	/**
	 * This flag is stored as a String under the key held by the Generic constant, not as a
	 * boolean; it returns null until set.
	 */
	public static String getIsGeneric(Context context) {
		return	getPrefs(context).getString(Generic, null);
	}

	public static void setIsGeneric(Context context, String generic) {
		getPrefs(context).edit().putString(Generic, generic).commit();
	}
	public static String getSimType(Context context) {
		return	getPrefs(context).getString(SIM_TYPE, null);
	}

	public static void setSimType(Context context, String simType) {
		getPrefs(context).edit().putString(SIM_TYPE, simType).commit();
	}
	/**
	 * Unlike the other string getters, the unset default is AppConstants.CHANGE_PACKAGE rather
	 * than null, so reading the stage before setSIMStage has run gives that stage.
	 */
	public static String getSIMStage(Context context) {
		return	getPrefs(context).getString(SIM_STAGE, AppConstants.CHANGE_PACKAGE);
	}

	public static void setSIMStage(Context context, String simType) {
		getPrefs(context).edit().putString(SIM_STAGE, simType).commit();
	}
	
	/**
	 * The data type ID and its title key use separate keys, so callers must set both to keep them
	 * paired.
	 */
	public static String getDataTypeId(Context context) {
		return	getPrefs(context).getString(DATA_TYPE_ID, null);
	}

	public static void setDataTypeId(Context context, String dataTypeId) {
		getPrefs(context).edit().putString(DATA_TYPE_ID, dataTypeId).commit();
	}
	public static String getDataTypeTitleKey(Context context) {
		return	getPrefs(context).getString(DATA_TYPE_KEY, null);
	}

	public static void setDataTypeTitleKey(Context context, String dataTypeKey) {
		getPrefs(context).edit().putString(DATA_TYPE_KEY, dataTypeKey).commit();
	}
	/**
	 * Returns null until an MSISDN has been saved.
	 */
	public static String getMSISDN(Context context) {
		return	getPrefs(context).getString(MSISDN, null);
	}

	public static void setMSISDN(Context context, String msisdn) {
		getPrefs(context).edit().putString(MSISDN, msisdn).commit();
	}
}
