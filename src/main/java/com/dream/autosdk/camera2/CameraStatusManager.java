/*
 * Declares a camera, encoder, recording and stream-control surface along with the callback
 * interfaces it accepts. Every method body throws a RuntimeException with the message "API not
 * supported!", so no call returns a value or invokes a listener. The private constructor and the
 * throwing getInstance together leave other classes no way to obtain an instance. Code that calls
 * into this class must be ready for the unchecked exception instead of an int status or a
 * callback.
 */
package com.dream.autosdk.camera2;

import android.media.MediaCodec;

public class CameraStatusManager {

    /**
     * Callback set passed to registerMMBCallback and unRegisterMMBCallback. The path methods
     * report a String, and the stop methods report a boolean outcome.
     */
    public interface MMBCallback {
        void onPictureCallBack(String path);
        void onVideoRecordCallBack(String path);
        void onAudioRecordCallBack(String path);
        void onStopVideoRecordCallBack(boolean succ);
        void onStopAudioRecordCallBack(boolean succ);
    }
    public interface OnRecordStateListener {
        void onRecordState(boolean state);
    }
    public interface StreamStatusListener {
        void onStreamStatusCallBack(int status);
    }
    /**
     * Listener handed to onStartVideoEncoder; it receives encoded bytes together with the
     * MediaCodec.BufferInfo that accompanies them.
     */
    public interface onVideoFrameAvailableListener {
        void onVideoFrameAvailable(byte[] data, MediaCodec.BufferInfo info);
    }
    /**
     * Listener handed to onStartAudioRecoder; size is passed separately from data, so it need not
     * equal data.length.
     */
    public interface onAudioFrameAvailableListener {
        void onAudioFrameAvailable(byte[] data, int size);
    }


    /**
     * Private, so only code inside this class can construct it.
     */
    private CameraStatusManager() {
    }
    /**
     * Synchronized on the class object; the thrown exception releases that lock, so concurrent
     * callers each get the exception in turn.
     */
    public synchronized static CameraStatusManager getInstance() {
        throw new RuntimeException("API not supported!");
    }

    /**
     * The declared int result is never produced, because the exception is thrown before any
     * argument is read. Values such as a zero width or a negative cameraId are therefore never
     * checked.
     */
    public int onStartPreView(int cameraId,int left,int top,int width,int height){
        throw new RuntimeException("API not supported!");
    }
    public int onStopPreView(){
        throw new RuntimeException("API not supported!");
    }

    /**
     * Throws before the listener is kept, so the listener given here never receives a frame.
     */
    public int onStartVideoEncoder(int width, int height, int birate, int framerate, int iframeInterval, int maxEncodeSize, onVideoFrameAvailableListener listener){
        throw new RuntimeException("API not supported!");
    }
    public int onStopVideoEncoder(){
        throw new RuntimeException("API not supported!");
    }
    public int onAdjustVideoStreamPara(int camreaId,int width,int height,int needLock){
        throw new RuntimeException("API not supported!");
    }
    public int onStartAudioRecoder(int sampleRate, int bitWidth, int channel, onAudioFrameAvailableListener listener){
        throw new RuntimeException("API not supported!");
    }
    public int onStopAudioRecoder(){
        throw new RuntimeException("API not supported!");
    }

    public int switchCamera(int cmd){
        throw new RuntimeException("API not supported!");
    }

    public void takePicture(){
        throw new RuntimeException("API not supported!");
    }
    public void startVideoRecording(int cameraId){
        throw new RuntimeException("API not supported!");
    }
    public void stopVideoRecording(){
        throw new RuntimeException("API not supported!");
    }
    public void setSecondMediaCodec(boolean on){
        throw new RuntimeException("API not supported!");
    }
    public void startSecondMediaStream(){
        throw new RuntimeException("API not supported!");
    }
    public void stopSecondMediaStream(){
        throw new RuntimeException("API not supported!");
    }
    public void setSecondMediaCtrlFps(int fps){
        throw new RuntimeException("API not supported!");
    }
    public boolean testStreamService(){
        throw new RuntimeException("API not supported!");
    }

    public void startAudioRecording(){
        throw new RuntimeException("API not supported!");
    }
    public void stopAudioRecording(){
        throw new RuntimeException("API not supported!");
    }
    public void closeCamera(boolean state){
        throw new RuntimeException("API not supported!");
    }

    /**
     * Throws without keeping callBack, so unRegisterMMBCallback has nothing to remove, and it also
     * throws.
     */
    public void registerMMBCallback(CameraStatusManager.MMBCallback callBack){
        throw new RuntimeException("API not supported!");
    }
    public void unRegisterMMBCallback(CameraStatusManager.MMBCallback callBack){
        throw new RuntimeException("API not supported!");
    }

    public boolean getRecordStatus(){
        throw new RuntimeException("API not supported!");
    }
    public int getSecondStreamStatus(){
        throw new RuntimeException("API not supported!");
    }
    public boolean getSecondMediaStreamStatus(){
        throw new RuntimeException("API not supported!");
    }

    public void setUserCameraStatus(boolean isOpenFromUi){
        throw new RuntimeException("API not supported!");
    }

    public void registerRecordStateListener(OnRecordStateListener listener) {
        throw new RuntimeException("API not supported!");
    }

    public void unregisterRecordStateListener(OnRecordStateListener listener) {
        throw new RuntimeException("API not supported!");
    }

    /**
     * Throws before callBack is stored, so onStreamStatusCallBack is never called from this class.
     */
    public void registerStreamStatusCallBack(CameraStatusManager.StreamStatusListener callBack){
        throw new RuntimeException("API not supported!");
    }
}
