package com.dream.autosdk.policealarm;

import java.util.Map;

public class PoliceAlarmManager {

    /**
     * The start and finish callbacks each receive a fileName; because registration throws, neither
     * is called from here.
     */
    public interface OnPoliceAlarmStateListener {
        void onPoliceAlarmStart(String fileName);
        void onPoliceAlarmFinish(String fileName);
    }

    public static PoliceAlarmManager getInstance() {
        throw new RuntimeException("API not supported!");
    }

    public int startPoliceAlarmRecord(String fileName) {
        throw new RuntimeException("API not supported!");
    }

    public int stopPoliceAlarmRecord(String fileName) {
        throw new RuntimeException("API not supported!");
    }

    public int startTicketRecord(String fileName) {
        throw new RuntimeException("API not supported!");
    }

    public void registerPoliceAlarmStateListener(PoliceAlarmManager.OnPoliceAlarmStateListener listener) {
        throw new RuntimeException("API not supported!");
    }

    public void unregisterPoliceAlarmStateListener(PoliceAlarmManager.OnPoliceAlarmStateListener listener) {
        throw new RuntimeException("API not supported!");
    }

    /**
     * Throws before jno is read, so a null or empty jno meets the same exception.
     */
    public String getVideosInfoByJno(String jno) {
        throw new RuntimeException("API not supported!");

    }

    public Map<String,String> getBCPAParams(){
        throw new RuntimeException("API not supported!");
    }
}
