/*
 * Holds the shared preferences file name and the keys stored in it, plus one mutable static string
 * that any class can read or overwrite at runtime.
 */
package com.dradera.bloodpressure.constant;

public class BpConstant {


	//SharedPreferences名称
	public static final String SHAREDPREFERENCES_NAME = "com_dradera_bloodpressure_sharedpreferences";

	public static final String HAS_CRASH_LOG = "has_crash_log";

	public static final String SP_PHONE = "sp_phone";

	public static final String SP_KEY_USERID = "sp_key_userid";


	public static final String Permissions = "Permissions";
	public static final String SP_Location=" sp_location";
	public static String yaoqingma="";
}
