/*
 * Handles GATT events for a CODAWheel button device and turns its gestures into app actions. A
 * connect starts service discovery and reports the connection; after discovery, BleButton
 * subscribes to button notifications and queues a settings write. Each notification is decoded to
 * an integer and passed to BleButton.process, whose gestures reach BleDeviceListenerImpl: a triple
 * click toggles emergency, while long press and long release drive onPttDown and onPttUp. Any
 * state other than connected reports a disconnect and forces onPttUp.
 */
package com.norvivex.flex.service.bluetooth.ble.codawheel;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener;

import app.di.AppComponentHolder;

import app.features.FeatureManager;

import app.diagnostics.DeviceFeatures;

import app.solvenia.LoneWorkerPresenter;

@RequiresApi
public class CodaWheelGattCallback extends BluetoothGattCallback {

    private final String deviceName;
    private final IBTDeviceConnectionListener deviceConnectionCallback;
    private final DeviceFeatures features;
    private static String DEVICE_NAME = "CODAWheel";
    private final BleButton mBleButton;
    private final Handler mHandler;

    public CodaWheelGattCallback(String deviceName,
                                 IBTDeviceConnectionListener deviceConnectionCallback,
                                 DeviceFeatures features) {
        this.deviceName = deviceName;
        this.deviceConnectionCallback = deviceConnectionCallback;
        this.features = features;
        BleDeviceListener bleDeviceListener = new BleDeviceListenerImpl();
        // Both Handlers bind to the Looper of the thread running this constructor, so that thread
        // must have one; the button's handler runs the delayed settings read and write.
        mBleButton = new BleButton(new Handler(), bleDeviceListener);
        mHandler = new Handler();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);

        try {
            int formatType = BluetoothGattCharacteristic.FORMAT_UINT8;
            int flag = characteristic.getProperties();
            // Reads the first value as unsigned 8-bit, or as unsigned 16-bit little-endian when
            // bit 0x01 of the characteristic's properties is set; a single byte 06, for example,
            // becomes 6, a device-reported long press.
            if ((flag & 0x01) != 0) {
                formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
            }

            int data = characteristic.getIntValue(formatType, 0);

            mBleButton.process(gatt.getDevice(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // Any state other than STATE_CONNECTED counts as a disconnect, and onPttUp(1) is sent
        // first, so an onPttDown(1) from a long press is always matched.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.discoverServices();
            if (deviceConnectionCallback != null) {
                deviceConnectionCallback.onBTConnected(deviceName);
            }
        } else {
            features.onPttUp(1);
            if (deviceConnectionCallback != null) {
                deviceConnectionCallback.onBTDisconnected(deviceName);
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if(mBleButton.hasService(gatt)) {
                // Runs only when hasService found the button characteristics and enabled
                // notifications; the write itself happens 500 ms later on the button's handler.
                mBleButton.writeSettings(gatt, 0x0000000A, 0x00008000, 0x00008000, 0x00008000, 0x00008000);
            }
        }
    }

    public class BleDeviceListenerImpl implements BleDeviceListener
    {
        private BleDeviceListenerImpl() {}

        @Override
        public void onButtonPressed(BluetoothDevice bluetoothDevice) {
            mHandler.post(() -> {
                LoneWorkerPresenter loneWorkerPresenter = AppComponentHolder.getModule(FeatureManager.class).getFeature(LoneWorkerPresenter.class);
            });
        }

        @Override
        public void onButtonReleased(BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onButtonClicked(BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onButtonDoubleClicked(BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onButtonTripleClicked(BluetoothDevice bluetoothDevice) {
            // Posted to mHandler, while the long-press calls below run on whichever thread
            // delivered the gesture: a Timer thread for a locally detected long press, or the GATT
            // callback thread for device codes 6 and 7.
            mHandler.post(() -> {
                features.toggleEmergency(false, 1);
            });
        }

        @Override
        public void onButtonLongPressed(BluetoothDevice bluetoothDevice) {
            features.onPttDown(1);
        }

        @Override
        public void onButtonLongReleased(BluetoothDevice bluetoothDevice) {
            features.onPttUp(1);
        }
    }

    /**
     * Exact, case-sensitive match against DEVICE_NAME; a null name throws NullPointerException.
     */
    public static boolean isAllowed(String deviceName) {
        return deviceName.equals(DEVICE_NAME);
    }
}
