package com.serenegiant.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * Stand-in for UVCCamera's USBMonitor (the UVCCamera library cannot be had here): watches USB
 * cameras for the USB camera screen. It registers with nothing and finds no device, so no
 * callback of the listener runs; permission is whatever the system's UsbManager reports.
 */
public final class USBMonitor {
    private final Context context;
    private final OnDeviceConnectListener listener;
    private boolean registered;

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        registered = true;
    }

    public void unregister() {
        registered = false;
    }

    public void destroy() {
        registered = false;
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
