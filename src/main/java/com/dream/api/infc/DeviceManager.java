package com.dream.api.infc;

import com.dream.api.constant.Device;

/**
 * 车台获取基本信息
*/

public interface DeviceManager {
    /**
     * 查看是否支持隐蔽模式
     * @return
     */
    boolean isExistShelterMode();
    /**
     * 获取设备类型
     * @return 0 代表对讲机 ，1：代表NB笔记本
     */
    @LimitDevice(value = {Device.PDM680,Device.PDC760,Device.PTC760,Device.PDC680,Device.PTC680})
    int getDeviceType();

    /**获取当前设备，取值来源于{@link Device}
     * @return 当前设备名称
     */
    String getCurrentDevice();

    /**判断当前设备是否是2以后的版本
     * @return true 代表是2，3，4。false 代表1
     */
    boolean isVersionAfterTwo();

    /**
     * IMEI and IMSI lookups are keyed by subscriberId, with a default for each.
     */
    String getDefaultImei();

    String getDefaultImsi();

    String getImeis(int subscriberId);

    String getImsis(int subscriberId);
    /**
     * 获取设备IMEI
     * @return 设备IMEI string
     */
    String getDeviceImei();

    /**获取sn
     * @return deviceSN
     */
    String getDeviceSN();
}
