package com.serenegiant.usb;

import android.view.Surface;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for UVCCamera's UVCCamera (the UVCCamera library cannot be had here): a USB camera that
 * cannot be opened, since no native camera driver is present.
 */
public final class UVCCamera {
    private Surface previewDisplay;
    private IFrameCallback frameCallback;

    public UVCCamera() {}

    public void open(USBMonitor.UsbControlBlock ctrlBlock) {
        throw new UnsupportedOperationException("open failed: no UVC camera driver");
    }

    public List<Size> getSupportedSizeList() {
        return Collections.emptyList();
    }

    public void setPreviewSize(int width, int height, int frameFormat) {
        throw new IllegalArgumentException("Failed to set preview size");
    }

    public void setPreviewDisplay(Surface surface) {
        previewDisplay = surface;
    }

    public void setFrameCallback(IFrameCallback callback, int pixelFormat) {
        frameCallback = callback;
    }

    public void startPreview() {}

    public void stopPreview() {}

    public void destroy() {
        previewDisplay = null;
        frameCallback = null;
    }
}
