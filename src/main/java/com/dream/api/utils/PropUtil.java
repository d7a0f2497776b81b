/*
 * Reads device facts from Android system properties: the model, the serial number, a fallback call
 * tag and two call-status flags. getDeviceMode is the model source that isSupport and
 * isCompatibleDevice compare against, while isSupportMode compares against ClassUtil.getNbMode
 * instead. The serial-number path depends on whether ClassUtil.isNB finds the NB classes and, if
 * not, on the model.
 */
package com.dream.api.utils;

import android.annotation.SuppressLint;
import android.dream.DreamInterfaceManager;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.dream.api.constant.Device;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 系统属性工具类
 */
public class PropUtil {

    /**
     * 0: default
     * 1: PNC380
     * 2: PNC550
     * 3: PNC550_1
     * 4: PDC550
     * 5: NB
     * no call use default
     */
    //默认
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_PNC380 = 1;
    private static final int TYPE_PNC550 = 2;
    private static final int TYPE_PNC550_1 = 3;
    private static final int TYPE_PDC550 = 4;
    private static final int TYPE_NB = 5;
    //用于第三方接入
    private static final int TYPE_THIRD = 100;

    //判断不同的设备
    public static String getDeviceMode() {
        // Returns the model unchanged, or an empty string when the property is unset. The one
        // exception is the PNC380 model with product name msm8909_512, which is reported as
        // PNC380L, so support lists must name that variant for those units.
        String deviceMode = "";
        String currentDevice = SystemProperties.get("ro.product.model", "");
        //获取设备的名称
        String deviceName = SystemProperties.get("ro.product.name", "");
        LogUtil.d("getDeviceMode: " + ("currentDevice:" + currentDevice + ",name:" + deviceName));
        if (currentDevice.equals("PNC380")) {
            if (deviceName.equals("msm8909_512")) {
                return "PNC380L";
            }
        }
        if (!TextUtils.isEmpty(currentDevice)) deviceMode = currentDevice;
        return deviceMode;
    }

    public static String getDeviceSN() {
        String deviceSN;

        // NB builds read persist.dream.serialno first and fall back to persist.sys.serialno when
        // it is empty.
        if (ClassUtil.isNB()) {
            deviceSN = SystemProperties.get("persist.dream.serialno", "");
            if (TextUtils.isEmpty(deviceSN))
                deviceSN = SystemProperties.get("persist.sys.serialno", "");
        } else {
            // 获取设备序列号
            deviceSN = SystemProperties.get("persist.radio.sn", "");
            if (getDeviceMode().equals("PNC550")) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {//Android9.0
                    // Below Android 9 this model reads sys.device.id instead.
                    deviceSN = SystemProperties.get("sys.device.id", "");
                } else {
                    try {
                        // The catch covers a framework DreamInterfaceManager without
                        // getSystemProperties; the same property is then read directly.
                        deviceSN = DreamInterfaceManager.getInstance().getSystemProperties("persist.radio.sn");
                    } catch (NoSuchMethodError ex) {
                        LogUtil.e("NoSuchMethodError: getDeviceSN() ");
                        deviceSN = SystemProperties.get("persist.radio.sn", "");
                    }
                }
            }
            else if (getDeviceMode().equals("PNC560")
                    || getDeviceMode().equals("PNC460")
                    || getDeviceMode().equals("ST-500R")
                    || getDeviceMode().equals("ST-400R")) {
                // These models read persist.sys.serialno through DreamInterfaceManager and fall
                // back the same way. getDeviceMode is read again for each comparison, and each
                // call logs.
                try {
                    String mode = getDeviceMode();
                    deviceSN = DreamInterfaceManager.getInstance().getSystemProperties("persist.sys.serialno");
                    LogUtil.d("DeviceMode: " + mode + " getDeviceSN(): " + deviceSN);
                } catch (NoSuchMethodError ex) {
                    LogUtil.e("NoSuchMethodError: getDeviceSN() ");
                    deviceSN = SystemProperties.get("persist.sys.serialno", "");
                }
            }
            else if (getDeviceMode().equals("HYT-P50 Pro")) {
                try {
                    String mode = getDeviceMode();
                    deviceSN = DreamInterfaceManager.getInstance().getSystemProperties("persist.sys.serialno");
                    LogUtil.d("DeviceMode: " + mode + " getDeviceSN(): " + deviceSN);
                } catch (NoSuchMethodError ex) {
                    LogUtil.e("NoSuchMethodError: getDeviceSN() ");
                    deviceSN = SystemProperties.get("persist.sys.serialno", "");
                }
            }
        }
        return deviceSN;
    }

    /**
     * 检测是否在兼容设备列表中
     */
    public static boolean isCompatibleDevice() {
        boolean result = false;
        // Reads each declared field of Device statically, since the Device.class argument is
        // ignored for static fields. Returns true on the first field equal to the current model,
        // and an inaccessible field is printed and skipped.
        Field[] field = Device.class.getDeclaredFields();
        for (Field f : field) {
            try {
                String value = (String) f.get(Device.class);
                //获取设备的型号
                String mode = getDeviceMode();
                if (mode.equals(value)) {
                    result = true;
                    break;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                continue;
            }
        }
        return result;
    }

    /**
     * True when any argument equals getDeviceMode(); no arguments gives false. Example:
     * isSupport("A", "B") on a device whose model is B returns true on the second pass.
     */
    public static boolean isSupport(String... devices) {
        boolean result = false;
        for (String device : devices) {
            if (device.equals(getDeviceMode())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Same as isSupport but against the NB mode tag, which is fetched from the DSP service on
     * every loop pass; when that tag is empty no NB_ argument matches.
     */
    public static boolean isSupportMode(String... modes) {
        boolean result = false;
        for (String mode : modes) {
            if (mode.equals(ClassUtil.getNbMode())) {
                result = true;
                break;
            }
        }
        return result;
    }

    @SuppressLint("PrivateApi")
    public static String getSystemProper(String key, String defaultValue) {
        String value = defaultValue;
        try {
            //获取系统属性类SystemProperties
            Class c = Class.forName("android.os.SystemProperties");
            //获取方法
            Method get = c.getMethod("get", String.class, String.class);
            //调用方法
            value = (String) get.invoke(c, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取使用的设备
     */
    public static String getDefaultCallTag() {
        // Maps the integer property to a call implementation suffix; unset or unlisted values give
        // Default. Example: a value of 4 yields PDC550 and 100 yields THIRD. ClassUtil uses this
        // only when no model rule matched.
        int type = SystemProperties.getInt("sys.dream.prop.default_call_tag", TYPE_DEFAULT);
        String result;
        switch (type) {
            case TYPE_NB:
                result = "NB";
                break;
            case TYPE_PDC550:
                result = "PDC550";
                break;
            case TYPE_PNC550:
                result = "PNC550";
                break;
            case TYPE_PNC550_1:
                result = "PNC550_1";
                break;
            case TYPE_PNC380:
                result = "PNC380";
                break;
            case 100:
                result = "THIRD";
                break;
            case TYPE_DEFAULT:
            default:
                result = "Default";
                break;
        }
        return result;
    }

    /*
    * 获取NB通话状态
    * */
    public static int getDreamCallStatus() {
        // Returns 0 when the property is unset; getThirdCallStatus reads the POC property the same
        // way.
        return SystemProperties.getInt("sys.dmr.prop.in_nb_call", 0);
    }

    /*
    * 获取POC通话状态
    * */
    public static int getThirdCallStatus() {
        return SystemProperties.getInt("sys.dmr.prop.in_poc_call", 0);
    }
}
