/*
 * Picks the GATT callback for a Bluetooth LE device from its name. getCallback asks a fixed list
 * of callback classes, one at a time, whether they accept the name, and builds the first one that
 * does. Each callback gets the same name, connection listener and DeviceFeatures, so the device's
 * connection and button events reach those two objects. A name that no class accepts gives null,
 * so the caller has no callback to connect with.
 */
package com.norvivex.flex.service.bluetooth.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattCallback
import app.diagnostics.DeviceFeatures
import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener
import com.norvivex.flex.service.bluetooth.ble.aina.AinaGattCallback
import com.norvivex.flex.service.bluetooth.ble.asus.AsusGattCallback
import com.norvivex.flex.service.bluetooth.ble.blucomm.BluCommCallback
import com.norvivex.flex.service.bluetooth.ble.codawheel.CodaWheelGattCallback
import com.norvivex.flex.service.bluetooth.ble.crosscall.CrosscallGattCallback
import com.norvivex.flex.service.bluetooth.ble.magenta.EmeritGattCallback
import com.norvivex.flex.service.bluetooth.ble.midland.MidlandGattCallback
import com.norvivex.flex.service.bluetooth.ble.midland.MidlandPttDualGattCallback
import com.norvivex.flex.service.bluetooth.ble.xcommand.XCommandGattCallback

object BleHelper {

    /**
     * The checks run top to bottom, and the first isAllowed that returns true wins. Moving a
     * branch therefore changes which class serves a name that two tests would both accept. Each
     * isAllowed is a plain string test on dn, such as startsWith or contains, so getCallback has
     * no side effects beyond building the chosen callback.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun getCallback(
        dn: String,
        connectionCallback: IBTDeviceConnectionListener,
        features: DeviceFeatures
    ): BluetoothGattCallback? {
        return if (AsusGattCallback.isAllowed(dn)) {
            AsusGattCallback(
                deviceName = dn,
                deviceConnectionCallback = connectionCallback,
                features = features
            )
        } else if (CodaWheelGattCallback.isAllowed(dn)) {
            // These arguments are positional, unlike the named ones in the other branches, so they
            // must follow CodaWheelGattCallback's own parameter order of name, listener and
            // features.
            CodaWheelGattCallback(
                dn,
                connectionCallback,
                features
            )
        } else if (CrosscallGattCallback.isAllowed(dn)) {
            CrosscallGattCallback(
                deviceName = dn,
                deviceConnectionCallback = connectionCallback,
                features = features
            )
        } else if (MidlandGattCallback.isAllowed(dn)) {
            MidlandGattCallback(
                deviceName = dn,
                deviceConnectionCallback = connectionCallback,
                features = features
            )
        } else if (MidlandPttDualGattCallback.isAllowed(dn)) {
            MidlandPttDualGattCallback(
                deviceName = dn,
                deviceConnectionCallback = connectionCallback,
                features = features
            )
        } else if (AinaGattCallback.isAllowed(dn)) {
            AinaGattCallback(
                deviceName = dn,
                deviceConnectionCallback = connectionCallback,
                features = features
            )
        } else if (SeecodeButtonCallback.isAllowed(dn)) {
            // SeecodeButtonCallback matches when its own name string contains dn, so a short or
            // empty dn can match here before later checks run.
            SeecodeButtonCallback(
                deviceName = dn,
                deviceConnectionCallback = connectionCallback,
                features = features
            )
        } else if (PTTZButtonCallback.isAllowed(dn)) {
            PTTZButtonCallback(
                deviceName = dn,
                deviceConnectionCallback = connectionCallback,
                features = features
            )
        } else if (BluCommCallback.isAllowed(dn)) {
            BluCommCallback(
                deviceName = dn,
                deviceConnectionCallback = connectionCallback,
                features = features
            )
        } else if (PeltorButtonCallback.isAllowed(dn)) {
            PeltorButtonCallback(
                deviceName = dn,
                deviceConnectionCallback = connectionCallback,
                features = features
            )
        } else if (EmeritGattCallback.isAllowed(dn)) {
            EmeritGattCallback(
                deviceName = dn,
                deviceConnectionCallback = connectionCallback,
                features = features
            )
        } else if (XCommandGattCallback.isAllowed(dn)) {
            XCommandGattCallback(
                deviceName = dn,
                deviceConnectionCallback = connectionCallback,
                features = features
            )
        } else {
            // Reached only when every isAllowed above returned false. The caller then gets null
            // rather than a default callback.
            null
        }
    }

    /**
     * Runs the given block at once on the calling thread and returns. It adds nothing around the
     * call.
     */
    private fun checkBleApiLevel(function: () -> Unit) {
        function.invoke()
    }
}
