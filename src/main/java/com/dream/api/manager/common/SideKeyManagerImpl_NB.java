/*
 * Side-key manager for devices that expose a DspManager, where key events reach listeners by three
 * routes. Broadcasts caught by the base receiver go to dealReceiveData. It skips listed
 * call-manager keys, turns the SK1 down and up actions into PTT down and up, and maps everything
 * else through changeValue. Bluetooth ring keys arrive through blueRingKeyListener on the
 * CommonManager, which is registered while at least one SideKeyListener exists. Events pushed
 * through ClassUtil's NbKeyListener hook are forwarded untouched.
 */
package com.dream.api.manager.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dsp.proxy.CommonManager;
import android.dsp.proxy.CommonManagerListener;
import android.dsp.proxy.DspManager;
import android.os.Looper;

import com.dream.api.infc.SideKeyListener;
import com.dream.api.constant.KeyCode;
import com.dream.api.manager.SDKManager;
import com.dream.api.utils.ClassUtil;
import com.dream.api.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

class SideKeyManagerImpl_NB extends SideKeyManagerImpl_Default implements ClassUtil.NbKeyListener {

    private static final String ACTION_NB_SIDE_KEY = "com.dream.thirdpartyDefine";
    private static final String ACTION_NB_SK1_DOWN = "com.dream.sk1_down";
    private static final String ACTION_NB_SK1_UP = "com.dream.sk1_up";

    private static final int KEY_Front_P1_Button = 2;
    private static final int KEY_Front_P2_Button = 3;
    private static final int KEY_SK2 = 11;
    private static final int KEY_SK3 = 12;
    private static final int KEY_VOICE_UP = 22;
    private static final int KEY_VOICE_DOWN = 23;
    private static final int KEY_P1 = 224;
    private static final int KEY_P2 = 225;
    private static final int KEY_P3 = 226;
    /**
     * Separate from the base class's private context; both come from
     * SDKManager.getApplicationContext().
     */
    private Context mContext;
    /**
     * These are raw operation codes as they arrive; changeOperation turns them into the values
     * passed to listeners.
     */
    private final int ACTION_SHORT_PRESS = 0;
    private final int ACTION_LONG_PRESS = 2;
    private final int ACTION_DOUBLE_CLICK = 5;

    private CommonManager commonManager;

    public SideKeyManagerImpl_NB() {
        mContext = SDKManager.getApplicationContext();
        // Makes this instance the target of onNbKeyEvent.
        ClassUtil.setNbKeyListener(this);
        initControlData();
        DspManager dspManager = (DspManager) SDKManager.getApplicationContext().getSystemService("dsp_service");
        // Without the "dsp_service" system service, commonManager stays null and the Bluetooth
        // ring listener is never registered.
        if (dspManager != null) {
            commonManager = dspManager.getCommonManager();
        }
        blueRingKeyListener = new CommonManagerListener() {
            public void unsolKeyStatus(int keycode, int doAction) {
                // Only long presses of the two volume keys and short presses of the two front
                // buttons are forwarded; every other combination is dropped. Example: keycode 22
                // with doAction 2 becomes KEYCODE_BLUETOOTH_VOICE_UP with operation 4.
                if((keycode==KEY_VOICE_UP || keycode==KEY_VOICE_DOWN) && doAction==ACTION_LONG_PRESS){
                    if (shouldBTKey) {
                        changeValue(keycode, doAction);
                    }
                    return;
                }
                if((keycode == KEY_Front_P1_Button || keycode == KEY_Front_P2_Button) && doAction==ACTION_SHORT_PRESS){
                    if (shouldBTKey) {
                        changeValue(keycode, doAction);
                    }
                    return;
                }

            }
        };
    }

    // Keys handled by the call manager; their broadcasts are ignored here
    private List callManagerControlKey = new ArrayList();

    private void initControlData() {
        callManagerControlKey.clear();
        callManagerControlKey.add(16);
        callManagerControlKey.add(17);
        callManagerControlKey.add(90);
        callManagerControlKey.add(91);
        callManagerControlKey.add(92);
        callManagerControlKey.add(93);
        callManagerControlKey.add(103);

    }

    @Override
    public void addAction(IntentFilter filter) {
        filter.addAction(ACTION_NB_SIDE_KEY);
        filter.addAction(ACTION_NB_SK1_DOWN);
        filter.addAction(ACTION_NB_SK1_UP);
    }

    private CommonManagerListener blueRingKeyListener;
    private boolean shouldBTKey = true;
    @Override
    public void addSideKeyListener(SideKeyListener listener) {
        // The size check runs before super adds the listener, so the CommonManager listener is
        // registered only when the first non-null listener arrives. A thread without a Looper gets
        // the callbacks on the main looper instead.
        if (listener != null && mListeners.size() == 0 && commonManager != null) {
            if (Looper.myLooper() != null) {
                commonManager.registerCommonManagerListener(blueRingKeyListener);
            } else {
                commonManager.registerCommonManagerListener(blueRingKeyListener, mContext.getMainLooper());
            }
        }
        super.addSideKeyListener(listener);
    }

    @Override
    public void dealReceiveData(Intent intent){
        String action = intent.getAction();
        // These extras are named "key" and "operation", unlike the "keyCode" and "operator" pair
        // on the base action; missing values give 0 and -1.
        int keycode = intent.getIntExtra("key", 0);
        int doAction = intent.getIntExtra("operation", -1) ;
        LogUtil.d("SideKeyManager keycode= "+keycode+" doAction: " + doAction);

        // contains matches because the autoboxed Integer compares equal to the stored Integer
        // values.
        if (callManagerControlKey.contains(keycode)) {
            LogUtil.d("CallManager control current keycode= " + keycode + ", so return it from broadcastReceiver ");
            return;
        }
        if (ACTION_NB_SK1_DOWN.equals(action)) {
            callBackKey(KeyCode.KEYCODE_PTT, ACTION_DOWN);
        } else if (ACTION_NB_SK1_UP.equals(action)) {
            callBackKey(KeyCode.KEYCODE_PTT, ACTION_UP);
        } else {
            changeValue(keycode, doAction);
        }

    }

    @Override
    public void removeSideKeyListener(SideKeyListener listener) {
        super.removeSideKeyListener(listener);
        // Checked after super removes the listener, so the CommonManager listener is dropped once
        // the list is empty.
        if(listener != null && mListeners.size() == 0 && commonManager != null){
            commonManager.unregisterCommonManagerListener(blueRingKeyListener);
        }

    }

    private int changeKeyCode(int code) {
        switch (code) {
            case KEY_Front_P1_Button:
                return KeyCode.KEYCODE_Front_P1_Button;
            case KEY_Front_P2_Button:
                return KeyCode.KEYCODE_Front_P2_Button;
            case KEY_SK2:
                return KeyCode.KEYCODE_SK2;
            case KEY_SK3:
                return KeyCode.KEYCODE_SK3;
            case KEY_VOICE_UP:
                return KeyCode.KEYCODE_BLUETOOTH_VOICE_UP;
            case KEY_VOICE_DOWN:
                return KeyCode.KEYCODE_BLUETOOTH_VOICE_DOWN;
            case KEY_P1:
                return KeyCode.KEYCODE_P1;
            case KEY_P2:
                return KeyCode.KEYCODE_P2;
            case KEY_P3:
                return KeyCode.KEYCODE_P3;
            default:
                return code;
        }
    }

    /**
     * Short press 0 becomes 2, long press 2 becomes 4 and double click 5 becomes 3. Any other
     * value, such as the -1 default or a raw 4, passes through.
     */
    private int changeOperation(int operation) {
        switch (operation) {
            case ACTION_SHORT_PRESS:
                return 2;
            case ACTION_LONG_PRESS:
                return 4;
            case ACTION_DOUBLE_CLICK:
                return 3;
            default:
                return operation;
        }
    }

    private void changeValue(int code, int action) {
        callBackKey(changeKeyCode(code), changeOperation(action));
    }

    @Override
    public void onNbKeyEvent(int keycode, int doAction) {
        callBackKey(keycode, doAction);
    }
}
