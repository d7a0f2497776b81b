/*
 * Exposes a large set of device-setting getters and setters, and every method, static or instance,
 * throws an unchecked RuntimeException with the message "API not supported!" before it reads any
 * argument. The class keeps no state. Its only fields are compile-time int constants for LED ids
 * and location modes, so reading them never throws. Code compiled against these signatures builds
 * and links normally, and it fails only when a method runs. Because there are no instance fields,
 * call order does not matter: calling getInstance or setContext first changes nothing for later
 * calls.
 */
package com.dream.autosdk;

import android.content.Context;

/**
 * No constructor is declared, so Java supplies a public no-argument one. new UserSettingManager()
 * succeeds, but the object it returns can do nothing except throw from each method.
 */
public class UserSettingManager {
    /**
     * The location mode constants are split across the class: GPS_ONLY is 0, BD_ONLY is 1 and
     * MIXTURE is 2, three distinct values. They are static final ints with constant initializers,
     * so they are inlined into calling classes at compile time, and a changed value here reaches
     * callers only after those callers are recompiled.
     */
    public static final int LOCATION_MODE_BD_ONLY = 1;

    /**
     * The 21 LED_ID constants below take each value from 1 to 21 exactly once, in no numeric
     * order; for example, UPGRADING is 1 and POC_SEND_RECEIVE is 21. Nothing in the class enforces
     * uniqueness, so a new id must be checked against this list by hand.
     */
    public static final int LED_ID_DEM_DATA_COLLECT_EXCEPTION = 6;
    public static final int LED_ID_VIDEO_RECORD = 3;
    public static final int LED_ID_UPGRADING = 1;
    public static final int LED_ID_UPDATE_COMPLETED = 13;
    public static final int LED_ID_STOP_VIDEO_RECORD = 11;
    public static final int LED_ID_STOP_AUDIO_RECORD = 12;
    public static final int LED_ID_STANDBY_STATUS_AND_BATTERY_LESS_10 = 15;
    public static final int LED_ID_STANDBY_STATUS_AND_BATTERY_ABOVE_10 = 14;
    public static final int LED_ID_POWER_ON_OR_POWER_OFF = 17;
    public static final int LED_ID_POC_SEND_RECEIVE = 21;
    public static final int LED_ID_POC_SEND = 19;
    public static final int LED_ID_POC_RECEIVE = 20;
    public static final int LED_ID_POC_CALL_HOLD = 18;
    public static final int LED_ID_DEM_DATA_COLLECTING = 5;
    public static final int LED_ID_DEM_DATA_COLLECTED_AND_BATTERY_UNDERFILL = 7;
    public static final int LED_ID_DEM_DATA_COLLECTED_AND_BATTERY_FULL = 8;
    public static final int LED_ID_CHARGING_UNDER_10 = 9;
    public static final int LED_ID_CHARGING_ABOVE_90 = 10;
    public static final int LED_ID_BT_MATCHING_MODE = 2;
    public static final int LED_ID_BT_CONNECT_SUCCESS = 16;
    public static final int LED_ID_AUDIO_RECORD = 4;
    /**
     * MIXTURE and GPS_ONLY complete the location mode set begun at the top of the class. No method
     * here reads any of these constants.
     */
    public static final int LOCATION_MODE_MIXTURE = 2;
    public static final int LOCATION_MODE_GPS_ONLY = 0;



    /**
     * Being static, getInstance can be reached without an object, but it throws before creating or
     * caching any instance. There is no field to hold one, so every call throws in the same way.
     */
    public static UserSettingManager getInstance(){
        throw new RuntimeException("API not supported!");
    }



    /**
     * The Context is never stored or read. Calling this first does not make any later call
     * succeed, and a null argument throws the same exception as a real one.
     */
    public  void setContext(Context paramContext){
        throw new RuntimeException("API not supported!");
    }



    /**
     * The int is not range-checked: an LED_ID value from 1 to 21, zero or a negative number all
     * lead to the same throw, and the boolean result is never produced.
     */
    public  boolean setLedFlashingMode(int paramInt, boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    /**
     * Neither string is read, so null, empty or duplicate keys make no difference. A value passed
     * here cannot be read back through getPassword, which also throws.
     */
    public  void setPassword(String paramString1, String paramString2){
        throw new RuntimeException("API not supported!");
    }



    public  String getPassword(String paramString){
        throw new RuntimeException("API not supported!");
    }



    /**
     * Java method names are case-sensitive, so SetSlientMode and setSlientStatus are distinct
     * members. A caller must match the exact casing or the build fails, although either call
     * throws at run time.
     */
    public  void SetSlientMode(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  void setSlientStatus(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean getSlientStatus(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean GetSlientEnable(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean GetSSLEnable(){
        throw new RuntimeException("API not supported!");
    }



    /**
     * Getter and setter pairs like this one share no field, so a set never changes what the
     * matching get reports. Both throw before any state could be touched.
     */
    public  boolean getWLANScannerEnable(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean setWLANScannerEnable(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean getBluetoothScannerEnable(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean setBluetoothScannerEnable(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean getDemShowUiEnable(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean setDemShowUiEnable(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    /**
     * The Bt and Wlan UI status pairs follow the same pattern: the boolean argument is ignored,
     * and no result reaches the caller.
     */
    public  boolean GetBtUiStatus(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean SetBtUiStatus(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean GetWlanUiStatus(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean SetWlanUiStatus(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean getAirplaneShowUiEnable(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean setAirplaneShowUiEnable(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean getMdmShowUiEnable(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean setMdmShowUiEnable(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    /**
     * The String getters return neither null nor an empty string, because the exception leaves the
     * method first. A caller's null check on the result is never reached.
     */
    public  String GetPoliceRank(){
        throw new RuntimeException("API not supported!");
    }



    /**
     * The boolean result of setters like this one is never true or false. Callers that branch on
     * success must instead catch RuntimeException, and because that exception is unchecked, the
     * compiler does not force them to handle it.
     */
    public  boolean SetPoliceRank(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String GetPolicePosition(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean SetPolicePosition(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String GetUserName(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean SetUserName(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String GetUserNumber(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean SetUserNumber(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String GetUnitName(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean SetUnitName(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String GetUnitNumber(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean SetUnitNumber(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String GetCompanyIC(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean SetCompanyIC(String paramString){
        throw new RuntimeException("API not supported!");
    }



    /**
     * These identity getters have no matching setters in the class, yet they behave like every
     * other member.
     */
    public  String GetDevCode(){
        throw new RuntimeException("API not supported!");
    }



    public  String GetDevName(){
        throw new RuntimeException("API not supported!");
    }



    public  String GetIMEI(){
        throw new RuntimeException("API not supported!");
    }



    public  String GetSerialNo(){
        throw new RuntimeException("API not supported!");
    }



    /**
     * Both strings go unread, and no comparison happens before the throw, so the outcome says
     * nothing about whether the inputs match.
     */
    public  boolean SetKeyAuthentification(String paramString1, String paramString2){
        throw new RuntimeException("API not supported!");
    }



    /**
     * Nothing runs before the exception, so this method and SetRebootDevice have no effect beyond
     * the thrown RuntimeException reaching the caller.
     */
    public  void SetCloseDevice(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean CheckBWCEnable(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetRebootDevice(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean UserKeyAuthentification(String paramString1, String paramString2){
        throw new RuntimeException("API not supported!");
    }



    public  boolean isBluetoothEnable(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean setBluetoothEnable(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    /**
     * The address string is ignored, so GetSeviceHytalk cannot return it; that getter throws too.
     */
    public  void SetSeviceHytalk(String ServerAdress){
        throw new RuntimeException("API not supported!");
    }



    public  String GetSeviceHytalk(){
        throw new RuntimeException("API not supported!");
    }



    /**
     * Time values pass through as Strings with no parsing, so no format is enforced. A malformed
     * time throws the same exception as a well-formed one.
     */
    public  String GetAlarmStartTime() {
        throw new RuntimeException("API not supported!");
    }



    public  void SetAlarmStartTime(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String GetAlarmEndTime(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetAlarmEndTime(String paramString){
        throw new RuntimeException("API not supported!");
    }



    /**
     * Int settings such as this repeat count are not checked: zero, a negative value or
     * Integer.MAX_VALUE gives the same result, and no arithmetic runs that could overflow.
     */
    public  void SetUpgradeMSGRepeat(int paramInt){
        throw new RuntimeException("API not supported!");
    }



    public  int GetUpgradeMSGRepeat(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetUpgradeMSGRemindTime(int paramInt){
        throw new RuntimeException("API not supported!");
    }



    public  int GetUpgradeMSGRemindTime(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetTempAlarmEnable(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean GetTempAlarmEnable(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetGPSEnable(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean GetGPSEnable(){
        throw new RuntimeException("API not supported!");
    }



    public  String GetGpsFrequency(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetGpsFrequency(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  void SetGpsStore(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean GetGpsStore(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetDisassemblyAlarm(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean GetDisassemblyAlarm(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetHandstandAlarm(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean GetHandstandAlarm(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetOcclusionAlarm(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean GetOcclusionAlarm(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetStaticAlarm(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean GetStaticAlarm(){
        throw new RuntimeException("API not supported!");
    }



    public  String GetMotionlessAlarm(){
        throw new RuntimeException("API not supported!");
    }



    /**
     * The key string is not looked up, so a known key and an unknown one behave the same.
     */
    public  String GetWiFiSSID(String paramString){
        throw new RuntimeException("API not supported!");
    }



    /**
     * This setter returns an int, unlike most, but no code path returns, so a caller never sees a
     * status code from it.
     */
    public  int SetWiFiSSID(String paramString1,  String paramString2){
        throw new RuntimeException("API not supported!");
    }



    public  String GetWiFiPassword(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  boolean SetWiFiPassword(String paramString1, String paramString2){
        throw new RuntimeException("API not supported!");
    }



    public  String GetWiFiWorkMode(){
        throw new RuntimeException("API not supported!");
    }



    public  String GetFaceServerIP(){
        throw new RuntimeException("API not supported!");
    }



    public  String GetSmartEyeIp(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetFaceServerIP(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String GetFacePort(){
        throw new RuntimeException("API not supported!");
    }



    public  String GetSmartEyePort(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetFacePort(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String GetCollectStartTime(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetCollectStartTime(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String GetCollectStopTime(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetCollectStopTime(String paramString){
        throw new RuntimeException("API not supported!");
    }



    /**
     * The collect-way int, like the other mode ints, has no constants in this class to compare
     * against.
     */
    public  void SetCollectWay(int paramInt){
        throw new RuntimeException("API not supported!");
    }



    public  int GetCollectWay(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean GetRecordWithWifi(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean GetAutoCollectByWifi(){
        throw new RuntimeException("API not supported!");
    }



    public  String GetConfigVersion() {
        throw new RuntimeException("API not supported!");
    }



    /**
     * Identity values such as GetMeid and getIMSIno read no device data, because nothing precedes
     * the throw.
     */
    public  String GetMeid() {
        throw new RuntimeException("API not supported!");
    }



    public  String getIMSIno() {
        throw new RuntimeException("API not supported!");
    }



    public  String GetSleepSpecial() {
        throw new RuntimeException("API not supported!");
    }



    public  void SetSleepSpecial(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  void setDevPwrPasswdStatus(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean getDevPwrPasswdStatus(){
        throw new RuntimeException("API not supported!");
    }



    public  String GetDevID() {
        throw new RuntimeException("API not supported!");
    }



    public  void setDevPwrAutoRec(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean getDevPwrAutoRec(){
        throw new RuntimeException("API not supported!");
    }



    /**
     * The Poc, Dem and Mdm key-value pairs keep no map, so a value set under a key is not
     * available to the matching Get call.
     */
    public  void SetPocValue(String paramString1, String paramString2){
        throw new RuntimeException("API not supported!");
    }



    public  String GetPocValue(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  void SetDemValue(String paramString1, String paramString2){
        throw new RuntimeException("API not supported!");
    }



    public  String GetDemValue(String paramString){
        throw new RuntimeException("API not supported!");
    }

    public  void SetMdmValue(String paramString1, String paramString2){
        throw new RuntimeException("API not supported!");
    }



    public  String GetMdmValue(String paramString){
        throw new RuntimeException("API not supported!");
    }



    /**
     * The landing mode, vidhance and power tuning ints are not checked against any constant set in
     * this class.
     */
    public  void SetPocLandingMode(int paramInt){
        throw new RuntimeException("API not supported!");
    }



    public  int GetPocLandingMode(){
        throw new RuntimeException("API not supported!");
    }



    public  void setHHSMenuStatus(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }

    public  boolean getHHSMenuStatus(){
        throw new RuntimeException("API not supported!");
    }

    public  void setVidhance(int paramInt){
        throw new RuntimeException("API not supported!");
    }



    public  int getVidhance(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean getMdmControlMode(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean setMdmControlMode(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean setMdmUpdate(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean getMdmUpdate(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean setMdmUpdateServerIp(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String getMdmUpdateServerIp(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean setMdmUpdateServerPort(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String getMdmUpdateServerPort(){
        throw new RuntimeException("API not supported!");
    }



    /**
     * The mark string is neither validated nor kept, so getCharMark cannot return it.
     */
    public  boolean setCharMark(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String getCharMark(){
        throw new RuntimeException("API not supported!");
    }



    public int getDiskSwitchWay(){
        throw new RuntimeException("API not supported!");
    }



    public  boolean setDiskSwitchWay(int paramInt){
        throw new RuntimeException("API not supported!");
    }



    public boolean getMobileDataEnabled(){
        throw new RuntimeException("API not supported!");
    }



    public  void setMobileDateEnabled(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  void setPowerTuningScenario(int paramInt){
        throw new RuntimeException("API not supported!");
    }



    public  int getPowerTuningScenario(){
        throw new RuntimeException("API not supported!");
    }



    public  void setCarLicense(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String getCarLicense(){
        throw new RuntimeException("API not supported!");
    }



    /**
     * The int slot is not bounded, and getIdLicense with the same slot throws rather than
     * returning the string passed here.
     */
    public  void setIdLicense(int paramInt, String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String getIdLicense(int paramInt){
        throw new RuntimeException("API not supported!");
    }



    public  boolean getMassStorage(){
        throw new RuntimeException("API not supported!");
    }



    /**
     * The switch throws before any mode change, so getMassStorage never reports the result of a
     * switch.
     */
    public  void switchToMassStorage(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  void setFaceRecognizeId(String paramString){
        throw new RuntimeException("API not supported!");
    }



    public  String getFaceRecognizeId(){
        throw new RuntimeException("API not supported!");
    }



    /**
     * No broadcast is sent: the boolean is ignored and the exception is thrown at once.
     */
    public  void sendExtraCameraBroadcast(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean GetMpuOfflineVoiceEnable(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetMpuOfflineVoiceEnable(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    public  boolean GetVideoPullingVoiceEnable(){
        throw new RuntimeException("API not supported!");
    }



    public  void SetVideoPullingVoiceEnable(boolean paramBoolean){
        throw new RuntimeException("API not supported!");
    }



    /**
     * getLocationMode never returns any of the LOCATION_MODE values 0, 1 or 2, because it throws
     * before returning.
     */
    public int getLocationMode(){
        throw new RuntimeException("API not supported!");
    }



    /**
     * setLocationMode accepts any int, including values outside 0 to 2, and throws before the
     * boolean result exists, so success cannot be checked through it.
     */
    public  boolean setLocationMode(int paramInt){
        throw new RuntimeException("API not supported!");
    }


}
