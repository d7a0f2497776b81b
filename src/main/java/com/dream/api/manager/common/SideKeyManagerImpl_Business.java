/*
 * Turns vendor side-key broadcasts into the SDK's KeyCode values and operations, picking which
 * broadcasts to honour by the device model from PropUtil.getDeviceMode(). addAction adds four
 * actions to the filter the base class registers, and the base receiver hands every action except
 * its own to dealReceiveData. There, the model decides which actions count. Smart-key press
 * intents become fixed SK1 reports. Raw key events go through changeValue, which maps the key code
 * with changeKeyCode and the operation with changeOperation before calling the inherited
 * callBackKey.
 */
package com.dream.api.manager.common;

import android.content.Intent;
import android.content.IntentFilter;

import com.dream.api.constant.KeyCode;
import com.dream.api.utils.LogUtil;
import com.dream.api.utils.PropUtil;

class SideKeyManagerImpl_Business extends SideKeyManagerImpl_Default {

    private static final String ACTION_SIDE_KEY_DEFAULT = "key.intent.action.onkeyevent";
    private static final String ACTION_SIDE_KEY = ACTION_SIDE_KEY_DEFAULT;

    private static final String ACTION_OPERATION_SHORT_PRESS = "key.intent.action.smartkey.shortdefine";
    private static final String ACTION_OPERATION_LONG_PRESS = "key.intent.action.smartkey.longdefine";

    private static final String ACTION_SIDE_KEY_MEIG = "com.meigsmart.meigkeyaccessibility.onkeyevent";

    private static final  int  KEY_TOP_BUTTON = 132;
    private static final  int  KEY_LOCK=134;
    private static final  int  KEY_HAND_MICROPHONE=138;
    private static final  int  KEY_PDC550_BLUETOOTH_RING=139;
    private static final  int  KEY_PDC550_WIRELESS_HEADSET=140;
    private static final  int  KEY_PDC550_WIRE_HEADSET=141;
    private static final  int  KEY_PTT=142;
    private static final  int  KEY_PDC550_TOP_BUTTON = 285;
    private static final  int  KEY_PNC560_SK1 = 0x152;

    private static final  int KEY_PDC550_SK1=288;
    private static final  int KEY_PDC550_SK2=289;

    private static final  int KEY_PDC550_CHANNEL_SWITCH=292;
    /**
     * Shares the value 292 with KEY_PDC550_CHANNEL_SWITCH, so that case already covers it in both
     * switches; a separate case label for it would not compile as a duplicate.
     */
    public static final  int KEY_PNC560_CHANNEL_UP=292;
    private static final  int KEY_PNC560_CHANNEL_DOWN=293;

    private static final  int KEY_PDC550_CHANNEL_UP=166;
    private static final  int KEY_PDC550_CHANNEL_DOWN=167;
    private static final  int KEY_BEEP_VOLUME=294;

    public SideKeyManagerImpl_Business() {
    }

    /**
     * Runs from the base constructor before this class's instance fields are set, so it must use
     * only static constants.
     */
    @Override
    public void addAction(IntentFilter filter) {
        filter.addAction(ACTION_OPERATION_SHORT_PRESS);
        filter.addAction(ACTION_OPERATION_LONG_PRESS);
        filter.addAction(ACTION_SIDE_KEY);
        filter.addAction(ACTION_SIDE_KEY_MEIG);
    }

    /**
     * Several PTT-style and headset keys collapse to KEYCODE_PTT, both top buttons to KEYCODE_SOS,
     * and all channel keys to KEYCODE_CHANNEL_CHANGE_BUTTON. Any unlisted code passes through
     * unchanged.
     */
    private int changeKeyCode(int code) {
        switch (code) {
            case KEY_PDC550_BLUETOOTH_RING:
            case KEY_HAND_MICROPHONE:
            case KEY_PDC550_WIRELESS_HEADSET:
            case KEY_PDC550_WIRE_HEADSET:
            case KEY_PTT:
                return KeyCode.KEYCODE_PTT;
            case KEY_TOP_BUTTON:
                return KeyCode.KEYCODE_SOS;
            case KEY_PDC550_TOP_BUTTON:
                return KeyCode.KEYCODE_SOS;
            case KEY_PNC560_SK1:
                return KeyCode.KEYCODE_SK1;
            case KEY_LOCK:
                return KeyCode.KEYCODE_SK1;
            case KEY_PDC550_SK1:
                return KeyCode.KEYCODE_SK2;
            case KEY_PDC550_SK2:
                return KeyCode.KEYCODE_SK3;
            case KEY_PDC550_CHANNEL_UP:
            case KEY_PDC550_CHANNEL_DOWN:
            case KEY_PDC550_CHANNEL_SWITCH:
            case KEY_PNC560_CHANNEL_DOWN:
                return KeyCode.KEYCODE_CHANNEL_CHANGE_BUTTON;
            case KEY_BEEP_VOLUME:
                return KeyCode.KEYCODE_BEEP_VOLUME;
            default:
                return code;
        }
    }

    /**
     * Down (0) and up (1) pass through. A channel key code arriving as the operation becomes 5 for
     * up or switch and 6 for down. Any other value, including -1 from a missing extra, is returned
     * as is.
     */
    private int changeOperation(int operation) {
        switch (operation) {
            case ACTION_DOWN:
                return ACTION_DOWN;
            case ACTION_UP:
                return ACTION_UP;
            case KEY_PDC550_CHANNEL_UP:
                return 5;
            case KEY_PDC550_CHANNEL_DOWN:
                return 6;
            case KEY_PDC550_CHANNEL_SWITCH:
                return 5;
            case KEY_PNC560_CHANNEL_DOWN:
                return 6;
            default:
                return operation;
        }
    }

    private void changeValue(int code, int action) {
        callBackKey(changeKeyCode(code), changeOperation(action));
    }

    @Override
    public void dealReceiveData(Intent intent){
        String action = intent.getAction();
        // Missing extras give key code 0 and action -1.
        int keycode = intent.getIntExtra("keycode", 0);
        int doAction = intent.getIntExtra("action", -1);
        LogUtil.d("SideKeyManager keycode= "+keycode+" doAction: " + doAction);
        // For this model group, short and long smart-key intents report KEYCODE_SK1 with
        // operations 2 and 4, the numbers the NB variant's changeOperation yields for short and
        // long press. Raw keys come from ACTION_SIDE_KEY.
        if(PropUtil.getDeviceMode().startsWith("PNC380")||"PNC360S".equals(PropUtil.getDeviceMode())
                ||"RPC 360s".equals(PropUtil.getDeviceMode())||"PNC370SE".equals(PropUtil.getDeviceMode())||
                "POC868".equals(PropUtil.getDeviceMode())|| "RT-580".equals(PropUtil.getDeviceMode())
                ||"MNC360".equals(PropUtil.getDeviceMode())|| "TR5POC".equals(PropUtil.getDeviceMode())
                || "POC5".equals(PropUtil.getDeviceMode())) {

            if(ACTION_OPERATION_SHORT_PRESS.equals(action)){
                callBackKey(KeyCode.KEYCODE_SK1, 2);
            }
            if(ACTION_OPERATION_LONG_PRESS.equals(action)){
                callBackKey(KeyCode.KEYCODE_SK1, 4);
            }
            if (ACTION_SIDE_KEY.equals(action)) {
                changeValue(keycode, doAction);
            }

        }
        // This group reports the same smart-key intents but reads raw keys only from
        // ACTION_SIDE_KEY_MEIG.
        if("PNC560".equals(PropUtil.getDeviceMode())
            || "PNC460".equals(PropUtil.getDeviceMode())
            || "ST-500R".equals(PropUtil.getDeviceMode())
            || "ST-400R".equals(PropUtil.getDeviceMode())
            || "HYT-P50 Pro".equals(PropUtil.getDeviceMode())
            || "HYT-P50".equals(PropUtil.getDeviceMode())) {

            if(ACTION_OPERATION_SHORT_PRESS.equals(action)){
                callBackKey(KeyCode.KEYCODE_SK1, 2);
            }
            if(ACTION_OPERATION_LONG_PRESS.equals(action)){
                callBackKey(KeyCode.KEYCODE_SK1, 4);
            }
            if (ACTION_SIDE_KEY_MEIG.equals(action)) {
                changeValue(keycode, doAction);
            }
        }

            // Here only ACTION_SIDE_KEY is read, and key 292 is dropped entirely. Example: keycode
            // 166 with action 0 gets doAction 166, which maps to KEYCODE_CHANNEL_CHANGE_BUTTON
            // with operation 5.
            if("PDC550".equals(PropUtil.getDeviceMode())){

                if(ACTION_SIDE_KEY.equals(action)){
                    if(keycode != 292){
                        // Channel keys carry their direction as the operation
                        if(keycode == KEY_PDC550_CHANNEL_DOWN) {
                            doAction = KEY_PDC550_CHANNEL_DOWN;
                        }
                        if(keycode == KEY_PDC550_CHANNEL_UP) {
                            doAction = KEY_PDC550_CHANNEL_UP;
                        }
                        changeValue(keycode, doAction);
                    }
                }
            }

            // This model reads raw keys only from the accessibility action and ignores the press
            // intents. A model matching no branch reports nothing from these actions.
            if("PNC550".equals(PropUtil.getDeviceMode())){

                if(ACTION_SIDE_KEY_MEIG.equals(action)){
                    changeValue(keycode, doAction);
                }
            }

    }

}
