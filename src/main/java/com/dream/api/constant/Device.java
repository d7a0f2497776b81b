/*
 * Holds device model identifiers as string constants, the same values used in the LimitDevice
 * annotations on the manager interfaces and documented as the return of
 * DeviceManager.getCurrentDevice.
 */
package com.dream.api.constant;

public interface Device {
    String PDC760 = "PDC760";
    String PTC760 = "PTC760";
    String PDC680 = "PDC680";
    String PTC680 = "PTC680";
    String PDM680 = "PDM680";
    String PNC460 = "PNC460";
    String PNC560 = "PNC560";
    String PNC380L = "PNC380L";
    String PNC380S = "PNC380S";
    String PNC380D = "PNC380D";
    String PNC380 = "PNC380";
    String P50Pro = "HYT-P50 Pro";
    String P50 = "HYT-P50";
    String MNC360 = "MNC360";
    String PNC360S = "PNC360S";
    /**
     * The value has a space and a lowercase s, so it is not equal to the field name.
     */
    String RPC360S = "RPC 360s";
    String PNC370SE = "PNC370SE";
    String POC868 = "POC868";
    String P50Temp = "P50_PRO";

    String PNC550 = "PNC550";
    String PDC550 = "PDC550";
    //对讲机
    String ST400R = "ST-400R";
    String ST500R = "ST-500R";
    String TR5POC = "TR5POC";
    String POC5 = "POC5";
    String RT580 = "RT-580";
}
