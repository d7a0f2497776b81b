/*
 * Callback contract for Bluetooth devices connecting and disconnecting, identified by address.
 */
package com.norvivex.flex.service.bluetooth;

public interface IBTDeviceConnectionListener {
    void onBTConnected(String btDeviceAddress);
    void onBTDisconnected(String btDeviceAddress);
}
