package com.dream.autosdk.led;

import android.content.Context;

public class LedServiceManager{

    /**
     * The ids run from 1 to 18 with no gaps or duplicates; setCustomFlashing takes one of them as
     * its id.
     */
    public static final int LED_ID_SEND = 1;//发送&定位
    public static final int LED_ID_CALL_HOLD = 2;//拨打／接听&挂断
    public static final int LED_ID_ALARM_STOP = 3;//报警解除
    public static final int LED_ID_RECEIVE = 4;//接收短信&新来电&新来电接听
    public static final int LED_ID_TF_LACK = 5;//TF卡空间不足
    public static final int LED_ID_TF_FULL = 6;//TF卡满视频停止录像
    public static final int LED_ID_LOW_POWER = 7;//低电
    public static final int LED_ID_VIDEO_RECORD = 8;//视频录像
    public static final int LED_ID_AUDIO_RECORD = 9;//音频录音
    public static final int LED_ID_BT_MATCHING_NO_BLE = 10;//经典蓝牙配对
    public static final int LED_ID_BT_CONNECTED_NO_BLE = 11;//经典蓝牙已连接
    public static final int LED_ID_BLE_CONNECTED = 12;//低功耗蓝牙已连接
    public static final int LED_ID_BT_MATCHING_HAS_BLE  = 13;//经典蓝牙配对(包含低功耗蓝牙)
    public static final int LED_ID_BT_CONNECTED_HAS_BLE = 14;//经典蓝牙已连接(包含低功耗蓝牙)
    public static final int LED_ID_NOT_VIEWED_SMS = 15;//未查看短信、轨迹、MDVR通话记录 (包含关机情况)
    public static final int LED_ID_CHARGING = 16;//充电流程
    public static final int LED_ID_CHARGING_FULL = 17;//充满电
    public static final int LED_ID_BOOT = 18;//开机流程

    private LedServiceManager() {
    }

    /**
     * Synchronized on the class object; the lock is released as the exception leaves the method.
     */
    public synchronized static LedServiceManager getInstance() {
        throw new RuntimeException("API not supported!");
    }


    /**
     * id对应上面的LED_ID常量
     */
    public void setCustomFlashing(Context context, int id, boolean isFlash){
        // Throws before id is read, so an id outside 1 to 18, such as 0, is neither rejected nor
        // mapped. For example, LED_ID_LOW_POWER passes 7 and gets the same exception.
        throw new RuntimeException("API not supported!");
    }
    public void setFlashLight(Context context, boolean isOpen){
        throw new RuntimeException("API not supported!");
    }

    public void setInfraredLight(Context context, boolean isOpen){
        throw new RuntimeException("API not supported!");
    }

    /**
     * Each status getter declares a boolean result but throws before any state is read, so no on
     * or off status ever comes back.
     */
    public boolean getLanguageSound(Context context){
        throw new RuntimeException("API not supported!");
    }

    public boolean getInfraredLightStatus(Context context){
        throw new RuntimeException("API not supported!");
    }

    public boolean gettFlashLightStatus(Context context){
        throw new RuntimeException("API not supported!");
    }

    public void setInfraredLightCut(Context context, boolean isOpen){
        throw new RuntimeException("API not supported!");
    }

    public boolean getInfraredLightCutStatus(Context context){
        throw new RuntimeException("API not supported!");
    }

}
