package com.dream.autosdk.hardkey;

public class HardKeyManager {
    /**
     * Each key method receives isPress and isPowerState, while onRadioKeyEvent receives only an
     * int keyCode.
     */
    public interface HardKeyListener {
        void onRecordAudioInputKeyEvent(boolean isPress, boolean isPowerState);//录音
        void onRecordVideoInputKeyEvent(boolean isPress, boolean isPowerState);//录像
        void onShutterInputKeyEvent(boolean isPress, boolean isPowerState);//拍照
        void onAlarmInputKeyEvent(boolean isPress, boolean isPowerState);//紧急报警
        void onPTTInputKeyEvent(boolean isPress, boolean isPowerState);//数字对讲
        void onHighLightsKeyEvent(boolean isPress, boolean isPowerState);//重点标记打点
        void onRadioKeyEvent(int keyCode); //军警收音
    }

    public interface ProgrammableListener {
        /**
         * The method shares its interface's name; in Java this is an ordinary abstract method,
         * since interfaces have no constructors.
         */
        void ProgrammableListener(int keyCode);
    }

    public static HardKeyManager getInstance() {
        throw new RuntimeException("API not supported!");
    }

    public void registerHardKeyListener(HardKeyListener listener) {
        throw new RuntimeException("API not supported!");
    }

    public void unregisterHardKeyListener(HardKeyListener listener) {
        throw new RuntimeException("API not supported!");
    }

    public void registerProgrammableCallBack(HardKeyManager.ProgrammableListener listener) {
        throw new RuntimeException("API not supported!");
    }

    public void unregisterProgrammableCallBack(HardKeyManager.ProgrammableListener listener) {
        throw new RuntimeException("API not supported!");
    }

    /**
     * Throws, so no listener is ever returned, even after a call to registerHardKeyListener (which
     * also throws).
     */
    public HardKeyListener getHardKeyListener(){
        throw new RuntimeException("API not supported!");
    }

    public void setLowPowerEnable(boolean enable) {
        throw new RuntimeException("API not supported!");
    }

    public boolean getLowPowerEnable() {
        throw new RuntimeException("API not supported!");
    }

}
