/*
 * Carries out device configuration requests in three ways. Some calls go straight to a vendor
 * device-interface manager, and some send system-wide broadcasts with an action and an optional
 * extra. The location helpers read LocationManager, secure settings and a GNSS system property,
 * and isSwitchToBeidou combines them into a numeric decision code. The instance holds only the
 * application context, which SDKManager must already have from init.
 */
package com.dream.api.manager;

import android.content.Context;
import android.content.Intent;
import android.dream.DreamInterfaceManager;
import android.location.LocationManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;

import com.dream.api.infc.ConfigManager;
import com.dream.api.utils.PropUtil;

public class ConfigManagerImpl implements ConfigManager {
    /**
     * Application context from SDKManager; the constructor throws SDKException if the SDK was not
     * initialized first.
     */
    private Context mContext;

    private final String KEY_DREAM_GNSS_MODE = "persist.sys.dream.gnssmode";

    private static final String ACTION_CHANNEL_TIPS_ENABLE = "com.dream.channel.tips.enable";
    private static final String ACTION_SLEEP_SCREEN = "com.dream.sleep.screen";
    private static final String ACTION_ENVIRONMENT_CALL_RELEASE = "com.dream.environment.call.release";
    private static final String LOCATION_SETTING_ACTION = "com.dream.setting.LOCATION_SETTING";


    public ConfigManagerImpl() {
        mContext = SDKManager.getApplicationContext();
    }


    @Override
    public void setHomeKeyDisable(boolean status) {
        // One specific device model string uses the manager's singleton, and every other model
        // looks the manager up as a system service by name. setSystemProp and getSystemProp repeat
        // the same choice.
        DreamInterfaceManager mDreamManager = PropUtil.getDeviceMode().equals("HYT-P50 Pro") ? DreamInterfaceManager.getInstance() : ((DreamInterfaceManager) mContext.getSystemService("dream_interface_service"));
        mDreamManager.handup_setHomeKeyDisable(status);
    }

    @Override
    public void setScreenSleep() {
        Intent intent = new Intent();
        intent.setAction(ACTION_SLEEP_SCREEN);
        // Sent with no target package or permission, so any receiver registered for this action
        // gets it; nothing reports whether a receiver handled it.
        mContext.sendBroadcast(intent);
    }

    @Override
    public void applyCamera() {
        Intent intent = new Intent();
        intent.setAction("com.dream.RELEASE_CAMERA_ACTION");
        mContext.sendBroadcast(intent);
    }

    @Override
    public void setChannelTipsEnable(boolean status) {
        Intent intent = new Intent();
        intent.setAction(ACTION_CHANNEL_TIPS_ENABLE);
        // Receivers read the requested state from the channel_tips_enable boolean extra.
        intent.putExtra("channel_tips_enable", status);
        mContext.sendBroadcast(intent);
    }

    @Override
    public String getDeviceSN() {
        return PropUtil.getDeviceSN();
    }

    @Override
    public int setSystemProp(String key, String value) {
        DreamInterfaceManager mDreamManager = PropUtil.getDeviceMode().equals("HYT-P50 Pro") ? DreamInterfaceManager.getInstance() : ((DreamInterfaceManager) mContext.getSystemService("dream_interface_service"));
        mDreamManager.handup_setSystemProp(key, value);
        // Always returns 0; the outcome of the manager call is not checked.
        return 0;
    }

    @Override
    public String getSystemProp(String key) {
        DreamInterfaceManager mDreamManager = PropUtil.getDeviceMode().equals("HYT-P50 Pro") ? DreamInterfaceManager.getInstance() : ((DreamInterfaceManager) mContext.getSystemService("dream_interface_service"));
        // The manager is fetched before this check, so an empty or null key still triggers the
        // lookup and then yields null.
        if (!TextUtils.isEmpty(key)) {
            return mDreamManager.handup_getSystemProp(key);
        }
        return null;
    }

    @Override
    public void setGpsStatus(boolean status) {
        Intent intent = new Intent();
        intent.setAction(LOCATION_SETTING_ACTION);
        intent.putExtra("location_status", status);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void releaseMedia(int type) {
        Intent intent = new Intent();
        intent.setAction(ACTION_ENVIRONMENT_CALL_RELEASE);
        // The type value is passed through unchanged for receivers to interpret.
        intent.putExtra("type", type);
        mContext.sendBroadcast(intent);

    }

    /**
     * Reports whether the network location provider is enabled. The parameter shadows the instance
     * field, so callers pass the context explicitly.
     */
    public static boolean getNetworkStatus(Context mContext) {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isLocationEnabled(final Context mContext) {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean locationEnabled = false;
        // A provider query that throws is logged and treated as GPS off, so the settings fallback
        // below still runs.
        try {
            locationEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        boolean locationModeOn = false;
        if (!locationEnabled) {
            // Fallback: any location mode other than off counts as enabled, and a missing setting
            // reads as 0 (off). For example, with the GPS provider off but the mode set to battery
            // saving, the result is true.
            int locationMode = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
            locationModeOn = locationMode != Settings.Secure.LOCATION_MODE_OFF;

            if (locationModeOn) locationEnabled = locationModeOn;
        }

        return locationEnabled;

    }

    public static String getGnssMode() {
        // Returns null when the property is unset or empty; isSwitchToBeidou treats that as a
        // model without this mode.
        return SystemProperties.get("persist.sys.dream.gnssmode", null);
    }
    public static boolean isGpsLocationEnabled(final Context mContext) {
        return Settings.Secure.isLocationProviderEnabled(mContext.getContentResolver(),
                LocationManager.GPS_PROVIDER);
    }
    /**
     * 根据当前系统状态，是否需要切换定位系统
     *  0:无信号，不动作
     *  1:切换到CPS定位
     *  2:切换到GPS定位
     *  3:切换到基站定位
     *  4:恢复到原始定位模式
     *  5:不需要切换定位模式。定位状态OK
     */
    @Override
    public int isSwitchToBeidou() {

        // With the mode property set, network provider on gives 3 if GPS is off, otherwise 4 for
        // beidou and 5 for gps. Network off gives 0 if GPS is off, otherwise 1 for beidou and 2
        // for gps. Any other mode value falls through to 0.
        String gnssMode = getGnssMode();
        if( gnssMode != null && gnssMode.length()>0){
            if( getNetworkStatus( mContext )){//处于基站信号覆盖区域
                if( !isGpsLocationEnabled(mContext)){
                    //gps没打开，直接切换基站模式
                    return 3;
                }else{
                    //gps打开了。
                    String gnss = SystemProperties.get("persist.sys.dream.gnssmode", null);
                    // The property is read again here rather than reusing gnssMode.
                    if( gnss.equals("beidou") ){
                        //通常不会出现，基站区域，却是北斗信号
                        return 4;
                    }else if( gnss.equals("gps") ){
                        //基站区域，gps信号。正常返回
                        return 5;
                    }
                }
            }else {
                //gps信号
                if( !isGpsLocationEnabled(mContext) ){
                    //GPS没打开。不要切换模式。
                    return 0;
                }else{

                    String gnss = SystemProperties.get("persist.sys.dream.gnssmode", null);
                    if( gnss.equals("beidou") ){
                        //北斗信号
                        return 1;
                    }else if( gnss.equals("gps") ){
                        return 2;
                    }
                }
            }
        }else{
            //非北斗机型
            if( !getNetworkStatus( mContext ) && !isGpsLocationEnabled(mContext) ){
                //没任何信号。
                return 0;
            }else{
                //基站信号，gps信号。形成差别
                if( isGpsLocationEnabled(mContext)){
                    if( getNetworkStatus(mContext)) {
                       return 5;
                    }else {
                        return 2;//整体升级到gps模式
                    }
                }else  if( getNetworkStatus(mContext)){
                    // Re-queries GPS, which the enclosing check just found off, so this branch
                    // normally returns 3.
                    if( isGpsLocationEnabled(mContext)){
                        return 5;
                    }else {
                        return 3;
                    }
                }
            }
        }
        // Reached when a set mode is neither beidou nor gps.
        return 0;
    }


}
