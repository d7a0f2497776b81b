package com.dream.autosdk.systemsetting;

import java.util.Map;

public class AutoSettingManager{

    private AutoSettingManager() {
    }

    /**
     * Unlike the other getInstance methods here, this one is not synchronized, but it also throws
     * on every call.
     */
    public static AutoSettingManager getInstance() {
        throw new RuntimeException("API not supported!");
    }

    /**
     * Declares a String-to-String map but throws before any key is filled in.
     */
    public Map<String,String> getGB28181Params(){
        throw new RuntimeException("API not supported!");
    }

    public int getPhotoResolution(){
        throw new RuntimeException("API not supported!");
    }

    /**
     * Each setter of this shape throws before cameraId or the value is read, so an unknown
     * cameraId is never rejected or routed to a camera.
     */
    public void setPhotoResolution(int cameraId, int photoResolution){
        throw new RuntimeException("API not supported!");
    }

    public int getPhotoQuality(){
        throw new RuntimeException("API not supported!");
    }

    public void setPhotoQuality(int cameraId, int photoQuality){
        throw new RuntimeException("API not supported!");
    }

    public int getRecordResolution(){
        throw new RuntimeException("API not supported!");
    }

    public void setRecordResolution(int cameraId, int recordResolution){
        throw new RuntimeException("API not supported!");
    }

    public int getRealResolution(){
        throw new RuntimeException("API not supported!");
    }

    public void setRealResolution(int cameraId, int realResolution){
        throw new RuntimeException("API not supported!");
    }

    public int getStorageSegment(){
        throw new RuntimeException("API not supported!");
    }

    public void setStorageSegment(int cameraId, int storageSegment){
        throw new RuntimeException("API not supported!");
    }

    public int getPreventFalsifyStatus(){
        throw new RuntimeException("API not supported!");
    }

    public int getLoopVideo(){
        throw new RuntimeException("API not supported!");
    }

    public void setLoopVideo(int cameraId, int value){
        throw new RuntimeException("API not supported!");
    }

    public int getVideoEncoder(){
        throw new RuntimeException("API not supported!");
    }

    public void setVideoEncoder(int cameraId, int videoEncoder){
        throw new RuntimeException("API not supported!");
    }

    /**
     * Unlike the other getters, this one takes a StringBuilder. The exception is thrown before sb
     * is read or appended to, so its contents stay as the caller left them.
     */
    public int getWaterMark(StringBuilder sb){
        throw new RuntimeException("API not supported!");
    }

    /**
     * Both onoff and content are ignored, because the exception comes first; a null content
     * therefore causes no different failure.
     */
    public void setWaterMark(int cameraId, int onoff, String content){
        throw new RuntimeException("API not supported!");
    }

    public int getWaterMarkPosition(){
        throw new RuntimeException("API not supported!");
    }
    public void setWaterMarkPosition(int cameraId, int onoff){
        throw new RuntimeException("API not supported!");
    }
    public int getVoiceBroadcastToneStatus() {
        throw new RuntimeException("API not supported!");
    }
    public void setVoiceBroadcastToneStatus(int cameraId, int status){
        throw new RuntimeException("API not supported!");
    }

    public int getAntibanding() {
        throw new RuntimeException("API not supported!");
    }

    public void setAntibanding(int cameraID, int status){
        throw new RuntimeException("API not supported!");
    }

    public int getLanguage() {
        throw new RuntimeException("API not supported!");
    }

    public void setLanguage(int cameraID, int status){
        throw new RuntimeException("API not supported!");
    }
    public int getInfrared() {
        throw new RuntimeException("API not supported!");
    }

    public void setInfrared(int cameraID, int status){
        throw new RuntimeException("API not supported!");
    }
    public int getPreRecordTime(){
        throw new RuntimeException("API not supported!");
    }
    public void setPreRecordTime(int cameraId, int value){
        throw new RuntimeException("API not supported!");
    }

    public int getPostRecordTime(){
        throw new RuntimeException("API not supported!");
    }

    public void setPostRecordTime(int cameraId, int value){
        throw new RuntimeException("API not supported!");
    }

    /**
     * The test value is carried as a String in both directions, unlike the int values used by most
     * other settings.
     */
    public String getTestValue(){
        throw new RuntimeException("API not supported!");
    }

    public void setTestValue(int cameraId, String value){
        throw new RuntimeException("API not supported!");
    }

    /**
     * Unlike most setters, this one returns a boolean and takes no cameraId, and setRecordSilent
     * has the same shape. Both throw, so no success flag is ever returned.
     */
    public boolean setPreRecordEnable(boolean isEnable){
        throw new RuntimeException("API not supported!");
    }

    public boolean isPreRecordEnable(){
        throw new RuntimeException("API not supported!");
    }


    public boolean setRecordSilent(boolean isEnable){
        throw new RuntimeException("API not supported!");
    }

    public boolean getRecordSilent(){
        throw new RuntimeException("API not supported!");
    }

    public void setPostRecordEnable(int cameraId, boolean isEnable){
        throw new RuntimeException("API not supported!");
    }

    public boolean isPostRecordEnable(){
        throw new RuntimeException("API not supported!");
    }

    public void setSettingStatus(int cameraId, int value){
        throw new RuntimeException("API not supported!");
    }

    public int getSettingStatus(){
        throw new RuntimeException("API not supported!");
    }

    public int getVolume(){
        throw new RuntimeException("API not supported!");
    }

    /**
     * Throws before mVolume is read, so no range is enforced; a value of -1 or 1000 meets the same
     * exception.
     */
    public void setVolume(int cameraId, int mVolume){
        throw new RuntimeException("API not supported!");
    }

    public int getSwitchAES(){
        throw new RuntimeException("API not supported!");
    }

    public void setSwitchAES(int cameraId, int value){
        throw new RuntimeException("API not supported!");
    }

    public void setMuteEnable(int cameraId, boolean isEnable){
        throw new RuntimeException("API not supported!");
    }

    public boolean isMuteEnable(){
        throw new RuntimeException("API not supported!");
    }

    public int getRecordButtonStatus() {
        throw new RuntimeException("API not supported!");
    }

    /**
     * Two spellings exist, setContinuousShoot/getContinuousShoot and
     * SetContinuousShoot/GetContinuousShoot, with identical signatures. Both pairs throw, so
     * neither pair can change what the other reports.
     */
    public void setContinuousShoot(boolean isEnable) {
        throw new RuntimeException("API not supported!");
    }

    public boolean getContinuousShoot() {
        throw new RuntimeException("API not supported!");
    }

    /**
     * The shot count travels as a String rather than an int; a non-numeric value is not rejected,
     * because the exception is thrown first.
     */
    public String GetContinuousShootNum() {
        throw new RuntimeException("API not supported!");
    }
    public void SetContinuousShootNum(String num) {
        throw new RuntimeException("API not supported!");
    }
    public void SetContinuousShoot(boolean isEnable) {
        throw new RuntimeException("API not supported!");
    }
    public boolean GetContinuousShoot() {
        throw new RuntimeException("API not supported!");
    }
}
