/*
 * Holds the app's own numeric error codes as static int constants, with no behaviour. Codes are
 * grouped by hundreds range, and each range shares one name prefix such as ACTIVATION, LOGIN or
 * DEVICE_NAME. Most groups come in VD and HW variants. Every value in the class is distinct, so a
 * single int identifies one case.
 */
package ch.ixdaro.smartlogin.test.errors;

public class AppErrors {

    /**
     * Range 100 to 111 covers activation: 100 to 103 are VD missing-input checks and 104 to 106
     * are the HW ones.
     */
    public final static int ERROR_ACTIVATION_VD_NO_USER_ID = 100;
    public final static int ERROR_ACTIVATION_VD_NO_ACTIVATION_NUMBER = 101;
    public final static int ERROR_ACTIVATION_VD_NO_PIN = 102;
    public final static int ERROR_ACTIVATION_VD_NO_PIN_REENTER = 103;

    public final static int ERROR_ACTIVATION_HW_NO_USER_ID = 104;
    public final static int ERROR_ACTIVATION_HW_NO_ACTIVATION_NUMBER = 105;
    public final static int ERROR_ACTIVATION_HW_ACTIVATION_NUMBER_WRONG_ENCODED = 106;

    /**
     * The pattern-check and mismatch cases continue the same range at 107 to 111. They do not sit
     * next to each variant's missing-input codes.
     */
    public final static int ERROR_ACTIVATION_VD_PIN_REG_EXP_FAILURE = 107;
    public final static int ERROR_ACTIVATION_VD_PIN_REENTER_REG_EXP_FAILURE = 108;
    public final static int ERROR_ACTIVATION_VD_PINS_DO_NOT_MATCH = 109;
    public final static int ERROR_ACTIVATION_HW_REG_EXP_FAILURE = 110;
    public final static int ERROR_ACTIVATION_VD_REG_EXP_FAILURE = 111;

    /**
     * Declaration order here does not follow the values, since 502 is declared before 501. Only
     * the value counts, so lines may be reordered freely, but values must not collide with any
     * other constant in the class.
     */
    public final static int ERROR_LOGIN_VD_NO_PIN = 500;
    public final static int ERROR_LOGIN_VD_ALL_USER_DELETED = 502;
    public final static int ERROR_LOGIN_VD_USER_DELETED = 501;
    public final static int ERROR_LOGIN_VD_SAVED_STATE =503;
    public final static int ERROR_LOGIN_HW_NO_PIN = 504;
    public final static int ERROR_LOGIN_HW_SAVED_STATE = 505;

    /**
     * 400 to 402 are the VD device-name checks, and 403 to 405 repeat them in the same order for
     * HW, so each HW code equals its VD code plus 3 (401 TOO_LONG becomes 404).
     */
    public final static int ERROR_DEVICE_NAME_VD_NO_DEVICE_NAME = 400;
    public final static int ERROR_DEVICE_NAME_VD_DEVICE_NAME_TOO_LONG = 401;
    public final static int ERROR_DEVICE_NAME_VD_DEVICE_NAME_TOO_SHORT = 402;
    public final static int ERROR_DEVICE_NAME_HW_NO_DEVICE_NAME = 403;
    public final static int ERROR_DEVICE_NAME_HW_DEVICE_NAME_TOO_LONG = 404;
    public final static int ERROR_DEVICE_NAME_HW_DEVICE_NAME_TOO_SHORT = 405;

    public final static int ERROR_MAIN_WRONG_QR_CODE_FORMAT = 600;
    public final static int ERROR_MAIN_PDF_DOWNLOAD_FAILURE = 601;

    /**
     * Range 200 to 209 has only HW entries. 200 to 204 cover the PIN pair and 205 to 209 the PUK
     * pair, each in the same five-step order, so a PUK code is its PIN code plus 5.
     */
    public final static int ERROR_TRANSPORT_PIN_HW_NO_PIN = 200;
    public final static int ERROR_TRANSPORT_PIN_HW_NO_PIN_REENTER = 201;
    public final static int ERROR_TRANSPORT_PIN_HW_PIN_REG_EXP_FAILURE = 202;
    public final static int ERROR_TRANSPORT_PIN_HW_PIN_REENTER_REG_EXP_FAILURE = 203;
    public final static int ERROR_TRANSPORT_PIN_HW_PINS_DO_NOT_MATCH = 204;
    public final static int ERROR_TRANSPORT_PIN_HW_NO_PUK = 205;
    public final static int ERROR_TRANSPORT_PIN_HW_NO_PUK_REENTER = 206;
    public final static int ERROR_TRANSPORT_PIN_HW_PUK_REG_EXP_FAILURE = 207;
    public final static int ERROR_TRANSPORT_PIN_HW_PUK_REENTER_REG_EXP_FAILURE = 208;
    public final static int ERROR_TRANSPORT_PIN_HW_PUKS_DO_NOT_MATCH = 209;

    /**
     * 700 to 705 are VD and 706 to 711 are HW. The HW block starts with NO_PUK, which has no VD
     * counterpart, so the two blocks do not line up by offset.
     */
    public final static int ERROR_REACTIVATION_VD_NO_ACTIVATION_NUMBER = 700;
    public final static int ERROR_REACTIVATION_VD_NO_PIN = 701;
    public final static int ERROR_REACTIVATION_VD_NO_PIN_REENTER = 702;
    public final static int ERROR_REACTIVATION_VD_PIN_REG_EXP_FAILURE = 703;
    public final static int ERROR_REACTIVATION_VD_PIN_REENTER_REG_EXP_FAILURE = 704;
    public final static int ERROR_REACTIVATION_VD_PINS_DO_NOT_MATCH = 705;
    public final static int ERROR_REACTIVATION_HW_NO_PUK = 706;
    public final static int ERROR_REACTIVATION_HW_NO_PIN = 707;
    public final static int ERROR_REACTIVATION_HW_NO_PIN_REENTER = 708;
    public final static int ERROR_REACTIVATION_HW_PIN_REG_EXP_FAILURE = 709;
    public final static int ERROR_REACTIVATION_HW_PIN_REENTER_REG_EXP_FAILURE = 710;
    public final static int ERROR_REACTIVATION_HW_PINS_DO_NOT_MATCH = 711;

    /**
     * 300 to 304 are VD and 305 to 309 are the same five checks for HW, so HW equals VD plus 5.
     */
    public final static int ERROR_CHANGE_PIN_VD_NO_CURRENT_PIN = 300;
    public final static int ERROR_CHANGE_PIN_VD_NO_NEW_PIN = 301;
    public final static int ERROR_CHANGE_PIN_VD_NO_NEW_PIN_REENTER = 302;
    public final static int ERROR_CHANGE_PIN_VD_PIN_REG_EXP_FAILURE = 303;
    public final static int ERROR_CHANGE_PIN_VD_PINS_DO_NOT_MATCH = 304;
    public final static int ERROR_CHANGE_PIN_HW_NO_CURRENT_PIN = 305;
    public final static int ERROR_CHANGE_PIN_HW_NO_NEW_PIN = 306;
    public final static int ERROR_CHANGE_PIN_HW_NO_NEW_PIN_REENTER = 307;
    public final static int ERROR_CHANGE_PIN_HW_PIN_REG_EXP_FAILURE = 308;
    public final static int ERROR_CHANGE_PIN_HW_PINS_DO_NOT_MATCH = 309;

    public final static int ERROR_TRANSACTION_PIN_AUTHORIZATION_VD_NO_PIN = 800;
    public final static int ERROR_TRANSACTION_PIN_AUTHORIZATION_HW_NO_PIN = 801;
    public final static int ERROR_TRANSACTION_HARDWARE_DISCONNECT = 802;

    public final static int ERROR_UPDATE_VD_NO_BROWSER_AVAILABLE = 900;
    public final static int ERROR_UPDATE_HW_NO_BROWSER_AVAILABLE = 901;

    public final static int ERROR_HARDWARE_CONNECT_HW_SAVED_STATE = 1000;

    /**
     * The last groups are declared out of numeric order (1300 before 1100 and 1200), and each
     * holds a single code.
     */
    public final static int ERROR_MIDAPPWEBVIEW_BAD_URL = 1300;
    public final static int ERROR_START_INITIALIZATION_FAILURE = 1100;
    public final static int ERROR_MAINTENANCE_SAVED_STATE = 1200;
    public final static int ERROR_OFFLINE_LOGIN_NO_PIN = 1400;
    public final static int ERROR_OFFLINE_OTP_NO_PIN = 1500;

    /**
     * The private constructor stops instantiation. These are static final ints with constant
     * initialisers, so the compiler copies their values into calling code, and a changed value
     * reaches callers only after they are recompiled.
     */
    private AppErrors() {

    }
}
