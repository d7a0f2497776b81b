/*
 * Supplies device identity values for hardware without its own implementation. Serial number and
 * model come from PropUtil. IMEI and IMSI values come from DreamInterfaceManager, and only when
 * the model string is "PNC560". Two version checks read a system property through reflection. The
 * constructor takes the application context from SDKManager, so SDKManager must already hold one
 * before any instance or subclass is built.
 */
package com.dream.api.manager.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.dream.DreamInterfaceManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dream.api.infc.DeviceManager;
import com.dream.api.manager.SDKManager;
import com.dream.api.utils.PropUtil;

import java.lang.reflect.Method;

class DeviceManagerImpl_Default implements DeviceManager {
    /**
     * Application context set in the constructor; getDeviceImei uses it here, and the NB subclass
     * uses it to look up the DSP service.
     */
    public Context mContext;

    public DeviceManagerImpl_Default(){
        mContext = SDKManager.getApplicationContext();
    }

    /**
     * 获取当前设备型号
     */
    @Override
    public int getDeviceType() {
        // -1 means the type is unknown at this level; the NB subclass replaces it with the DSP
        // type.
        return -1;
    }

    @Override
    public String getDeviceSN() {
        return PropUtil.getDeviceSN();
    }

    @Override
    public String getCurrentDevice() {
        return PropUtil.getDeviceMode();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public String getDeviceImei() {
        TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The IMEI starts empty, so flushLeft pads it to 17 zeros and this method returns
        // "00000000000000000".
        String imei = "";
        int digit = 17;
        return flushLeft(digit, imei);
    }

    /**
     * Left-pads text with '0' until it is digit characters long; longer text comes back unchanged
     * and null stays null. Example: ("123", 5) gives "00123".
     */
    private static String flushLeft(int digit,String text) {
        if(text==null)return text;

        StringBuffer sb = new StringBuffer(text);
        while(sb.length()<digit) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    @Override
    public String getDefaultImei() {
        // Only the PNC560 model queries DreamInterfaceManager; other models get "". Within that
        // branch a null instance gives null, and a NoSuchMethodError (the method absent from the
        // platform build) is logged and becomes "". The three other identity getters below follow
        // the same pattern.
        if(PropUtil.getDeviceMode().equals("PNC560")) {
            DreamInterfaceManager dim = DreamInterfaceManager.getInstance();
            if (dim != null) {
                try {
                    return dim.getDefaultImei();
                } catch (NoSuchMethodError ex) {
                    ex.printStackTrace();
                }
                return "";
            }
            return null;
        }
        return "";
    }

    @Override
    public String getDefaultImsi() {
        if(PropUtil.getDeviceMode().equals("PNC560")) {
            DreamInterfaceManager dim = DreamInterfaceManager.getInstance();
            if (dim != null) {
                try {
                    return dim.getDefaultImsi();
                } catch (NoSuchMethodError ex) {
                    ex.printStackTrace();
                }
                return "";
            }
            return null;
        }
        return "";
    }

    @Override
    public String getImeis(int slot) {
        // Same lookup and fallbacks as getDefaultImei, with slot passed through unchanged.
        if(PropUtil.getDeviceMode().equals("PNC560")) {
            DreamInterfaceManager dim = DreamInterfaceManager.getInstance();
            if (dim != null) {
                try {
                    return dim.getImeis(slot);
                } catch (NoSuchMethodError ex) {
                    ex.printStackTrace();
                }
                return "";
            }
            return null;
        }
        return "";
    }

    @Override
    public String getImsis(int slot) {
        if(PropUtil.getDeviceMode().equals("PNC560")) {
            DreamInterfaceManager dim = DreamInterfaceManager.getInstance();
            if (dim != null) {
                try {
                    return dim.getImsis(slot);
                } catch (NoSuchMethodError ex) {
                    ex.printStackTrace();
                }
                return "";
            }
            return null;
        }
        return "";
    }

    /**
     * Calls the hidden static android.os.SystemProperties.get(key, default) by reflection. The cls
     * receiver passed to invoke is ignored for a static method. Any reflection or invocation
     * failure is logged, and default_ is returned.
     */
    private String getSystemProper(String key,String default_){
        String res = default_;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", new Class<?>[]{String.class,String.class});

            res = (String) method.invoke(cls,key,default_);
        }catch (Exception e){
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean isExistShelterMode() {
        // The default is null, so a missing property or failed lookup returns false. The value
        // must be at least 7 characters long.
        String res = getSystemProper("ro.build.dream.version",null);
        if (res == null) return false;
        // Character 1 is read as one number and characters 5–6 as a two-digit number. Example:
        // "X2abc12" gives i=2 and j=12, so the result is true. With "09" in positions 5–6 the
        // result is false.
        int i = tryParse(res.substring(1,2));
        int j = tryParse(res.substring(5,7));

        return j>=10 && i == 2 ;
    }

    @Override
    public boolean isVersionAfterTwo() {
        // Same property and test as isExistShelterMode, so the two methods always give the same
        // answer.
        String res = getSystemProper("ro.build.dream.version",null);
        if (res == null) return false;
        int i = tryParse(res.substring(1,2));
        int j = tryParse(res.substring(5,7));

        return j>=10 && i == 2 ;
    }

    public static Integer tryParse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
