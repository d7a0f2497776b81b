package com.dream.api.infc;

import com.dream.api.constant.Device;

/**
 * 用于设备相关的特殊设置
*/
public interface ConfigManager {
    
    /**
     * Broadcast action string; senders and receivers must use the same text.
     */
    String RELEASE_CAMERA_ACTION = "com.dream.RELEASE_CAMERA_ACTION";
    /*****************************相机被占用时需要释放  start******************************/
    /**发送release camera广播*/
     void applyCamera();
    /**释放媒体资源，如相机、录音*/
     void releaseMedia(int cmd);
    /*****************************相机被占用时需要释放  end******************************/


    /**
     * 系统属性获取，调用前必须先进行系统属性设置
     * @param propSpace 属性字段{@link AtCmd.SystemProp}
     * @return
     */
    @LimitDevice(value = {Device.PNC380,Device.PNC380S,Device.PNC380L,Device.PNC380D,Device.MNC360,Device.PNC360S,Device.PNC370SE,Device.POC868,Device.RPC360S,Device.TR5POC,Device.POC5,Device.RT580})
    String getSystemProp(String propSpace);
    /**
     * 设置系统属性
     * @param propSpace,propValue 属性字段{@link AtCmd.SystemProp}
     * @return
     */
    @LimitDevice(value = {Device.PNC380,Device.PNC380S,Device.PNC380L,Device.PNC380D,Device.MNC360,Device.PNC360S,Device.PNC370SE,Device.POC868,Device.RPC360S,Device.TR5POC,Device.POC5,Device.RT580})
    int setSystemProp(String propSpace,String propValue);
    /**
     * 获取设备类型
     * @return 1 代表北斗对讲机 ，0：代表RF模块对讲机
     */
    @LimitDevice(value = {Device.PNC380,Device.PNC380L,Device.PNC380D,Device.MNC360,Device.PNC360S,Device.PNC370SE,Device.POC868,Device.RPC360S,Device.TR5POC,Device.POC5})
    int isSwitchToBeidou();

    /**
     * 设置home键是否可用
     *
     * @param disable true 代表不可用，false 代表可用
     */
    @LimitDevice(value = {Device.PNC380,Device.PNC380S,Device.PNC380L,Device.PNC380D,Device.MNC360,Device.PNC360S,Device.PNC370SE,Device.POC868,Device.RPC360S,
            Device.TR5POC,Device.POC5,Device.RT580,Device.P50Pro,Device.P50})
    void setHomeKeyDisable(boolean disable);
    /**
     * 配置GPS定位模式 true 打开默认定位模式 false 关闭卫星定位 （北斗定位时关闭NB定位）
     * @param bOpen
     */
    @LimitDevice(value = {Device.PNC380,Device.PNC380S,Device.PNC380D,Device.PNC380L,Device.MNC360,Device.PNC360S,Device.PNC370SE,Device.POC868,Device.RPC360S,Device.TR5POC,Device.POC5,Device.RT580, Device.P50Pro,Device.P50})
    void setGpsStatus(boolean bOpen);

    /**
     * 取得SN
     *
     * @return 返回sn号
     */
    String getDeviceSN();

    /*****************************渠道呼 start******************************/
    /**
     * 是否显示渠道呼
     * @param show true 显示渠道呼，false ：不显示
     */
    void setChannelTipsEnable(boolean show);

    /**
     * 设置屏幕灭屏时间
     */
    @LimitDevice(value = {Device.PNC380,Device.PNC380L,Device.PNC380D,Device.MNC360,Device.PNC360S,Device.PNC370SE,Device.POC868,Device.RPC360S,Device.TR5POC,Device.POC5,Device.RT580,Device.P50Pro,Device.P50})
    void setScreenSleep();
    /*****************************渠道呼 end******************************/
}
