/*
 * Text for SDK exceptions, log lines and toasts; entries with %s are patterns for String.format,
 * and the LOG_ and compatibility patterns take two arguments, a method name and then a device or
 * mode name.
 */
package com.dream.api.constant;

public interface SdkMsg {
    String EXCEPTION_INIT_FIRST = "you must init SDK first";
    /**
     * For example, formatting LOG_SUPPORT_MODE with "setGpsStatus" and "x" gives "setGpsStatus
     * method is support current mode x".
     */
    String LOG_SUPPORT_ALL_DEVICE = "%s method is support all device, current device is %s";
    String LOG_SUPPORT_DEVICE = "%s method is support current device %s";
    String LOG_NO_SUPPORT_DEVICE = "Need to test %s method whether it works on current device %s";
    String LOG_NOT_SUPPORT_MODE = "%s method is not support current mode %s";
    String LOG_SUPPORT_MODE = "%s method is support current mode %s";

    /**
     * Takes one argument, the upper limit; 20 gives "your inputted data must not more than 20".
     */
    String TOAST_DATA_LESS_THAN = "your inputted data must not more than %s";
    String TOAST_INPUT_NULL = "your inputted data is null";
    String TOAST_INPUT_MCC_MNC = "when calledIdType = 1,you must input calledMcc and calledMnc";
    String TOAST_CALL_TYPE_LIMIT = "callType must inputted 0 or 1 ";
    String TOAST_ENSC_CALL_TYPE_LIMIT = "callType must inputted 0-6 ";
    String TOAST_ESN_LIMIT = "Esn must less than 24 decimal digits";
    String TOAST_FORWARD_ESN_LIMIT = "ForwardESN must less than 24 decimal digits";
    String TOAST_ACCESSORY_WARN_MSG = "AccessoryListener is null ,must addAccessoryListener first";
    String TOAST_RADIO_INFO_WARN_MSG = "addRadioInfoListener operate invalid parameter!";
    String TOAST_INVALID_PARAMETER = "Invalid parameter";


    //not compatible
    String EXCEPTION_NOT_SUPPORT_FUTURE_DEVICE = "%s method is not compatible current device %s";

}
