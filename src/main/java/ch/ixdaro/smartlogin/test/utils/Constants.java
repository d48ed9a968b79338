/*
 * Holds the string keys, numbers and lookup tables shared across the app: database and column
 * names, fragment keys, bundle keys, property keys, web page addresses, and the codes and index
 * tables for the HTML display markup. Every member is static final, so each use reads the value
 * directly without an instance.
 */
package ch.ixdaro.smartlogin.test.utils;

/**
 * Constants used throughout this Application
 *
 */
public class Constants {
	// DATABASE
	public final static String DB_NAME = "smartlogin.db";
	public final static String DB_TABLENAME = "user";
	public final static String DB_FP_COUNTER_TABLENAME = "fpcounter";

	// FRAGMENTS
	public final static String FRAGMENT_TENANTPASSWORD = "tenantpassword";
	public final static String FRAGMENT_TENANTFINGERPRINT = "tenantfingerprint";
	public final static String FRAGMENT_CONFIRMPASSWORD = "confirmpassword";
	public final static String FRAGMENT_CONFIRMFINGERPRINT = "confirmfingerprint";
	public final static String FRAGMENT_CONFIRMMESSAGE = "confirmmessage";
	public final static String FRAGMENT_MAIN = "main";
	public final static String FRAGMENT_POLICY_FINGERPRINT = "policy_fingerprint";
	public final static String FRAGMENT_POLICY_PASSWORD = "policy_password";
	public final static String FRAGMENT_SPLASH = "splash";
	public final static String FRAGMENT_SIGNUP = "signup";
	/**
	 * Returned by IdentityActivationMessage.getFragmentName; the next key is the one
	 * ProtectionPolicyMessage.getFragmentName returns.
	 */
	public static final String FRAGMENT_SIGNUP_IDENTITYACTIVATION = "signup_identityactivation";
	public static final String FRAGMENT_SIGNUP_PROTECTIONPOLICY = "signup_protectionpolicy";
	public static final String FRAGMENT_KOBILONETOUCH = "kobilonetouch";
	public static final String FRAGMENT_KOBILWEBVIEW = "kobilwebview";
	public static final String FRAGMENT_MENU = "menu";
	public static final String FRAGMENT_SUBMENU = "submenu";
	public static final String FRAGMENT_UPDATE = "update";
	public static final String FRAGMENT_TERMS_OF_USE = "termofuse";

	// BUNDLE STRINGS
	public static final String LANG_INDEX = "langindex";
	public static final String POLICY_PASSWORD = "password";
	public static final String POLICY_FINGERPRINT = "fingerprint";
	public static final String LANG_CODE = "langcode";
	public static final String DEVICE_TOKEN = "devicetoken";
	public static final String FCM_TOKEN = "fcmtoken";
	public static final String LOGIN_OTP = "loginotp";
	/**
	 * TenantModel receives an isFingerPrintLocked int and treats 0 as fingerprint enabled, writing
	 * 0 or 1 back the same inverted way in getArray.
	 */
	public static final String IS_FINGER_PRINT_LOCKED = "isFingerPrintLocked";

	// COLUMN NAMES FOR DATABASE
	public static final String COLUMN_USERID = "userId";
	/**
	 * COLUMN_USERID holds the same text, userId, that TenantModel.columnNames uses for its first
	 * column.
	 */
	public static final String COLUMN_FAILED_ATTEMPTS = "failedAttempts";

	// DIALOG FRAGMENT
	public static final String DIALOG_FRAGMENT_TAG = "FingerprintDialog";

	// FINGERPRINT
	public static final int MINIMUM_FP_API_LEVEL = 24;
	public static final int FP_FAILED_ATTEMPTS_THRESHOLD = 5;

	// PUSH NOTIFICATION
	public static final String PROPERTY_KEY_PUSH_NOTIFICATION = "KS.pushNotificationToken";
	public static final String PROPERTY_KEY_PUSH_NOTIFICATION_TAG = "GCM:";
	public static final String PROPERTY_DEVICE_NAME = "KS.DeviceName";
	public static final String PROPERTY_WEB_URL = "KS.AlternativeMobileWebPortalUrl";

	// AGB AND DATA PROTECTION
	public final static String WEBSITE_URL_DE = "https://www.bank-de.example/app";
	public final static String WEBSITE_URL_FR = "https://www.bank-fr.example/app";
	public static final String TERMS_URL_DE = "https://www.bank-de.example/app/nutzungsbedingungen";
	public static final String TERMS_URL_FR = "https://www.bank-fr.example/app/condition_dutilisation";
	public static final String CONTRACT_URL_DE = "https://www.bank-de.example/app/agb";
	public static final String CONTRACT_URL_FR = "https://www.bank-fr.example/app/cg";

	// HTML DISPLAY
	public final static String DISPLAY_FONT_SIZE = "\\s";
	/**
	 * Each literal holds a real backslash followed by one or two letters, so the colour code is
	 * the two characters backslash and c; the last four codes also end with a semicolon.
	 */
	public final static String DISPLAY_FONT_COLOR = "\\c";
	public final static String DISPLAY_BACKGROUND_COLOR = "\\C";
	public final static String DISPLAY_CARD_BACKGROUND_COLOR = "\\bg";
	public final static String DISPLAY_LINE_BREAK = "\\v";
	public final static String DISPLAY_BOLD = "\\b;";
	public final static String DISPLAY_ITALIC = "\\i;";
	public final static String DISPLAY_BACKSLASH = "\\;";
	public final static String DISPLAY_NEW_LINE = "\\n;";
	/**
	 * Sixteen entries ascending from 8 to 72, so valid indexes run 0 to 15; index 5, for example,
	 * yields 14.
	 */
	public final static int[] DISPLAY_FONT_SIZES = {8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36, 48, 72};
	/**
	 * Also sixteen entries, 1 and then even steps of 2 up to 30; index 0 yields 1 and index 15
	 * yields 30.
	 */
	public final static int[] DISPLAY_LINE_BREAKS = {1, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30};

	// HTML FONT COLORS
	public final static int[] DISPLAY_FONT_COLORS = {
			0xff000000,
			0xffcc0033,
			0xff545b68,
			0xffc4ccd3,
			0xffd3d8dd,
			0xffd3d8dd,
			0xffe0e5e8,
			0xffeff2f4,
			0xff888067,
			0xffa39770,
			0xffd6c69a,
			0xffebe2cd,
			0xfff4f0e6,
			0xff00ffff,
			0xff00ff00,
			0xffffffff
	};
	/**
	 * Sixteen entries like the font colour table, so both share indexes 0 to 15; hex literals with
	 * the top bit set, such as 0xff000000, are negative ints in Java but keep the same 32 bits.
	 */
	public final static int[] DISPLAY_BACKGROUND_COLORS = {
			0xffffffff,
			0xff83a4d9,
			0xff77bdd9,
			0xff04bfbf,
			0xffceecf2,
			0xffefefef,
			0xffdedede,
			0xffcccccc,
			0xffbdcccc,
			0xffa9cf54,
			0xff95ca6a,
			0xfff4f044,
			0xfff7d767,
			0xffe6bd4d,
			0xffe99f53,
			0xff000000,
	};
}
