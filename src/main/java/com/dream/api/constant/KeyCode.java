/*
 * Integer codes for hardware and accessory keys in two ranges: 1001 to 1020 for device and
 * Bluetooth keys, then 2003 to 2005 for further accessory functions, with every value distinct.
 */
package com.dream.api.constant;

public interface KeyCode {
    int KEYCODE_PTT = 1001;
    int KEYCODE_SOS = 1002;
    //PANIC
    int KEYCODE_SK1 = 1003;
    //HOME KEY
    int KEYCODE_SK2 = 1004;
    //BACK KEY
    int KEYCODE_SK3 = 1005;
    int KEYCODE_CHANNEL_CHANGE_BUTTON = 1006;
    int KEYCODE_P1 = 1007;
    int KEYCODE_P2 = 1008;
    int KEYCODE_P3 = 1009;
    /*MIC_UP*/
    int KEYCODE_BLUETOOTH_VOICE_UP = 1010;
    /*MIC_DOWN*/
    int KEYCODE_BLUETOOTH_VOICE_DOWN = 1011;
    int KEYCODE_BLUETOOTH_FUNCTION_1 = 1012;
    int KEYCODE_BLUETOOTH_FUNCTION_2 = 1013;
    int KEYCODE_BLUETOOTH_FUNCTION_3 = 1014;
    int KEYCODE_BLUETOOTH_FUNCTION_4 = 1015;
    int KEYCODE_BLUETOOTH_FUNCTION_5 = 1016;
    int KEYCODE_Front_P1_Button     = 1017;
    int KEYCODE_Front_P2_Button     = 1018;
    int KEYCODE_EXTERNAL_SOS = 1019;
    int KEYCODE_INTERNAL_SOS = 1020;

    /**
     * Numbering jumps here, so no code between 1021 and 2002 is defined in this interface.
     */
    int KEYCODE_BLUETOOTH_FUNCTION_MULTI = 2003;
    int KEYCODE_BLUETOOTH_POWER = 2004;
    int KEYCODE_BEEP_VOLUME  = 2005;
}
