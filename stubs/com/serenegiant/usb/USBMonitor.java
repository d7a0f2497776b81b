package com.serenegiant.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * Stand-in for UVCCamera's USBMonitor (the UVCCamera library cannot be had here): watches USB
 * cameras for the USB camera screen. Registered, it hears the system's USB attach and detach
 * broadcasts and tells the listener of the device (onAttach, onDettach), as the library does with no
 * device filter set; permission is whatever the system's UsbManager reports.
 */
public final class USBMonitor {
    private final Context context;
    private final OnDeviceConnectListener listener;
    private boolean registered;
    private BroadcastReceiver receiver;

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        registered = true;
        if (receiver != null) return;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (device == null) return;
                if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                    listener.onAttach(device);
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
                    listener.onDettach(device);
                }
            }
        };
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        registered = false;
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void destroy() {
        unregister();
    }

    public boolean requestPermission(UsbDevice device) {
        return !hasPermission(device);
    }

    public boolean hasPermission(UsbDevice device) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        return device != null && manager != null && manager.hasPermission(device);
    }

    /**
     * Told about USB devices; the connect, disconnect and cancel callbacks carry the names the
     * library's build gives them (c, b, e, f).
     */
    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        void c(UsbDevice device, UsbControlBlock ctrlBlock);

        void b(UsbDevice device);

        void e(UsbDevice device);

        void f(UsbDevice device);
    }

    /** An opened USB device as the camera uses it. */
    public static final class UsbControlBlock {
        private final USBMonitor monitor;
        private final UsbDevice device;

        public UsbControlBlock(USBMonitor monitor, UsbDevice device) {
            this.monitor = monitor;
            this.device = device;
        }

        public UsbDevice getDevice() {
            return device;
        }
    }
}
